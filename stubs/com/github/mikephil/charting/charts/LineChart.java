// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry here serves (JitPack only).
// Written from the callers in this tree: a line chart drawn with Canvas. It keeps the LineData and draws
// the grid, the left and right y axes and the x axis labels (through their formatters, with forced label
// counts and x label rotation), each data set as a straight or cubic line with fill, circles and values,
// and a legend. A touch highlights the nearest entry and shows the marker there. Zooming is not offered;
// the zoom switches are kept as settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart {

    private static final float CUBIC_INTENSITY = 0.2f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final Path path = new Path();
    private LineData data;
    private Highlight highlight;
    private boolean drawGridBackground;
    private boolean scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private float xMin;
    private float xMax;
    private float leftMin;
    private float leftMax;
    private float rightMin;
    private float rightMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(0.5f));
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    private boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(sp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        computeRanges();
        computeContentRect();
        if (drawGridBackground) {
            fillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, fillPaint);
        }
        drawYAxis(canvas, axisLeft, leftMin, leftMax, true);
        drawYAxis(canvas, axisRight, rightMin, rightMax, false);
        drawXAxis(canvas);
        int saveId = canvas.save();
        canvas.clipRect(content.left - dp(6), content.top - dp(20), content.right + dp(6), content.bottom + dp(6));
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(saveId);
        drawLegend(canvas);
        if (description.isEnabled() && description.getText() != null) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextSize(sp(description.getTextSize()));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(4), getHeight() - dp(4), textPaint);
        }
        drawHighlight(canvas);
    }

    private void computeRanges() {
        xMin = data.getXMin();
        xMax = data.getXMax();
        // A single x value is widened by 0.5 on each side here, whereas the library's axis widens
        // a zero range by 1 on each side.
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        float yMin = data.getYMin();
        float yMax = data.getYMax();
        float range = Math.abs(yMax - yMin);
        // Flat data is padded differently from MPAndroidChart. With every value 5, this gives 4.5
        // to 5.5, whereas the library adds 1 on each side before its 10% spacing and gets 3.8 to
        // 6.2.
        if (range == 0) {
            range = Math.max(1f, Math.abs(yMax));
        }
        // Like the library: 10% space above and below the data unless the axis fixes its ends.
        leftMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : yMin - range * 0.1f;
        leftMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : yMax + range * 0.1f;
        if (leftMax <= leftMin) {
            leftMax = leftMin + 1;
        }
        // Every data set depends on the left axis; the right one shows its own fixed range if it has one.
        rightMin = axisRight.isAxisMinCustom() ? axisRight.getAxisMinimum() : leftMin;
        rightMax = axisRight.isAxisMaxCustom() ? axisRight.getAxisMaximum() : leftMax;
        if (rightMax <= rightMin) {
            rightMax = rightMin + 1;
        }
    }

    private void computeContentRect() {
        float left = dp(10);
        float right = dp(10);
        if (axisLeft.isEnabled()) {
            left += maxLabelWidth(axisLeft, leftMin, leftMax) + dp(6);
        }
        if (axisRight.isEnabled()) {
            right += maxLabelWidth(axisRight, rightMin, rightMax) + dp(6);
        }
        float top = dp(16);
        float bottom = dp(10);
        if (xAxis.isEnabled()) {
            float labelsHeight = maxXLabelHeight() + dp(6);
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += labelsHeight;
            } else {
                bottom += labelsHeight;
            }
        }
        // Room for the legend is always kept and the legend is always drawn. This stub has no
        // getLegend() to switch it off, unlike the library.
        bottom += legendHeight();
        content.set(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float[] labelValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            float step = (max - min) / (count - 1);
            for (int i = 0; i < count; i++) {
                values[i] = min + step * i;
            }
            return values;
        }
        // A "nice" interval of 1, 2 or 5 times a power of ten.
        double raw = (max - min) / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double interval = (normalized > 5 ? 10 : normalized > 2 ? 5 : normalized > 1 ? 2 : 1) * magnitude;
        List<Float> list = new ArrayList<>();
        for (double v = Math.ceil(min / interval) * interval; v <= max + interval * 1e-3; v += interval) {
            list.add((float) v);
        }
        float[] values = new float[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i);
        }
        return values;
    }

    private float maxLabelWidth(AxisBase axis, float min, float max) {
        textPaint.setTextSize(sp(axis.getTextSize()));
        float width = 0;
        for (float value : labelValues(axis, min, max)) {
            width = Math.max(width, textPaint.measureText(label(axis, value)));
        }
        return width;
    }

    private float maxXLabelHeight() {
        textPaint.setTextSize(sp(xAxis.getTextSize()));
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        float textHeight = textPaint.getFontSpacing();
        float height = textHeight;
        for (float value : labelValues(xAxis, xMin, xMax)) {
            float width = textPaint.measureText(label(xAxis, value));
            height = Math.max(height, (float) (Math.abs(width * Math.sin(angle)) + Math.abs(textHeight * Math.cos(angle))));
        }
        return height;
    }

    private float legendHeight() {
        return sp(11) + dp(10);
    }

    private static String label(AxisBase axis, float value) {
        // A formatter that throws yields an empty label here; the library's renderers do not catch
        // such an exception.
        try {
            String text = axis.getValueFormatter().getAxisLabel(value, axis);
            return text == null ? "" : text;
        } catch (RuntimeException e) {
            return "";
        }
    }

    private float toPixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toPixelY(float y) {
        return content.bottom - (y - leftMin) / (leftMax - leftMin) * content.height();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float min, float max, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        textPaint.setTextSize(sp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        gridPaint.setColor(Color.rgb(200, 200, 200));
        float textX = left ? content.left - dp(5) : content.right + dp(5);
        float offset = textPaint.getTextSize() / 3f;
        for (float value : labelValues(axis, min, max)) {
            float y = content.bottom - (value - min) / (max - min) * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
            canvas.drawText(label(axis, value), textX, y + offset, textPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            gridPaint.setColor(Color.GRAY);
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float axisY = top ? content.top : content.bottom;
        textPaint.setTextSize(sp(xAxis.getTextSize()));
        textPaint.setColor(xAxis.getTextColor());
        float angle = xAxis.getLabelRotationAngle();
        Rect bounds = new Rect();
        gridPaint.setColor(Color.rgb(200, 200, 200));
        for (float value : labelValues(xAxis, xMin, xMax)) {
            float x = toPixelX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
            }
            String text = label(xAxis, value);
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            int saveId = canvas.save();
            float y = top ? axisY - dp(4) : axisY + dp(4) + bounds.height();
            if (angle % 360 != 0) {
                // A rotated label hangs from its end at the axis, so it reads towards the axis.
                textPaint.setTextAlign(top ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.rotate(angle, x, top ? axisY - dp(4) : axisY + dp(4));
                y = top ? axisY - dp(4) : axisY + dp(4) + bounds.height() / 2f;
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(text, x, y, textPaint);
            canvas.restoreToCount(saveId);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            gridPaint.setColor(Color.GRAY);
            canvas.drawLine(content.left, axisY, content.right, axisY, gridPaint);
        }
    }

    /** The points of the data set that the x animation has reached. */
    private List<PointF> visiblePoints(ILineDataSet set) {
        List<PointF> points = new ArrayList<>();
        int count = set.getEntryCount();
        float limit = xMin + (xMax - xMin) * phaseX;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() > limit && i > 0) {
                break;
            }
            points.add(new PointF(toPixelX(e.getX()), toPixelY(e.getY())));
        }
        return points;
    }

    private void buildPath(List<PointF> points, LineDataSet.Mode mode) {
        path.reset();
        if (points.isEmpty()) {
            return;
        }
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            PointF cur = points.get(i);
            PointF prev = points.get(i - 1);
            if (mode == LineDataSet.Mode.CUBIC_BEZIER || mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                PointF prevPrev = points.get(Math.max(0, i - 2));
                PointF next = points.get(Math.min(points.size() - 1, i + 1));
                float c1x = prev.x + (cur.x - prevPrev.x) * CUBIC_INTENSITY;
                float c1y = prev.y + (cur.y - prevPrev.y) * CUBIC_INTENSITY;
                float c2x = cur.x - (next.x - prev.x) * CUBIC_INTENSITY;
                float c2y = cur.y - (next.y - prev.y) * CUBIC_INTENSITY;
                if (mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    c1x = c2x = (prev.x + cur.x) / 2f;
                    c1y = prev.y;
                    c2y = cur.y;
                }
                path.cubicTo(c1x, c1y, c2x, c2y, cur.x, cur.y);
            } else if (mode == LineDataSet.Mode.STEPPED) {
                path.lineTo(cur.x, prev.y);
                path.lineTo(cur.x, cur.y);
            } else {
                path.lineTo(cur.x, cur.y);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        List<PointF> points = visiblePoints(set);
        if (points.isEmpty()) {
            return;
        }
        buildPath(points, set.getMode());
        // The fill always runs down to the bottom of the chart area here. The library's default
        // fill formatter stops at y = 0 when a set has values on both sides of zero.
        if (set.isDrawFilledEnabled() && points.size() > 1) {
            Path fill = new Path(path);
            fill.lineTo(points.get(points.size() - 1).x, content.bottom);
            fill.lineTo(points.get(0).x, content.bottom);
            fill.close();
            fillPaint.setColor(set.getFillColor());
            fillPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, fillPaint);
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, linePaint);
        float radius = dp(set.getCircleRadius());
        for (PointF p : points) {
            if (set.isDrawCirclesEnabled()) {
                fillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(p.x, p.y, radius, fillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(p.x, p.y, radius / 2f, fillPaint);
                }
            }
        }
        if (set.isDrawValuesEnabled()) {
            textPaint.setTextSize(sp(9));
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < points.size(); i++) {
                PointF p = points.get(i);
                Entry e = set.getEntryForIndex(i);
                // Values are always printed by defaultPointLabel, as a whole number or with one
                // decimal. They never go through the data set's value formatter, as they do in
                // MPAndroidChart.
                String text = defaultPointLabel(e);
                canvas.drawText(text, p.x, p.y - (set.isDrawCirclesEnabled() ? radius : 0) - dp(4), textPaint);
            }
        }
    }

    private static String defaultPointLabel(Entry e) {
        float v = e.getY();
        if (v == Math.rint(v)) {
            return String.valueOf((long) v);
        }
        return String.format(java.util.Locale.US, "%.1f", v);
    }

    private void drawLegend(Canvas canvas) {
        float x = dp(10);
        float baseline = getHeight() - dp(6);
        float box = sp(8);
        textPaint.setTextSize(sp(11));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (ILineDataSet set : data.getDataSets()) {
            fillPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - box, x + box, baseline, fillPaint);
            x += box + dp(4);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + dp(12);
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSetCount()) {
            return;
        }
        ILineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        float px = toPixelX(highlight.getX());
        float py = toPixelY(highlight.getY());
        gridPaint.setColor(set.getHighLightColor());
        // Only the vertical highlight line is drawn. A LineDataSet in the library also draws a
        // horizontal one through the entry by default.
        canvas.drawLine(px, content.top, px, content.bottom, gridPaint);
        if (marker != null) {
            Entry entry = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == highlight.getX() && e.getY() == highlight.getY()) {
                    entry = e;
                    break;
                }
            }
            if (entry != null) {
                marker.refreshContent(entry, highlight);
                marker.draw(canvas, px, py);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData() || content.isEmpty()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Each touch or move sets a highlight, and none is ever cleared here. In the library,
            // tapping the highlighted entry again removes it.
            highlight = findHighlight(event.getX(), event.getY());
            invalidate();
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The entry closest to the touch: nearest x first, then nearest on screen in y. */
    private Highlight findHighlight(float touchX, float touchY) {
        // No distance limit applies here, so any touch picks an entry. By default the library
        // highlights nothing when the nearest entry is more than 500 dp away.
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(toPixelX(e.getX()) - touchX);
                float dy = Math.abs(toPixelY(e.getY()) - touchY);
                if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }
}
