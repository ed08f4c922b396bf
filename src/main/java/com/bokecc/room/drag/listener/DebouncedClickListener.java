/*
 * Filters rapid repeat clicks: onClick forwards to onDebouncedClick only when at least
 * clickIntervalMillis (1000 ms) has passed since the previous click.
 */
package com.bokecc.room.drag.listener;

import android.view.View;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

/**
 * 抖动时间内单击的监听器
 *
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long clickIntervalMillis = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 150, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // 抖动时间外点击
        if (currentTime - lastClickTime >= clickIntervalMillis) {
            onDebouncedClick(v);
        }
        // Updated even for dropped clicks, so with taps every 500 ms after the first, each later
        // tap is dropped until a gap of 1000 ms occurs.
        lastClickTime = currentTime;
    }

    public abstract void onDebouncedClick(View v);
}
