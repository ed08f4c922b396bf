/*
 * Static wrappers over android.util.Log with one process-wide switch; each Class overload takes
 * the simple class name as its tag and forwards to the String form.
 */
package com.bokecc.sdk.mobile.live.logging;

import android.util.Log;

/**
 * Log of the live SDK; errors are always written, info and debug only while enabled.
 */
public final class ELog {

    /**
     * Starts true, so info and debug lines are written until setEnabled(false) is called.
     */
    private static boolean enabled = true;

    private ELog() {
    }

    public static void setEnabled(boolean enabled) {
        ELog.enabled = enabled;
    }

    public static void e(String tag, Object msg) {
        // String.valueOf turns a null msg into the text "null" instead of throwing.
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Object msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(Class<?> tag, Object msg) {
        // getSimpleName gives the class name without its package, so tags stay short.
        e(tag.getSimpleName(), msg);
    }

    public static void i(Class<?> tag, Object msg) {
        i(tag.getSimpleName(), msg);
    }

    public static void d(Class<?> tag, Object msg) {
        d(tag.getSimpleName(), msg);
    }
}
