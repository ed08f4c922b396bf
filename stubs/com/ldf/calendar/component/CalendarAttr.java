// Stand-in for SuperCalendar (com.ldf.calendar.component.CalendarAttr), which no registry here serves.
// Written from the callers in this tree: the calendar's layout type.
package com.ldf.calendar.component;

public class CalendarAttr {

    public enum CalendayType {
        WEEK, MONTH
    }

    private CalendarAttr() {
    }
}
