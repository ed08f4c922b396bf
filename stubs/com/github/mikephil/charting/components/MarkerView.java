// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry here serves (JitPack only).
// Written from the callers in this tree: a marker made from a layout. Subclasses fill its views in
// refreshContent(entry, highlight) and call super, which lays the view out; draw() paints it next to the
// highlighted point, moved so it stays inside the chart.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout implements IMarker {

    private WeakReference<Chart> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setChartView(Chart chart) {
        chartView = new WeakReference<>(chart);
    }

    public Chart getChartView() {
        return chartView == null ? null : chartView.get();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        float x = posX;
        float y = posY;
        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        if (chart != null) {
            if (x + width > chart.getWidth()) {
                x = chart.getWidth() - width;
            }
            if (y + height > chart.getHeight()) {
                // Past the chart's bottom, this stub moves the marker above the point (posY minus
                // its height); the library instead pins the marker's bottom edge to the chart's
                // bottom.
                y = posY - height;
            }
        }
        x = Math.max(0, x);
        y = Math.max(0, y);
        int saveId = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
