/*
 * Measures and draws text that may span several lines on an Android Canvas. Both methods drop
 * carriage returns, split on newlines and use the font's bottom minus top metric as the line
 * height, so the size reported by measureTextSize matches the block drawMultilineText paints for
 * the same text and Paint.
 */
package com.bokecc.room.drag.common.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class TextDrawUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returns {width, height}: width is the widest line's measured width truncated to int, and
     * height is line height times line count; for lines "ab" and "abcd" with a 20 px line height
     * the result is {width of "abcd", 40}.
     */
    public static float[] measureTextSize(String text, Paint paint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, paint}, null, changeQuickRedirect, true, 141, new Class[]{String.class, Paint.class}, float[].class);
        if (proxyResult.isSupported) {
            return (float[]) proxyResult.result;
        }
        float[] result = new float[2];

        float lineHeight = paint.getFontMetrics().bottom -
                paint.getFontMetrics().top;
        int maxWidth = 0;
        int maxHeightRows = 0;

        // String.split drops trailing empty strings, so a final newline adds no row while blank
        // lines in the middle still count one line height each.
        String[] lines = text.replaceAll("\r", "").split("\n");
        StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            int width = (int) paint.measureText(line);
            if (width > maxWidth)
                maxWidth = width;
            builder.append(line).append("\n");
            maxHeightRows++;
        }

        if (!text.endsWith("\n"))
            builder.deleteCharAt(builder.length() - 1);

        for (String line : builder.toString().split("\n")) {

        }
        result[0] = maxWidth;
        result[1] = lineHeight*maxHeightRows;
        return result;
    }

    /**
     * Draws each line at x, the first with its baseline at y, since Canvas.drawText places text by
     * baseline, and moves down one line height per line.
     */
    public static void drawMultilineText(Canvas g, float x, float y, String text, Paint paint) {
        if (PatchProxy.proxy(new Object[]{g, new Float(x), new Float(y), text, paint}, null,
                changeQuickRedirect, true, 142, new Class[]{Canvas.class, float.class,
                        float.class, String.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] strs = text.replaceAll("\r", "").split("\n");
        StringBuilder builder = new StringBuilder();
        for (String str : strs) {
            builder.append(str).append("\n");
        }
        if (!text.endsWith("\n"))
            builder.deleteCharAt(builder.length() - 1);
        // Same line height as measureTextSize, so the drawn rows fill exactly the measured height.
        float lineHeight = paint.getFontMetrics().bottom -
                paint.getFontMetrics().top;
        float temY = y;
        String[] lines = builder.toString().split("\n");
        for (String line : lines) {
            g.drawText(line, x, temY, paint);
            temY += lineHeight;
        }
    }
}
