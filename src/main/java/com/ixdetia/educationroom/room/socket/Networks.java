/*
 * Reports whether the device has a connected active network, and whether it is Wi-Fi, as one of
 * three int codes read from the platform ConnectivityManager.
 */
package com.ixdetia.educationroom.room.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current network: 0 none, 1 mobile, 2 wifi.
 */
public final class Networks {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    private Networks() {
    }

    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is NETWORK_NONE when there is no connectivity service, no active network, or
        // an active network that is not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Every connected type other than Wi-Fi counts as NETWORK_MOBILE, Ethernet and Bluetooth
        // included.
        return NETWORK_MOBILE;
    }
}
