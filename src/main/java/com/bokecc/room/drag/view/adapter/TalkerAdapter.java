/*
 * Base adapter that also tracks one selected position for subclasses to read while binding.
 * setSelectedPosition stores the position and rebinds every item.
 */
package com.bokecc.room.drag.view.adapter;

import android.content.Context;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

public abstract class TalkerAdapter<VH extends BaseRecyclerAdapter.BaseViewHolder2, T>
        extends BaseRecyclerAdapter<VH, T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0, so the first item counts as selected before any call.
     */
    protected int selectedPosition = 0;

    public TalkerAdapter(Context mContext) {
        super(mContext);
    }

    public void setSelectedPosition(int selectedPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectedPosition)}, this, changeQuickRedirect, false, 618, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
