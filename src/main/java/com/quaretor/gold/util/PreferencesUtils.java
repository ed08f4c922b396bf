/*
 * Typed wrappers over one SharedPreferences file: every call looks the file up by name through the
 * given context, so all contexts of the app read and write the same values.
 */
package com.quaretor.gold.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and login state, kept in one private SharedPreferences file.
 * Getters without a default return 0 / false / null / -1 (long) when the key is absent; an absent
 * {@link Constant#USERIDKEY} therefore reads as {@link Constant#USERDEFAULTID} (0, a guest).
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "gold_preferences";

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread and returns whether it succeeded;
        // every put method here uses it.
        return prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        // A key stored with another type makes the getter throw ClassCastException rather than
        // return the default.
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        // -1 lets an absent key read differently from a stored 0.
        return getLong(context, key, -1L);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
