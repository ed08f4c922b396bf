/*
 * Gives every cell of a GridLayoutManager list offsets so that all columns are equally wide: each
 * cell gets the same total side inset, split so that the insets of neighbouring cells add up to
 * the gap and the outer cells keep the edge margin. Rows are separated the same way vertically.
 */
package com.quaretor.gold.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps between the cells of a GridLayoutManager list, plus margins around the grid. All
 * sizes are in dp.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private final float gapHorizontalDp;
    private final float gapVerticalDp;
    private final float sectionEdgeHPaddingDp;
    private final float sectionEdgeVPaddingDp;

    /**
     * @param gapHorizontalDp       gap between two cells of a row
     * @param gapVerticalDp         gap between two rows
     * @param sectionEdgeHPaddingDp margin left and right of the grid
     * @param sectionEdgeVPaddingDp margin above the first and below the last row
     */
    public GridSectionAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp,
                                               float sectionEdgeHPaddingDp, float sectionEdgeVPaddingDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.sectionEdgeHPaddingDp = sectionEdgeHPaddingDp;
        this.sectionEdgeVPaddingDp = sectionEdgeVPaddingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        float density = parent.getResources().getDisplayMetrics().density;
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
            return;
        }
        // The column is position % spanCount, so the spacing holds only when every item takes a
        // single span.
        int column = position % spanCount;
        int gapH = (int) (gapHorizontalDp * density);
        int gapV = (int) (gapVerticalDp * density);
        int edgeH = (int) (sectionEdgeHPaddingDp * density);
        int edgeV = (int) (sectionEdgeVPaddingDp * density);
        // every cell gets the same total horizontal inset p (so all cells are equally wide):
        // left(0) = edge, right(i) + left(i + 1) = gap, hence left(i) = edge + i * (gap - p)
        int eachInset = (2 * edgeH + (spanCount - 1) * gapH) / spanCount;
        // Example: 3 columns, edge 16 px, gap 8 px: eachInset is (32 + 16) / 3 = 16, giving
        // left/right 16/0, 8/8 and 0/16, so every gap is 8 and both edges 16.
        outRect.left = edgeH + column * (gapH - eachInset);
        outRect.right = eachInset - outRect.left;
        boolean firstRow = position < spanCount;
        // Example: 7 items in 3 columns leave 7 % 3 = 1 in the last row, which starts at 6; 6
        // items give a full last row starting at 3.
        int lastRowStart = count - (count % spanCount == 0 ? spanCount : count % spanCount);
        boolean lastRow = position >= lastRowStart;
        // Each row after the first is pushed down by the gap and only the last row adds a bottom
        // margin, so no gap is counted twice.
        outRect.top = firstRow ? edgeV : gapV;
        outRect.bottom = lastRow ? edgeV : 0;
    }
}
