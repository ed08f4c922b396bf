// Stand-in for SuperCalendar (com.ldf.calendar.view.Calendar), which no registry here serves.
// One month page: 6 rows of 7 days (Sunday first) around the seed date's month, each drawn by the day
// renderer. A tap selects the day and reports it; a tap on a day of the previous or next month also
// asks the listener to turn the page (-1 or 1).
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

public class Calendar extends View {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final Day[][] days = new Day[ROWS][COLUMNS];
    private final IDayRenderer dayRenderer;
    private final OnSelectDateListener onSelectDateListener;
    /**
     * The layout type is stored but never read, so a WEEK calendar still fills and draws the full
     * six-row month page in this stub. SuperCalendar's own Calendar uses this type to show a
     * single week row when it is WEEK.
     */
    private final CalendarAttr.CalendayType calendarType;
    private final GestureDetector gestureDetector;
    private CalendarDate seedDate = new CalendarDate();
    private CalendarDate selectedDate;

    public Calendar(Context context, OnSelectDateListener onSelectDateListener, CalendarAttr.CalendayType type, IDayRenderer dayRenderer) {
        super(context);
        this.onSelectDateListener = onSelectDateListener;
        this.calendarType = type;
        this.dayRenderer = dayRenderer;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
        fillDays();
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public void showDate(CalendarDate seed) {
        this.seedDate = seed;
        fillDays();
        invalidate();
    }

    public void setSelectedDate(CalendarDate date) {
        this.selectedDate = date;
        fillDays();
        invalidate();
    }

    private void fillDays() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(seedDate.getYear(), seedDate.getMonth() - 1, 1);
        // Steps back to the Sunday on or before the first of the month.
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -(calendar.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                CalendarDate date = new CalendarDate(calendar.get(java.util.Calendar.YEAR),
                        calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH));
                State state;
                int monthIndex = date.getYear() * 12 + date.getMonth();
                int seedIndex = seedDate.getYear() * 12 + seedDate.getMonth();
                if (monthIndex < seedIndex) {
                    state = State.PAST_MONTH;
                } else if (monthIndex > seedIndex) {
                    state = State.NEXT_MONTH;
                } else if (date.equals(selectedDate)) {
                    state = State.SELECT;
                } else {
                    state = State.CURRENT_MONTH;
                }
                days[row][col] = new Day(state, date, row, col);
                calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dayRenderer == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int cellWidth = getWidth() / COLUMNS;
        int cellHeight = getHeight() / ROWS;
        if (dayRenderer instanceof DayView) {
            ((DayView) dayRenderer).setCellSize(cellWidth, cellHeight);
        }
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                dayRenderer.drawDay(canvas, days[row][col]);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int col = Math.min(COLUMNS - 1, (int) (x / (getWidth() / (float) COLUMNS)));
        int row = Math.min(ROWS - 1, (int) (y / (getHeight() / (float) ROWS)));
        Day day = days[row][col];
        if (day.getState() == State.PAST_MONTH || day.getState() == State.NEXT_MONTH) {
            if (onSelectDateListener != null) {
                onSelectDateListener.onSelectOtherMonth(day.getState() == State.PAST_MONTH ? -1 : 1);
            }
        }
        setSelectedDate(day.getDate());
        if (onSelectDateListener != null) {
            onSelectDateListener.onSelectDate(day.getDate());
        }
    }
}
