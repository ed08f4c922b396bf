/*
 * Guards main-thread-only code by comparing the calling thread's Looper with the main one; a
 * thread with no Looper also fails the check.
 */
package com.bokecc.sdk.mobile.live.util;

import android.os.Looper;

/**
 * Thread checks of the SDK.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Throws IllegalStateException when not called on the main thread. */
    public static void checkIsOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread");
        }
    }
}
