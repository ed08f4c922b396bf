/*
 * Wraps OkHttp request and response bodies in ProgressRequestBody and ProgressResponseBody so a
 * ProgressListener is told about transfer progress. Both wrapping methods first pass their
 * arguments through checkArguments, which throws on null, and then build the wrapper around the
 * original body and listener. Every method first asks PatchProxy and returns its result when
 * isSupported is true.
 */
package com.bokecc.ccdocview.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class ProgressHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProgressHelper() {
        // Throwing here means no instance can be made, even by calling the private constructor
        // through reflection.
        throw new UnsupportedOperationException();
    }

    private static void checkArguments(Object body, ProgressListener progressListener) {
        if (PatchProxy.proxy(new Object[]{body, progressListener}, null, changeQuickRedirect, true, 309,
                new Class[]{Object.class, ProgressListener.class}, void.class).isSupported) {
            return;
        }
        // A null body or null listener fails right away with a NullPointerException, so the
        // wrappers are never built with either missing.
        if (body == null || progressListener == null) {
            throw new NullPointerException();
        }
    }

    /**
     * 包装请求体用以监听上传进度
     *
     * @param requestBody      请求体对象
     * @param progressListener 进度监听器
     * @return ProgressRequestBody
     */
    public static RequestBody wrapRequest(RequestBody requestBody, ProgressListener progressListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestBody, progressListener}, null,
                changeQuickRedirect, true, 310,
                new Class[]{RequestBody.class, ProgressListener.class}, RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        }
        // The check runs before construction, so a null argument fails here rather than later
        // while the body is being written.
        checkArguments(requestBody, progressListener);
        return new ProgressRequestBody(requestBody, progressListener);
    }

    /**
     * 包装相应体处理器
     *
     * @param responseBody     响应体对象
     * @param progressListener 进度监听器
     * @return ProgressResponseBody
     */
    public static ResponseBody wrapResponse(ResponseBody responseBody, ProgressListener
            progressListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseBody, progressListener}, null,
                changeQuickRedirect, true, 311,
                new Class[]{ResponseBody.class, ProgressListener.class}, ResponseBody.class);
        if (result.isSupported) {
            return (ResponseBody) result.result;
        }
        // Same check as the request path, then the response body is wrapped with the same listener
        // type.
        checkArguments(responseBody, progressListener);
        return new ProgressResponseBody(responseBody, progressListener);
    }

}
