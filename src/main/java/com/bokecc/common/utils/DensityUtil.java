/*
 * Static helpers that turn dp into pixels and back, and report screen sizes. Each call reads the
 * current display metrics or window manager from the given context.
 */
package com.bokecc.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes and dp conversion.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        // Same rounding the other way: 28 px at density 2.75 gives 10.18 + 0.5, cast to 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The width of the app's display area in pixels. */
    public static int getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** The height of the app's display area in pixels. */
    public static int getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** The full size of the screen in pixels, system bars included. */
    public static Point getRealHeight(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the result falls back to the display metrics, which can be
        // smaller than the real screen.
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            point.set(getWidth(context), getHeight(context));
        }
        return point;
    }
}
