/*
 * Narrows the four-event ItemTouchCallback of RecyclerItemClickListener down to one click
 * callback, forwarding onItemClick and doing nothing for the other three.
 */
package com.bokecc.room.drag.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Reports taps on the items of a RecyclerView to an OnRecyclerItemClickCallback; long press, down
 * and up are ignored. Touches are never consumed, so the list still scrolls.
 */
public class OnRecyclerItemTouchListener extends RecyclerItemClickListener {

    public OnRecyclerItemTouchListener(RecyclerView recyclerView, final OnRecyclerItemClickCallback callback) {
        super(recyclerView, new ItemTouchCallback() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // A null callback is allowed and turns taps into no-ops; the other three handlers
                // never call the callback.
                if (callback != null) {
                    callback.onItemClick(viewHolder);
                }
            }

            @Override
            public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
            }

            @Override
            public void onItemDown(RecyclerView.ViewHolder viewHolder) {
            }

            @Override
            public void onItemUp(RecyclerView.ViewHolder viewHolder) {
            }
        });
    }
}
