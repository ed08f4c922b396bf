// Stand-in for WeekCalendar (noman.weekcalendar.WeekCalendar), which no registry here serves.
// Written from the callers in this tree: a strip of one week (Sunday to Saturday) with day names over day
// numbers. Tapping a day selects it and calls the OnDateClickListener; a horizontal fling moves to the
// previous or next week and calls the OnWeekChangeListener with that week's first day.
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.joda.time.DateTime;

public class WeekCalendar extends LinearLayout {

    private static final String[] DAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView[] dayViews = new TextView[7];
    private final GestureDetector gestureDetector;
    private DateTime firstDayOfWeek;
    private DateTime selectedDate;
    private OnDateClickListener onDateClickListener;
    private OnWeekChangeListener onWeekChangeListener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    /**
     * In this stub the attribute set only reaches LinearLayout, and the colours, day names and
     * padding are fixed in code. The library's view instead reads XML attributes for these, such
     * as its background colours and the length of its day names.
     */
    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout namesRow = new LinearLayout(context);
        LinearLayout daysRow = new LinearLayout(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setText(DAY_NAMES[i]);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(0xFF999999);
            name.setPadding(0, pad, 0, pad);
            namesRow.addView(name, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            final TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            day.setPadding(0, pad, 0, pad);
            final int index = i;
            day.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDate = firstDayOfWeek.plusDays(index);
                    refresh();
                    if (onDateClickListener != null) {
                        onDateClickListener.onDateClick(selectedDate);
                    }
                }
            });
            dayViews[i] = day;
            daysRow.addView(day, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(namesRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(daysRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                moveWeek(velocityX < 0);
                return true;
            }
        });
        selectedDate = new DateTime().withTimeAtStartOfDay();
        // Joda counts Monday as 1 and Sunday as 7; the strip starts on Sunday.
        firstDayOfWeek = selectedDate.minusDays(selectedDate.getDayOfWeek() % 7);
        refresh();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.onDateClickListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        this.onWeekChangeListener = listener;
    }

    private void moveWeek(boolean forward) {
        firstDayOfWeek = firstDayOfWeek.plusWeeks(forward ? 1 : -1);
        refresh();
        if (onWeekChangeListener != null) {
            onWeekChangeListener.onWeekChange(firstDayOfWeek, forward);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees every gesture, so a fling that starts on a day cell still turns the week.
        gestureDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void refresh() {
        DateTime today = new DateTime().withTimeAtStartOfDay();
        for (int i = 0; i < 7; i++) {
            DateTime date = firstDayOfWeek.plusDays(i);
            TextView day = dayViews[i];
            day.setText(String.valueOf(date.getDayOfMonth()));
            if (date.equals(selectedDate)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(0xFF3F7FE0);
                day.setBackground(circle);
                day.setTextColor(Color.WHITE);
            } else {
                day.setBackground(null);
                day.setTextColor(date.equals(today) ? 0xFF3F7FE0 : 0xFF333333);
            }
        }
    }
}
