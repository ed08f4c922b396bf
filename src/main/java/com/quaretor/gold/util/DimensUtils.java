/*
 * Converts a dp length to whole pixels with the screen density, dropping the fraction: 3 dp at
 * density 1.5 gives 4.
 */
package com.quaretor.gold.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixels for the pop-up menus.
 */
public class DimensUtils {

    public static int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }
}
