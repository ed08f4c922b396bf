/*
 * Recycler adapter that shows each ToolItem as an icon and a name and routes taps to the listener.
 * BaseRecyclerAdapter holds the item list and calls getLayoutId, newViewHolder and bindViewHolder.
 * Binding reads the item at the position and attaches a click handler that captures that item. The
 * item's type then picks one of the three listener callbacks.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.ToolItem;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;

/**
 * 工具项列表的adapter
 */
public class ToolItemAdapter extends BaseRecyclerAdapter<ToolItemAdapter.ToolItemViewHolder, ToolItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; every click is then ignored.
     */
    private OnToolClickListener listener;

    public interface OnToolClickListener{
        void onToolOne();
        void onToolTwo();
        void onToolThree();
    }

    public ToolItemAdapter(Context context, OnToolClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_saas_room_tool_item;
    }

    @Override
    public ToolItemViewHolder newViewHolder(View itemView, int viewType) {
        // If PatchProxy reports the call as supported, its result is used as the holder; otherwise
        // a new holder wraps itemView.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView, new Integer(viewType)}, this, changeQuickRedirect, false, 1137, new Class[]{View.class, int.class}, ToolItemViewHolder.class);
        if (result.isSupported) {
            return (ToolItemViewHolder) result.result;
        }
        return new ToolItemViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(ToolItemViewHolder itemViewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{itemViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 1136, new Class[]{ToolItemViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        final ToolItem item = getItems().get(position);
        itemViewHolder.iconView.setImageResource(item.getResId());
        itemViewHolder.nameView.setText(item.getItemName());
        // A new handler is set on each bind and replaces the one from the row's previous item, so
        // a tap acts on the item currently shown.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1138, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // A click is ignored when Tools.isFastDoubleClick(500) returns true or when no
                // listener was given.
                if (!Tools.isFastDoubleClick(500) && ToolItemAdapter.this.listener != null) {
                    // Types 1, 2 and 3 call onToolOne, onToolTwo and onToolThree; for example,
                    // type 2 calls onToolTwo. Any other type does nothing.
                    int type = item.getType();
                    if (type == 1) {
                        ToolItemAdapter.this.listener.onToolOne();
                    } else if (type == 2) {
                        ToolItemAdapter.this.listener.onToolTwo();
                    } else if (type == 3) {
                        ToolItemAdapter.this.listener.onToolThree();
                    }
                }
            }
        });
    }

    /**
     * Looks up the cc_item_icon and cc_item_name views once per row view, so binding does no
     * lookups.
     */
    final class ToolItemViewHolder extends BaseViewHolder2 {
        ImageView iconView;
        TextView nameView;

        ToolItemViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.cc_item_icon);
            this.nameView = view.findViewById(R.id.cc_item_name);
        }
    }

}
