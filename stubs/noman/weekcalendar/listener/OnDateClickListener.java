// Stand-in for WeekCalendar (noman.weekcalendar.listener.OnDateClickListener), which no registry here serves.
// Written from the callers in this tree: called with the day the user tapped.
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnDateClickListener {
    void onDateClick(DateTime dateTime);
}
