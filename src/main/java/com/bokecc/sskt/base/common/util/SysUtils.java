/*
 * Reports facts about the running device and app: model, OS release and SDK strings read from
 * Build, the app's version name from PackageManager, and a double rounded to two decimal places.
 * getSystemInfo, getVerName and getDoubleTwo first pass their arguments to PatchProxy.proxy, and
 * when it reports the call as supported they return its result instead of running their own body.
 * The two permission checks return true without reading the Context.
 */
package com.bokecc.sskt.base.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.math.BigDecimal;

public class SysUtils {
    /**
     * Shared by every PatchProxy.proxy call in this class, so all guarded methods are redirected
     * through the same hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getTem_Model() {
        String model = Build.MODEL;
        return model;
    }

    public static String getTem_Release() {
        String release = Build.VERSION.RELEASE;
        return release;
    }

    public static String getTem_SDK() {
        String sdk = Build.VERSION.SDK;
        return sdk;
    }

    /**
     * 系统型号、系统版本、SDK版本，以下划线连接
     */
    public static String getSystemInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1074, new Class[0],
                String.class);
        // A supported proxy result fully replaces the method, so nothing below runs.
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, model "Pixel 5", release "13" and SDK "33" give "Pixel 5_13_33".
        return getTem_Model() + "_" + getTem_Release() + "_" + getTem_SDK();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取 device 的品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取版本名称
     */
    public static String getVerName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1075,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays empty if the package lookup throws, so callers get "" rather than null in that
        // case.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 保留double的两位小数点
     */
    public static double getDoubleTwo(double dou) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(dou)}, null, changeQuickRedirect, true, 1076,
                new Class[]{double.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Rounds the exact binary value of the double half-up to two places, so 3.14159 becomes
        // 3.14 and 2.5 stays 2.5.
        return new BigDecimal(dou).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 权限检查，始终返回 true
     */
    public static boolean checkCameraPermission(Context mContext) throws Throwable {
        return true;
    }

    public static boolean checkAudioPermission(Context mContext) {
        return true;
    }
}
