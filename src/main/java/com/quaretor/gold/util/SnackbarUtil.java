/*
 * Makes a short Snackbar on the given view and colours its background by message type. It leaves
 * show() to the caller, which can add an action first.
 */
package com.quaretor.gold.util;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Short snackbars in the app's message colours.
 */
public class SnackbarUtil {

    public static final int INFO = 1;
    public static final int CONFIRM = 2;
    public static final int WARNING = 3;
    public static final int ALERT = 4;

    /**
     * A short snackbar (not shown yet: call show()).
     *
     * @param type {@link #INFO}, {@link #CONFIRM}, {@link #WARNING} or {@link #ALERT}: background colour
     */
    public static Snackbar ShortSnackbar(View view, String message, int type) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        int color;
        // Any type other than CONFIRM, WARNING or ALERT falls through to the INFO colour, so an
        // unknown value still gets a coloured background. The action text is white on every
        // background.
        switch (type) {
            case CONFIRM:
                color = 0xff4caf50;
                break;
            case WARNING:
                color = 0xffff9800;
                break;
            case ALERT:
                color = 0xfff44336;
                break;
            case INFO:
            default:
                color = 0xff2196f3;
                break;
        }
        snackbar.getView().setBackgroundColor(color);
        snackbar.setActionTextColor(Color.WHITE);
        return snackbar;
    }
}
