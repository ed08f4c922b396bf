/*
 * Holds the server bases, the request key and the page addresses built on them. Each base is
 * resolved once, at class initialisation, by setting: it reads a system property and otherwise
 * uses a default. The other bases default to HOST, so setting gold.host alone moves every server.
 * The page constants join H5URL and a relative path at that same moment, so later property changes
 * reach none of them. The two static builders return paths relative to H5URL and pass each string
 * value through encode.
 */
package com.quaretor.gold.constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Server addresses and the request key.
 *
 * The hosts are settings, not fixed values: each is read once from a Java system property, so a run
 * or a test points the app at a stand-in server (e.g. {@code -Dgold.host=http://127.0.0.1:9000/}).
 * Every default is the loopback stand-in {@link #DEFAULT_HOST}; no outside host is built in.
 *
 * <ul>
 * <li>{@code gold.host}: the main ("OLScool") API base, {@link #HOST};</li>
 * <li>{@code gold.social.host}: the community ("social") API base, {@link #SOCIAL_HOST};</li>
 * <li>{@code gold.img.host}: the upload ("img") API base, {@link #IMG_HOST};</li>
 * <li>{@code gold.h5.host}: the web pages, {@link #H5URL};</li>
 * <li>{@code gold.image.url}: the static images, {@link #IMAGE_URL};</li>
 * <li>{@code gold.private.key}: the privateKey sent with every form, {@link #AUTHORIZATION_CODE}.</li>
 * </ul>
 * Every base ends with "/", since the code appends relative paths to it.
 */
public class Address {

    /** The loopback stand-in server every host defaults to. */
    public static final String DEFAULT_HOST = "http://127.0.0.1:8089/";

    /** Main API base (tag {@code 268xue:OLScool}, also the Retrofit base URL). */
    public static final String HOST = setting("gold.host", DEFAULT_HOST);
    /** Community API base (tag {@code 268xue:social}). */
    public static final String SOCIAL_HOST = setting("gold.social.host", HOST);
    /** Upload API base (tag {@code 268xue:img}). */
    public static final String IMG_HOST = setting("gold.img.host", HOST);
    /** Web (H5) pages; cookies are synced to it and relative page paths are appended to it. */
    public static final String H5URL = setting("gold.h5.host", HOST);
    /** Static images, e.g. {@code IMAGE_URL + "common/v3/img/verify-picture/1.jpg"}. */
    public static final String IMAGE_URL = setting("gold.image.url", HOST);

    /** The privateKey field of every request; the sign is keyed with it as well (see ParameterUtils). */
    public static final String AUTHORIZATION_CODE = System.getProperty("gold.private.key", "LOCAL_PRIVATE_KEY");

    /** My homework page. */
    public static final String MY_WORK_URL = H5URL + "mobile/uc/homework";
    /** Live timetable page. */
    public static final String LIVE_SCHEDULE_URL = H5URL + "mobile/live/schedule";
    /** My account page. */
    public static final String ACCOUNT_URL = H5URL + "mobile/uc/account";
    /** Delivery address page. */
    public static final String ADDRESS_URL = H5URL + "mobile/uc/address";
    /** Privacy policy. */
    public static final String SHOW_PRIVACY = H5URL + "mobile/protocol/privacy";
    /** User agreement. */
    public static final String Protocol_PageView = H5URL + "mobile/protocol/user";
    /** Study ranking page. */
    public static final String STUDY_RANKING = H5URL + "mobile/uc/study/ranking";
    /** Study trend page. */
    public static final String STUDY_TREND = H5URL + "mobile/uc/study/trend";
    /** Promotion share link; the agent's share key is appended. */
    public static final String SHARE_KEY = H5URL + "mobile/agent/share?shareKey=";

    /** Picture cache folder under external storage; begins with "/" because callers concatenate it. */
    public static final String PICCACHE = "/gold/picCache";

    /** Interval in ms between two study-flow records sent by the players. */
    public static final int INTERVAL_SEND_RECORD = 30 * 1000;

    /**
     * Exam record page of a course, relative to {@link #H5URL}.
     *
     * @param courseId      course id
     * @param courseTypeKey course type (e.g. LIVE, SMALL)
     */
    public static String STUDY_EXAM_RECORD(int courseId, String courseTypeKey) {
        // Only courseTypeKey goes through encode, because courseId is an int. Example: courseId 12
        // with "LIVE" gives "mobile/uc/exam/record?courseId=12&courseTypeKey=LIVE", and the caller
        // puts H5URL in front.
        return "mobile/uc/exam/record?courseId=" + courseId + "&courseTypeKey=" + encode(courseTypeKey);
    }

    /**
     * Share-poster page, relative to {@link #H5URL}.
     *
     * @param type      poster type (1: course)
     * @param imageUrl  picture of the poster
     * @param text      poster text
     * @param qrCodeUrl link the QR code holds
     * @param time      time line shown on the poster (may be empty)
     */
    public static String appendPosterUrl(int type, String imageUrl, String text, String qrCodeUrl, String time) {
        // Every string is encoded, so an "&" or "=" inside a value cannot split the query, and a
        // null time becomes "time=" instead of "time=null". Example: text "a b&c" is sent as
        // "a+b%26c".
        return "mobile/poster?type=" + type
                + "&imageUrl=" + encode(imageUrl)
                + "&text=" + encode(text)
                + "&qrCodeUrl=" + encode(qrCodeUrl)
                + "&time=" + encode(time);
    }

    private static String encode(String value) {
        // Null becomes an empty value because plain concatenation would otherwise write the word
        // "null" into the query.
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, so a space becomes "+", not "%20".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is reached only in theory; it
            // returns the value unencoded.
            return value;
        }
    }

    /** Reads a host setting; a value without the trailing "/" gets one. */
    private static String setting(String key, String defaultValue) {
        // Each key is read once, because every caller is a static final initializer.
        String value = System.getProperty(key);
        // A blank value counts as unset, so "-Dgold.host= " falls back to the default instead of
        // producing a bare "/".
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        // Example: " host:9000 " is trimmed to "host:9000" and gets "/" appended, so
        // concatenations such as H5URL + "mobile/uc/account" keep their separator.
        value = value.trim();
        return value.endsWith("/") ? value : value + "/";
    }
}
