/*
 * Draws colour bands between the rows of a vertical RecyclerView: getItemOffsets reserves the
 * space and onDraw paints it, so both must agree on which rows get a band and how high it is. A
 * colour of 0 turns the top or bottom band off; the divider and its two end caps are always drawn.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of a vertical list: a line of the given height in dp under every item but the last,
 * drawn in the divider colour. The space above the first item and below the last take the top and
 * bottom colours, the line's left and right ends the start and end colours (all one line high).
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    private final int topColor;
    private final int bottomColor;
    private final int dividerColor;
    private final int startColor;
    private final int endColor;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorDividerDecoration(Context context, int topColor, int bottomColor, int dividerColor,
                                  int startColor, int endColor, int heightDp) {
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        this.dividerColor = dividerColor;
        this.startColor = startColor;
        this.endColor = endColor;
        // Converted once to pixels and never below 1; for example 0.5 dp at density 1.5 rounds
        // 0.75 to 1, and 0 dp still gives 1.
        this.height = Math.max(1, Math.round(heightDp * context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Space goes above the first row only when topColor is set, and below every row but the
        // last; the last row gets it only when bottomColor is set. Positions are compared with the
        // state's item count, so the last row is the adapter's last, not the last one on screen.
        outRect.set(0, position == 0 && topColor != 0 ? height : 0, 0,
                position < count - 1 || bottomColor != 0 ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && topColor != 0) {
                paint.setColor(topColor);
                c.drawRect(left, child.getTop() - height, right, child.getTop(), paint);
            }
            int top = child.getBottom();
            // The divider is split across the width: with width 300, no padding and height 3, the
            // start colour covers 0 to 3, the divider 3 to 297 and the end colour 297 to 300.
            if (position < count - 1) {
                paint.setColor(dividerColor);
                c.drawRect(left + height, top, right - height, top + height, paint);
                paint.setColor(startColor);
                c.drawRect(left, top, left + height, top + height, paint);
                paint.setColor(endColor);
                c.drawRect(right - height, top, right, top + height, paint);
            } else if (bottomColor != 0) {
                paint.setColor(bottomColor);
                c.drawRect(left, top, right, top + height, paint);
            }
        }
    }
}
