/*
 * Single formatter that turns a count of seconds into zero-padded minutes and seconds.
 */
package com.bokecc.common.utils;

import java.util.Locale;

/**
 * Time formatting of the classroom views.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** A roll call's remaining seconds as "mm:ss" ("00:00" when none are left). */
    public static String formatNamed(int seconds) {
        // Negative input becomes 0, and minutes are not capped, so 3725 gives "62:05".
        int s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
