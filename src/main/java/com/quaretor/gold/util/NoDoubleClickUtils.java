/*
 * One tap filter for the whole app: the time of the last accepted tap is static and is read and
 * updated under the class lock.
 */
package com.quaretor.gold.util;

/**
 * Ignores taps that follow the previous accepted one within {@value #MIN_DELAY_TIME} ms.
 */
public class NoDoubleClickUtils {

    private static final long MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /** true when this tap comes too soon after the last accepted one (ignore it). */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        // A rejected tap leaves the time unchanged, so steady tapping still gets one tap through
        // every 500 ms.
        lastClickTime = now;
        return false;
    }
}
