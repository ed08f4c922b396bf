/*
 * Logs each HTTP call that passes through this OkHttp interceptor as one text block. The block
 * holds the URL, request headers, request body, method, status code, elapsed milliseconds and a
 * pretty-printed response body. intercept builds the block in a StringBuffer while handing the
 * request on through the chain. In a finally step, printLogi writes the block to logcat under the
 * tag mylog in pieces of at most 3072 characters, so it appears even when the call fails, and the
 * failure is rethrown. One shared instance is created eagerly and returned by getInstance.
 */
package com.quaretor.gold.interceptor;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLogInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static MyLogInterceptor myLogInterceptor = new MyLogInterceptor();

    public static MyLogInterceptor getInstance() {
        return myLogInterceptor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        StringBuffer sb = new StringBuffer();
        Response response;
        try {
            sb.append("  " + "\n" + "--------------------begin--------------------" + "\n");
            Request request = chain.request();

            sb.append("\n" + "url->");
            sb.append("" + request.url());

            sb.append("\n" + "request headers->" + "\n");
            sb.append("" + request.headers());
            // The body of any request whose URL contains uploadImgFile is left out, so upload
            // contents are never read into the log.
            if (!request.url().toString().contains("uploadImgFile")) {
                sb.append("\n" + "request body->");
                sb.append(bodyToString(request.body()));
            }
            // Only chain.proceed is timed, so the figure covers later interceptors and the network
            // but not this logging. For example, 250,000,000 ns becomes 250.0 ms.
            long t0 = System.nanoTime();
            response = chain.proceed(request);
            long t1 = System.nanoTime();

            double v = (t1 - t0) / 1e6;
            // GET, POST, PUT and DELETE print their own names. Any other method, such as HEAD or
            // PATCH, prints as an empty string.
            sb.append("\nrequest type->" + (!"GET".equals(request.method()) ? "POST".equals(request.method()) ? "POST" : "PUT".equals(request.method()) ? "PUT" : "DELETE".equals(request.method()) ? "DELETE" : "" : "GET"));

            ResponseBody body = response.body();
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            sb.append("\nnetwork code->");
            sb.append("" + response.code());
            sb.append("\ntime->");
            sb.append("" + v);
            sb.append("\nresponse body->");
            // Reads from a clone so the buffered bytes stay in the source. The caller still
            // receives the full body from the returned Response.
            sb.append(toPrettyFormat(buffer.clone().readString(UTF8)));

        } catch (Exception e) {
            // If getMessage returns null, the text null is appended. The same exception is
            // rethrown, so callers see the original failure.
            sb.append(e.getMessage());
            throw e;
        } finally {
            sb.append("\n" + "--------------------end--------------------" + "\n" + "\n");
            printLogi("mylog", sb.toString());
        }

        return response;
    }

    /**
     * Only a top-level JSON object is pretty-printed. An array, plain text or invalid JSON lands
     * in the catch and is returned unchanged after a fixed prefix.
     */
    private static String toPrettyFormat(String jsonString) {
        try {
            JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();

            Gson gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .create();

            return gson.toJson(jsonObject);
        } catch (Exception e) {
            return "格式错误    " + jsonString;
        }
    }

    /**
     * Indents objects and arrays by four spaces and returns an empty string for null. Other text,
     * or text that fails to parse, is returned as it was.
     */
    private String bodyToJSON(String body) {
        try {
            if (body == null) {
                return "";
            } else if (body.startsWith("{")) {
                return new JSONObject(body).toString(4);
            } else if (body.startsWith("[")) {
                return new JSONArray(body).toString(4);
            } else {
                return body;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return body;
        }
    }

    /**
     * Writes the request body into a new Buffer and decodes it as UTF-8. A missing body shows as
     * [] and a write failure as a fixed message.
     */
    private static String bodyToString(RequestBody body) {
        try {
            if (body == null) {
                return "[]";
            } else {
                Buffer re = new Buffer();
                body.writeTo(re);
                return re.readUtf8();
            }
        } catch (IOException e) {
            return "did not work";
        }
    }

    /**
     * 打印日志（若超出logcat打印字符限制，截取再打印）
     *
     * @param msg
     */
    public void printLogi(String tag, String msg) {
        // If the tag or the message is null or empty, nothing is logged.
        if (null == tag || tag.length() == 0
                || null == msg || msg.length() == 0)
            return;

        // For example, a 7000-character message is logged in three pieces: 3072 characters, 3072
        // characters, and the remaining 856.
        int segmentSize = 3 * 1024;
        long length = msg.length();
        if (length <= segmentSize) {// 长度小于等于限制直接打印
            Log.i(tag, msg);
        } else {
            while (msg.length() > segmentSize) {// 循环分段打印日志
                String logContent = msg.substring(0, segmentSize);
                msg = msg.substring(segmentSize);
                Log.i(tag, logContent);
            }
            Log.i(tag, msg);// 打印剩余日志
        }
    }

}
