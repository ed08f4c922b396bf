/*
 * Sends one request described by OKHttpOptions through a single lazily built OkHttpClient and
 * reports the outcome to a listener. request() first turns the options into an OkHttp Request with
 * toRequest(), then enqueues it on the client. Every outcome, whether a URL that cannot be parsed,
 * a network error, a non-2xx status or success, is posted to the main looper, so listeners never
 * run on OkHttp's threads. The client is created once under the class lock and shared by every
 * caller.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.http.ClassroomHost;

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
 * The SDK's shared OkHttp client (set up by {@link #init()}) and a sender of
 * {@link OKHttpOptions}: GET with query parameters, POST as JSON or as a form. Results are
 * delivered on the main thread.
 */
public class OKHttpUtil {

    /**
     * Content type for JSON POST bodies; form posts use FormBody's own type instead.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Handler on the main looper; every listener call goes through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Null until init() first runs; read and written only inside the synchronized init and
     * getClient.
     */
    private static OkHttpClient client;

    private OKHttpUtil() {
    }

    /** The default configuration: 10 s connect, read and write timeouts. */
    public static synchronized void init() {
        // The null check makes repeated init calls harmless: only the first one builds a client.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static synchronized OkHttpClient getClient() {
        // Calling init here means a request works even if init was never called explicitly.
        init();
        return client;
    }

    public static void request(OKHttpOptions options, final OKHttpStatusListener listener) {
        Request request;
        // toRequest can throw, for example on a URL HttpUrl cannot parse; the failure is reported
        // with code -1 and the exception's message instead of escaping to the caller.
        try {
            request = toRequest(options);
        } catch (Exception e) {
            deliverFailure(listener, -1, e.getMessage());
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures such as timeouts have no HTTP status, so -1 is used as
                // the code.
                deliverFailure(listener, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read here on OkHttp's thread because the finally block closes
                    // the response before the posted Runnable runs; a null body becomes the empty
                    // string.
                    final String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        // A non-2xx status, e.g. 404, arrives as onFailed(404, status message),
                        // and the body read above is dropped.
                        deliverFailure(listener, response.code(), response.message());
                        return;
                    }
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null listener is allowed; the result is then simply discarded.
                            if (listener != null) {
                                listener.onSuccessed(body);
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(listener, -1, e.getMessage());
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early return after a failed status.
                    response.close();
                }
            }
        });
    }

    static Request toRequest(OKHttpOptions options) {
        Map<String, Object> params = options.getParams();
        // Only POST builds a body; any other method value falls through to a GET.
        if (options.getMethod() == OKHttpOptions.POST) {
            RequestBody body;
            // Form posts add each non-null value as its String.valueOf text; null values are
            // skipped rather than sent empty.
            if (options.getPostType() == OKHttpOptions.POST_FROM) {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, Object> e : params.entrySet()) {
                        if (e.getValue() != null) {
                            form.add(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                }
                body = form.build();
            } else {
                // Otherwise the whole map becomes one JSON object; with no params the body is
                // "{}".
                body = RequestBody.create(JSON, params == null ? "{}" : new JSONObject(params).toString());
            }
            return new Request.Builder().url(ClassroomHost.url(options.getUrl())).post(body).build();
        }
        // If the rewritten url is not a valid http or https URL, parse returns null and the check
        // below turns that into an exception, which request() reports as a failure.
        HttpUrl url = HttpUrl.parse(ClassroomHost.url(options.getUrl())); // the cloud host is a setting
        if (url == null) {
            throw new IllegalArgumentException("bad url: " + options.getUrl());
        }
        HttpUrl.Builder builder = url.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Query parameters are encoded by HttpUrl; e.g. params {page=2, q=null} add only
                // page=2.
                if (e.getValue() != null) {
                    builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    /**
     * A null message becomes "" so listeners need not null-check it.
     */
    private static void deliverFailure(final OKHttpStatusListener listener, final int code, final String message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(code, message == null ? "" : message);
                }
            }
        });
    }
}
