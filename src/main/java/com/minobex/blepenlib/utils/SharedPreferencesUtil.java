/*
 * Lazily created singleton over one private SharedPreferences file; writes are applied in the
 * background, and a missing key reads as "".
 */
package com.minobex.blepenlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the pen library (last pen key and mac).
 */
public class SharedPreferencesUtil {

    private static final String NAME = "ble_pen_sp";
    private static SharedPreferencesUtil sInstance;
    private final SharedPreferences mSp;

    private SharedPreferencesUtil(Context context) {
        // Keeps the application context, not the caller's, so the long-lived singleton does not
        // hold on to an activity.
        mSp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtil(context);
        }
        return sInstance;
    }

    public void putSP(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public String getSP(String key) {
        return mSp.getString(key, "");
    }
}
