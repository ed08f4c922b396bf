/*
 * Runs the group-interaction panel: the host picks a grouping type, moves users between an
 * ungrouped list and up to 15 groups, then saves or ends grouping through CCAtlasClient. openPanel
 * checks that the room is live and has at least two users, resets hasChanged, then shows either
 * the type chooser or the group list; showGroupTab triggers loadGroupInfo, which fetches from the
 * server and replaces both ungroupedUsers and groups. Local edits change those two lists in place
 * and redraw them through refreshUserList and refreshGroupList. setRoomGroup sends the edits only
 * if hasChanged is set, and hideAndReset hides the view and empties both lists. In the add panel,
 * index 0 means ungrouped and index k > 0 means groups.get(k - 1).
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * SaaS分组互动
 */
public class CCRoomGroupView extends LinearLayout {
    /**
     * Passed to the PatchProxy.proxy check that opens most methods here; when that check reports
     * isSupported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be set through setRoomActivity before a load with the spinner, a save or a load result
     * arrives, because those paths call showLoading or dismissLoading on it.
     */
    private CCRoomActivity roomActivity;

    /**
     * Checked only when the add-group button is pressed; group lists loaded from the server are
     * not counted against it.
     */
    private final int maxGroupCount = 15;// 最大分组数

    /**
     * Written only by the two type buttons and read only by setRoomGroup as the first argument of
     * saveGroupInfo. When openPanel skips the chooser, the last value chosen (initially 1) is the
     * one sent.
     */
    private int type = 1;// 1为语音分组 2为视频分组

    private FrameLayout typeLayout;

    private LinearLayout groupLayout;
    private TextView peopleTitle, groupNumView;
    private RecyclerView noGroupRecycler, groupRecycler;
    private UserAdapter userAdapter;
    private GroupAdapter groupAdapter;
    /**
     * Replaced by the server list on each load, which is why refreshUserList hands it to the
     * adapter again instead of relying on the reference given at setup.
     */
    private List<CCUser> ungroupedUsers = new ArrayList<>();// 未分组用户列表
    private TextView noGroupTitle;
    /**
     * Position k here is position k + 1 in the add panel, where position 0 is the ungrouped entry.
     */
    private List<CCGroupInfo> groups = new ArrayList<>();// 用户分组信息显示列表

    private FrameLayout addLayout;
    private RecyclerView addRecycler;
    private GroupAddAdapter addAdapter;

    private FrameLayout tipLayout;
    private TextView tipTitle, tipSubtitle;

    /**
     * Cleared in openPanel and set by adding a group, dissolving a group, ending grouping, or just
     * opening the add panel; setRoomGroup sends nothing while it is false.
     */
    private boolean hasChanged = false;// 本次执行有无变更

    /**
     * All three constructors inflate and wire the same layout through initView, so the view works
     * from code or from XML.
     */
    public CCRoomGroupView(Context context) {
        super(context);
        initView(context);
    }

    public CCRoomGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CCRoomGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setRoomActivity(CCRoomActivity roomActivity) {
        this.roomActivity = roomActivity;
    }

    /**
     * Finds every sub-panel (type chooser, group list, add panel, tip dialog) and attaches
     * listeners and adapters once; the dialog's confirm button is wired later, by whichever tip is
     * shown.
     */
    private void initView(Context context) {
        // 加载布局
        if (PatchProxy.proxy(new Object[]{ context }, this, changeQuickRedirect, false, 1412, new Class[] { Context.class }, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with attachToRoot true, so the findViewById calls below search this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.cc_room_group_layout, this, true);

        // 类型选择布局
        typeLayout = findViewById(R.id.cc_room_group_type_fl);
        // Closing throws away any unsaved edits, since hideAndReset empties both lists.
        findViewById(R.id.cc_room_group_type_close).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{ v }, this, changeQuickRedirect, false, 1424, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                hideAndReset();
            }
        });
        findViewById(R.id.cc_room_group_type_audio).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{ v }, this, changeQuickRedirect, false, 1435, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Picking a type only records it and opens the group list; nothing is sent until
                // confirm or end.
                type = 1;
                showGroupTab();
            }
        });
        findViewById(R.id.cc_room_group_type_video).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{ v }, this, changeQuickRedirect, false, 1436, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                type = 2;
                showGroupTab();
            }
        });

        // 分组列表面板
        groupLayout = findViewById(R.id.cc_room_group_ll);
        peopleTitle = findViewById(R.id.cc_room_group_title);
        groupNumView = findViewById(R.id.cc_room_group_num);
        findViewById(R.id.cc_room_group_close).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{ v }, this, changeQuickRedirect, false, 1437, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                hideAndReset();
            }
        });
        findViewById(R.id.cc_room_group_add_group).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{ v }, this, changeQuickRedirect, false, 1438, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                // With 15 groups already listed, the press only shows a toast and nothing changes.
                if (groups.size() >= maxGroupCount) {
                    Tools.showToast(R.string.cc_group_max_num, false);
                    return;
                }
                // The new name is one more than the last group's name, not one more than the
                // count. Example: groups named 1, 2, 4 give 5; with no groups the name is 1.
                int groupName = groups.size() > 0 ? groups.get(groups.size() - 1).getGroupName() + 1 : 1;
                // 这里只设置groupName，因为增加一项分组之后，里面是空的，所以上返回的分组里不会有其它数据
                CCGroupInfo groupInfo = new CCGroupInfo();
                groupInfo.setGroupName(groupName);
                groups.add(groupInfo);
                refreshGroupList(groups);
                hasChanged = true;
            }
        });
        findViewById(R.id.cc_room_group_end).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{ v }, this, changeQuickRedirect, false, 1439, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                showEndTip();
            }
        });
        findViewById(R.id.cc_room_group_confirm).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{ v }, this, changeQuickRedirect, false, 1440, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Confirm saves the current groups with the separate-room flag set to 1;
                // setRoomGroup refuses if nothing has changed.
                setRoomGroup(1);
            }
        });
        noGroupTitle = findViewById(R.id.cc_room_no_group_title);
        noGroupRecycler = findViewById(R.id.cc_room_no_group_rv);
        noGroupRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        userAdapter = new UserAdapter(context, new UserAdapter.UserClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUserClick(int position) {
                if (PatchProxy.proxy(new Object[]{ position }, this, changeQuickRedirect, false, 1441, new Class[] { int.class }, Void.TYPE).isSupported) {
                    return;
                }
                // The ungrouped list is source index 0 in the add panel.
                showAddGroupPanel(0, position);
            }
        });
        userAdapter.setUsers(ungroupedUsers);
        noGroupRecycler.setAdapter(userAdapter);
        noGroupTitle.setText(Tools.getString(R.string.cc_group_name) + "(" + ungroupedUsers.size() + ")");
        groupRecycler = findViewById(R.id.cc_room_group_rv);
        groupRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        groupAdapter = new GroupAdapter(getContext(), new GroupAdapter.GroupActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUserClick(int groupIndex, int userIndex) {
                if (PatchProxy.proxy(new Object[]{ groupIndex, userIndex }, this, changeQuickRedirect, false, 1442, new Class[] { int.class, int.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Adapter group indexes start at 0, so one is added to keep 0 reserved for the
                // ungrouped list.
                showAddGroupPanel(groupIndex + 1, userIndex);
            }

            @Override
            public void onGroupClick(CCGroupInfo groupInfo) {
                if (PatchProxy.proxy(new Object[]{ groupInfo }, this, changeQuickRedirect, false, 1443, new Class[] { CCGroupInfo.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping a group asks whether to dissolve it.
                showDissolveTip(groupInfo);
            }
        });
        groupAdapter.setGroups(groups);
        groupRecycler.setAdapter(groupAdapter);

        // 分组添加面板
        addLayout = findViewById(R.id.cc_room_group_add_ll);
        findViewById(R.id.cc_room_group_add_close).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{ v }, this, changeQuickRedirect, false, 1425, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Closing the add panel without choosing leaves hasChanged true, because
                // showAddGroupPanel already set it.
                addLayout.setVisibility(View.GONE);
            }
        });
        addRecycler = findViewById(R.id.cc_room_group_add_rv);
        addRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addAdapter = new GroupAddAdapter(context, new GroupAddAdapter.AddItemListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAddItemClick(int fromGroupIndex, int userIndex, int toGroupIndex) {
                if (PatchProxy.proxy(new Object[]{ fromGroupIndex, userIndex, toGroupIndex }, this, changeQuickRedirect, false, 1426,
                        new Class[] { int.class, int.class, int.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Moves one user, reading the user before removing it by index from the source
                // list. Example: from 2, user 1, to 0 takes groups.get(1).getUserList().get(1),
                // appends it to ungroupedUsers, then removes index 1 from that group.
                addLayout.setVisibility(View.GONE);

                // 从未分组到分组
                if (fromGroupIndex == 0 && toGroupIndex > 0) {
                    CCUser user = ungroupedUsers.get(userIndex);
                    groups.get(toGroupIndex - 1).getUserList().add(user);
                    ungroupedUsers.remove(userIndex);
                }
                // 从分组到分组或者未分组
                else if (fromGroupIndex > 0) {
                    List<CCUser> userList = groups.get(fromGroupIndex - 1).getUserList();
                    CCUser user = userList.get(userIndex);
                    // 移动到未分组
                    if (toGroupIndex == 0) {
                        ungroupedUsers.add(user);
                    }
                    // 移动到其它分组
                    else {
                        groups.get(toGroupIndex - 1).getUserList().add(user);
                    }
                    // Removal comes after the add. If the source and target are the same group,
                    // the user is appended and then the original index is removed, leaving the
                    // user at the end of that group.
                    userList.remove(userIndex);
                }
                // Both lists are redrawn because a move always changes two lists.
                refreshUserList();
                refreshGroupList(groups);
            }
        });
        addRecycler.setAdapter(addAdapter);

        // 提示框布局
        tipLayout = findViewById(R.id.cc_room_group_type_tip);
        findViewById(R.id.cc_room_group_type_tip_close).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{ v }, this, changeQuickRedirect, false, 1427, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Closing or cancelling only hides the dialog; the confirm listener set by the
                // last tip stays attached.
                tipLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.cc_room_group_type_tip_btn_cancel).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{ v }, this, changeQuickRedirect, false, 1428, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                tipLayout.setVisibility(View.GONE);
            }
        });
        tipTitle = findViewById(R.id.cc_room_group_type_tip_title);
        tipSubtitle = findViewById(R.id.cc_room_group_type_tip_subtitle);
    }

    // 显示组解散提示框
    private void showDissolveTip(CCGroupInfo groupInfo) {
        // Reuses the shared tip dialog for a dissolve prompt, binding this group to the confirm
        // button.
        if (PatchProxy.proxy(new Object[]{ groupInfo }, this, changeQuickRedirect, false, 1413, new Class[] { CCGroupInfo.class }, Void.TYPE).isSupported) {
            return;
        }
        tipLayout.setVisibility(View.VISIBLE);
        tipTitle.setText(R.string.cc_group_dissolution);
        tipSubtitle.setText(R.string.cc_group_dissolution_callback);
        // Replaces any earlier confirm listener, so confirm always acts on the tip shown last.
        findViewById(R.id.cc_room_group_type_tip_btn_certain).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{ v }, this, changeQuickRedirect, false, 1429, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                tipLayout.setVisibility(View.GONE);
                // The dissolved group's users are appended to the end of the ungrouped list. The
                // group is then removed from groups by object match; the other groups keep their
                // names.
                ungroupedUsers.addAll(groupInfo.getUserList());
                refreshUserList();
                groups.remove(groupInfo);
                refreshGroupList(groups);
                hasChanged = true;
            }
        });
    }

    // 显示结束提示框
    private void showEndTip() {
        // Reuses the shared tip dialog to confirm ending grouping.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tipLayout.setVisibility(View.VISIBLE);
        tipTitle.setText(R.string.cc_group_confirm_end);
        tipSubtitle.setText(R.string.cc_group_end_to_default);
        findViewById(R.id.cc_room_group_type_tip_btn_certain).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{ v }, this, changeQuickRedirect, false, 1430, new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                tipLayout.setVisibility(View.GONE);
                // Groups are cleared and hasChanged is set before setRoomGroup(0), so the save is
                // not refused and an empty group list is sent with the separate-room flag 0. The
                // ungrouped list is left as is until a successful save calls hideAndReset.
                groups.clear();
                refreshGroupList(groups);
                hasChanged = true;
                setRoomGroup(0);
            }
        });
    }

    private void refreshUserList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list is passed again because loadGroupInfo may have swapped ungroupedUsers for a new
        // object.
        userAdapter.setUsers(ungroupedUsers);
        userAdapter.notifyDataSetChanged();
        noGroupTitle.setText(Tools.getString(R.string.cc_group_name2) + "(" + ungroupedUsers.size() + ")");
    }

    private void refreshGroupList(List<CCGroupInfo> groups) {
        if (PatchProxy.proxy(new Object[]{ groups }, this, changeQuickRedirect, false, 1416, new Class[] { List.class }, Void.TYPE).isSupported) {
            return;
        }
        // Takes the list as an argument, since groups can be replaced by a server result; the
        // count label is rebuilt from its size.
        groupAdapter.setGroups(groups);
        groupAdapter.notifyDataSetChanged();
        groupNumView.setText(Tools.getString(R.string.cc_group_num) + groups.size() + Tools.getString(R.string.cc_group_tip2));
    }

    private void showAddGroupPanel(int fromGroupIndex, int userIndex) {
        if (PatchProxy.proxy(new Object[]{ fromGroupIndex, userIndex }, this, changeQuickRedirect, false, 1417, new Class[] { int.class, int.class }, Void.TYPE).isSupported) {
            return;
        }
        // Builds a new target list each time, with an empty CCGroupInfo as the ungrouped entry at
        // position 0 followed by the live group objects. Position k therefore maps back to
        // groups.get(k - 1) in onAddItemClick.
        List<CCGroupInfo> items = new ArrayList<>();
        items.add(new CCGroupInfo());// 第一项代表未分组，设置一个空GroupInfo
        items.addAll(groups);
        addAdapter.setItems(items);
        // The adapter keeps the source group and user so it can report them back with the chosen
        // target.
        addAdapter.setIndexes(fromGroupIndex, userIndex);
        addAdapter.notifyDataSetChanged();
        addLayout.setVisibility(View.VISIBLE);

        // 设置已发生变更
        hasChanged = true;
    }

    /**
     * Reloads from the server without a spinner; does nothing while the panel is hidden.
     */
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadGroupInfo(false);
    }

    private void loadGroupInfo(boolean isShowLoading) {
        if (PatchProxy.proxy(new Object[]{ new Byte(isShowLoading ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 1419, new Class[] { boolean.class }, Void.TYPE).isSupported) {
            return;
        }
        // A hidden panel skips the request, so loads happen only after openPanel has made it
        // visible.
        if (getVisibility() != VISIBLE) {
            return;
        }

        if (isShowLoading) {
            roomActivity.showLoading();
        }
        // Runs asynchronously; on success the server's lists replace any local edits not yet
        // saved.
        CCAtlasClient.getInstance().getGroupInfo(new CCAtlasCallBack<CCGroupListInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(CCGroupListInfo groupListInfo) {
                handleGroupInfo(groupListInfo);
            }

            public void handleGroupInfo(CCGroupListInfo groupListInfo) {
                if (PatchProxy.proxy(new Object[]{ groupListInfo }, this, changeQuickRedirect, false, 1431, new Class[] { CCGroupListInfo.class },
                        Void.TYPE).isSupported) {
                    return;
                }
                // A null result leaves both lists as they are, but the spinner is still dismissed.
                if (groupListInfo != null) {
                    CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
                    ungroupedUsers = groupListInfo.getUserList();
                    // 隐身，且自己不是助教
                    if (CCAtlasClient.getInstance().getRole() != CCAtlasClient.ASSISTANT && interactBean != null && interactBean.getAssistant_stealth() == 1
                            && ungroupedUsers != null) {
                        Iterator<CCUser> iterator = ungroupedUsers.iterator();
                        while (iterator.hasNext()) {
                            // 去除隐身的助教
                            if (iterator.next().getUserRole() == CCAtlasClient.ASSISTANT) {
                                iterator.remove();
                            }
                        }
                    }
                    // The people count is the ungrouped list size after filtering.
                    peopleTitle.setText(Tools.getString(R.string.cc_group_people_num) + ungroupedUsers.size() + Tools.getString(R.string.cc_group_people));
                    refreshUserList();

                    // groups now refers to the server's list, which later edits and hideAndReset
                    // change directly.
                    groups = groupListInfo.getGroups();
                    refreshGroupList(groups);
                }
                roomActivity.dismissLoading();
            }

            @Override
            public void onFailure(int code, String desc) {
                if (PatchProxy.proxy(new Object[]{ code, desc }, this, changeQuickRedirect, false, 1432, new Class[] { int.class, String.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissed whether or not a spinner was shown, then the server's message is
                // shown.
                roomActivity.dismissLoading();
                Tools.showToast(desc);
            }
        });
    }

    /**
     * Sends type, the separate-room flag (1 from confirm, 0 from end) and the current groups in
     * one request.
     */
    private void setRoomGroup(int isSeparateRoom) {
        if (PatchProxy.proxy(new Object[]{ isSeparateRoom }, this, changeQuickRedirect, false, 1420, new Class[] { int.class }, Void.TYPE).isSupported) {
            return;
        }
        // 如果没有修改，不必发送操作请求
        if (!hasChanged) {
            // Without a change since openPanel, only a toast is shown and no request is made.
            Tools.showToast(R.string.cc_group_no_save, false);
            return;
        }

        roomActivity.showLoading();
        CCAtlasClient.getInstance().saveGroupInfo(type, isSeparateRoom, groups, new CCAtlasCallBack<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String message) {
                handleSaveResult(message);
            }

            public void handleSaveResult(String message) {
                if (PatchProxy.proxy(new Object[]{ message }, this, changeQuickRedirect, false, 1433, new Class[] { String.class },
                        Void.TYPE).isSupported) {
                    return;
                }
                // On success the panel closes and both lists are emptied, so the next openPanel
                // starts from a fresh load.
                hideAndReset();
                roomActivity.dismissLoading();
            }

            @Override
            public void onFailure(int code, String desc) {
                if (PatchProxy.proxy(new Object[]{ code, desc }, this, changeQuickRedirect, false, 1434, new Class[] { int.class, String.class }, Void.TYPE).isSupported) {
                    return;
                }
                // On failure the panel and edits stay, so the user can retry.
                Tools.showToast(desc);
                roomActivity.dismissLoading();
            }
        });
    }

    // 打开面板时检测已打开分组功能  则直接进入分组列表 未打开则进入选择分组方式列表
    public void openPanel() {
        // Preconditions are checked in order: the room must be live, then the client must report
        // at least two users. Either failure shows a toast and leaves the panel hidden.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            Tools.showToast(R.string.cc_saas_first_open_live, false);
            return;
        }
        // 设置至少有两个人后才能进行开启分组
        if (CCAtlasClient.getInstance().getUserList().size() < 2) {
            Tools.showToast(R.string.cc_group_people_less, false);
            return;
        }

        // Becoming visible comes before the load so that the visibility check in loadGroupInfo
        // passes; hasChanged is then reset so each session starts with nothing to save.
        setVisibility(VISIBLE);

        // 设置未改变
        hasChanged = false;

        // 未分组
        if (!CCAtlasClient.getInstance().getOpenRoomGroup()) {
            // With grouping not yet open on the client, the user picks a type first.
            typeLayout.setVisibility(VISIBLE);
            groupLayout.setVisibility(GONE);
        }
        // 已分组
        else {
            // With grouping already open, the chooser is skipped and the current type value is
            // reused.
            showGroupTab();
        }
    }

    private void showGroupTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        typeLayout.setVisibility(GONE);
        groupLayout.setVisibility(VISIBLE);
        // Loads with the spinner shown.
        loadGroupInfo(true);
    }

    private void hideAndReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hiding first also makes later notifyDataSetChanged calls do nothing until openPanel runs
        // again. Both lists are emptied in place, which includes list objects that came from the
        // server.
        setVisibility(GONE);
        groups.clear();
        refreshGroupList(groups);
        ungroupedUsers.clear();
        refreshUserList();
    }
}
