/*
 * onReceive handles only CONNECTIVITY_ACTION. A connected active network cancels the pending
 * timeout; any other state posts one timer on the main-looper handler unless one is already
 * pending. The timing flag stops repeated loss broadcasts from restarting the countdown, so the
 * notice comes DISCONNECT_TIMEOUT after the first loss. clearListener drops both the listener and
 * any posted runnable.
 */
package com.bokecc.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches connectivity broadcasts. When the network stays lost for {@link #DISCONNECT_TIMEOUT}
 * ms the listener is told once; a connection within that time cancels the notice.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    /** Told when the network has been lost for the timeout. */
    public interface OnTimerConnectoListener {
        void onTimerDisConnected();
    }

    public static final long DISCONNECT_TIMEOUT = 30 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimerConnectoListener listener;
    /**
     * True exactly while the timeout runnable is posted; onReceive, the runnable and clearListener
     * all keep it in step.
     */
    private boolean timing;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // Cleared before notifying so that a later loss can start a fresh countdown.
            timing = false;
            if (listener != null) {
                listener.onTimerDisConnected();
            }
        }
    };

    public void setOnTimerConnectoListener(OnTimerConnectoListener listener) {
        this.listener = listener;
    }

    /** Forgets the listener and cancels a pending notice. */
    public void clearListener() {
        listener = null;
        handler.removeCallbacks(timeout);
        timing = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network is treated as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            handler.removeCallbacks(timeout);
            timing = false;
        } else if (!timing) {
            timing = true;
            handler.postDelayed(timeout, DISCONNECT_TIMEOUT);
        }
    }
}
