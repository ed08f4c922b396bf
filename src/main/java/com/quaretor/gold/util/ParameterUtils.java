/*
 * Collects request fields in one shared sorted map, hands out a timestamped copy, and signs any
 * field map with an MD5 over its sorted key=value text plus the private key. All access to the map
 * is synchronized on the class, but because the map is shared, the reset, put and getParamsMap
 * calls of one request must not interleave with those of another.
 */
package com.quaretor.gold.util;

import com.quaretor.gold.constant.Address;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the signed common fields of every request ({@code privateKey}, {@code timestamps}, {@code sign}).
 *
 * Use: {@link #resetParams()}, then {@link #putParams} for each business field the request sends
 * (or {@link #noParams()} when it sends none), then {@link #getParamsMap()}, which adds the
 * {@code timestamps} entry; send {@code getSign(map)} as {@code sign} and {@code map.get("timestamps")}
 * as {@code timestamps}.
 *
 * The sign: every entry of the map whose value is not null (the business fields and
 * {@code timestamps}), in ascending key order, written {@code key=value} and joined with {@code &},
 * followed by {@code &privateKey=} and {@link Address#AUTHORIZATION_CODE}; the MD5 of that text's
 * UTF-8 bytes, as 32 lower-case hex digits. Example: fields userId=7 and timestamps=1000 with key K
 * sign {@code md5("timestamps=1000&userId=7&privateKey=K")}. Null values are left out because
 * Retrofit does not send a null field; empty values are signed as {@code key=}.
 */
public class ParameterUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** The fields of the request being built; shared, so every request starts with resetParams. */
    private static final TreeMap<String, String> PARAMS = new TreeMap<>();

    /** Starts a new request: forgets the fields of the previous one. */
    public static synchronized void resetParams() {
        PARAMS.clear();
    }

    /** Marks a request without business fields: only the timestamp will be signed. */
    public static synchronized void noParams() {
        // Same effect as resetParams; the timestamp is still added later by getParamsMap.
        PARAMS.clear();
    }

    /** Adds a business field under the name the request sends it with. */
    public static synchronized void putParams(String key, String value) {
        // A repeated key replaces the earlier value; because of TreeMap's natural ordering, a null
        // key throws NullPointerException.
        PARAMS.put(key, value);
    }

    /** Adds a number or other value, signed as its decimal / string form. */
    public static void putParams(String key, Object value) {
        // Not synchronized itself, but it only converts the value and then calls the synchronized
        // overload; 7 becomes "7", and null stays null, which getSign leaves out.
        putParams(key, value == null ? null : String.valueOf(value));
    }

    /**
     * The fields put since the last reset plus {@code timestamps} (now, in ms, unless a timestamp
     * was put). A copy: later resets do not change it, so its sign and timestamp stay together.
     */
    public static synchronized TreeMap<String, String> getParamsMap() {
        TreeMap<String, String> map = new TreeMap<>(PARAMS);
        // A timestamp that was put with a null value is also replaced by the current time.
        if (map.get(Constant.TIME_STAMP) == null) {
            map.put(Constant.TIME_STAMP, String.valueOf(System.currentTimeMillis()));
        }
        return map;
    }

    /** The sign of the given fields with the app's private key (see the class comment). */
    public static String getSign(Map<String, String> params) {
        return getSign(params, Address.AUTHORIZATION_CODE);
    }

    /** The sign of the given fields with the given private key (see the class comment). */
    public static String getSign(Map<String, String> params, String privateKey) {
        // Copying into a new TreeMap sorts the keys whatever the order of the given map, and
        // leaving out the private-key and sign entries makes a map that already carries them sign
        // the same as one that does not.
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null
                        && !Constant.PRIVATEKEY.equals(entry.getKey()) && !"sign".equals(entry.getKey())) {
                    sorted.put(entry.getKey(), entry.getValue());
                }
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Each field ends with '&', so the last one is followed directly by the private-key
            // entry; with no fields the text is that entry alone.
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // A null key is signed as an empty value.
        text.append(Constant.PRIVATEKEY).append('=').append(privateKey == null ? "" : privateKey);
        return md5(text.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask matters: a digest byte 0xA5 is negative in Java and sign-extends to
                // 0xFFFFFFA5, so >>> 4 and & 0xf give 0xA and 0x5, written "a5".
                out[2 * i] = HEX[(digest[i] >>> 4) & 0xf];
                out[2 * i + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }
}
