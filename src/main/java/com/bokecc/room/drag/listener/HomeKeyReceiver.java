/*
 * Receives system-dialog-close broadcasts and turns their reason extra into listener calls: the
 * Home key goes to onClick, the recent-apps key to onRecentAppsPressed and the assist key to
 * onAssistPressed. AppStateUtils creates and registers an instance, sets its listener and later
 * unregisters it; the lock reason and other actions produce no call.
 */
package com.bokecc.room.drag.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

public class HomeKeyReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "HomeReceiver";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key whose value says why system dialogs were closed; compared against the
     * REASON_ constants below.
     */
    private static final String KEY_REASON = "reason";
    private static final String REASON_RECENT_APPS = "recentapps";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_LOCK = "lock";
    private static final String REASON_ASSIST = "assist";

    /**
     * Null until setListener is called and set back to null on unregister; each callback checks it
     * first, so broadcasts without a listener do nothing.
     */
    private HomeKeyReceiver.HomeKeyListener listener;

    public HomeKeyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 152, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        String action = intent.getAction();
        Log.i(LOG_TAG, "onReceive: action: " + action);
        // Each received action is logged before this check; only ACTION_CLOSE_SYSTEM_DIALOGS is
        // handled.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            String reason = intent.getStringExtra(KEY_REASON);
            // Calling equals on the constant keeps a missing reason extra (null) from throwing; it
            // simply matches no branch.
            if (REASON_HOME_KEY.equals(reason)) {
                if (listener != null) {
                    listener.onClick();
                }
            } else if (REASON_RECENT_APPS.equals(reason)) {
                if (listener != null) {
                    listener.onRecentAppsPressed();
                }
            } else if (REASON_LOCK.equals(reason)) {
                // 锁屏
            } else if (REASON_ASSIST.equals(reason)) {
                if (listener != null) {
                    listener.onAssistPressed();
                }
            }
        }
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    public interface HomeKeyListener{
        void onRecentAppsPressed();
        void onAssistPressed();
        void onClick();
    }

}
