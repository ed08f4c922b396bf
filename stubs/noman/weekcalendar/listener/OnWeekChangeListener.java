// Stand-in for WeekCalendar (noman.weekcalendar.listener.OnWeekChangeListener), which no registry here serves.
// Written from the callers in this tree: called with the first day of the week swiped to, and whether the
// swipe went forward in time.
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnWeekChangeListener {
    void onWeekChange(DateTime firstDayOfTheWeek, boolean forward);
}
