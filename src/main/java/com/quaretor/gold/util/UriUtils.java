/*
 * Turns an image source into a Uri for Fresco. Complete URIs are kept as they are, and bare paths
 * are resolved against the image host.
 */
package com.quaretor.gold.util;

import android.net.Uri;
import android.text.TextUtils;

import com.quaretor.gold.constant.Address;

/**
 * Image URIs for Fresco's SimpleDraweeView.
 */
public class UriUtils {

    /**
     * @param type   {@link Constant#ONLINEPIC}: source is an image address (absolute, or a path on
     *               {@link Address#IMAGE_URL}); {@link Constant#LOCALRESOURCE}: source is a drawable
     *               resource id
     * @param source the address or the resource id
     * @return the URI, or null when there is no image (an empty address)
     */
    public static Uri getUri(int type, Object source) {
        if (source == null) {
            return null;
        }
        if (type == Constant.LOCALRESOURCE) {
            return Uri.parse("res:///" + source);
        }
        String address = String.valueOf(source).trim();
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        if (address.startsWith("http://") || address.startsWith("https://") || address.startsWith("file://")
                || address.startsWith("res://") || address.startsWith("content://")) {
            return Uri.parse(address);
        }
        // A scheme-relative address such as "//host/a.png" gets "http:" in front. A path like
        // "/upload/a.jpg" loses its leading slash before IMAGE_URL is put in front.
        if (address.startsWith("//")) {
            return Uri.parse("http:" + address);
        }
        return Uri.parse(Address.IMAGE_URL + (address.startsWith("/") ? address.substring(1) : address));
    }
}
