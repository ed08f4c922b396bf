/*
 * Wraps one Bundle and stores each value with the put method that matches its runtime type,
 * checked in a fixed order. putData returns the builder so calls chain, and end hands back the
 * same Bundle.
 */
package com.quaretor.gold.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Builds a Bundle in one chain: {@code BundleFactory.builder().putData(k, v).putData(k2, v2).end()}.
 * Each value is stored with the Bundle method of its type (int, long, boolean, String, ...;
 * other objects as Parcelable or Serializable), so the receiver reads it with getInt, getString,
 * getSerializable, etc.
 */
public class BundleFactory {

    private final Bundle bundle = new Bundle();

    private BundleFactory() {
    }

    public static BundleFactory builder() {
        return new BundleFactory();
    }

    public BundleFactory putData(String key, Object value) {
        // A null value is stored as a null String; getString then returns null and getInt gives
        // its default.
        if (value == null) {
            bundle.putString(key, null);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            // An object that is neither Parcelable nor Serializable has no Bundle form, so it
            // fails here instead of at delivery.
            throw new IllegalArgumentException("value of " + key + " is neither Parcelable nor Serializable: "
                    + value.getClass().getName());
        }
        return this;
    }

    /**
     * Returns the same Bundle, not a copy; further putData calls still change it.
     */
    public Bundle end() {
        return bundle;
    }
}
