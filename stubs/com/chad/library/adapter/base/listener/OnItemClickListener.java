// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library.adapter.base.listener.OnItemClickListener):
// a RecyclerView.OnItemTouchListener that, on a single tap on an item row of a BaseQuickAdapter, calls
// onSimpleItemClick(adapter, row view, data position). Taps on header, footer, empty and load-more rows
// are ignored.
package com.chad.library.adapter.base.listener;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new TapListener());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private final class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            RecyclerView rv = recyclerView;
            if (rv == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
                return false;
            }
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child == null) {
                return false;
            }
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
            int type = holder.getItemViewType();
            if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                    || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
                return false;
            }
            // Every tap on a row ends here, including taps on child views set up with
            // addOnClickListener. The library's listener sends those taps to its child-click
            // callback instead of to onSimpleItemClick.
            onSimpleItemClick(adapter, child, position - adapter.getHeaderLayoutCount());
            return true;
        }
    }
}
