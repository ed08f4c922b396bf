// Stand-in for SuperCalendar (com.ldf.calendar.interf.IDayRenderer), which no registry here serves.
// Draws one day cell of the calendar; DayView is the view-based implementation apps extend.
package com.ldf.calendar.interf;

import android.graphics.Canvas;

import com.ldf.calendar.view.Day;

public interface IDayRenderer {

    void refreshContent();

    void drawDay(Canvas canvas, Day day);

    IDayRenderer copy();
}
