/*
 * Moves a title bar's content below the status bar. It reads the status bar height from the system
 * dimension resource and adds it to the bar's top padding and, when the height is fixed, to the
 * height as well.
 */
package com.ixdetia.educationroom.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a title bar clear of the status bar: its top padding grows by the status bar height.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the resource is missing the height is 0, and the bar keeps its size and padding.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setTitleRelativeLayoutBar(Activity activity, View titleBar) {
        if (titleBar == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int h = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        // A fixed 48 px bar under a 24 px status bar becomes 72 px with 24 px more top padding;
        // each further call adds another 24.
        if (lp != null && lp.height > 0) {
            lp.height += h;
            titleBar.setLayoutParams(lp);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + h,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
