/*
 * Lists groups as rows, each with a name, a member count and a nested vertical list of the group's
 * users built from UserAdapter. Clicks go out through GroupActionListener: the group icon reports
 * the whole CCGroupInfo, and a user row reports the group position together with the user's
 * position inside that group. Binding goes through bindGroup from both bind entry points. Each
 * bind builds a fresh nested adapter and layout manager for the row.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.sskt.base.bean.CCGroupInfo;

public class GroupAdapter extends BaseRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The groups shown; keeps the caller's list and sends no notify.
     */
    public void setGroups(java.util.List<com.bokecc.sskt.base.bean.CCGroupInfo> groups) {
        setData(groups);
    }
    private Context context;
    private GroupAdapter.GroupActionListener listener;

    public GroupAdapter(Context context, GroupAdapter.GroupActionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, int position) {
        this.bindGroup((GroupAdapter.GroupViewHolder)holder, position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_room_group_item;
    }

    @Override
    public BaseViewHolder2 newViewHolder(View view, int viewType) {
        return this.createGroupHolder(view, viewType);
    }

    /**
     * position is captured at bind time, so a user click reports the group index the row had when
     * it was last bound.
     */
    public void bindGroup(GroupAdapter.GroupViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1402, new Class[]{GroupAdapter.GroupViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        final CCGroupInfo groupInfo = (CCGroupInfo) this.getDataList().get(position);
        // The label is the group name, the localized tip, then the user count in parentheses, e.g.
        // "A" + tip + "(3)" for a three-user group.
        holder.nameView.setText(groupInfo.getGroupName() +  Tools.getString(R.string.cc_group_tip2)+ "(" + groupInfo.getUserList().size() + ")");
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1404, new Class[]{View.class}, Void.TYPE).isSupported) return;
                GroupAdapter.this.listener.onGroupClick(groupInfo);
            }
        });
        // A new LinearLayoutManager and UserAdapter are created on every bind, so a recycled row
        // never keeps the previous group's users.
        holder.userList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        holder.userAdapter = new UserAdapter(this.context, new UserAdapter.UserClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onUserClick(int userPosition) {
                if (PatchProxy.proxy(new Object[]{userPosition}, this, changeQuickRedirect, false, 1405, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
                GroupAdapter.this.listener.onUserClick(position, userPosition);
            }
        });
        // The nested adapter gets the group's own user list, so user positions index into
        // groupInfo.getUserList().
        holder.userAdapter.setDataList(groupInfo.getUserList());
        holder.userList.setAdapter(holder.userAdapter);
    }

    public GroupAdapter.GroupViewHolder createGroupHolder(View view, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, viewType}, this, changeQuickRedirect, false, 1403, new Class[]{View.class, Integer.TYPE}, GroupAdapter.GroupViewHolder.class);
        return proxyResult.isSupported ? (GroupAdapter.GroupViewHolder)proxyResult.result : new GroupAdapter.GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindGroup((GroupAdapter.GroupViewHolder)holder, position);
    }

    final class GroupViewHolder extends BaseViewHolder2 {
        ImageView iconView;
        TextView nameView;
        UserAdapter userAdapter;
        RecyclerView userList;

        GroupViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView)itemView.findViewById(R.id.cc_item_icon);
            this.nameView = (TextView)itemView.findViewById(R.id.cc_item_name);
            this.userList = (RecyclerView)itemView.findViewById(R.id.cc_room_group_item_rv);
        }
    }

    public interface GroupActionListener {
        void onGroupClick(CCGroupInfo groupInfo);

        void onUserClick(int groupPosition, int userPosition);
    }
}
