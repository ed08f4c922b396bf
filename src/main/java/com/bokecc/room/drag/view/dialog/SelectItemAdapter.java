/*
 * Binds a list of strings into single-choice rows, highlights the row at selectedPosition, and
 * reports taps to an IndexedDataListener with the row's index and text. The first selection comes
 * from the constructor; a tap moves it, redraws every row and then notifies the listener.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.listener.IndexedDataListener;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;

public class SelectItemAdapter extends BaseRecyclerAdapter<SelectItemAdapter.ItemHolder, String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private IndexedDataListener itemClickListener;
    private int selectedPosition;

    public SelectItemAdapter(Context context, int position, IndexedDataListener itemClickListener) {
        super(context);
        // Any int is accepted; a value outside the data range simply highlights no row.
        this.selectedPosition = position;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_saas_select_item;
    }

    @Override
    public ItemHolder newViewHolder(View view, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view,viewType}, this, changeQuickRedirect, false, 1134, new Class[]{View.class,Integer.TYPE}, ItemHolder.class);
        if (proxyResult.isSupported) {
            return (ItemHolder) proxyResult.result;
        }
        return new ItemHolder(view);
    }

    @Override
    public void bindViewHolder(ItemHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder,position}, this, changeQuickRedirect, false, 1133, new Class[]{ItemHolder.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final String text = getDataList().get(position);
        holder.textView.setText(text);
        // Both the selected state and the background are set on every bind, so a recycled row
        // never keeps an old highlight; a color of 0 gives a transparent background.
        holder.textView.setSelected(selectedPosition == position);
        holder.textView.setBackgroundColor(selectedPosition == position ? Color.parseColor("#F78F17") : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1135, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap is dropped when Tools.isFastDoubleClick(500) returns true. When there is
                // no listener, the selection does not move either.
                if (!Tools.isFastDoubleClick(500) && itemClickListener != null) {
                    // position is the index captured when this row was bound, so it is also the
                    // value reported to the listener.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    itemClickListener.onDataEvent(position, text);
                }
            }
        });
    }

    public class ItemHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

        TextView textView;

        ItemHolder(View itemView) {
            super(itemView);
            // The item layout's root view is used as the TextView itself, so that layout must have
            // a TextView at its root.
            textView = (TextView) itemView;
        }
    }
}
