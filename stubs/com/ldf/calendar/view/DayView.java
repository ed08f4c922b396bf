// Stand-in for SuperCalendar (com.ldf.calendar.view.DayView), which no registry here serves.
// A day renderer built from a layout: the constructor inflates layoutResource into this view; for each
// cell, drawDay sets {@link #day}, calls refreshContent() (subclasses update their views from day, then
// call super.refreshContent()) and draws the view into the cell. Subclasses implement copy().
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ldf.calendar.interf.IDayRenderer;

public abstract class DayView extends RelativeLayout implements IDayRenderer {

    protected Day day;
    protected Context context;
    protected int layoutResource;
    private int cellWidth;
    private int cellHeight;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public Day getDay() {
        return day;
    }

    void setCellSize(int width, int height) {
        this.cellWidth = width;
        this.cellHeight = height;
    }

    /** Lays the view out at the cell size. */
    @Override
    public void refreshContent() {
        measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void drawDay(Canvas canvas, Day day) {
        this.day = day;
        refreshContent();
        int saveId = canvas.save();
        canvas.translate(day.getPosCol() * cellWidth, day.getPosRow() * cellHeight);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
