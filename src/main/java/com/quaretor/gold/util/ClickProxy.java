/*
 * Wraps a click handler so that a tap arriving within a second of the last one passed on is
 * dropped; each instance keeps its own time.
 */
package com.quaretor.gold.util;

import android.view.View;

/**
 * A click listener that passes on at most one click per {@value #INTERVAL} ms.
 */
public abstract class ClickProxy implements View.OnClickListener {

    private static final long INTERVAL = 1000;
    /**
     * Starts at 0, so the first click always passes, since the current time is far above 1000.
     */
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClick >= INTERVAL) {
            lastClick = now;
            onIClick(v);
        }
    }

    protected abstract void onIClick(View v);
}
