/*
 * Paints a grid of rotated copies of one string over a RecyclerView after its items are drawn. The
 * grid is columnNum cells wide, each cell a square of width/columnNum, and the rows shift by the
 * accumulated scroll so the text seems fixed to the content. The Builder gathers the text, colour,
 * size and column count, plus the activity whose screen width stands in while the list has no
 * width yet.
 */
package com.quaretor.gold.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

/**
 * Draws a repeated, rotated text watermark over a list. The rows of text move with the list: the
 * owner passes every vertical scroll delta to {@link #setScrollY}.
 */
public class WatermarkDecoration extends RecyclerView.ItemDecoration {
    private static final float DEGREES = -30f;
    private final String text;
    private final int columnNum;
    private final Paint paint;
    private final int screenWidth;
    private int scrollY;

    private WatermarkDecoration(Builder builder) {
        this.text = builder.text;
        // Zero or negative counts fall back to three, which also keeps the cell division in
        // onDrawOver away from zero.
        this.columnNum = builder.columnNum <= 0 ? 3 : builder.columnNum;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(builder.textColor);
        // Alpha is set after the colour because setColor replaces the alpha too; 60 of 255 keeps
        // the watermark faint.
        paint.setAlpha(60);
        paint.setTextSize(builder.textSize);
        int width = 0;
        if (builder.activity != null) {
            width = builder.activity.getResources().getDisplayMetrics().widthPixels;
        }
        this.screenWidth = width;
    }

    /** Adds a scroll delta (as from RecyclerView.OnScrollListener.onScrolled dy). */
    public void setScrollY(int dy) {
        // The deltas are summed with their sign, so the owner must pass every scroll event or the
        // rows drift from the content.
        scrollY += dy;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (text == null || text.isEmpty()) {
            return;
        }
        int width = parent.getWidth() > 0 ? parent.getWidth() : screenWidth;
        int height = parent.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cell = (float) width / columnNum;
        float textWidth = paint.measureText(text);
        // Only the remainder within one cell matters, because rows repeat every cell. Width 1080
        // with three columns gives a cell of 360; scrollY 500 then gives an offset of 140, so rows
        // sit at y = -140, 220, 580 and so on.
        int offset = cell > 0 ? (int) (scrollY % cell) : 0;
        c.save();
        c.clipRect(0, 0, width, height);
        // Runs to height + cell so that a row partly below the bottom is still drawn; the clip
        // cuts off anything outside the list.
        for (float y = -offset; y < height + cell; y += cell) {
            for (int col = 0; col < columnNum; col++) {
                // Centres the text horizontally in its cell. The rotation turns about the text's
                // centre at the cell's mid height, which is also the baseline passed to drawText.
                float x = col * cell + (cell - textWidth) / 2f;
                c.save();
                c.rotate(DEGREES, x + textWidth / 2f, y + cell / 2f);
                c.drawText(text, x, y + cell / 2f, paint);
                c.restore();
            }
        }
        c.restore();
    }

    public static class Builder {
        private final String text;
        private Activity activity;
        private int columnNum = 3;
        private int textColor = Color.GRAY;
        private float textSize = 40;

        public Builder(String text) {
            this.text = text;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setColumnNum(int columnNum) {
            this.columnNum = columnNum;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public WatermarkDecoration builder() {
            return new WatermarkDecoration(this);
        }
    }
}
