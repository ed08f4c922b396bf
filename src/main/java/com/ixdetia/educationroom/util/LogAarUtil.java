/*
 * Forwards messages to android.util.Log at verbose, debug, info and error level, all gated by one
 * shared switch.
 */
package com.ixdetia.educationroom.util;

import android.util.Log;

/**
 * Log of the classroom module.
 */
public final class LogAarUtil {

    /**
     * Public and mutable, so any code can silence all four levels at once.
     */
    public static boolean enabled = true;

    private LogAarUtil() {
    }

    public static void v(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
