/*
 * Replaces its text range with a rounded box holding the same text: getSize reserves the text
 * width plus padding, and draw fills exactly that width.
 */
package com.bokecc.room.drag.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text in a rounded box: the box in the background colour, the text in the text colour
 * (used for the role tag in front of chat messages).
 */
public class TextBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;

    public TextBackgroundSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Half the text size is added, a quarter for each side as in draw. Example: text 40 px
        // wide at size 16 reserves 48 px.
        return Math.round(paint.measureText(text, start, end) + paint.getTextSize() / 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its colour is put back at the end.
        int oldColor = paint.getColor();
        float padding = paint.getTextSize() / 4;
        float width = paint.measureText(text, start, end) + padding * 2;
        paint.setColor(backgroundColor);
        // The box fills the line from top to bottom, and its corner radius equals the padding.
        RectF rect = new RectF(x, top, x + width, bottom);
        canvas.drawRoundRect(rect, padding, padding, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(oldColor);
    }
}
