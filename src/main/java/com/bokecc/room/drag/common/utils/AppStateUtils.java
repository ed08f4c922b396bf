/*
 * Static helpers that query Android system state: whether this app's process is in the foreground,
 * whether location is turned on, and one Home-key broadcast receiver kept in a static field.
 * registerHomeKeyReceiver stores the receiver it registers, and unregisterHomeKeyReceiver detaches
 * that same instance, so the two are used as a pair. Each public method first calls
 * PatchProxy.proxy and returns its result when isSupported is set; otherwise the body below runs.
 */
package com.bokecc.room.drag.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.listener.HomeKeyReceiver;

import java.util.List;

public class AppStateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by registerHomeKeyReceiver and read by unregisterHomeKeyReceiver; null until the first
     * registration.
     */
    private static HomeKeyReceiver homeKeyReceiver;

    /**
     * 判断当前应用程序是否前台运行
     */
    public static boolean isAppInForeground(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 137, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Looks for a running process whose name equals the application package name and whose
        // importance is exactly IMPORTANCE_FOREGROUND; a process at any other importance level
        // gives false.
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.processName.equals(packageName)
                    && processInfo.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 注册 Home 键监听广播
     */
    public static void registerHomeKeyReceiver(Context context, HomeKeyReceiver.HomeKeyListener listener){
        if (PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true, 138, new Class[]{Context.class, HomeKeyReceiver.HomeKeyListener.class}, Void.TYPE).isSupported) {
            return;
        }
        homeKeyReceiver = new HomeKeyReceiver();
        homeKeyReceiver.setListener(listener);
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when Home, recent apps and similar keys dismiss
        // system dialogs; HomeKeyReceiver tells them apart by its reason extra.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeKeyReceiver,intentFilter);
    }

    /**
     * 注销 Home 键监听广播
     */
    public static void unregisterHomeKeyReceiver(Context context){
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 139, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips unregistering when nothing was ever registered, which would otherwise throw
        // IllegalArgumentException; clearing the listener means a later onReceive on this instance
        // calls nothing.
        if(homeKeyReceiver != null){
            context.unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver.setListener(null);
        }
    }

    /**
     * 判断定位是否开启
     */
    public static boolean isLocationEnabled(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 140, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // From API 19 the LOCATION_MODE setting decides: any mode other than LOCATION_MODE_OFF
        // counts as enabled, and a missing setting counts as disabled.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Before API 19 the setting holds the allowed providers as text, so any non-empty
            // value means at least one provider is on.
            String mode = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(mode);
        }
    }
}
