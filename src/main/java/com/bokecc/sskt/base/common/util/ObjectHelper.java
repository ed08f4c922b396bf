/*
 * Provides an inline null check: requireNonNull hands its argument back, so it fits inside
 * assignments and return statements.
 */
package com.bokecc.sskt.base.common.util;

/**
 * Argument checks.
 */
public final class ObjectHelper {

    private ObjectHelper() {
    }

    /** Returns the object, or throws NullPointerException with the message when it is null. */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
