/*
 * Shows toasts from any thread. show reads the application context from AppContextUtil and does
 * nothing when the context is null or the text empty. It shows the toast at once on the main
 * thread, or posts it to a Handler bound to the main looper. The resource-id variants resolve the
 * text first, and a missing context gives null text, which show ignores.
 */
package com.quaretor.gold.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts from anywhere (presenters, services, background threads): shown with the application
 * context on the main thread; an empty text shows nothing.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(text(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(text(resId), Toast.LENGTH_LONG);
    }

    /** @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG */
    public static void show(final CharSequence message, final int duration) {
        final Context context = AppContextUtil.get();
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // A toast must be made on a looper thread, so calls from other threads are posted. The
        // toast then appears later, not before show returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(context, message, duration).show());
        }
    }

    private static CharSequence text(int resId) {
        Context context = AppContextUtil.get();
        return context == null ? null : context.getText(resId);
    }
}
