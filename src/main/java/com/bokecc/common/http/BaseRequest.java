/*
 * An instance serves one request at a time: each on* call replaces requestListener, and execute
 * stores the running Call for cancleRequest. CLIENT and MAIN are shared by all instances.
 * Subclasses change behaviour by overriding getRequestHeaders, parserTask and finishTask.
 */
package com.bokecc.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the SDK's HTTP requests. A subclass builds its parameters and calls onGet, onPost or
 * onPostFile with itself (or another RequestListener) as listener. The request runs on OkHttp's
 * worker threads; the body goes through {@link #parserTask(String)} there, and
 * {@link #finishTask(Object)} then runs on the main thread. Transport failures and parse
 * exceptions are reported as onRequestFailed on the main thread.
 */
public class BaseRequest {

    /** HTTP-level failure codes passed to onRequestFailed when no response body could be parsed. */
    public static final int CODE_NETWORK_ERROR = -1;
    /**
     * Used when reading the body, or parserTask, throws.
     */
    public static final int CODE_PARSE_ERROR = -2;

    /**
     * One client for all instances, so connections and threads are pooled across requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context context;
    protected RequestListener requestListener;
    /**
     * Written on the caller's thread and read by cancleRequest, which may run on another thread.
     */
    private volatile Call call;
    /**
     * Never reset: once set, execute sends nothing more for this instance.
     */
    private volatile boolean canceled;

    public BaseRequest() {
    }

    public BaseRequest(Context context) {
        this.context = context;
    }

    /** Headers sent with every request; subclasses add their own. */
    public Map<String, String> getRequestHeaders() {
        return null;
    }

    /** Parses the response body; the default hands the JSON object to the listener. */
    public Object parserTask(String response) throws Exception {
        // A null or empty body parses as an empty object; malformed JSON throws, which ends as
        // CODE_PARSE_ERROR.
        org.json.JSONObject json = new org.json.JSONObject(response == null || response.isEmpty() ? "{}" : response);
        return requestListener == null ? json : requestListener.onParserBody(json);
    }

    /** Runs on the main thread with the parsed result; the default reports success. */
    public void finishTask(Object result) {
        // Success is reported only when onHandleCode, called with code 0 and an empty message,
        // returns false.
        if (requestListener != null && !requestListener.onHandleCode(0, "", result)) {
            requestListener.onRequestSuccess(result);
        }
    }

    /** GET with the parameters in the query string. */
    protected void onGet(String url, Map<String, ?> params, RequestListener listener) {
        url = ClassroomHost.url(url); // the cloud host is a setting
        this.requestListener = listener;
        HttpUrl base = HttpUrl.parse(url);
        // HttpUrl.parse gives null for malformed or non-HTTP(S) URLs; the failure is posted and
        // nothing is sent.
        if (base == null) {
            fail(CODE_NETWORK_ERROR, "bad url: " + url);
            return;
        }
        HttpUrl.Builder urlBuilder = base.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Null keys and values are skipped; values go through String.valueOf.
                if (e.getKey() != null && e.getValue() != null) {
                    urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        execute(newBuilder().url(urlBuilder.build()).get().build());
    }

    /** POST with the parameters as a form body. */
    protected void onPost(String url, Map<String, ?> params, RequestListener listener) {
        url = ClassroomHost.url(url); // the cloud host is a setting
        this.requestListener = listener;
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL, which is
            // reported as CODE_NETWORK_ERROR.
            request = newBuilder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            fail(CODE_NETWORK_ERROR, e.getMessage());
            return;
        }
        execute(request);
    }

    /**
     * Multipart POST of the parameters and files (each file under its map key).
     *
     * @param tip text describing the upload, logged when it starts
     */
    protected void onPostFile(String url, Map<String, ?> params, Map<String, File> files, RequestListener listener, String tip) {
        url = ClassroomHost.url(url); // the cloud host is a setting
        this.requestListener = listener;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                File f = e.getValue();
                if (f != null) {
                    // Each file is sent under its map key with its own file name and the
                    // octet-stream type; its content is read when the body is written, not here.
                    body.addFormDataPart(e.getKey(), f.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), f));
                }
            }
        }
        // Logs the caller's tip together with the resolved URL.
        Tools.log("BaseRequest", tip + " " + url);
        Request request;
        try {
            request = newBuilder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            fail(CODE_NETWORK_ERROR, e.getMessage());
            return;
        }
        execute(request);
    }

    /** Cancels the running request; the listener gets onRequestCancel instead of a result. */
    public void cancleRequest() {
        // The flag is set first, so results already in flight are dropped. onRequestCancel is
        // posted even when no request is running.
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        // Captured now, so a later on* call that replaces the listener does not redirect this
        // cancel.
        final RequestListener l = requestListener;
        if (l != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    l.onRequestCancel();
                }
            });
        }
    }

    private Request.Builder newBuilder() {
        Request.Builder builder = new Request.Builder();
        Map<String, String> headers = getRequestHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    // header replaces any earlier value of the same name; null names or values are
                    // skipped.
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        return builder;
    }

    private void execute(Request request) {
        // After a cancel this returns silently; the listener only gets the onRequestCancel that
        // was already posted.
        if (canceled) {
            return;
        }
        call = CLIENT.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // OkHttp reports a cancelled call through onFailure, so failures after a cancel
                // are not passed on.
                if (!canceled) {
                    fail(CODE_NETWORK_ERROR, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (canceled) {
                    response.close();
                    return;
                }
                final Object result;
                try {
                    // Non-2xx answers pass the HTTP code and reason phrase, for example 404 and
                    // Not Found, and parserTask is not run.
                    if (!response.isSuccessful()) {
                        fail(response.code(), response.message());
                        return;
                    }
                    // The whole body is read into memory as a string.
                    String body = response.body() == null ? "" : response.body().string();
                    result = parserTask(body);
                } catch (Exception e) {
                    Tools.handleException("BaseRequest", e);
                    fail(CODE_PARSE_ERROR, e.getMessage());
                    return;
                } finally {
                    // Runs on every path, including the early returns, so the connection is
                    // released.
                    response.close();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread, because a cancel can arrive between
                        // the post and the run.
                        if (!canceled) {
                            finishTask(result);
                        }
                    }
                });
            }
        });
    }

    private void fail(final int code, final String message) {
        // The listener is captured when the failure happens; with no listener the failure is
        // dropped.
        final RequestListener l = requestListener;
        if (l == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                l.onRequestFailed(code, message == null ? "" : message);
            }
        });
    }
}
