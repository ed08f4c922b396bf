/*
 * Binds CCUser rows for a RecyclerView user list built on BaseRecyclerAdapter. bindViewHolder
 * treats position 0 as a fixed header row and fills every other row from the user's role, id,
 * platform and chat setting. The room type held here only changes the role labels. getLayoutId and
 * newViewHolder supply the item layout and holder, and setRoomType rebinds every row after the
 * type changes.
 */
package com.bokecc.room.drag.view.userlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;

public class UserListAdapter extends BaseRecyclerAdapter<UserListAdapter.UserViewHolder, CCUser> {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Room type 4 switches the presenter and assistant labels to alternative strings; any other
   * value uses the default ones.
   */
  private int roomType;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Casts to this adapter's holder type; a holder of any other type throws ClassCastException
    // here, outside the try block in bindViewHolder.
    bindViewHolder((UserViewHolder) holder, position);
  }

  public UserListAdapter(Context context, int roomType) {
    super(context);
    this.roomType = roomType;
  }

  public void bindViewHolder(UserViewHolder holder, int position) {
    if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2117, new Class[]{UserViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    try {
      CCUser user = data.get(position);
      // Row 0 is a header, not a user: the list views put an empty CCUser there, and the row shows
      // the cc_saas_username string with the text label in place of the chat icon. Both branches
      // set every view's visibility, so a recycled holder carries nothing over.
      if (position == 0) {
        // 0x11FFFFFF is white with alpha 0x11, about 7% opaque; user rows reset it to 0xFFFFFF,
        // whose alpha of 0 makes them transparent.
        holder.itemView.setBackgroundColor(0x11FFFFFF);
        holder.roleText.setVisibility(View.GONE);
        holder.nameText.setText(R.string.cc_saas_username);
        holder.nameText.setTextColor(0xFFFFFFFF);
        holder.platformIcon.setVisibility(View.GONE);
        holder.disableText.setVisibility(View.VISIBLE);
        holder.disableIcon.setVisibility(View.GONE);
      } else {
        holder.itemView.setBackgroundColor(0xFFFFFF);
        if (user.getUserRole() == CCAtlasClient.PRESENTER) {
          holder.roleText.setVisibility(View.VISIBLE);
          holder.roleText.setText(roomType != 4 ? R.string.cc_saas_view_user_item_PRESENTER : R.string.cc_saas_president);
        } else if (user.getUserRole() == CCAtlasClient.ASSISTANT) {
          holder.roleText.setVisibility(View.VISIBLE);
          holder.roleText.setText(roomType != 4 ? R.string.cc_saas_view_user_item_ASSISTANT : R.string.cc_saas_mate);
        } else {
          holder.roleText.setVisibility(View.GONE);
        }

        // When both ids are non-null and equal, the row is the local user and its name gets the
        // 0xFFFF9502 color; every other row is white.
        String userId = CCAtlasClient.getInstance().getUserIdInPusher();
        if (userId != null && user.getUserId() != null && user.getUserId().equals(userId)) {
          holder.nameText.setTextColor(0xFFFF9502);
        } else {
          holder.nameText.setTextColor(0xFFFFFFFF);
        }

        holder.nameText.setText(user.getUserName());
        holder.platformIcon.setVisibility(View.VISIBLE);
        // Platform codes 1, 2 and 3 show the phone icon; any other code, including 0, shows the PC
        // icon.
        if (user.getPlatForm() == 1 || user.getPlatForm() == 2 || user.getPlatForm() == 3) {
          holder.platformIcon.setImageResource(R.mipmap.user_list_phone_icon);
        } else {
          holder.platformIcon.setImageResource(R.mipmap.user_list_pc_icon);
        }

        holder.disableText.setVisibility(View.GONE);
        holder.disableIcon.setVisibility(View.VISIBLE);
        // A user whose setting disallows chat gets the _h variant of the disable icon.
        if (!user.getUserSetting().isAllowChat()) {
          holder.disableIcon.setImageResource(R.mipmap.user_icon_disable_h);
        } else {
          holder.disableIcon.setImageResource(R.mipmap.user_icon_disable);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.cc_saas_view_audience_item_layout;
  }

  public UserViewHolder newViewHolder(View view, int viewType) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(viewType)}, this, changeQuickRedirect, false, 2118, new Class[]{View.class, Integer.TYPE}, UserViewHolder.class);
    if (result.isSupported) {
      return (UserViewHolder) result.result;
    }
    return new UserViewHolder(view);
  }

  /**
   * Looks up the row's child views once per holder, so binding never searches the view tree.
   */
  final class UserViewHolder extends BaseRecyclerAdapter.BaseViewHolder2 {
    private TextView roleText, nameText, disableText;
    private ImageView platformIcon, disableIcon;
    private LinearLayout disableLayout;

    UserViewHolder(View view) {
      super(view);
      roleText = (TextView) view.findViewById(R.id.view_user_item_role_tv);
      nameText = (TextView) view.findViewById(R.id.view_user_item_name_tv);
      platformIcon = (ImageView) view.findViewById(R.id.view_user_item_platform_iv);
      disableLayout = (LinearLayout) view.findViewById(R.id.view_user_item_disable_ll);
      disableText = (TextView) view.findViewById(R.id.view_user_item_disable_tv);
      disableIcon = (ImageView) view.findViewById(R.id.view_user_item_disable_iv);
    }
  }

  /**
   * Stores the new type and calls notifyDataSetChanged so every visible role label is rebound with
   * it.
   */
  public void setRoomType(int roomType) {
    if (PatchProxy.proxy(new Object[]{new Integer(roomType)}, this, changeQuickRedirect, false, 2119, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    this.roomType = roomType;
    notifyDataSetChanged();
  }
}
