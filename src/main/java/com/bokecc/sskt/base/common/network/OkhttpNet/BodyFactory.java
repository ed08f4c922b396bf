/*
 * Wraps OkHttp request and response bodies in progress-reporting decorators. Both public overloads
 * follow the same steps: the PatchProxy hook may answer the call first; otherwise checkNull runs,
 * and then the matching ProgressRequestBody or ProgressResponseBody is built around the given body
 * and listener.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class BodyFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throwing here blocks instantiation, even through reflection, so only the static methods can
     * be used.
     */
    private BodyFactory() {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes Object so one check serves both body types. A null body or a null listener throws
     * NullPointerException before any wrapper is built.
     */
    private static void checkNull(Object responseBody, ProgressListener progressListener) {
        // When the hook reports the call as supported, the null check is skipped entirely.
        if (PatchProxy.proxy(new Object[]{responseBody, progressListener}, null, changeQuickRedirect, true, 775, new Class[]{Object.class, ProgressListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (responseBody == null || progressListener == null)
            throw new NullPointerException();
    }

    public static RequestBody getBodyWithProgress(RequestBody requestBody, ProgressListener progressListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestBody, progressListener}, null, changeQuickRedirect, true, 776, new Class[]{RequestBody.class, ProgressListener.class}, RequestBody.class);
        if (proxy.isSupported) {
            return (RequestBody) proxy.result;
        }
        checkNull(requestBody, progressListener);
        return new ProgressRequestBody(requestBody, progressListener);
    }

    public static ResponseBody getBodyWithProgress(ResponseBody responseBody, ProgressListener progressListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{responseBody, progressListener}, null, changeQuickRedirect, true, 777, new Class[]{ResponseBody.class, ProgressListener.class}, ResponseBody.class);
        if (proxy.isSupported) {
            return (ResponseBody) proxy.result;
        }
        checkNull(responseBody, progressListener);
        return new ProgressResponseBody(responseBody, progressListener);
    }
}
