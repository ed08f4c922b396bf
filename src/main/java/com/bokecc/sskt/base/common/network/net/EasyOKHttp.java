/*
 * Builds one OkHttpClient per instance from the Builder's timeouts and turns a path plus
 * EasyOptions into an OkHttp Request. createCall wraps that request in an OkEasyCall, which runs
 * it on OkHttp, and then in an ExecutorCallbackCall given the executor that posts to the main
 * looper. The token is read each time a request is built, so setOKHttpToken affects calls created
 * afterwards, not ones already created. Request building runs synchronously in createCall, so a
 * bad path throws there rather than reaching a callback.
 */
package com.bokecc.sskt.base.common.network.net;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.http.ClassroomHost;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP client of CCApiClient: requests go to paths under a base url, carry the token set by
 * {@link #setOKHttpToken(String)} in the "token" header, and deliver their results on the main
 * thread through an {@link ExecutorCallbackCall} (a response that is not successful arrives as a
 * failure).
 */
public class EasyOKHttp {

    private final HttpUrl baseUrl;
    private final OkHttpClient client;
    private final Executor callbackExecutor;
    /**
     * Volatile so a token set on one thread is seen when requests are built on another; null means
     * no token header.
     */
    private volatile String token;

    private EasyOKHttp(Builder builder) {
        // A base url HttpUrl cannot parse fails here, at build time, with
        // IllegalArgumentException.
        HttpUrl url = HttpUrl.parse(builder.baseUrl);
        if (url == null) {
            throw new IllegalArgumentException("bad base url: " + builder.baseUrl);
        }
        this.baseUrl = url;
        // Builder timeouts are in milliseconds; the defaults give 10 s each.
        this.client = new OkHttpClient.Builder()
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .build();
        final Handler main = new Handler(Looper.getMainLooper());
        // Every command handed to this executor runs later on the main thread, never inline.
        this.callbackExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                main.post(command);
            }
        };
    }

    public void setOKHttpToken(String token) {
        this.token = token;
    }

    /** A call of the path (relative to the base url) with the options; not started yet. */
    public EasyCall createCall(String path, EasyOptions options) {
        // buildRequest runs now, so the token and headers are fixed when the call is created.
        return new ExecutorCallbackCall(callbackExecutor, new OkEasyCall(client, buildRequest(path, options)));
    }

    Request buildRequest(String path, EasyOptions options) {
        // resolve follows URL rules: a base ending in /api/ with path room/info gives
        // .../api/room/info, while /room/info drops the api segment; a null path resolves to the
        // base itself.
        HttpUrl url = baseUrl.resolve(path == null ? "" : path);
        if (url != null) {
            // the cloud host is a setting (ClassroomHost); the path is kept
            url = HttpUrl.parse(ClassroomHost.url(url.toString()));
        }
        // Either resolve or the host rewrite can yield null; both end here as an exception thrown
        // from createCall.
        if (url == null) {
            throw new IllegalArgumentException("bad path: " + path);
        }
        Request.Builder builder = new Request.Builder();
        Map<String, Object> params = options == null ? null : options.getParams();
        // Null options, or any method other than POST, produce a GET.
        if (options != null && options.getMethod() == EasyOptions.POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    // Null values are skipped in both the form and the query; others are sent as
                    // String.valueOf text.
                    if (e.getValue() != null) {
                        form.add(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            }
            builder.url(urlBuilder.build()).get();
        }
        // The token is set before the option headers and header() replaces, so an options entry
        // named token overrides it.
        if (token != null) {
            builder.header("token", token);
        }
        if (options != null && options.getHeaders() != null) {
            for (Map.Entry<String, String> e : options.getHeaders().entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        return builder.build();
    }

    /** An EasyCall over one OkHttp call; callbacks run on OkHttp's threads. */
    static final class OkEasyCall implements EasyCall {
        /**
         * client and request are kept so clone() can build a fresh call, since an OkHttp Call can
         * run only once.
         */
        private final OkHttpClient client;
        private final Request request;
        private final Call call;

        OkEasyCall(OkHttpClient client, Request request) {
            this.client = client;
            this.request = request;
            // The OkHttp call is created at construction, so isExecuted and isCanceled always
            // reflect this one call.
            this.call = client.newCall(request);
        }

        @Override
        public Response execute() throws IOException {
            return call.execute();
        }

        @Override
        public void enqueue(final EasyCallback callback) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    callback.onFailure(OkEasyCall.this, e);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    EasyResponse easyResponse;
                    try {
                        // EasyResponse is built while the response is still open; the finally
                        // block then closes it on both the success and the IOException path.
                        easyResponse = new EasyResponse(response, response.body());
                    } catch (IOException e) {
                        callback.onFailure(OkEasyCall.this, e);
                        return;
                    } finally {
                        response.close();
                    }
                    // Any HTTP status reaches onResponse at this level, and it runs on OkHttp's
                    // thread after the response has been closed.
                    callback.onResponse(OkEasyCall.this, easyResponse);
                }
            });
        }

        @Override
        public void cancel() {
            // Cancelling an enqueued call makes OkHttp report it through onFailure.
            call.cancel();
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public EasyCall clone() {
            // The clone shares the client and request but gets a new OkHttp Call, so it can run
            // even if this one already has.
            return new OkEasyCall(client, request);
        }
    }

    public static class Builder {
        private String baseUrl;
        /**
         * Defaults of 10000 ms each; a value of 0 is passed to OkHttp, which treats it as no
         * timeout.
         */
        private long readTimeout = 10000;
        private long connectTimeout = 10000;
        private long writeTimeout = 10000;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** Milliseconds. */
        public Builder readTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /** Milliseconds. */
        public Builder connectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /** Milliseconds. */
        public Builder writeTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        /**
         * Each build creates a new EasyOKHttp with its own OkHttpClient, so clients are not shared
         * between instances.
         */
        public EasyOKHttp build() {
            return new EasyOKHttp(this);
        }
    }
}
