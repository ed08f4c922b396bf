/*
 * Implementations get the tapped row's ViewHolder, through which its adapter position and views
 * can be reached.
 */
package com.bokecc.room.drag.listener;

import android.support.v7.widget.RecyclerView;

/**
 * A tap on a RecyclerView item, delivered by OnRecyclerItemTouchListener.
 */
public interface OnRecyclerItemClickCallback {

    void onItemClick(RecyclerView.ViewHolder viewHolder);
}
