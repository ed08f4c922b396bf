/*
 * Wraps another EasyCall so that its completion callbacks run on a given Executor. enqueue hands
 * the delegate an inner callback, which wraps each result in a Runnable and posts it to
 * callbackExecutor, where the caller's callback finally runs with this wrapper as the call.
 * request, cancel, isExecuted and isCanceled go straight to the delegate, so this wrapper and the
 * delegate share cancel state. Every method except the constructor and execute first checks
 * PatchProxy.proxy.
 */
package com.bokecc.sskt.base.common.network.net;

import okhttp3.Request;
import okhttp3.Response;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.io.IOException;
import java.util.concurrent.Executor;

public class ExecutorCallbackCall implements EasyCall {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Runs every delivery Runnable, so the thread and order of callbacks depend on this Executor.
     */
    final Executor callbackExecutor;
    /**
     * This call does the real work, and cancel and all state queries are forwarded to it.
     */
    final EasyCall delegate;

    public ExecutorCallbackCall(Executor callbackExecutor, EasyCall delegate) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
    }

    @Override
    public Response execute() throws IOException {
        return null;
    }

    @Override
    public Request request() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 906, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        return delegate.request();
    }

    @Override
    public void enqueue(final EasyCallback callback) {
        // When the proxy handles enqueue, the delegate is never started and callback is never
        // reached from here.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 907, new Class[]{EasyCallback.class}, void.class).isSupported) {
            return;
        }
        this.delegate.enqueue(new EasyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(final EasyCall call, final EasyResponse response) {
                // The check is negated, so the Runnable is posted only when the proxy does not
                // handle onResponse.
                if (!PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 912, new Class[]{EasyCall.class, EasyResponse.class}, void.class).isSupported) {
                    ExecutorCallbackCall.this.callbackExecutor.execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 914, new Class[0], void.class).isSupported) {
                                return;
                            }
                            // callback may be null, in which case the request still runs and its
                            // result is dropped.
                            if (callback != null) {
                                // Cancellation is read on the executor thread when the result is
                                // delivered. A call cancelled after its response arrived but
                                // before this Runnable ran is therefore reported as IOException
                                // "Canceled" and not as a response.
                                if (ExecutorCallbackCall.this.delegate.isCanceled()) {
                                    callback.onFailure(ExecutorCallbackCall.this, new IOException("Canceled"));
                                } else if (response.isSuccessful()) {
                                    // Callbacks receive this wrapper and not the delegate, so
                                    // cancel or clone called inside a callback keeps the executor
                                    // hop.
                                    callback.onResponse(ExecutorCallbackCall.this, response);
                                } else {
                                    callback.onFailure(ExecutorCallbackCall.this, new EasyResponseFailedException(response));
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(final EasyCall call, final Throwable t) {
                // The failure is posted unchanged, and unlike onResponse no cancel check is made.
                if (!PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, 913, new Class[]{EasyCall.class, Throwable.class}, void.class).isSupported) {
                    ExecutorCallbackCall.this.callbackExecutor.execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 915, new Class[0], void.class).isSupported) {
                                return;
                            }
                            if (callback != null) {
                                callback.onFailure(ExecutorCallbackCall.this, t);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 908, new Class[0], void.class).isSupported) {
            return;
        }
        // Only the delegate holds cancel state, and the delivery Runnable above reads it back
        // through delegate.isCanceled().
        this.delegate.cancel();
    }

    @Override
    public boolean isExecuted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 909, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.delegate.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 910, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.delegate.isCanceled();
    }

    @Override
    public EasyCall clone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 911, new Class[0], EasyCall.class);
        if (result.isSupported) {
            return (EasyCall) result.result;
        }
        // The new wrapper gets a clone of the delegate, so it drives and cancels its own
        // underlying call.
        return new ExecutorCallbackCall(this.callbackExecutor, this.delegate.clone());

    }
}
