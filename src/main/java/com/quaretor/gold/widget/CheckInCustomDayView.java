/*
 * Renders one cell of the library's month calendar for the check-in screen. The library gets new
 * cells through copy() and calls refreshContent to redraw one. refreshContent reads the cell's
 * date and state, picks the colour of the number, and shows the mark when the date's string is a
 * key in the mark data.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

import java.util.HashMap;

import com.quaretor.gold.R;

/**
 * One day cell of the check-in calendar: the day number, greyed outside the shown month, and a
 * check mark on days found in the calendar's mark data (keys "y-M-d", as DateCheckInActivity
 * stores the signed days). Today is drawn in the theme colour.
 */
public class CheckInCustomDayView extends DayView {
    private final TextView dateText;
    private final View markView;
    /**
     * Taken once when the cell is built, so a cell kept past midnight still treats the earlier day
     * as today.
     */
    private final CalendarDate today = new CalendarDate();

    public CheckInCustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateText = findViewById(R.id.check_in_day_date);
        markView = findViewById(R.id.check_in_day_mark);
    }

    @Override
    public void refreshContent() {
        CalendarDate date = day.getDate();
        State state = day.getState();
        dateText.setText(String.valueOf(date.getDay()));
        // Days of the neighbouring months are checked first, so they stay grey even when one of
        // them is today.
        if (state == State.PAST_MONTH || state == State.NEXT_MONTH) {
            dateText.setTextColor(0xFFCCCCCC);
        } else if (date.equals(today)) {
            dateText.setTextColor(0xFF3E83E5);
        } else {
            dateText.setTextColor(0xFF333333);
        }
        HashMap<String, String> marks = Utils.loadMarkData();
        // Marks are looked up on every refresh. Days outside the shown month never get a mark,
        // even if signed, and a null map means no marks.
        boolean signed = marks != null && marks.containsKey(date.toString())
                && state != State.PAST_MONTH && state != State.NEXT_MONTH;
        markView.setVisibility(signed ? VISIBLE : INVISIBLE);
        // The base refresh runs only after this cell's own views are set.
        super.refreshContent();
    }

    @Override
    public IDayRenderer copy() {
        // Each copy gets its own views and its own today, built from the same layout.
        return new CheckInCustomDayView(context, layoutResource);
    }
}
