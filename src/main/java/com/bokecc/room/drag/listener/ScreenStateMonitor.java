/*
 * Tracks whether the screen is on, off or unlocked and reports each change to a
 * ScreenStateCallback. startMonitoring stores the callback, registers an inner BroadcastReceiver
 * for screen-on, screen-off and user-present broadcasts, then at once reports the current screen
 * state so the caller starts from a known value. stopMonitoring unregisters that receiver, so it
 * must follow startMonitoring on the same instance; unregistering a receiver that is not
 * registered throws IllegalArgumentException.
 */
package com.bokecc.room.drag.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

public class ScreenStateMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScreenStateCallback callback;
    /**
     * Created once in the constructor and reused, so the instance registered by startMonitoring is
     * the one stopMonitoring unregisters.
     */
    private ScreenStateReceiver screenReceiver;
    private Context mContext;

    public ScreenStateMonitor(Context context) {
        mContext = context;
        screenReceiver = new ScreenStateReceiver();
    }

    public void startMonitoring(ScreenStateCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 153, new Class[]{ScreenStateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assigned before registration so broadcasts arriving right after registerReceiver already
        // reach this callback.
        this.callback = callback;
        registerScreenReceiver();
        dispatchInitialScreenState();
    }

    private void dispatchInitialScreenState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // PowerManager.isScreenOn gives the state at this moment; the initial report is always
        // onScreenOn or onScreenOff, never onUserPresent.
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // 如果为true，则表示屏幕【亮】
        boolean isScreenOn = pm.isScreenOn();
        if (isScreenOn) {
            if (callback != null) {
                callback.onScreenOn();
            }
        } else {
            if (callback != null) {
                callback.onScreenOff();
            }
        }

    }

    public void stopMonitoring() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stored callback is kept, so a later startMonitoring registers again and reports the
        // current state afresh.
        mContext.unregisterReceiver(screenReceiver);
    }

    private void registerScreenReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 156, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //此处注册监听屏幕的“亮”“灭”的广播事件
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // ACTION_USER_PRESENT arrives when the user unlocks after the screen turns on, so a
        // typical wake yields onScreenOn followed by onUserPresent.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(screenReceiver, filter);
    }

    private class ScreenStateReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 157, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Dispatches by action to the callback stored in the outer monitor; the three actions
            // are the ones registerScreenReceiver filters for.
            action = intent.getAction();

            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // 开屏
                callback.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // 锁屏
                callback.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // 解锁
                callback.onUserPresent();
            }
        }
    }

    public interface ScreenStateCallback {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
