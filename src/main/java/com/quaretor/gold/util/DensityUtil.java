/*
 * Converts dp to pixels and derives the heights of full-width areas from the screen width, all
 * from the context's display metrics.
 */
package com.quaretor.gold.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and the heights of the full-width banner and video areas.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5, giving
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** Height of a full-width 16:9 area. */
    public static int get16_9_height(Context context) {
        // Integer arithmetic truncates: a width of 1080 gives 9720 / 16 = 607.
        return getScreenWidth(context) * 9 / 16;
    }

    /** Height of the full-width home banner (ratio 750:340). */
    public static float getBannerHeight(Context context) {
        // In float, so no rounding: a width of 1080 gives 489.6.
        return getScreenWidth(context) * 340f / 750f;
    }

    /** Height of the full-width video player (16:9). */
    public static float getVideoHeight(Context context) {
        return getScreenWidth(context) * 9f / 16f;
    }
}
