/*
 * Wraps an OkHttp response and reads its whole body text once, in the constructor, so string() can
 * return that text any number of times. Status code, message, URL, headers, success flag and
 * toString come from the raw Response. Each of these first calls PatchProxy.proxy and, when the
 * result is marked supported, returns that result instead.
 */
package com.bokecc.sskt.base.common.network.net;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.io.IOException;

public final class EasyResponse {
    /**
     * This field is passed, together with a per-method number, to every PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Response rawResponse;
    private final ResponseBody body;
    private final String data;

    /**
     * The whole body is read into memory here, so construction blocks on the stream and throws
     * IOException if reading fails.
     */
    EasyResponse(Response rawResponse, ResponseBody body) throws IOException {
        this.rawResponse = rawResponse;
        this.body = body;
        data = body.string();
    }

    public String string() {
        return data;
    }


    public Response raw() {
        return rawResponse;
    }


    public int code() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 893, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return rawResponse.code();
    }

    public String message() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 894, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return rawResponse.message();
    }

    public String url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 895, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This is the URL of the request held by the raw Response, rendered as a string.
        return rawResponse.request().url().toString();
    }


    public Headers headers() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 896, new Class[0], Headers.class);
        if (result.isSupported) {
            return (Headers) result.result;
        }
        return rawResponse.headers();
    }


    public boolean isSuccessful() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 897, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // OkHttp counts codes 200 through 299 as successful, and ExecutorCallbackCall uses this to
        // choose between onResponse and onFailure.
        return rawResponse.isSuccessful();
    }

    /**
     * The constructor has already consumed this body, and OkHttp bodies can be read only once, so
     * use string() to get the text.
     */
    public ResponseBody body() {
        return body;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 898, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return rawResponse.toString();
    }
}
