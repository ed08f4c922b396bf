/*
 * Thin wrapper over android.util.Log with one shared tag and one switch; each level method drops
 * null messages and prints only while isPrint is true.
 */
package com.minobex.blepenlib.utils;

import android.util.Log;

/**
 * Debug log of the pen library; silent unless enabled (BlePenManager.enableLog).
 */
public final class BleLog {

    public static String defaultTag = "BlePenLib";
    /**
     * Starts true, so output is on until some code sets it to false.
     */
    public static boolean isPrint = true;

    private BleLog() {
    }

    public static void d(String msg) {
        if (isPrint && msg != null) {
            Log.d(defaultTag, msg);
        }
    }

    public static void i(String msg) {
        if (isPrint && msg != null) {
            Log.i(defaultTag, msg);
        }
    }

    public static void w(String msg) {
        if (isPrint && msg != null) {
            Log.w(defaultTag, msg);
        }
    }

    public static void e(String msg) {
        if (isPrint && msg != null) {
            Log.e(defaultTag, msg);
        }
    }
}
