/*
 * Static checks on the device's active network, obtained from ConnectivityManager. Each method
 * returns false when the service is unavailable or there is no active network. The wifi and mobile
 * variants add a check on the active network's type, so they look only at the active network and
 * not at other connected ones. A PatchProxy result replaces a method's body when isSupported is
 * true.
 */
package com.bokecc.ccdocview.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class NetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private constructor; only the static methods are meant to be used.
     */
    private NetworkUtils() {
    }

    //是否有可用网络
    public static boolean isNetworkAvailable(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 318,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // True only when there is an active network and it reports itself available.
            return !(info == null || !info.isAvailable());
        }
        return false;
    }

    //是否有可用wifi
    public static boolean isWifiAvailable(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 319,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Only the active network is checked: when the active network is mobile, this returns
            // false even if wifi is also connected.
            return !(info == null || info.getType() != ConnectivityManager.TYPE_WIFI || !info.isAvailable());
        }
        return false;
    }

    //是否有可用移动网络
    public static boolean isMobileAvailable(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 320,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Mirrors the wifi check with TYPE_MOBILE, so a wifi active network makes this return
            // false.
            return !(info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || !info.isAvailable());
        }
        return false;
    }
}
