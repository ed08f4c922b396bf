/*
 * Matches whole texts against one ISO-8601 pattern. On success it builds a Calendar from the
 * captured groups, in the captured zone or else the device default. The result stays in the
 * scanner until the next successful match or close.
 */
package com.bokecc.sdk.mobile.live.util.json.parser;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recognises ISO-8601 dates in a text: "yyyy-MM-dd", optionally followed by "T" or a space and
 * "HH:mm[:ss[.SSS]]" and a zone ("Z" or "+hh:mm"). The date found is read with getCalendar.
 */
public class JsonScanner {

    private static final Pattern ISO = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})(?:[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d{1,3}))?)?)?(Z|[+-]\\d{2}:?\\d{2})?");

    private final String text;
    private Calendar calendar;

    public JsonScanner(String text) {
        // Null becomes an empty text, which never matches; surrounding spaces are trimmed first.
        this.text = text == null ? "" : text.trim();
    }

    /** Whether the whole text is an ISO date (with or without a time). */
    public boolean matchIsoDate() {
        return scanIsoDate(true);
    }

    /**
     * Whether the text is an ISO date; when strict is false a date alone (no time) is refused, so
     * a plain day is left to the caller's format.
     */
    public boolean scanIsoDate(boolean strict) {
        Matcher matcher = ISO.matcher(text);
        if (!matcher.matches()) {
            return false;
        }
        if (!strict && matcher.group(4) == null) {
            return false;
        }
        TimeZone zone = TimeZone.getDefault();
        String zoneText = matcher.group(8);
        if (zoneText != null) {
            // "Z" means UTC; an offset without a colon gets one inserted, so "+0530" becomes
            // GMT+05:30.
            zone = "Z".equals(zoneText) ? TimeZone.getTimeZone("UTC")
                    : TimeZone.getTimeZone("GMT" + (zoneText.contains(":") ? zoneText
                    : zoneText.substring(0, 3) + ":" + zoneText.substring(3)));
        }
        Calendar result = Calendar.getInstance(zone);
        // clear() zeroes every field first, so unset parts such as milliseconds do not keep the
        // current time's values.
        result.clear();
        // Months are zero-based in Calendar, hence the minus one; an absent hour, minute or second
        // defaults to 0.
        result.set(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)) - 1,
                Integer.parseInt(matcher.group(3)),
                matcher.group(4) == null ? 0 : Integer.parseInt(matcher.group(4)),
                matcher.group(5) == null ? 0 : Integer.parseInt(matcher.group(5)),
                matcher.group(6) == null ? 0 : Integer.parseInt(matcher.group(6)));
        if (matcher.group(7) != null) {
            // Pads the fraction to three digits, so ".5" gives 500 ms and ".05" gives 50 ms.
            String millis = (matcher.group(7) + "00").substring(0, 3);
            result.set(Calendar.MILLISECOND, Integer.parseInt(millis));
        }
        calendar = result;
        return true;
    }

    /** The date of the last successful match, or null. */
    public Calendar getCalendar() {
        return calendar;
    }

    public void close() {
        calendar = null;
    }
}
