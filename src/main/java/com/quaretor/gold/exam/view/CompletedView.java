/*
 * Draws a ring from one int field, which setProgress clamps before redrawing. Stroke and text
 * sizes are derived from the display density at construction. onMeasure asks for a 120dp box
 * unless the parent's constraints decide the size.
 */
package com.quaretor.gold.exam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring chart of the exercise report: a grey ring with the accuracy (0..100) drawn as a coloured
 * arc and the percentage in the middle.
 */
public class CompletedView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CompletedView(Context context) {
        this(context, null);
    }

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and multiplied by density into pixels; at density 3, the 8dp
        // strokes are 24px and the text is 60px.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8 * density);
        ringPaint.setColor(0xFFE6E6E6);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        // The round cap makes the coloured arc's ends rounded, so its ends extend slightly beyond
        // the swept angle.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF3E83E5);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    /** Sets the progress in percent, clamped to 0..100. */
    public void setProgress(int progress) {
        // Values out of range are clamped: 150 becomes 100, -5 becomes 0, and 64 stays 64.
        this.progress = Math.max(0, Math.min(100, progress));
        // invalidate makes onDraw run again with the new value; without it, the old arc would stay
        // until some other redraw.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 120dp fallback in pixels is, for example, 240 at density 2.
        int fallback = (int) (120 * getResources().getDisplayMetrics().density);
        // resolveSize keeps the fallback unless the spec is exact or caps it lower, so a width of
        // 100px under AT_MOST gives 100.
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        // The stroke is centred on the oval's edge, so one stroke width is taken off the side. For
        // a 300x200 view with a 16px stroke, size is 184, left is 58 and top is 8, which keeps the
        // whole ring inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; 75 percent gives a sweep
        // of 270 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, progressPaint);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // just enough to centre the digits vertically.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
    }
}
