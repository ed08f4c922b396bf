/*
 * Reports whether the device is online and whether that connection is cellular, both read from the
 * connectivity service's active network.
 */
package com.quaretor.gold.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetWorkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both checks treat a null context, a missing service or no active network as not
        // connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** true when a network is connected. */
    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** true when the connected network is a mobile (cellular) one, used for the Wi-Fi-only setting. */
    public static boolean isMobileByType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only TYPE_MOBILE counts; Wi-Fi, Ethernet and other types give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
