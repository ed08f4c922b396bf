/*
 * Shows the room's audience in a RecyclerView through a UserListAdapter whose data is the users
 * list from BaseUserListView. refresh sends an AudienceListRequest for the room id; on success it
 * replaces the list with a header placeholder plus the returned users and reports the audience
 * total to the count listener, and on failure it shows a toast. Most other list actions are
 * accepted and ignored.
 */
package com.bokecc.room.drag.view.userlist.fragment;

import android.content.Context;
import android.view.View;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.AudienceListRequest;
import com.bokecc.room.drag.model.CCAudienceUserInfo;
import com.bokecc.room.drag.view.userlist.adapter.UserListAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

public class AudienceListView extends BaseUserListView {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Still 0 when initAdapter runs, since the base constructor calls it before this class sets any
   * field; setRoomType pushes the real value to the adapter later.
   */
  private int roomType;
  /**
   * Assigned inside initAdapter during the base constructor; it has no initializer, and adding one
   * would run afterwards and replace the adapter.
   */
  private UserListAdapter userAdapter;
  private final String TAG = "AudienceListFragment";

  public AudienceListView(Context context, UserCountListener listener) {
    super(context, listener);
  }

  @Override
  public void initAdapter(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2159, new Class[]{Context.class}, Void.TYPE).isSupported) {
      return;
    }
    userAdapter = new UserListAdapter(context, roomType);
    userAdapter.setDataList(users);
    recyclerView.setAdapter(userAdapter);
  }

  @Override
  public void refresh(boolean force) {
    if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2160, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // Skips the request unless forced or the list holds 20 entries or fewer, header included; for
    // example 21 entries with force false leave the list as it is.
    if (force || users.size() <= 20) {
      // 获取所有的观众
      AudienceListRequest request = new AudienceListRequest(CCAtlasClient.getInstance().getRoomId(),
          new CCRequestCallback() {

            @Override
            public void onSuccess(Object obj) {
              CCAudienceUserInfo info = (CCAudienceUserInfo) obj;
              handleInfo(info);
            }

            public void handleInfo(CCAudienceUserInfo info) {
              if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 2162, new Class[]{CCAudienceUserInfo.class}, Void.TYPE).isSupported) {
                return;
              }
              if (info != null) {
                users.clear();
                // The empty CCUser at index 0 is the header row that UserListAdapter draws at
                // position 0.
                users.add(0, new CCUser());
                users.addAll(info.getUsers());
                userAdapter.setDataList(users);
                userAdapter.notifyDataSetChanged();
                // The reported total is the sum of the three audience counts in the response, not
                // the size of the returned list.
                int count = info.getAuLowNum() + info.getAuMiddleNum() + info.getAuHighNum();
                listener.onCountChanged(count);
              }
            }

            @Override
            public void onFailure(int code, String msg) {
              if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 2163, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
              }
              // The server message is appended directly to the localized failure text.
              Tools.showToast(Tools.getString(R.string.cc_audience_list_flush_fail) + msg);

            }
          });
    }
  }

  /**
   * The audience list keeps no per-user state, filter, role, cycle state or item actions, so these
   * overrides do nothing.
   */
  @Override
  public void updateUserState(String userId, boolean isAllow) {

  }

  @Override
  public void setFilter(String condition) {

  }

  @Override
  public void setRole(int role) {
  }

  @Override
  public void reset() {
  }

  @Override
  public void onRelease() {
  }

  @Override
  public void setCycleLiveStats(boolean isFree) {

  }

  @Override
  public void handleItemAction(View view, String action) {

  }

  public void setRoomType(int roomType) {
    if (PatchProxy.proxy(new Object[]{new Integer(roomType)}, this, changeQuickRedirect, false, 2161, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    this.roomType = roomType;
    // Before initAdapter has run there is no adapter, so only the field is updated.
    if (userAdapter != null) {
      userAdapter.setRoomType(roomType);
    }
  }
}
