/*
 * Converts between the device clock and the classroom's second-based times: the current epoch
 * second, a wall-clock "HH:mm" in the device time zone, and a minutes:seconds display of a
 * duration.
 */
package com.ixdetia.educationroom.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the classroom. Times are in seconds since the epoch.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * The current time in seconds.
     */
    public static long getTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * "HH:mm" of a time in seconds.
     */
    public static String getDateHoursToString(long seconds) {
        // A new formatter is made on each call, so no formatter instance is shared between callers
        // or threads.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * "mm:ss" of a duration in seconds (hours are dropped): 3725 gives "02:05".
     */
    public static String setDateTime(Long seconds) {
        // A null duration shows as "00:00".
        long s = seconds == null ? 0 : seconds;
        long minutes = (s % 3600) / 60;
        long second = s % 60;
        return (minutes < 10 ? "0" + minutes : String.valueOf(minutes)) + ":"
                + (second < 10 ? "0" + second : String.valueOf(second));
    }
}
