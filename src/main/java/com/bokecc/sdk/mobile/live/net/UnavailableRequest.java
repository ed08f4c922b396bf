/*
 * Constructing any subclass queues one task on the shared pool at once; that task checks the
 * cancel flag, then logs and reports the failure. The flag is the only state shared between the
 * constructor and cancleRequest, so cancelling has an effect only if it happens before the pool
 * runs the task.
 */
package com.bokecc.sdk.mobile.live.net;

import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;
import com.bokecc.sskt.base.im.request.RequestCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the requests to the vendor's live and replay services. Their addresses are inside the
 * vendor SDK, which is not part of this build, so a request answers its callback, on a worker
 * thread, with SERVICE_UNAVAILABLE unless it was cancelled first.
 */
public abstract class UnavailableRequest<T> {

    /**
     * An AtomicBoolean, so a set made on the caller's thread is seen by the pool thread.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    protected UnavailableRequest(final String service, final RequestCallback<T> callback) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // With no callback there is nobody to tell, so nothing is logged either.
                if (cancelled.get() || callback == null) {
                    return;
                }
                ELog.e("Request", service + " service is not available");
                // The message repeats the service name, for example "replay login service is not
                // available".
                callback.onFailure(ErrorCode.SERVICE_UNAVAILABLE.getCode(), service + " service is not available");
            }
        });
    }

    /** Drops the callback if it has not been answered yet. */
    public void cancleRequest() {
        cancelled.set(true);
    }
}
