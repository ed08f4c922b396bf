/*
 * Reads the pixel width and height of the default display. It uses the activity's own window
 * manager when given an activity and the window system service for any other context.
 */
package com.ixdetia.educationroom.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Window size in pixels.
 */
public final class BaseTools {

    private BaseTools() {
    }

    private static DisplayMetrics metrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // A null context leaves the metrics unfilled, so both sizes come back as 0.
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        } else if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }

    public static int getWindowsWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getWindowsHeight(Context context) {
        return metrics(context).heightPixels;
    }
}
