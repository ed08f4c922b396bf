/*
 * Serialises parameter maps into query strings with keys in a fixed order, so the same parameters
 * always give the same text whatever the map's own iteration order.
 */
package com.bokecc.sdk.mobile.live.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Query strings of the live SDK requests.
 */
public final class HttpUtil {

    private HttpUtil() {
    }

    /** key=value pairs joined with '&', keys sorted, values URL-encoded; null values are left out. */
    public static String createQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        // Copying into a TreeMap sorts keys in natural String order, so {b=2, a=1} gives a=1&b=2.
        // A null key in the input makes the TreeMap copy throw NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            append(builder, entry.getKey(), entry.getValue());
        }
        return builder.toString();
    }

    /** Same as createQueryString, for values of any type (their text is used). */
    public static String createQueryString2(Map<String, Object> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            append(builder, entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return builder.toString();
    }

    private static void append(StringBuilder builder, String key, String value) {
        // Null keys or values are skipped without leaving a stray '&', because the separator is
        // written only before a second real pair.
        if (key == null || value == null) {
            return;
        }
        if (builder.length() > 0) {
            builder.append('&');
        }
        builder.append(encode(key)).append('=').append(encode(value));
    }

    private static String encode(String text) {
        try {
            // URLEncoder turns spaces into '+'. The catch returns the text unencoded, though UTF-8
            // is always supported.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
