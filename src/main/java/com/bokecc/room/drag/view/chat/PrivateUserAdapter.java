/*
 * Lists the possible recipients of a private chat message. Row 0 is a fixed "everyone" entry, and
 * rows 1 to n show the CCUser objects in data at index position - 1. Each row shows the user's
 * name and, for assistant and presenter, a coloured role badge. A click reports the row's CCUser,
 * or null for row 0, together with its adapter position to UserSelectListener. The highlighted row
 * comes only from selectedPosition, which is set in the constructor or through
 * setSelectedPosition; a click does not change it.
 */
package com.bokecc.room.drag.view.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;

public class PrivateUserAdapter extends BaseRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An adapter position, not a data index: 0 is the everyone row, and k stands for data.get(k -
     * 1).
     */
    private int selectedPosition = 0;
    private UserSelectListener selectListener;

    public PrivateUserAdapter(Context context, UserSelectListener listener, int index) {
        super(context);
        this.selectListener = listener;
        selectedPosition = index;
    }

    public void setSelectedPosition(int selectedPosition) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(selectedPosition)}, this, changeQuickRedirect, false, 1016, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedPosition = selectedPosition;
        // A full refresh, because both the previously highlighted row and the new one must
        // recolour.
        notifyDataSetChanged();
    }

    /**
     * The extra row means three users give four rows; with null data only the everyone row
     * remains.
     */
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1013, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // the first row stands for "everyone"
        return data != null ? data.size() + 1 : 1;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_item_select_private_people;
    }


    @Override
    public BaseViewHolder2 newViewHolder(View convertView, int viewType) {
        return createUserHolder(convertView, viewType);
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, final int position) {
        bindUserHolder((UserViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindUserHolder((UserViewHolder) holder, position);
    }

    public UserViewHolder createUserHolder(View convertView, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 1014, new Class[]{View.class, Integer.TYPE}, UserViewHolder.class);
        if (result.isSupported) {
            return (UserViewHolder) result.result;
        }
        return new UserViewHolder(convertView);
    }

    public void bindUserHolder(final UserViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1015, new Class[]{UserViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (0 != position) {
            // Shifted by one because row 0 has no entry in data; the last position, data.size(),
            // maps to the last user.
            final CCUser item = (CCUser) data.get(position - 1);
            // Every branch sets the badge's visibility explicitly, because a reused holder would
            // otherwise keep the badge of an earlier user; TALKER and any unrecognised role hide
            // it.
            if (item.getUserRole() == CCAtlasClient.TALKER) {
                holder.roleView.setVisibility(View.GONE);
            } else if (item.getUserRole() == CCAtlasClient.ASSISTANT) {
                // 助教角色显示
                holder.roleView.setVisibility(View.VISIBLE);
                holder.roleView.setText(R.string.cc_saas_view_user_item_ASSISTANT);
                holder.roleView.setTextColor(0xFF3DB875);
                holder.roleView.setBackgroundResource(R.drawable.menu_chat_list_role_teacher_bg_shap);
            } else if (item.getUserRole() == CCAtlasClient.PRESENTER) {
                // 教师角色显示
                holder.roleView.setVisibility(View.VISIBLE);
                holder.roleView.setText(R.string.cc_saas_view_user_item_PRESENTER);
                holder.roleView.setTextColor(0xFF44A3FC);
                holder.roleView.setBackgroundResource(R.drawable.menu_chat_list_role_assistant_bg_shap);
            } else {
                holder.roleView.setVisibility(View.GONE);
            }
            holder.nameView.setText(item.getUserName());
            // item and position are captured when the row is bound; binding the holder again
            // installs a new listener that replaces this one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1017, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (selectListener != null) {
                        // The adapter position is passed on, so a receiver that wants the data
                        // index must subtract one.
                        selectListener.onUserSelected(item, position);
                    }
                }
            });
        } else {
            holder.nameView.setText("所有人");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1018, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (selectListener != null) {
                        // A null user is how the listener tells the everyone row apart from a real
                        // user.
                        selectListener.onUserSelected(null, position);
                    }
                }
            });
        }

        // Every bind sets the name colour, so a reused holder loses any highlight from its earlier
        // row.
        if (selectedPosition == position) {
            holder.nameView.setTextColor(Color.parseColor("#ff9502"));
        } else {
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    final class UserViewHolder extends BaseViewHolder2 {
        TextView nameView, roleView;

        UserViewHolder(View convertView) {
            super(convertView);
            roleView = (TextView) convertView.findViewById(R.id.tv_role);
            nameView = (TextView) convertView.findViewById(R.id.tv_name);
        }
    }

    /**
     * ccUser is null only for position 0; for any other position it is data.get(position - 1).
     */
    public interface UserSelectListener {
        void onUserSelected(CCUser ccUser, int position);
    }
}
