/*
 * Wraps android Log behind a per-instance switch that starts off, so e, i and d only print after
 * setDebug(true) on that same instance.
 */
package com.bokecc.ccrobust.utils;

import android.util.Log;

public class Logger {
    private boolean isDebug = false;//默认不debug

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void e(String tag, String description) {
        if (isDebug) {
            Log.e(tag, description);
        }
    }

    public void i(String tag, String description) {
        if (isDebug) {
            Log.i(tag, description);
        }
    }

    public void d(String tag, String description) {
        if (isDebug) {
            Log.d(tag, description);
        }
    }
}
