/*
 * Checks whether a server timestamp falls inside a begin and end pair by parsing all three with
 * one pattern.
 */
package com.quaretor.gold.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Membership period check.
 */
public class AppUtils {

    /**
     * true when {@code time} lies within [begin, end]; all three in the server's
     * "yyyy-MM-dd HH:mm:ss" form. A time that cannot be read gives false.
     */
    public static boolean isInDate(String time, String begin, String end) {
        // A new format on each call, since SimpleDateFormat keeps parsing state and is not
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date now = format.parse(time);
            Date from = format.parse(begin);
            Date to = format.parse(end);
            // Both ends count: a time equal to begin or to end gives true.
            return !now.before(from) && !now.after(to);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
