/*
 * Combines input-method calls with a layout watcher. observeSoftKeyboard registers one global
 * layout listener on the activity's decor view; after each layout it compares the visible window
 * frame with the root height and reports only changes. The instance keeps at most one listener,
 * and removeGlobalOnLayoutListener must receive the same activity to unregister it. The static
 * helpers read the screen configuration and the display sizes.
 */
package com.bokecc.sskt.base.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard and watches its height through the activity's layout.
 */
public class SoftKeyboardUtil {

    /** Told when the keyboard appears, disappears or changes height. */
    public interface OnSoftKeyboardChangeListener {
        /**
         * @param softKeyboardHeight keyboard height in pixels (0 when hidden)
         * @param visible            whether the keyboard is shown
         * @param offset             change of height since the previous report
         */
        void onSoftKeyBoardChange(int softKeyboardHeight, boolean visible, int offset);
    }

    private final Context context;
    /**
     * The listener registered by the latest observeSoftKeyboard call, or null.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftKeyboardUtil(Context context) {
        this.context = context;
    }

    public void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        // Focus is requested first because the input method shows itself for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Watches the visible area of the activity's window; a part of the screen height of more
     * than a quarter hidden at the bottom is taken as the keyboard.
     */
    public void observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        // Removing any earlier listener first keeps a second observe call from leaving two
        // watchers that both report.
        removeGlobalOnLayoutListener(activity);
        final View decorView = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starting at -1 makes the first layout always report, with offset equal to the
            // height.
            int previousHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = decorView.getRootView().getHeight();
                int hidden = screenHeight - rect.bottom;
                // Example: with root height 2000 and frame bottom 1200, 800 pixels are hidden,
                // which is more than 500, so height 800 is reported. A 120-pixel navigation bar
                // stays under 500 and reports 0. Hiding the keyboard afterwards gives offset 0 -
                // 800 = -800.
                boolean visible = hidden > screenHeight / 4;
                int height = visible ? hidden : 0;
                if (height != previousHeight) {
                    int offset = previousHeight < 0 ? height : height - previousHeight;
                    previousHeight = height;
                    listener.onSoftKeyBoardChange(height, visible, offset);
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void removeGlobalOnLayoutListener(Activity activity) {
        if (activity != null && layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // The field is cleared even when activity is null, so a later call can no longer
        // unregister the old listener.
        layoutListener = null;
    }

    /** Whether the device is a tablet (large or extra-large screen). */
    public static boolean isPad(Context context) {
        // The size bits are compared as numbers, so extra-large screens, which rank above large,
        // also count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Whether a navigation bar takes part of the screen (real size larger than the app area). */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        Point real = new Point();
        Point app = new Point();
        display.getRealSize(real);
        display.getSize(app);
        // Either axis counts, so a bar on the side in landscape is detected as well.
        return real.y > app.y || real.x > app.x;
    }
}
