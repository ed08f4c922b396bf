/*
 * Static helpers that read the active network from ConnectivityManager and report whether it is
 * available, either in general or only when it is Wi-Fi or mobile. Each method first asks
 * PatchProxy and returns its result when the call is reported as supported. Otherwise it answers
 * false when there is no ConnectivityManager or no active network.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class NetUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private, so the class is used only through its static methods.
     */
    private NetUtil() {
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A supported proxy result replaces the whole check, and its result is unboxed to boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 794, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // This tests isAvailable, which reports whether connectivity is possible, not
            // isConnected, which would require the link to be up.
            return networkInfo != null && networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 判断是否是wifi连接
     */
    public static boolean isWifiAvailable(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 795, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // The type is checked as well, so an available mobile network makes this false even
            // though isNetworkAvailable returns true.
            return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 判断是否是移动网络
     */
    public static boolean isMobileAvailable(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 796, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // This is the mirror of the Wi-Fi check: an available Wi-Fi network returns false
            // here.
            return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isAvailable();
        }
        return false;
    }

}
