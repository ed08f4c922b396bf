/*
 * Rate limiter with the opposite sense to NoDoubleClickUtils: true means go ahead. The first tap
 * passes because lastClickTime starts at 0, and refused taps leave the time unchanged.
 */
package com.quaretor.gold.util;

/**
 * Guards the "send verification code" buttons: one request per {@value #MIN_CLICK_DELAY_TIME} ms.
 */
public class PreventClicks {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /** true when the tap may go ahead (the last accepted one is at least a second old). */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
