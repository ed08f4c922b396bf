/*
 * Shows the room's users from CCAtlasClient's user list in a RecyclerView through
 * UserListAdapter2. refresh reorders that list with sortUsers, which copies each user's group name
 * from the client's mute map, counts roles for the listener and orders presenters, visible
 * assistants, users on the mic sorted by request time, then the rest; a header placeholder goes
 * first. The other methods forward filtering, role, share permission, cycle state and release to
 * the adapter when it exists.
 */
package com.bokecc.room.drag.view.userlist.fragment;

import android.content.Context;
import android.view.View;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.view.userlist.RequestTimeComparator;
import com.bokecc.room.drag.view.userlist.adapter.UserListAdapter2;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 主讲人列表view
 */
public class TalkerListView extends BaseUserListView {
  public static ChangeQuickRedirect changeQuickRedirect;
  protected UserListAdapter2 talkerAdapter;
  /**
   * Still 0 when initAdapter builds the adapter from the base constructor; setRoomType passes the
   * real value on afterwards.
   */
  private int roomType;
  private final String TAG = "TalkerListFragment";

  public TalkerListView(Context context, UserCountListener countListener) {
    super(context, countListener);
  }

  @Override
  public void initAdapter(Context context) {
    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2165, new Class[]{Context.class}, Void.TYPE).isSupported) {
      return;
    }
    talkerAdapter = new UserListAdapter2(context, roomType);
    talkerAdapter.setDataList(users);
    recyclerView.setAdapter(talkerAdapter);
  }

  @Override
  public void refresh(boolean isForce) {
    if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2166, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // isForce is not consulted: every call rereads the client's list, and a null or empty list
    // leaves the current rows in place.
    ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList();
    if (userList != null && userList.size() > 0) {
      users.clear();
      users.add(0, new CCUser());
      // sortUsers returns null only for an empty list, which the check above rules out.
      users.addAll(1, sortUsers(userList));
      talkerAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onRelease() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2167, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (talkerAdapter != null) {
      // Stops the adapter's timers and pending callbacks so none of them fire after the page is
      // released.
      talkerAdapter.cancelAllTimers();
      talkerAdapter.clearPendingCallbacks();
    }
  }

  private List<CCUser> sortUsers(ArrayList<CCUser> userList) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userList}, this, changeQuickRedirect, false, 2168, new Class[]{ArrayList.class}, List.class);
    if (result.isSupported) {
      return (List) result.result;
    }
    if (userList != null && userList.size() > 0) {
      List<CCUser> list = new ArrayList<>();
      List<CCUser> contentlist = new ArrayList<>();
      // assistantSrotIndex counts the rows already placed at the front, presenters and visible
      // assistants; users on the mic are inserted there at the end.
      int teacherCount = 0, assistantCount = 0, studentCount = 0, assistantSrotIndex = 0;
      // 获取禁言用户列表
      for (CCUser user : userList) {
        // A user found in the mute map takes that entry's group name and all others get an empty
        // name, so no value from an earlier refresh stays behind.
        CCUser muteUserMap = CCAtlasClient.getInstance().getMuteUserMap(user.getUserId());
        if (muteUserMap != null) {
          user.setGroupName(muteUserMap.getGroupName());
        } else {
          user.setGroupName("");
        }

        // Only presenters, assistants and TALKER users are counted; inspectors and other roles add
        // nothing to the total.
        if (user.getUserRole() == CCAtlasClient.PRESENTER) {
          teacherCount++;
        } else if (user.getUserRole() == CCAtlasClient.ASSISTANT) {
          assistantCount++;
        } else if (user.getUserRole() == CCAtlasClient.TALKER) {
          studentCount++;
        } else {
          if (user.getUserRole() == CCAtlasClient.INSPECTOR) {
          } else {
          }
        }
        // With assistant stealth set to 1 the assistant count is reset on each pass, so assistants
        // are never counted.
        if (CCAtlasClient.getInstance().getInteractBean() != null && CCAtlasClient.getInstance().getInteractBean().getAssistant_stealth() == 1) {
          assistantCount = 0;
        }
        // Users with either of these mic statuses are set aside whatever their role, presenters
        // included, to be sorted by request time.
        if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IN_MAI || user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_UP_MAI) {
          contentlist.add(user);
        } else {
          switch (user.getUserRole()) {
            case CCAtlasClient.PRESENTER:
              // Each presenter goes to the very front, so several presenters end up in reverse
              // input order.
              list.add(0, user);
              assistantSrotIndex++;
              break;
            case CCAtlasClient.ASSISTANT:
              // Assistants not on the mic are listed only when stealth is 0; with stealth 1 or no
              // interact bean they are left out.
              if (CCAtlasClient.getInstance().getInteractBean() != null && CCAtlasClient.getInstance().getInteractBean().getAssistant_stealth() == 0) {
                list.add(assistantSrotIndex, user);
                assistantSrotIndex++;
              }
              break;
            default:
              list.add(user);
              break;
          }
        }
      }
      int peopleCount = teacherCount + assistantCount + studentCount;
      // Worked order with stealth 0: input P, A, S1 on the mic, S2 gives list P, A, S2 and index
      // 2; inserting S1 at 2 yields P, A, S1, S2.
      Collections.sort(contentlist, new RequestTimeComparator());

      list.addAll(assistantSrotIndex, contentlist);
      // Listeners hear the counts during sorting, before the adapter is notified; for the example
      // above with S1 and S2 as TALKER users they receive 1 and 1, then 4.
      listener.onRoleCountChanged(teacherCount, assistantCount);
      listener.onCountChanged(peopleCount);
      return list;
    }

    return null;
  }

  @Override
  public void handleItemAction(View view, String itemAction) {
    if (PatchProxy.proxy(new Object[]{view, itemAction}, this, changeQuickRedirect, false, 2169, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // Like the other forwarders below, this returns quietly when no adapter exists.
    if (talkerAdapter == null) {
      return;
    }
    talkerAdapter.disableView(view, itemAction);
  }

  @Override
  public void setRole(int role) {
    if (PatchProxy.proxy(new Object[]{new Integer(role)}, this, changeQuickRedirect, false, 2170, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    if (talkerAdapter == null) {
      return;
    }
    talkerAdapter.setRole(role);
  }

  @Override
  public void reset() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2171, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (talkerAdapter == null) {
      return;
    }
    // reset hands over to the adapter's release, while onRelease above only stops timers and
    // callbacks.
    talkerAdapter.release();
  }

  /** A batch action (award, mute all) succeeded: same as handleItemAction. */
  public void onBatchActionSuccess(View view, String itemAction) {
    handleItemAction(view, itemAction);
  }

  /** Shows only the talkers whose names contain the key word (same as setFilter). */
  public void searchTalkers(String keyWord) {
    setFilter(keyWord);
  }

  @Override
  public void setFilter(String condition) {
    if (PatchProxy.proxy(new Object[]{condition}, this, changeQuickRedirect, false, 2172, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    if (talkerAdapter == null) {
      return;
    }
    talkerAdapter.setFilter(condition);
  }

  @Override
  public void updateUserState(String userId, boolean isAllow) {
    if (PatchProxy.proxy(new Object[]{userId, new Byte(isAllow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2173, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    if (talkerAdapter == null) {
      return;
    }
    // The allow flag for the user id is applied through the adapter's share permission update.
    talkerAdapter.updateShareAllowed(userId, isAllow);
  }

  @Override
  public void setCycleLiveStats(boolean isFree) {
    if (PatchProxy.proxy(new Object[]{new Byte(isFree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2174, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    if (talkerAdapter != null) {
      talkerAdapter.setCycleLiveStats(isFree);
    }
  }

  public void setRoomType(int roomType) {
    if (PatchProxy.proxy(new Object[]{new Integer(roomType)}, this, changeQuickRedirect, false, 2175, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    this.roomType = roomType;
    // The adapter exists once the base constructor has run initAdapter, so its role labels are
    // updated too.
    if (talkerAdapter != null) {
      talkerAdapter.setRoomType(roomType);
    }
  }
}
