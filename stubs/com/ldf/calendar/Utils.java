// Stand-in for SuperCalendar (com.ldf.calendar.Utils), which no registry here serves.
// Holds the mark data the adapter is given (keys are CalendarDate.toString(), "year-month-day") so that
// day renderers can look a date up.
package com.ldf.calendar;

import java.util.HashMap;

public final class Utils {

    private static HashMap<String, String> markData = new HashMap<>();

    private Utils() {
    }

    public static void setMarkData(HashMap<String, String> data) {
        markData = data != null ? data : new HashMap<String, String>();
    }

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }
}
