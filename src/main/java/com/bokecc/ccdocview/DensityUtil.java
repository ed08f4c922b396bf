/*
 * Converts between dp and pixels with the display density, rounding to the nearest pixel.
 */
package com.bokecc.ccdocview;

import android.content.Context;

/**
 * dp to pixel conversion of the document module.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
