/*
 * Lists the groups a user can be added to, and reports which item was picked together with a group
 * index and child index set earlier by the caller. setIndexes stores those two values; every
 * item's click later reads them and passes them to AddItemListener with the item's position. Item
 * 0 shows a fixed label instead of a group name.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.sskt.base.bean.CCGroupInfo;

public class GroupAddAdapter extends BaseRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GroupAddAdapter.AddItemListener listener;
    /**
     * Read at click time, not bind time, so a later setIndexes call changes what rows that are
     * already bound report.
     */
    private int groupIndex;
    private int childIndex;

    public GroupAddAdapter(Context context, GroupAddAdapter.AddItemListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, int position) {
        this.bindAddItem((GroupAddAdapter.AddViewHolder)holder, position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_room_group_add_item;
    }

    @Override
    public BaseViewHolder2 newViewHolder(View view, int viewType) {
        return this.createAddHolder(view, viewType);
    }

    /**
     * Call this before any item can be clicked; until then both indexes default to 0.
     */
    public void setIndexes(int cIndex, int uIndex) {
        this.groupIndex = cIndex;
        this.childIndex = uIndex;
    }

    public void bindAddItem(GroupAddAdapter.AddViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1406, new Class[]{GroupAddAdapter.AddViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        final CCGroupInfo groupInfo = (CCGroupInfo) this.getDataList().get(position);
        // The first entry is still read from the list, but it shows the fixed cc_group_name string
        // rather than its own name.
        if (position == 0) {
            holder.nameView.setText(R.string.cc_group_name);
        } else {
            // Other entries show the group name followed by the localized group tip.
            holder.nameView.setText(groupInfo.getGroupName() + Tools.getString(R.string.cc_group_tip2));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1408, new Class[]{View.class}, Void.TYPE).isSupported) return;
                // The position passed here is the one captured when the row was bound.
                GroupAddAdapter.this.listener.onAddItemClick(GroupAddAdapter.this.groupIndex, GroupAddAdapter.this.childIndex, position);
            }
        });
    }

    public GroupAddAdapter.AddViewHolder createAddHolder(View view, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, viewType}, this, changeQuickRedirect, false, 1407, new Class[]{View.class, Integer.TYPE}, GroupAddAdapter.AddViewHolder.class);
        return proxyResult.isSupported ? (GroupAddAdapter.AddViewHolder)proxyResult.result : new GroupAddAdapter.AddViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindAddItem((GroupAddAdapter.AddViewHolder)holder, position);
    }

    final class AddViewHolder extends BaseViewHolder2 {
        TextView nameView;

        AddViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView)itemView.findViewById(R.id.cc_room_group_add_item_tv);
        }
    }

    public interface AddItemListener {
        void onAddItemClick(int groupIndex, int childIndex, int position);
    }
}
