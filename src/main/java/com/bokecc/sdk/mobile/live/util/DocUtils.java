/*
 * Builds watermark image URLs for document pages from a base URL held in a static field. Each
 * request is signed with an MD5 digest of the request values.
 */
package com.bokecc.sdk.mobile.live.util;

import android.net.Uri;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * Document helpers of the SDK.
 */
public final class DocUtils {

    /** The watermark image service of the document host; not known to this build until set. */
    private static String watermarkBaseUrl;

    private DocUtils() {
    }

    /**
     * The URL of the watermarked image of a document page, or null while no watermark service is
     * set. The request is signed with the MD5 of user, document, page, token and salt.
     */
    public static String getReplayImageWaterUrl(int sign, String user, String token, String docId, int pageNum, String salt) {
        if (TextUtils.isEmpty(watermarkBaseUrl)) {
            return null;
        }
        // The signed text joins the values with no separator, in the order user, docId, page,
        // token, salt, so user "u", doc "d", page 3, token "t" and salt "s" hash "ud3ts". The salt
        // goes only into the signature and is never sent as a parameter.
        String signature = md5(user + docId + pageNum + token + salt);
        return Uri.parse(watermarkBaseUrl).buildUpon()
                .appendQueryParameter("mode", String.valueOf(sign))
                .appendQueryParameter("userid", user)
                .appendQueryParameter("docid", docId)
                .appendQueryParameter("page", String.valueOf(pageNum))
                .appendQueryParameter("token", token)
                .appendQueryParameter("sign", signature)
                .build().toString();
    }

    private static String md5(String text) {
        try {
            // Produces lowercase hex, two digits per byte, so the 16-byte digest gives 32
            // characters; any failure returns an empty text instead of throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
