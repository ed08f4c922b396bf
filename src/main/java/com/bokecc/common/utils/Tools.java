/*
 * Static helpers that read the app context from ApplicationData on each call and fall back to an
 * empty string, 0, null or no action while it is null. Logging below error level follows the
 * ApplicationData switch, checked per call, while loge and handleException always write. Toasts
 * are moved onto the main looper when needed. isFastDoubleClick keeps one shared timestamp under
 * the class lock.
 */
package com.bokecc.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bokecc.common.application.ApplicationData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers of the CC SDK modules: logging, resources, screen metrics, toasts, device
 * information and small formatting helpers. Everything that needs a context uses
 * {@link ApplicationData#globalContext}.
 */
public final class Tools {

    private static final String TAG = "CCTools";
    private static final Random RANDOM = new Random();
    /**
     * Shared by every caller, so an accepted click on one button throttles any other button that
     * uses isFastDoubleClick.
     */
    private static long lastClickTime;

    private Tools() {
    }

    private static Context context() {
        // Read fresh each time rather than cached, so the helpers return defaults until the global
        // context is set and work afterwards.
        return ApplicationData.globalContext;
    }

    private static boolean logOn() {
        return ApplicationData.getInstance().isLogEnabled();
    }

    // ---------------------------------------------------------------- logging

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (logOn()) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * Same behaviour as log(tag, msg).
     */
    public static void logi(String tag, String msg) {
        if (logOn()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logd(String tag, String msg) {
        if (logOn()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logw(String tag, String msg) {
        if (logOn()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    /** Errors are always logged. */
    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Logs an error described only by a message. */
    public static void handleException(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void handleException(Throwable e) {
        handleException(TAG, e);
    }

    public static void handleException(String tag, Throwable e) {
        // A null throwable is dropped without any log line.
        if (e != null) {
            // getMessage can be null, hence valueOf; the throwable itself is passed so the stack
            // trace is logged too.
            Log.e(tag, String.valueOf(e.getMessage()), e);
        }
    }

    /** The value as "0x" followed by hexadecimal digits, for event codes in logs. */
    public static String intToHex(int value) {
        // No zero padding and two's complement for negatives: 10 gives "0xa", -1 gives
        // "0xffffffff".
        return "0x" + Integer.toHexString(value);
    }

    // ---------------------------------------------------------------- resources and screen

    public static String getString(int resId) {
        Context c = context();
        return c == null ? "" : c.getString(resId);
    }

    public static int dipToPixel(float dip) {
        Context c = context();
        // Without a context the density is 1, so dp equals px.
        float density = c == null ? 1f : c.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 1.5 dp at density 3 gives 4.5 + 0.5 = 5 px.
        return (int) (dip * density + 0.5f);
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = metrics();
        // Returns 0 while no context is set; getScreenHeight does the same.
        return dm == null ? 0 : dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = metrics();
        return dm == null ? 0 : dm.heightPixels;
    }

    private static DisplayMetrics metrics() {
        Context c = context();
        return c == null ? null : c.getResources().getDisplayMetrics();
    }

    /** A filled shape of the colour with corners of the radius (dp). */
    public static Drawable getGradientDrawable(int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(dipToPixel(radiusDp));
        return drawable;
    }

    /** A shape filled with fillColor, corners of the radius (dp), outlined strokeDp wide in strokeColor. */
    public static Drawable getGradientDrawable(int fillColor, float radiusDp, float strokeDp, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(dipToPixel(radiusDp));
        // The stroke is kept at least 1 px so a thin outline still shows: 0.1 dp at density 2
        // gives 0.2 + 0.5 = 0.7, cast to 0, raised to 1.
        drawable.setStroke(Math.max(1, dipToPixel(strokeDp)), strokeColor);
        return drawable;
    }

    public static Bitmap getBitmapFormId(int resId) {
        Context c = context();
        // null without a context, and also when the resource cannot be decoded as a bitmap.
        return c == null ? null : BitmapFactory.decodeResource(c.getResources(), resId);
    }

    // ---------------------------------------------------------------- toasts and input

    public static void showToast(String msg) {
        showToast(msg, false);
    }

    public static void showToast(int resId, boolean longDuration) {
        // Without a context getString gives "", but the overload below then returns before showing
        // anything.
        showToast(getString(resId), longDuration);
    }

    public static void showToast(final String msg, final boolean longDuration) {
        final Context c = context();
        // Nothing is shown when there is no context or no message.
        if (c == null || msg == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(c, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper, where Toast can run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** True when called again within intervalMs of the previous accepted click. */
    public static synchronized boolean isFastDoubleClick(long intervalMs) {
        long now = System.currentTimeMillis();
        // A rejected call does not move the timestamp. With interval 500, a click at 1000 is
        // accepted, 1300 returns true, and 1600 is accepted and becomes the new mark. The now >=
        // lastClickTime test keeps a clock set backwards from blocking clicks.
        if (now - lastClickTime < intervalMs && now >= lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    // ---------------------------------------------------------------- time

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The time of day of an epoch-millisecond time, "HH:mm". */
    public static String getTimeLongToString(long timeMillis) {
        // A new SimpleDateFormat per call, since instances are not thread-safe; the device's
        // default time zone applies.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** A duration in milliseconds as "mm:ss" (minutes keep counting past 59). */
    public static String getTimeStrmmss(long durationMillis) {
        // Integer division drops the leftover milliseconds, so 125999 ms becomes 125 s and gives
        // "02:05"; negative durations give "00:00".
        long seconds = Math.max(0, durationMillis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---------------------------------------------------------------- device

    /** count random decimal digits. */
    public static String getRandom(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each position is 0 to 9, so the result may start with 0; a count of 0 or less gives
            // "".
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    public static String getAndroidID() {
        Context c = context();
        if (c == null) {
            return "";
        }
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null, which becomes "".
        return id == null ? "" : id;
    }

    public static String getVersionName() {
        Context c = context();
        if (c == null) {
            return "";
        }
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSdcardRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The app's own files directory, or the external storage root without a context. */
    public static String getRootPath() {
        Context c = context();
        // Falls through in order: the app's external files directory, then the internal files
        // directory when external storage gives null, then the shared storage root only when there
        // is no context.
        if (c != null && c.getExternalFilesDir(null) != null) {
            return c.getExternalFilesDir(null).getAbsolutePath();
        }
        if (c != null) {
            return c.getFilesDir().getAbsolutePath();
        }
        return getSdcardRootPath();
    }
}
