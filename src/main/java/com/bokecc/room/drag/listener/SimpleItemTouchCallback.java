/*
 * Gives ItemTouchCallback empty long-press, down and up handlers so subclasses implement only
 * onItemClick and override just the others they need.
 */
package com.bokecc.room.drag.listener;

import android.support.v7.widget.RecyclerView;

import com.bokecc.robust.ChangeQuickRedirect;

public abstract class SimpleItemTouchCallback implements ItemTouchCallback{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onItemDown(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onItemUp(RecyclerView.ViewHolder viewHolder) {

    }
}
