/*
 * CountDown that logs the remaining time on every tick and, when finished, forwards to an optional
 * FinishListener before logging an empty message.
 */
package com.bokecc.room.drag.common.utils;

import android.view.View;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

public class ViewCountDown extends CountDown {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View view;
    private FinishListener finishListener;

    /**
     * Without a listener, finishing only logs.
     */
    public ViewCountDown(long millisInFuture, long countDownInterval, View view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    public ViewCountDown(long millisInFuture, long countDownInterval, View view,FinishListener finishListener) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.finishListener = finishListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 71, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log("CountDownUtil", millisUntilFinished + "");
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener also fires when the countdown is cancelled, since CountDown.cancel calls
        // onFinish, and when start is called with a duration of zero or less.
        if (finishListener != null) {
            finishListener.onFinish();
        }
        Tools.log("CountDownUtil", "");
    }

    /**
     * Starts the count down (the name the user list uses for start()).
     */
    public void startCountDown() {
        // The CountDown returned by start is discarded, so this call cannot be chained.
        start();
    }

    public interface FinishListener {
        void onFinish();
    }
}
