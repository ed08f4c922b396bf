/*
 * Keeps one lazily built OkHttpClient that every request of the module shares. sendRequest
 * converts the request with toOkRequest and enqueues it. Every outcome goes through the MAIN
 * handler, so callbacks run on the main thread and never on OkHttp's threads. A request that
 * cannot be built fails the same way, asynchronously, with code -1.
 */
package com.bokecc.ccdocview.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.utils.Tools;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the document module's {@link HttpRequest}s with OkHttp. GET puts the parameters in the
 * query string; POST sends them as JSON (POST_JSON) or as a form (POST_FROM). The result is
 * delivered on the main thread: the body text on success, otherwise the HTTP code (or -1 for a
 * transport error) and message.
 */
public class HttpClient {

    private static final String TAG = "HttpClient";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Built by init and guarded by the class lock that init and client() both hold.
     */
    private static OkHttpClient client;

    private HttpClient() {
    }

    /** Builds the shared client; called once when the document module starts. */
    public static synchronized void init() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
    }

    static synchronized OkHttpClient client() {
        // Calling init here means a request sent before the module starts still gets a client.
        init();
        return client;
    }

    public static void sendRequest(Context context, HttpRequest request, final ResultCallback callback) {
        Request okRequest;
        try {
            // Conversion errors, such as an unparsable GET URL or a URL that Request.Builder
            // rejects, become onFailed(-1, message) and no network call is made.
            okRequest = toOkRequest(request);
        } catch (Exception e) {
            fail(callback, -1, e.getMessage());
            return;
        }
        client().newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Tools.handleException(TAG, e);
                // Transport errors such as timeouts reach the callback as code -1 with the
                // exception's message.
                fail(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check, so an error while reading it ends
                    // as -1 even for a non-2xx answer.
                    final String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        // A non-2xx answer passes the HTTP code and reason phrase, for example 404
                        // and Not Found; the body is dropped.
                        fail(callback, response.code(), response.message());
                        return;
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccessed(body);
                            }
                        }
                    });
                } catch (IOException e) {
                    fail(callback, -1, e.getMessage());
                } finally {
                    // Closed on every path, including the early return, so the connection is
                    // released.
                    response.close();
                }
            }
        });
    }

    static Request toOkRequest(HttpRequest request) {
        Map<String, Object> params = request.getParams();
        // Any method other than POST is sent as a GET.
        if (request.getMethod() == HttpRequest.POST) {
            RequestBody body;
            // Only POST_FROM builds a form; every other post type sends JSON.
            if (request.getPostType() == HttpRequest.POST_FROM) {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, Object> e : params.entrySet()) {
                        // Null values are left out; the rest go through String.valueOf, so 3
                        // becomes "3".
                        if (e.getValue() != null) {
                            form.add(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                }
                body = form.build();
            } else {
                // With no params the body is an empty JSON object.
                body = RequestBody.create(JSON, params == null ? "{}" : new JSONObject(params).toString());
            }
            return new Request.Builder().url(request.getUrl()).post(body).build();
        }
        HttpUrl url = HttpUrl.parse(request.getUrl());
        // HttpUrl.parse returns null for malformed or non-HTTP(S) URLs; sendRequest turns the
        // exception thrown here into a failure.
        if (url == null) {
            throw new IllegalArgumentException("bad url: " + request.getUrl());
        }
        HttpUrl.Builder builder = url.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    // Parameters are appended to any query the URL already has, and HttpUrl
                    // encodes them.
                    builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    private static void fail(final ResultCallback callback, final int code, final String message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // A null message is replaced by an empty string.
                    callback.onFailed(code, message == null ? "" : message);
                }
            }
        });
    }
}
