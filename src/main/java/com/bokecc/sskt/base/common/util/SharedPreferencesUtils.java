/*
 * Wraps one private SharedPreferences file for int and boolean settings. Every method resolves the
 * file again from the given context, so a null context reads defaults and drops writes.
 */
package com.bokecc.sskt.base.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the SDK's settings (language, chat switches ...) in the "cc_sskt_config"
 * preferences. Without a context the default is returned and nothing is stored.
 */
public class SharedPreferencesUtils {

    static final String NAME = "cc_sskt_config";

    private SharedPreferencesUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = prefs(context);
        // If a key was stored with another type, getInt throws ClassCastException instead of
        // returning the default.
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            // apply updates memory at once and writes to disk in the background, so a following
            // get sees the value even before it is saved.
            sp.edit().putInt(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = prefs(context);
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }
}
