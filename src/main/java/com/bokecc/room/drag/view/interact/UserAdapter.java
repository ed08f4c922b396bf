/*
 * Binds CCUser entries into rows that show a role tag, the user name and a connection-status icon,
 * and reports taps by position through UserClickListener. GroupAdapter creates one of these for
 * each group row and maps the reported position back to a group and user pair. Both bind entry
 * points delegate to bindUser.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;

public class UserAdapter extends BaseRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The users shown; keeps the caller's list and sends no notify.
     */
    public void setUsers(java.util.List<com.bokecc.sskt.base.bean.CCUser> users) {
        setData(users);
    }
    private UserAdapter.UserClickListener listener;

    public UserAdapter(Context context, UserAdapter.UserClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, int position) {
        this.bindUser((UserAdapter.UserViewHolder)holder, position);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_room_group_user_item;
    }

    @Override
    public BaseViewHolder2 newViewHolder(View view, int viewType) {
        return this.createUserHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindUser((UserAdapter.UserViewHolder)holder, position);
    }

    public void bindUser(UserAdapter.UserViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1409, new Class[]{UserAdapter.UserViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        CCUser user = (CCUser) this.getDataList().get(position);
        // Only presenters and assistants get a visible role tag; every other role hides it so that
        // recycled rows do not keep a stale tag.
        if (user.getUserRole() == CCAtlasClient.PRESENTER) {
            holder.roleView.setVisibility(View.VISIBLE);
            holder.roleView.setText(R.string.cc_saas_teacher);
        } else if (user.getUserRole() == CCAtlasClient.ASSISTANT) {
            holder.roleView.setVisibility(View.VISIBLE);
            holder.roleView.setText(R.string.cc_saas_assint);
        } else {
            holder.roleView.setVisibility(View.GONE);
        }

        holder.nameView.setText(user.getUserName());
        // The four getLianmaiStatus values checked here each set their own icon; any other status
        // leaves the recycled holder's previous icon.
        if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE) {
            holder.iconView.setImageResource(R.mipmap.user_icon_lianmai_h_off);
        } else if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IN_MAI) {
            holder.iconView.setImageResource(R.mipmap.user_icon_lianmai_h_01);
        }

        if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_UP_MAI) {
            holder.iconView.setImageResource(R.mipmap.user_icon_lianmai_h_02);
        }

        if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
            holder.iconView.setImageResource(R.mipmap.user_icon_lianmai_h);
        }

        // The reported position is the one this row had at bind time, an index into the list this
        // adapter was given.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1411, new Class[]{View.class}, Void.TYPE).isSupported) return;
                UserAdapter.this.listener.onUserClick(position);
            }
        });
    }

    public UserAdapter.UserViewHolder createUserHolder(View view, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, viewType}, this, changeQuickRedirect, false, 1410, new Class[]{View.class, Integer.TYPE}, UserAdapter.UserViewHolder.class);
        return proxyResult.isSupported ? (UserAdapter.UserViewHolder)proxyResult.result : new UserAdapter.UserViewHolder(view);
    }

    final class UserViewHolder extends BaseViewHolder2 {
        TextView roleView;
        ImageView iconView;
        TextView nameView;

        UserViewHolder(View itemView) {
            super(itemView);
            this.roleView = (TextView)itemView.findViewById(R.id.cc_room_group_user_item_role);
            this.nameView = (TextView)itemView.findViewById(R.id.cc_room_group_user_item_name);
            this.iconView = (ImageView)itemView.findViewById(R.id.cc_room_group_user_item_icon);
        }
    }

    public interface UserClickListener {
        void onUserClick(int position);
    }
}
