/*
 * Lays out the video items of a RecyclerView and asks a listener for more or fresh items when a
 * drag ends at one end of its horizontal scroll. The constructor starts in a two-column grid, and
 * setMultiVideoLayout switches to a single horizontal row. Each trigger sets loading, which blocks
 * further triggers until setPullLoadMoreCompleted clears it, so that call must follow every
 * onRefresh or onLoadMore. updateItemWidth sizes the items and pads a list so that a short row
 * sits in the middle.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The horizontal strip of the video wall: its items are laid in one row and the row is centred
 * when it is narrower than the strip. Pull (refresh) and push (load more) at the row's ends call
 * the OnPullLoadMoreListener while they are enabled.
 */
public class CenterRecyclerView extends RecyclerView {

    public interface OnPullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Both ends start enabled; turning one off only stops its trigger, not the scrolling.
     */
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;
    private boolean loading;
    private OnPullLoadMoreListener pullLoadMoreListener;

    public CenterRecyclerView(Context context) {
        this(context, null);
    }

    public CenterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOneToOneLayout();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked only once the scroll settles, not during a fling, so one drag yields at
                // most one request.
                if (newState != SCROLL_STATE_IDLE || loading || pullLoadMoreListener == null) {
                    return;
                }
                // The right end is tested first: a row too short to scroll either way reports both
                // ends, and then only onLoadMore fires.
                if (pushRefreshEnable && !canScrollHorizontally(1)) {
                    loading = true;
                    pullLoadMoreListener.onLoadMore();
                } else if (pullRefreshEnable && !canScrollHorizontally(-1)) {
                    loading = true;
                    pullLoadMoreListener.onRefresh();
                }
            }
        });
    }

    /**
     * Several videos: one horizontal row.
     */
    public void setMultiVideoLayout() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * One teacher and one student: the two videos side by side.
     */
    public void setOneToOneLayout() {
        setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void setOnPullLoadMoreListener(OnPullLoadMoreListener listener) {
        pullLoadMoreListener = listener;
    }

    public void setPullLoadMoreCompleted() {
        loading = false;
    }

    /**
     * Gives each of the count items the width and centres the row in the list's width.
     */
    public void updateItemWidth(int count, int width, RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params != null && params.width != width) {
                params.width = width;
                child.setLayoutParams(params);
            }
        }
        // Example: a list 1000 wide with 3 items of 200 leaves 400 free, so each side gets 200 of
        // padding; a row wider than the list gets none and scrolls from its edge. Only the
        // attached children are resized, and turning clipToPadding off lets items scroll through
        // the padding.
        int free = list.getWidth() - count * width;
        int side = free > 0 ? free / 2 : 0;
        list.setPadding(side, list.getPaddingTop(), side, list.getPaddingBottom());
        list.setClipToPadding(false);
    }
}
