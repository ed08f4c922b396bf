// Stand-in for SuperCalendar (com.ldf.calendar.component.CalendarViewAdapter), which no registry here
// serves. Written from the callers in this tree: a PagerAdapter over (practically) endless month pages,
// kept in three reused Calendar views (getPagers(), indexed by position % 3), with the page at
// MonthPager.CURRENT_DAY_INDEX showing the current month. setMarkData stores the marks the day renderer
// looks up (com.ldf.calendar.Utils.loadMarkData()); notifyDataSetChanged redraws the pages.
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

public class CalendarViewAdapter extends PagerAdapter {

    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final CalendarDate today = new CalendarDate();

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.CalendayType calendarType, IDayRenderer dayView) {
        for (int i = 0; i < 3; i++) {
            calendars.add(new Calendar(context, onSelectDateListener, calendarType, i == 0 ? dayView : dayView.copy()));
        }
    }

    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    public void setMarkData(HashMap<String, String> markData) {
        Utils.setMarkData(markData);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = calendars.get(position % calendars.size());
        // Pages always step by month here, whatever type the calendars were given; SuperCalendar
        // steps by week when the adapter is in WEEK mode.
        calendar.showDate(today.modifyMonth(position - MonthPager.CURRENT_DAY_INDEX));
        calendar.setTag(position);
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        container.addView(calendar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The view may already be showing another page (position % 3 reuse); then it stays.
        if (Integer.valueOf(position).equals(view.getTag())) {
            container.removeView(view);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (Calendar calendar : calendars) {
            calendar.invalidate();
        }
    }
}
