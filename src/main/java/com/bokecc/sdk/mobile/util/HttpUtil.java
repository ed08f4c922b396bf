/*
 * Sends one HTTP GET or POST through HttpURLConnection and returns the response body decoded as
 * UTF-8, or null on any failure, so a caller checks only for null. For POST, the query part of the
 * URL is cut off and sent as the body, either as it stands as a form or rebuilt as a flat JSON
 * object of decoded string pairs.
 */
package com.bokecc.sdk.mobile.util;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;

/**
 * Plain HTTP requests of the VOD SDK.
 */
public final class HttpUtil {

    public enum HttpMethod {
        GET,
        POST
    }

    private HttpUtil() {
    }

    /**
     * Requests url and returns the body, or null on any failure.
     *
     * @param headers  extra request headers, may be null
     * @param postJson with POST, send the query part of url as a JSON body instead of a form
     */
    public static String retrieve(String url, int timeout, Map<String, String> headers, HttpMethod method, boolean postJson) {
        HttpURLConnection connection = null;
        try {
            String target = url;
            String body = null;
            if (method == HttpMethod.POST) {
                int q = url.indexOf('?');
                if (q >= 0) {
                    target = url.substring(0, q);
                    body = url.substring(q + 1);
                    if (postJson) {
                        JSONObject json = new JSONObject();
                        for (String pair : body.split("&")) {
                            String[] kv = pair.split("=", 2);
                            // Empty pairs, as from "&&" or a trailing "&", are skipped so that no
                            // empty key is added.
                            if (!pair.isEmpty()) {
                                json.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                            }
                        }
                        body = json.toString();
                    }
                }
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(method == HttpMethod.POST ? "POST" : "GET");
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Only a POST whose URL had a query sets body, so a GET never writes output.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", postJson ? "application/json" : "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status outside 200–299 gives null without reading the error stream; for example,
            // 404 / 100 = 4.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            Log.w("HttpUtil", "request failed: " + e.getMessage());
            return null;
        } finally {
            // This runs on every path, including the early null return for a non-2xx status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
