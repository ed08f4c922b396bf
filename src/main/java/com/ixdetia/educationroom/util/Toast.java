/*
 * Keeps the last toast in a static field and cancels it before making the next, so quick
 * successive messages replace one another instead of queueing.
 */
package com.ixdetia.educationroom.util;

import android.content.Context;

/**
 * One toast at a time: a new text replaces the toast still on screen.
 */
public final class Toast {

    private static android.widget.Toast sToast;

    private Toast() {
    }

    public static android.widget.Toast makeText(Context context, CharSequence text, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context keeps the stored toast from holding on to an activity.
        sToast = android.widget.Toast.makeText(context.getApplicationContext(), text, duration);
        return sToast;
    }

    public static android.widget.Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
