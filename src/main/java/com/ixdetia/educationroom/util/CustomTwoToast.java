/*
 * Builds a centred toast through the package's own Toast helper, so any toast that helper is still
 * showing is cancelled first; the caller must still call show().
 */
package com.ixdetia.educationroom.util;

import android.content.Context;
import android.view.Gravity;

/**
 * A centred toast; duration 1 is long, anything else short.
 */
public final class CustomTwoToast {

    private CustomTwoToast() {
    }

    public static android.widget.Toast makeCustomText(Context context, CharSequence text, int duration) {
        android.widget.Toast toast = Toast.makeText(context, text,
                duration == 1 ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
