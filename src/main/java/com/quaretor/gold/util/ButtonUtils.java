/*
 * Drops a repeated tap on one button by keeping the last button id and the time of the last
 * accepted tap in static fields shared by every caller.
 */
package com.quaretor.gold.util;

/**
 * Ignores a second tap on the same button within {@value #DIFF} ms.
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    /** true when the same button was tapped less than a second ago (ignore this tap). */
    public static synchronized boolean isFastDoubleClick(int buttonId) {
        long now = System.currentTimeMillis();
        // For taps on button 5 at t, t+600 and t+1100, the second is ignored and the third passes,
        // since an ignored tap does not move lastClickTime; a tap on another button is never fast.
        boolean fast = lastButtonId == buttonId && lastClickTime > 0 && now - lastClickTime < DIFF;
        lastButtonId = buttonId;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
