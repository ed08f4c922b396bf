/*
 * Callbacks RecyclerItemClickListener invokes with the ViewHolder under a click, long press, touch
 * down or touch up.
 */
package com.bokecc.room.drag.listener;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchCallback {
    void onItemClick(RecyclerView.ViewHolder viewHolder);

    void onItemLongPress(RecyclerView.ViewHolder viewHolder);

    void onItemDown(RecyclerView.ViewHolder viewHolder);

    void onItemUp(RecyclerView.ViewHolder viewHolder);
}
