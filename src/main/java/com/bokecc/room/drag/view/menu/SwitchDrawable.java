/*
 * Draws a capsule-shaped two-label switch that fills the canvas clip bounds, with one label
 * centred on each half. The checked flag decides which label is drawn at full white and which is
 * dimmed. setChecked only stores the flag and does not request a redraw itself.
 */
package com.bokecc.room.drag.view.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bokecc.common.utils.Tools;

public class SwitchDrawable extends Drawable {
    private final Context mContext;
    private final String leftText;
    private final Paint textPaint;
    private final String rightText;
    private Paint backgroundPaint;

    /**
     * Starts checked, so the right label is highlighted until setChecked(false).
     */
    private boolean checked = true;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The two resource ids are resolved to strings once, here.
     */
    public SwitchDrawable(Context context, int leftText, int rightText) {
        mContext = context;
        this.leftText = context.getString(leftText);
        textPaint = createTextPaint();

        this.rightText = context.getString(rightText);
        backgroundPaint = createBackgroundPaint();
    }

    public SwitchDrawable(Context context, String leftText, String rightText) {
        mContext = context;
        this.leftText = leftText;
        textPaint = createTextPaint();

        this.rightText = rightText;
        backgroundPaint = createBackgroundPaint();
    }

    private Paint createTextPaint() {
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(android.R.color.white));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Tools.dipToPixel(10));
        return paint;
    }

    private Paint createBackgroundPaint() {
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(0xff2e3138);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        return backgroundPaint;
    }


    @Override
    public void draw(Canvas canvas) {
        // Size comes from the canvas clip bounds, not from getBounds(). For example, at 120 by 40,
        // circles of radius 20 at x=20 and x=100 plus a rectangle from 20 to 100 make a capsule.
        float width = canvas.getClipBounds().width();
        float height = canvas.getClipBounds().height();
        canvas.drawCircle(height/2, height/2,height/2, backgroundPaint);
        canvas.drawCircle(width - height/2, height/2,height/2, backgroundPaint);
        canvas.drawRect(height/2, 0, width - height/2, height, backgroundPaint);


        Rect textRect = new Rect();
        // Only the right text is measured, and both labels share this baseline: half the height
        // plus half the text height, so the text sits roughly centred vertically.
        textPaint.getTextBounds(rightText, 0, rightText.length(), textRect);

        int baseLine = canvas.getClipBounds().height() / 2 + textRect.height() / 2;
        // With centre text alignment, a width of 120 puts the left label at x=30 and the right
        // label at x=90.
        int center = canvas.getClipBounds().width() / 4;


        if (checked) {
            // Alpha 0x88 dims the label that is not selected.
            textPaint.setColor(0x88ffffff);
            canvas.drawText(leftText, 0, leftText.length(), center, baseLine, textPaint);
            textPaint.setColor(0xffffffff);
            canvas.drawText(rightText, 0, rightText.length(), center * 3, baseLine, textPaint);
        } else {
            textPaint.setColor(0xffffffff);
            canvas.drawText(leftText, 0, leftText.length(), center, baseLine, textPaint);
            textPaint.setColor(0x88ffffff);
            canvas.drawText(rightText, 0, rightText.length(), center * 3, baseLine, textPaint);

        }
    }

    /**
     * Alpha and colour filter requests are ignored, so the drawable always reports itself as
     * translucent.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
