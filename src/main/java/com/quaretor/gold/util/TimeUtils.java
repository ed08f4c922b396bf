/*
 * Formats play positions and durations, lesson time spans, the current year and check-in day keys.
 * Each call builds its own SimpleDateFormat with Locale.US, so no formatter is shared between
 * threads. parse tries the server's full pattern, then one without seconds, and returns null when
 * neither fits.
 */
package com.quaretor.gold.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the players, the live timetable and the check-in calendar.
 */
public class TimeUtils {

    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";

    /** Play position in ms as "mm:ss" ("65:03" past an hour); negative counts as 0. */
    public static String convertMillis(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        // Minutes are not wrapped at 60: 3,903,000 ms is 3903 s, which gives 65:03.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Duration in ms as "HH:mm:ss"; negative counts as 0. */
    public static String formateDuration(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        // 3,723,000 ms is 3723 s, and 3723 / 3600 = 1, 3723 / 60 % 60 = 2, 3723 % 60 = 3, which
        // gives 01:02:03.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * A lesson's time span from the server's start and end ("yyyy-MM-dd HH:mm:ss"): the start date,
     * then start and end hour, e.g. "2020-03-05 19:30-21:00". Unparsable times are shown as given.
     */
    public static String getTimeType(String startTime, String endTime) {
        Date start = parse(startTime);
        Date end = parse(endTime);
        if (start == null || end == null) {
            // A null time becomes an empty side, so two nulls give just "-".
            return (startTime == null ? "" : startTime) + "-" + (endTime == null ? "" : endTime);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(start)
                + "-" + new SimpleDateFormat("HH:mm", Locale.US).format(end);
    }

    /** The current year, e.g. "2026". */
    public static String getSysYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * A check-in date as the calendar's day key "y-M-d" (no leading zeros, e.g. "2020-3-5"), from the
     * server's "yyyy-MM-dd[ HH:mm:ss]" text; "" when it cannot be read.
     */
    public static String getDataCheckInTime(String signDate) {
        if (signDate == null) {
            return "";
        }
        try {
            // parse(String) stops after the pattern and ignores any trailing text, so a value with
            // a time part still reads. Dates are taken in the device's default time zone.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(signDate.trim());
            return new SimpleDateFormat("yyyy-M-d", Locale.US).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    /** A check-in time in ms as the calendar's day key "y-M-d". */
    public static String getDataCheckInTime(long signTime) {
        return new SimpleDateFormat("yyyy-M-d", Locale.US).format(new Date(signTime));
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // The full pattern goes first. Tried the other way round, the shorter pattern would match
        // the start of a full value and drop its seconds.
        for (String pattern : new String[]{SERVER_TIME, "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(time.trim());
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }
}
