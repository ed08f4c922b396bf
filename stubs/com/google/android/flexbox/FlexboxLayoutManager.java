// Stand-in for flexbox-layout 1.0, support-library form (com.google.android.flexbox.FlexboxLayoutManager):
// a RecyclerView.LayoutManager that lays the items left to right in rows, starting a new row when the next
// item does not fit (an item as wide as the list gets a row of its own), spreads each row by the
// JustifyContent setting, and scrolls vertically. It lays out every item, which suits the short tag lists
// it is used for; with a wrap_content RecyclerView it measures to the height of its rows.
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection = FlexDirection.ROW;
    private int justifyContent = JustifyContent.FLEX_START;
    private int verticalOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /** Only rows are laid out here; the other directions are kept but laid out as ROW. */
    public void setFlexDirection(int flexDirection) {
        if (this.flexDirection != flexDirection) {
            this.flexDirection = flexDirection;
            requestLayout();
        }
    }

    public void setJustifyContent(int justifyContent) {
        if (this.justifyContent != justifyContent) {
            this.justifyContent = justifyContent;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Plain RecyclerView.LayoutParams are returned here, so items carry no flex grow, shrink
        // or basis; flexbox-layout returns its own FlexboxLayoutManager.LayoutParams with those
        // attributes.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            verticalOffset = 0;
            contentHeight = 0;
            return;
        }
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            available = Integer.MAX_VALUE;
        }
        List<View> views = new ArrayList<>(count);
        List<Rect> rects = new ArrayList<>(count);
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int rowHeight = 0;
        int top = 0;
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (!row.isEmpty() && rowWidth + w > available) {
                placeRow(row, rects, top, rowWidth, available);
                top += rowHeight;
                row.clear();
                rowWidth = 0;
                rowHeight = 0;
            }
            views.add(view);
            rects.add(new Rect(0, 0, w, h));
            row.add(view);
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
        }
        placeRow(row, rects, top, rowWidth, available);
        top += rowHeight;
        contentHeight = top;

        verticalOffset = Math.max(0, Math.min(verticalOffset, maxOffset()));
        for (int i = 0; i < views.size(); i++) {
            Rect r = rects.get(i);
            int left = getPaddingLeft() + r.left;
            int y = getPaddingTop() + r.top - verticalOffset;
            layoutDecoratedWithMargins(views.get(i), left, y, left + r.width(), y + r.height());
        }
    }

    /** Sets the left and top of the items of one row (their rects are the last row.size() of rects). */
    private void placeRow(List<View> row, List<Rect> rects, int top, int rowWidth, int available) {
        int n = row.size();
        if (n == 0) {
            return;
        }
        int free = available == Integer.MAX_VALUE ? 0 : Math.max(0, available - rowWidth);
        int start;
        int between;
        switch (justifyContent) {
            case JustifyContent.FLEX_END:
                start = free;
                between = 0;
                break;
            case JustifyContent.CENTER:
                start = free / 2;
                between = 0;
                break;
            case JustifyContent.SPACE_BETWEEN:
                start = 0;
                between = n > 1 ? free / (n - 1) : 0;
                break;
            case JustifyContent.SPACE_AROUND:
                between = free / n;
                start = between / 2;
                break;
            case JustifyContent.FLEX_START:
            default:
                start = 0;
                between = 0;
                break;
        }
        int x = start;
        for (int i = rects.size() - n; i < rects.size(); i++) {
            Rect r = rects.get(i);
            int w = r.width();
            int h = r.height();
            r.set(x, top, x + w, top + h);
            x += w + between;
        }
    }

    private int maxOffset() {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, contentHeight - visible);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(verticalOffset + dy, maxOffset()));
        int consumed = target - verticalOffset;
        if (consumed != 0) {
            offsetChildrenVertical(-consumed);
            verticalOffset = target;
        }
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position <= 0) {
            verticalOffset = 0;
            requestLayout();
            return;
        }
        // A position whose view is not attached right now is ignored in this stub, whereas
        // flexbox-layout keeps it as a pending position and scrolls to it on the next layout.
        View view = findViewByPosition(position);
        if (view != null) {
            verticalOffset = Math.max(0, Math.min(verticalOffset + getDecoratedTop(view) - getPaddingTop(), maxOffset()));
            requestLayout();
        }
    }
}
