// Stand-in for SuperCalendar (com.ldf.calendar.component.State), which no registry here serves.
// The state of a day cell in a month page.
package com.ldf.calendar.component;

public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
