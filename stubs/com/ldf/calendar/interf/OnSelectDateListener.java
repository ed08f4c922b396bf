// Stand-in for SuperCalendar (com.ldf.calendar.interf.OnSelectDateListener), which no registry here serves.
// Written from the callers in this tree: a tapped date, and a tap on a day of the previous (-1) or next
// (1) month.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {

    void onSelectDate(CalendarDate date);

    void onSelectOtherMonth(int offset);
}
