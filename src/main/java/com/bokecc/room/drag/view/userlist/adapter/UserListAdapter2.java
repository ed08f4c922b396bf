/*
 * Renders the participant list and turns taps on a row's controls into room commands. Row 0 is
 * drawn as a column header with text labels, and every other row shows icons built from the user's
 * CCUser and UserSetting plus live values read from the CCAtlasClient singleton. Each control's
 * click handler checks the target's role, the local role passed in through setRole, whether the
 * room is live, and a per-button throttle in clickTimers. Only then does it call CCAtlasClient or
 * send a SpeakLockRequest. setRole and setCycleLiveStats only store values, so callers refresh the
 * list afterwards. cancelAllTimers and clearPendingCallbacks release the throttles and handler
 * work.
 */
package com.bokecc.room.drag.view.userlist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.network.SpeakLockRequest;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.common.utils.ViewCountDown;
import com.bokecc.room.drag.view.adapter.BaseRecyclerAdapter;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 参会人列表适配器, 管理参会人列表中各种控制View的显示与操作
 */
public class UserListAdapter2 extends BaseRecyclerAdapter<UserListAdapter2.UserItemHolder, CCUser> {
    private static final int TIMEOUT_MS = 10 * 1000;

    // 记录各个按钮的点击限制计时器, 避免快速重复点击，key=userId+buttonId
    private ConcurrentHashMap<String, ViewCountDown> clickTimers = new ConcurrentHashMap<>();
    
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();
    
    // 主线程Handler
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // 循环直播是否开始
    private boolean cycleLiveStarted = false;
    
    private static final int MAX_ITEMS = 20;

    /**
     * roomType changes only wording: the value 4 selects the cc_saas_president, cc_saas_mate and
     * meeting-start strings instead of the class ones. role is the local user's role as given to
     * setRole, and isHost compares it against PRESENTER.
     */
    private int roomType, role;

    /**
     * Keeps the context in the base class, which isRoomLive2 later uses through mContext to load
     * toast strings.
     */
    public UserListAdapter2(Context context, int roomType) {
        super(context);
        this.roomType = roomType;
    }

    /**
     * Every row shows roomType-dependent strings, so the whole list is redrawn rather than single
     * items.
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cc_saas_view_user_item_layout2;
    }

    @Override
    public UserItemHolder newViewHolder(View itemView, int viewType) {
        return new UserItemHolder(itemView);
    }

    /** The whole list while a filter is applied, null otherwise. */
    private List<CCUser> unfilteredUsers;

    /**
     * Shows only the users whose names contain the condition; the header row (position 0) stays.
     * An empty condition shows the whole list again.
     */
    public void setFilter(String condition) {
        // The full list is captured only on the first filtering call, so every later condition
        // filters that snapshot and not the previously filtered result. For example, typing "an"
        // and then "a" still searches every user.
        if (unfilteredUsers == null) {
            unfilteredUsers = getData();
        }
        // An empty condition restores the snapshot and clears it, so the next filter takes a fresh
        // snapshot. If getData() returned null, null is passed back to setData and nothing is
        // filtered.
        if (TextUtils.isEmpty(condition) || unfilteredUsers == null) {
            setData(unfilteredUsers);
            unfilteredUsers = null;
        } else {
            List<CCUser> filtered = new ArrayList<>();
            for (int i = 0; i < unfilteredUsers.size(); i++) {
                CCUser user = unfilteredUsers.get(i);
                // Index 0 is always kept so the header row survives filtering. The match uses
                // String.contains, which is case-sensitive: for [header, "Anna", "Dan"] with
                // condition "an", the result is [header, "Dan"].
                if (i == 0 || (user.getUserName() != null && user.getUserName().contains(condition))) {
                    filtered.add(user);
                }
            }
            setData(filtered);
        }
        notifyDataSetChanged();
    }

    /**
     * 绑定Item数据
     *
     * @param holder
     * @param position
     */
    public void bindUserItem(final UserItemHolder holder, final int position) {
        // The whole bind runs inside one try, so any exception stops binding this row partway and
        // is only printed. Controls set before the failure keep their new state, and later ones
        // keep whatever the recycled holder last showed.
        try {
            // 当前展示的进群信息
            CCUser user = data.get(position);
            // user, userSetting and userId are read from position 0 too, and the click listeners
            // below capture them. On the header row, taps therefore act on the user stored at
            // index 0.
            final UserSetting userSetting = user.getUserSetting();
            // 当前进群userId
            final String userId = user.getUserId();

            // Row 0 is the column header. Its data entry still supplies user and userSetting
            // for the click listeners attached below.
            if (position == 0) {
                // Holders are recycled, so both branches set every visibility explicitly.
                // Otherwise a header view reused for a user row, or the reverse, would keep the
                // other row's labels or icons.
                holder.itemView.setBackgroundColor(0x11ffffff);

                holder.groupNameView.setVisibility(View.GONE);
                holder.roleView.setVisibility(View.GONE);
                holder.nameView.setText(R.string.cc_saas_username);
                holder.nameView.setTextColor(Color.WHITE);

                holder.platformIcon.setVisibility(View.GONE);

                holder.cupLabel.setVisibility(View.VISIBLE);
                holder.cupIcon.setVisibility(View.GONE);
                holder.cupNumView.setVisibility(View.GONE);

                holder.cameraLabel.setVisibility(View.VISIBLE);
                holder.cameraIcon.setVisibility(View.GONE);
                holder.micLabel.setVisibility(View.VISIBLE);
                holder.micIcon.setVisibility(View.GONE);

                holder.lianmaiLabel.setVisibility(View.VISIBLE);
                holder.lianmaiIcon.setVisibility(View.GONE);

                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelIcon.setVisibility(View.GONE);
                holder.pptLabel.setVisibility(View.VISIBLE);
                holder.pptIcon.setVisibility(View.GONE);
                holder.lecturerLabel.setVisibility(View.VISIBLE);
                holder.lecturerIcon.setVisibility(View.GONE);

                holder.shareIcon.setVisibility(View.GONE);
                holder.shareLabel.setVisibility(View.VISIBLE);

                holder.disableLabel.setVisibility(View.VISIBLE);
                holder.disableIcon.setVisibility(View.GONE);
                
                holder.lockLabel.setVisibility(View.VISIBLE);
                holder.lockIcon.setVisibility(View.GONE);
                
                // This block runs after the lockLabel/lockIcon lines above and decides the final
                // state. The lock column appears only while cycle live has started and the local
                // client role is presenter or assistant.
                if (cycleLiveStarted && (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER ||
                        CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT)) {
                    holder.lockLayout.setVisibility(View.VISIBLE);
                    holder.lockLabel.setVisibility(View.VISIBLE);
                    holder.lockIcon.setVisibility(View.GONE);
                } else {
                    holder.lockLayout.setVisibility(View.GONE);
                    holder.lockLabel.setVisibility(View.GONE);
                    holder.lockIcon.setVisibility(View.GONE);
                }

                // The kick-out column follows the role reported by CCAtlasClient. The click
                // handlers instead check the role stored through setRole.
                if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER || CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT) {
                    holder.kickOutLayout.setVisibility(View.VISIBLE);
                    holder.kickOutLabel.setVisibility(View.VISIBLE);
                    holder.kickOutIcon.setVisibility(View.GONE);
                } else {
                    holder.kickOutLayout.setVisibility(View.GONE);
                    holder.kickOutLabel.setVisibility(View.GONE);
                    holder.kickOutIcon.setVisibility(View.GONE);
                }
            }
            else {
                // 通用样式
                holder.itemView.setBackgroundColor(0x00ffffff);

                // 角色, 区分老师与学生, 非老师才能送小花
                if (user.getUserRole() == CCAtlasClient.PRESENTER) {
                    // Presenters and assistants get a role tag, and their cup controls are made
                    // INVISIBLE rather than GONE, so the columns stay aligned with student rows.
                    holder.roleView.setVisibility(View.VISIBLE);
                    holder.roleView.setText(roomType != 4 ? R.string.cc_saas_view_user_item_PRESENTER : R.string.cc_saas_president);
                    holder.cupIcon.setVisibility(View.INVISIBLE);
                    holder.cupNumView.setVisibility(View.INVISIBLE);
                }
                else if (user.getUserRole() == CCAtlasClient.ASSISTANT) {
                    holder.roleView.setVisibility(View.VISIBLE);
                    holder.roleView.setText(roomType != 4 ? R.string.cc_saas_view_user_item_ASSISTANT : R.string.cc_saas_mate);
                    holder.cupIcon.setVisibility(View.INVISIBLE);
                    holder.cupNumView.setVisibility(View.INVISIBLE);
                }
                else {
                    holder.roleView.setVisibility(View.GONE);
                    holder.cupIcon.setVisibility(View.VISIBLE);
                    holder.cupNumView.setVisibility(View.VISIBLE);
                }

                // 名称, 若是自己则使用高亮色
                String me = CCAtlasClient.getInstance().getUserIdInPusher();
                // The current user is found by comparing the row's userId with the pusher user id.
                // Both must be non-null, and a match is drawn in orange.
                if (me != null && user.getUserId() != null && user.getUserId().equals(me)) {
                    holder.nameView.setTextColor(0xFFFF9502);
                }
                else {
                    holder.nameView.setTextColor(Color.WHITE);
                }

                //设置用户的名字
                holder.nameView.setText(user.getUserName());

                // 平台, 返回为1代表手机, 其他为PC
                holder.platformIcon.setVisibility(View.VISIBLE);
                // Only platform value 1 gets the phone icon. Every other value, including unknown
                // ones, shows the PC icon.
                if (user.getPlatForm() == 1) {
                    holder.platformIcon.setImageResource(R.mipmap.user_list_phone_icon);
                }
                else {
                    holder.platformIcon.setImageResource(R.mipmap.user_list_pc_icon);
                }

                // 奖杯
                holder.cupLabel.setVisibility(View.GONE);
                // The icons below are first reset to their default or "off" images, and the state
                // checks further down upgrade them. This reset is what clears images left by the
                // previous user of a recycled holder.
                holder.cupIcon.setImageResource(R.mipmap.user_icon_cup);
                // 摄像头
                holder.cameraLabel.setVisibility(View.GONE);
                holder.cameraIcon.setVisibility(View.VISIBLE);
                holder.cameraIcon.setImageResource(R.mipmap.user_icon_camera_off);
                // 麦克风
                holder.micLabel.setVisibility(View.GONE);
                holder.micIcon.setVisibility(View.VISIBLE);
                holder.micIcon.setImageResource(R.mipmap.user_icon_mic_off);
                // 连麦
                holder.lianmaiLabel.setVisibility(View.GONE);
                holder.lianmaiIcon.setVisibility(View.VISIBLE);
                holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h_off);
                // 标注
                holder.labelText.setVisibility(View.GONE);
                holder.labelIcon.setVisibility(View.VISIBLE);
                holder.labelIcon.setImageResource(R.mipmap.user_icon_label);
                // ppt
                holder.pptLabel.setVisibility(View.GONE);
                holder.pptIcon.setVisibility(View.VISIBLE);
                holder.pptIcon.setImageResource(R.mipmap.user_icon_ppt);
                // 主讲
                holder.lecturerLabel.setVisibility(View.GONE);
                holder.lecturerIcon.setVisibility(View.VISIBLE);
                holder.lecturerIcon.setImageResource(R.mipmap.user_icon_lecturer);
                // 禁言
                holder.disableLabel.setVisibility(View.GONE);
                holder.disableIcon.setVisibility(View.VISIBLE);
                holder.disableIcon.setImageResource(R.mipmap.user_icon_disable);

                if (cycleLiveStarted && (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER ||
                        CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT)) {
                    holder.lockLayout.setVisibility(View.VISIBLE);
                    holder.lockLabel.setVisibility(View.GONE);
                    holder.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.lockLayout.setVisibility(View.GONE);
                    holder.lockLabel.setVisibility(View.GONE);
                    holder.lockIcon.setVisibility(View.GONE);
                }

                if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER || CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT) {
                    holder.kickOutLayout.setVisibility(View.VISIBLE);
                    holder.kickOutLabel.setVisibility(View.GONE);
                    holder.kickOutIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.kickOutLayout.setVisibility(View.GONE);
                    holder.kickOutLabel.setVisibility(View.GONE);
                    holder.kickOutIcon.setVisibility(View.GONE);
                }

                // 设置奖杯
                int cupNum = CCAtlasClient.getInstance().getCupNum(user.getUserId());
                // A positive count shows a highlighted cup and green "xN", for example "x3". Zero
                // or a negative count shows a dimmed "x0", whatever the actual value is.
                if (cupNum > 0) {
                    holder.cupIcon.setImageResource(R.mipmap.user_icon_cup_h);
                    holder.cupNumView.setTextColor(0xff3db875);
                    holder.cupNumView.setText("x" + cupNum);
                }
                else {
                    holder.cupNumView.setTextColor(0xbbffffff);
                    holder.cupNumView.setText("x0");
                }

                // 设备权限状态, "" 或者 "null" 时视为全部可用
                boolean hasVideo, teacherAudio, studentAudio;
                // deviceStatus is read as three flag characters: index 0 is video, index 1 the
                // audio flag used for other users, and index 2 the audio flag used for oneself.
                // Any character other than '1' means unavailable.
                String deviceStatus = userSetting.getDeviceStatus();
                // An empty status, or the literal text "null", is treated as every device being
                // available.
                if (TextUtils.isEmpty(deviceStatus) || deviceStatus.equals("null")) {
                    hasVideo = true;
                    teacherAudio = true;
                    studentAudio = true;
                } else {
                    // A non-empty status shorter than three characters makes charAt throw, and the
                    // catch at the end of the method ends binding for this row. Example: "101"
                    // gives hasVideo true, teacherAudio false and studentAudio true.
                    hasVideo = deviceStatus.charAt(0) == '1';
                    teacherAudio = deviceStatus.charAt(1) == '1';
                    studentAudio = deviceStatus.charAt(2) == '1';
                }
                // 摄像头权限
                if (hasVideo) {
                    // If video is available but not allowed, the camera_off image set earlier
                    // stays. If allowed, the icon shows active only while the user is on mic
                    // (MAI_ING) and idle otherwise.
                    if (userSetting.isAllowVideo()) {
                        holder.cameraIcon.setImageResource(
                                user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING ? R.mipmap.user_icon_camera_h : R.mipmap.user_icon_camera_idle);
                    }
                    // 摄像头可用
                    holder.cameraIcon.setEnabled(true);
                }
                // 摄像头不可用
                else {
                    holder.cameraIcon.setImageResource(R.mipmap.icon_camera_disable);
                    holder.cameraIcon.setEnabled(false);
                }

                // 麦克风权限, 自己与他人取不同的设备状态位
                if (userId.equals(me) && !studentAudio || !userId.equals(me) && !teacherAudio) {
                    // && binds tighter than ||. The mic is disabled when this row is the local
                    // user and studentAudio is false, or when it is another user and teacherAudio
                    // is false. With "101", another user's mic is disabled and one's own is
                    // enabled.
                    holder.micIcon.setImageResource(R.mipmap.icon_mic_disable);
                    holder.micIcon.setEnabled(false);
                }
                else {
                    if (userSetting.isAllowAudio()) {
                        holder.micIcon.setImageResource(
                                user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING ? R.mipmap.user_icon_mic_h : R.mipmap.user_icon_mic_idle);
                    }
                    // 麦克风可用
                    holder.micIcon.setEnabled(true);
                }

                // 连麦状态
                if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE) {
                    // The lianmai checks run as separate ifs, so the last matching status sets the
                    // image. Statuses outside the four handled keep the default "off" image set
                    // earlier.
                    holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h_off);
                }
                else if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IN_MAI) {
                    holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h_01);
                }
                if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_UP_MAI || user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_PRE_MAI) {
                    holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h_02);
                }
                if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                    holder.lianmaiIcon.setImageResource(R.mipmap.user_icon_lianmai_h);
                }

                // 标注
                if (userSetting.isAllowDraw()) {
                    // A granted draw permission also cancels the label button's throttle. The
                    // button can then be tapped again as soon as the server state arrives, without
                    // waiting out the three-second timer.
                    holder.labelIcon.setImageResource(R.mipmap.user_icon_label_h);
                    cancelClickTimer(holder.labelLayout, userId);
                }
                // ppt
                if (userSetting.isAllowPPT()) {
                    holder.pptIcon.setImageResource(R.mipmap.user_icon_ppt_h);
                    // Same as for drawing: once PPT permission shows as granted, that button's
                    // throttle is released early.
                    cancelClickTimer(holder.pptLayout, userId);
                }
                // 共享桌面，老师始终显示未共享
                holder.shareIcon.setVisibility(View.VISIBLE);
                holder.shareLabel.setVisibility(View.GONE);
                // Teachers always show the not-shared icon, even if their setting allows sharing.
                // The ternary produces the same value as the condition itself.
                boolean isAllowShare = userSetting.isAllowShare() && !isTeacher(user) ? true : false;
                holder.shareIcon.setImageResource(isAllowShare ? R.mipmap.user_icon_share_sel_h : R.mipmap.user_icon_share_nor_h);

                // 主讲
                if (user.getUserSetting().isSetupTeacher()) {
                    // The lecturer and muted icons are only switched to their highlighted images
                    // here. Otherwise the default images from the reset above remain.
                    holder.lecturerIcon.setImageResource(R.mipmap.user_icon_lecturer_h);
                }
                // 禁言
                if (!user.getUserSetting().isAllowChat()) {
                    holder.disableIcon.setImageResource(R.mipmap.user_icon_disable_h);
                }

                // This is the same condition that made the lock column visible above. Teachers and
                // users not on mic get the dimmed lock, and on-mic users show locked or unlocked
                // from isLock().
                if (cycleLiveStarted && (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER ||
                        CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT)) {
                    if (isTeacher(user)) {
                        holder.lockIcon.setImageResource(R.mipmap.user_icon_lock_d);
                    } else if (isOnMic(user)) {
                        if (user.isLock()) {
                            holder.lockIcon.setImageResource(R.mipmap.user_icon_lock_h);
                        } else {
                            holder.lockIcon.setImageResource(R.mipmap.user_icon_lock);
                        }
                    } else {
                        holder.lockIcon.setImageResource(R.mipmap.user_icon_lock_d);
                    }
                }
                
                // 分组名称
                if (CCAtlasClient.getInstance().getOpenRoomGroup()) {
                    // Grouping is read from CCAtlasClient on every bind. A user with a null or
                    // empty group name shows the cc_group_name string instead.
                    holder.groupNameView.setVisibility(View.VISIBLE);
                    String groupName = user.getGroupName();
                    if (groupName == null || groupName.length() <= 0) {
                        holder.groupNameView.setText(R.string.cc_group_name);
                    } else {
                        holder.groupNameView.setText(groupName);
                    }
                } else {
                    holder.groupNameView.setVisibility(View.GONE);
                }
            }

            // 送小花, 非老师才能送小花
            holder.cupIcon.setOnClickListener(new View.OnClickListener() {
                // Every handler reads the captured user object when tapped, not when bound.
                // Changes made to that object after binding, such as a new lianmai status, affect
                // what the tap does.
                @Override
                public void onClick(View view) {
                    // 不能给老师送小花
                    if (isTeacher(user)) {
                        return;
                    }

                    // 学生不能送小花
                    if (!isHost()) {
                        return;
                    }
                    
                    // 检查房间状态
                    if (!isRoomLive2()) {
                        return;
                    }

                    // 检测点击限制
                    String key = userId + holder.cupIcon.getId();
                    // The key is userId followed by the view's numeric id, for example "u1" with
                    // id 2131230801 gives "u12131230801". While a timer for that key exists, taps
                    // only show the "too quick" toast.
                    if (clickTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    // The throttle starts before the command is sent, so a second tap within the
                    // timer window is rejected even if the first request has not completed.
                    startClickTimer(holder.cupIcon, userId);
                    CCAtlasClient.getInstance().ccSendCupData(userId, user.getUserName());
                }
            });

            // Camera, mic and the later toggles send the opposite of the row's current allowed
            // flag. If the flag is stale, the toggle goes in the direction that stale value
            // implies.
            holder.cameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 不能禁用老师的摄像头
                    if (isTeacher(user)) {
                        return;
                    }

                    // 非老师不能禁用摄像头
                    if (!isHost()) {
                        return;
                    }
                    
                    // 检查房间状态
                    if (!isRoomLive2()) {
                        return;
                    }

                    // 检测点击限制
                    String key = userId + holder.cameraLayout.getId();
                    if (clickTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickTimer(holder.cameraLayout, userId);

                    // 切换摄像头
                    if (user.getUserSetting().isAllowVideo()) {
                        // The call disables video when it is currently allowed and enables it
                        // otherwise.
                        CCAtlasClient.getInstance().toggleVideo(false, userId);
                    }
                    else {
                        CCAtlasClient.getInstance().toggleVideo(true, userId);
                    }
                }
            });

            // Same checks and throttle as the camera, applied to audio through toggleAudio.
            holder.micLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 不能禁用老师的麦克风
                    if (isTeacher(user)) {
                        return;
                    }

                    // 非老师不能禁用麦克风
                    if (!isHost()) {
                        return;
                    }
                    
                    // 检查房间状态
                    if (!isRoomLive2()) {
                        return;
                    }

                    // 检测点击限制
                    String key = userId + holder.micLayout.getId();
                    if (clickTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickTimer(holder.micLayout, userId);

                    // 切换麦克风
                    if (user.getUserSetting().isAllowAudio()) {
                        CCAtlasClient.getInstance().toggleAudio(false, userId);
                    }
                    else {
                        CCAtlasClient.getInstance().toggleAudio(true, userId);
                    }
                }
            });

            // Unlike label, PPT, mute, lock and kick, this handler does not stop for assistants.
            // An assistant row reaches upMai or downMai, which take the teacher/assistant path.
            holder.lianmaiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 不能让老师上下麦
                    if (isTeacher(user)) {
                        return;
                    }

                    // 非老师不能上下麦
                    if (!isHost()) {
                        return;
                    }
                    
                    // 检查房间状态
                    if (!isRoomLive2()) {
                        return;
                    }

                    // While an invitation or pre-mic state is pending, the tap only shows the
                    // "invited" toast. This check comes before the throttle, so no timer is
                    // started.
                    if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_UP_MAI || user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_PRE_MAI) {
                        RoomUtils.showToast(Tools.getString(R.string.cc_saas_invited));
                        return;
                    }

                    // 检测点击限制
                    String key = userId + holder.lianmaiLayout.getId();
                    if (clickTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickTimer(holder.lianmaiLayout, userId);
                    // Only MAI_ING (take the user off mic) and IDLE (bring the user on mic) send a
                    // request. Other statuses, such as IN_MAI, start the throttle and then do
                    // nothing.
                    if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                        downMai(user, userId);
                    }
                    else if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE) {
                        upMai(user, userId);
                    }
                }
            });

            // Drawing permission cannot be changed for teachers or assistants. For students the
            // flag is toggled through switchAuthUserDraw.
            holder.labelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 不能禁用老师的标注权限
                    if (isTeacher(user)) {
                        return;
                    }
                    
                    // 不能禁用助理的标注权限
                    if(isAssistant(user)){
                        return;
                    }

                    // 非老师不能禁用标注权限
                    if (!isHost()) {
                        return;
                    }
                    
                    // 检查房间状态
                    if (!isRoomLive2()) {
                        return;
                    }

                    // 检测点击限制
                    String key = userId + holder.labelLayout.getId();
                    if (clickTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickTimer(holder.labelLayout, userId);

                    // 切换标注权限
                    if (user.getUserSetting().isAllowDraw()) {
                        CCAtlasClient.getInstance().switchAuthUserDraw(false, userId);
                    }
                    else {
                        CCAtlasClient.getInstance().switchAuthUserDraw(true, userId);
                    }
                }
            });

            // Same guards as the label handler, for PPT operation rights.
            holder.pptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 不能禁用老师的ppt操作权限
                    if (isTeacher(user)) {
                        return;
                    }
                    
                    // 不能禁用助理的ppt操作权限
                    if(isAssistant(user)){
                        return;
                    }

                    // 非老师不能禁用ppt操作权限
                    if (!isHost()) {
                        return;
                    }
                    
                    // 检查房间状态
                    if (!isRoomLive2()) {
                        return;
                    }

                    // 检测点击限制
                    String key = userId + holder.pptLayout.getId();
                    if (clickTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickTimer(holder.pptLayout, userId);

                    // triggerUser receives the current allow flag, not a target value. How it is
                    // applied is left to tiggerOne.
                    triggerUser(userId, user.getUserSetting().isAllowPPT());
                }
            });

            // Muting follows the same guards. gagOne receives the user's current allowChat value.
            holder.disableLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 不能禁言老师
                    if (isTeacher(user)) {
                        return;
                    }
                    
                    // 不能禁言助理
                    if(isAssistant(user)){
                        return;
                    }

                    // 非老师不能禁言
                    if (!isHost()) {
                        return;
                    }
                    
                    // 检查房间状态
                    if (!isRoomLive2()) {
                        return;
                    }

                    // 检测点击限制
                    String key = userId + holder.disableLayout.getId();
                    if (clickTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickTimer(holder.disableLayout, userId);

                    gagUser(userId, user.getUserSetting().isAllowChat());
                }
            });

            // Locking also requires the target to be on mic right now. Its throttle key uses
            // lockIcon's id, not lockLayout's, so any cancelClickTimer call for this button must
            // pass lockIcon.
            holder.lockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 不能封锁老师
                    if (isTeacher(user)) {
                        return;
                    }

                    // 不能封锁助理
                    if(isAssistant(user)){
                        return;
                    }

                    // 学生不可封锁
                    if (!isHost()) {
                        return;
                    }

                    // 检查房间状态
                    if (!isRoomLive2()) {
                        return;
                    }

                    if (!isOnMic(user)) {
                        return;
                    }

                    // 检测点击限制
                    String key = userId + holder.lockIcon.getId();
                    if (clickTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickTimer(holder.lockIcon, userId);

                    // The request asks for the opposite of the current lock state. The icon
                    // changes only when the list is redrawn after the request succeeds.
                    lockUser(userId, !user.isLock());
                }
            });

            // Kick-out is not gated on the room being live, unlike the other controls. Its
            // throttle is keyed on kickOutIcon's id.
            holder.kickOutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 不能踢出老师
                    if (isTeacher(user)) {
                        return;
                    }

                    // 不能踢出助理
                    if(isAssistant(user)){
                        return;
                    }

                    // 非老师不能踢出房间
                    if (!isHost()) {
                        return;
                    }

                    // 检测点击限制
                    String key = userId + holder.kickOutIcon.getId();
                    if (clickTimers.containsKey(key)) {
                        Tools.showToast(Tools.getString(R.string.cc_userlist_quick));
                        return;
                    }
                    startClickTimer(holder.kickOutIcon, userId);

                    // The boolean from kickUserFromRoom is only logged. No toast or list change
                    // happens here.
                    boolean hasKickPermission = kickOut(userId);
                    if (hasKickPermission) {
                        Tools.log("移除成功");
                    }
                    else {
                        Tools.log("没有移除权限");
                    }
                }
            });
            
            // 大班课奖杯置  不显示
            if (CCAtlasClient.getInstance().isBigRoom()) {
                // In a big room the cup column is hidden with INVISIBLE, so the space it takes and
                // the alignment with the header are kept.
                holder.cupLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.cupLayout.setVisibility(View.VISIBLE);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both bind entry points delegate to bindUserItem, so a row looks the same whichever path the
     * base adapter or RecyclerView uses.
     */
    @Override
    public void bindViewHolder(UserItemHolder holder, int position) {
        bindUserItem(holder, position);
    }

    /**
     * The cast assumes every holder came from newViewHolder, which always creates a
     * UserItemHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserItemHolder vh = (UserItemHolder) holder;
        bindUserItem(vh, position);
    }

    /**
     * 更新用户举手状态
     *
     * @param userId
     */
    public void markHandUp(String userId) {
        // Searches the list currently shown. While a filter is active, users hidden by the filter
        // are not found here.
        Tools.logw("updateHandUp", "userId=" + userId);
        for (int i = 0; i < data.size(); i++) {
            CCUser user = data.get(i);
            // TextUtils.equals is null-safe on both sides. Only the first matching row is updated,
            // because of the break below.
            if (TextUtils.equals(user.getUserId(), userId)) {
                user.setHandup(true);
                user.setHandupAgain(true);
                // Only that row is rebound, and it reads the updated fields from the same CCUser
                // instance.
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 更新用户共享桌面权限
     * 
     * @param userId
     * @param allow
     */
    public void updateShareAllowed(String userId, boolean allow) {
        // Same lookup as markHandUp. The flag is written into the user's UserSetting object, so
        // later binds and taps see it.
        for (int i = 0; i < data.size(); i++) {
            CCUser user = data.get(i);
            if (TextUtils.equals(user.getUserId(), userId)) {
                user.getUserSetting().setAllowShare(allow);
                notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * Shows a class or meeting "not started" toast, chosen by roomType 4, when the room is not
     * live. It then returns the live state, asking CCAtlasClient a second time.
     */
    private boolean isRoomLive2() {
        // 当前房间未开播
        if (!CCAtlasClient.getInstance().isRoomLive()) {
            if(roomType != 4){
                RoomUtils.showToast(mContext.getResources().getString(R.string.cc_class_start_tip));
            }else{
                RoomUtils.showToast(mContext.getResources().getString(R.string.cc_meeting_start_tip));
            }
        }
        return CCAtlasClient.getInstance().isRoomLive();
    }

    /**
     * 是否为老师
     *
     * @param user
     * @return
     */
    private boolean isTeacher(CCUser user) {
        return user.getUserRole() == CCAtlasClient.PRESENTER;
    }

    /**
     * 是否为助理
     *
     * @param user
     * @return
     */
    private boolean isAssistant(CCUser user) {
        return user.getUserRole() == CCAtlasClient.ASSISTANT;
    }

    /**
     * 是否在麦上
     *
     * @param user
     * @return
     */
    private boolean isOnMic(CCUser user) {
        return user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING;
    }

    /**
     * 上麦, 老师或助教与学生分别处理
     *
     * @param user
     * @param userId
     */
    private void upMai(CCUser user, String userId) {
        // The target's role picks the client call: teachers and assistants use upMaiForTeacher,
        // and everyone else is brought up by accepting their hand-up through certainHandup.
        if (user.getUserRole() == CCAtlasClient.PRESENTER || user.getUserRole() == CCAtlasClient.ASSISTANT) {
            CCAtlasClient.getInstance().upMaiForTeacher(userId, new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailure(int i, String s) {
                    // Only failures are shown, as a toast of the server message. Success relies on
                    // later user updates to redraw the row.
                    RoomUtils.showToast(s);
                }
            });
        }
        else {
            CCAtlasClient.getInstance().certainHandup(userId, new CCBarLeyCallBack<Void>() {
                @Override
                public void onSuccess(Void aBoolean) {

                }

                @Override
                public void onFailure(String s) {
                    RoomUtils.showToast(s);
                }
            });
        }
    }

    private void downMai(CCUser user, String userId) {
        // Mirrors upMai: teachers and assistants use downMaiForTeacher, and other users are
        // removed from speaking with kickUserFromSpeak.
        if (user.getUserRole() == CCAtlasClient.PRESENTER || user.getUserRole() == CCAtlasClient.ASSISTANT) {
            CCAtlasClient.getInstance().downMaiForTeacher(userId, new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailure(int i, String s) {
                    RoomUtils.showToast(s);
                }
            });
        }
        else {
            CCAtlasClient.getInstance().kickUserFromSpeak(userId, new CCBarLeyCallBack<Void>() {
                @Override
                public void onSuccess(Void aBoolean) {

                }

                @Override
                public void onFailure(String s) {
                    RoomUtils.showToast(s);
                }
            });
        }
    }

    // 切换某人的PPT操作权限
    private void triggerUser(String userId, boolean allowPPT) {
        // Passes the flag straight through to the client call, with the flag first and the user id
        // second.
        CCAtlasClient.getInstance().tiggerOne(allowPPT, userId);
    }

    // 禁言 / 解除禁言
    private void gagUser(String userId, boolean allowChat) {
        // Same pattern for chat permission through gagOne.
        CCAtlasClient.getInstance().gagOne(allowChat, userId);
    }

    // 踢人
    private boolean kickOut(String userId) {
        // Returns the client's result. The kick-out click handler only logs it.
        return CCAtlasClient.getInstance().kickUserFromRoom(userId);
    }

    /**
     * 给按钮添加点击限制
     * @param view
     * @param userId
     */
    public void startClickTimer(View view, String userId) {
        // 生成交互Key：点击对象的userId + 交互Id
        final String key = userId + view.getId();
        
        // 先取消之前的计时器, 避免重复点击
        cancelClickTimer(view, userId);

        // 创建计时器, 禁用指定时间, 到时间后移除计时器使其可用
        ViewCountDown viewCountDown = new ViewCountDown(3000, 1000, view, new ViewCountDown.FinishListener() {
            // Runs when the countdown ends. Removing the key here is what lets the next tap on
            // this button through.
            @Override
            public void onFinish() {
                // 计时器倒计时结束，解除点击限制
                clickTimers.remove(key);
            }
        });
        // The previous timer for this key is cancelled first, so at most one countdown per user
        // and button is active. The new timer is built with 3000 and 1000 and the tapped view.
        viewCountDown.startCountDown();
        // The timer is stored after it starts. The key shared with onFinish is the same string
        // that the click handlers test with containsKey.
        clickTimers.put(key, viewCountDown);
    }

    /**
     * 取消点击限制
     * @param view
     * @param userId
     */
    public void cancelClickTimer(View view, String userId) {
        // The view must be the same one used in startClickTimer, or the key will not match. A
        // missing key does nothing.
        String mapKey = userId + view.getId();
        ViewCountDown countDownTimer = clickTimers.get(mapKey);
        if (null != countDownTimer) {
            countDownTimer.cancel();
            clickTimers.remove(mapKey);
        }
    }

    /**
     * 取消View禁用时的计时器并使View恢复可用状态
     *
     * @param view
     * @param userId
     */
    public void disableView(View view, String userId) {
        // Releases the throttle and then forces the view back to enabled through RoomUtils.
        cancelClickTimer(view, userId);
        RoomUtils.setViewEnabled(view, true);
    }

    /**
     * 取消全部计时器
     */
    public void cancelAllTimers() {
        // Each timer is cancelled on its own, and exceptions are ignored so one failing timer does
        // not stop the rest. The map is emptied afterwards, so every button accepts taps again.
        for (Map.Entry<String, ViewCountDown> entry : clickTimers.entrySet()) {
            try {
                entry.getValue().cancel();
            }
            catch (Exception e) {

            }
        }
        clickTimers.clear();
    }

    /**
     * Only stores the role. isHost reads it on every tap, so it must be set before host controls
     * can work.
     */
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Only PRESENTER counts as host here. Assistants stored through setRole fail every host check
     * in the click handlers.
     */
    private boolean isHost() {
        return role == CCAtlasClient.PRESENTER;
    }

    /**
     * 清理待执行的Runnable反馈回调
     */
    public void clearPendingCallbacks() {
        // 移除Handler的所有回调和消息
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The room id is read when the request is created. On success the whole list is redrawn, and
     * on failure the server message is shown as a toast.
     */
    private void lockUser(String userId, boolean lock) {
        String roomId = CCAtlasClient.getInstance().getRoomId();
        new SpeakLockRequest(userId, roomId, lock, new CCRequestCallback() {
            @Override
            public void onSuccess(Object o) {
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, String s) {
                RoomUtils.showToast(s);
            }
        });
    }

    public void release() {
    }

    /**
     * Only stores the flag. The lock column and icons change only after the caller refreshes the
     * list.
     */
    public void setCycleLiveStats(boolean started) {
        cycleLiveStarted = started;
    }

    /**
     * Looks up every child view of a row once, at creation. Most columns have a text label used by
     * the header row and an icon used by user rows, and bindUserItem switches between them.
     */
    final class UserItemHolder extends BaseViewHolder2 {

        private TextView groupNameView, roleView, nameView;
        private ImageView platformIcon;

        private LinearLayout cupLayout, cameraLayout, micLayout, lianmaiLayout, pptLayout, shareLayout;
        private LinearLayout labelLayout, disableLayout, lockLayout, kickOutLayout;

        private TextView cupLabel, cameraLabel, micLabel, lianmaiLabel, pptLabel, shareLabel;
        private TextView labelText, lecturerLabel, disableLabel, lockLabel, kickOutLabel;
        private ImageView cupIcon, cameraIcon, micIcon, lianmaiIcon, pptIcon, shareIcon;
        private ImageView labelIcon, lecturerIcon, disableIcon, lockIcon, kickOutIcon;

        private TextView cupNumView;

        UserItemHolder(View itemView) {
            super(itemView);
            groupNameView = itemView.findViewById(R.id.view_user_item_group_tv);
            roleView = itemView.findViewById(R.id.view_user_item_role_tv);
            nameView = itemView.findViewById(R.id.view_user_item_name_tv);
            platformIcon = itemView.findViewById(R.id.view_user_item_platform_iv);

            cupLayout = itemView.findViewById(R.id.view_user_item_cup_ll);
            cupLabel = itemView.findViewById(R.id.view_user_item_cup_tv);
            cupIcon = itemView.findViewById(R.id.view_user_item_cup_iv);
            cupNumView = itemView.findViewById(R.id.view_user_item_cup_num_tv);

            cameraLayout = itemView.findViewById(R.id.view_user_item_camera_ll);
            cameraLabel = itemView.findViewById(R.id.view_user_item_camera_tv);
            cameraIcon = itemView.findViewById(R.id.view_user_item_camera_iv);

            micLayout = itemView.findViewById(R.id.view_user_item_mic_ll);
            micLabel = itemView.findViewById(R.id.view_user_item_mic_tv);
            micIcon = itemView.findViewById(R.id.view_user_item_mic_iv);

            lianmaiLayout = itemView.findViewById(R.id.view_user_item_lianmai_ll);
            lianmaiLabel = itemView.findViewById(R.id.view_user_item_lianmai_tv);
            lianmaiIcon = itemView.findViewById(R.id.view_user_item_lianmai_iv);

            pptLayout = itemView.findViewById(R.id.view_user_item_ppt_ll);
            pptLabel = itemView.findViewById(R.id.view_user_item_ppt_tv);
            pptIcon = itemView.findViewById(R.id.view_user_item_ppt_iv);
            shareLayout = itemView.findViewById(R.id.view_user_item_share_ll);
            shareIcon = itemView.findViewById(R.id.view_user_item_share_iv);
            shareLabel = itemView.findViewById(R.id.view_user_item_share_tv);

            labelLayout = itemView.findViewById(R.id.view_user_item_label_ll);
            labelText = itemView.findViewById(R.id.view_user_item_label_tv);
            labelIcon = itemView.findViewById(R.id.view_user_item_label_iv);
            lecturerLabel = itemView.findViewById(R.id.view_user_item_lecturer_tv);
            lecturerIcon = itemView.findViewById(R.id.view_user_item_lecturer_iv);
            disableLayout = itemView.findViewById(R.id.view_user_item_disable_ll);
            disableLabel = itemView.findViewById(R.id.view_user_item_disable_tv);
            disableIcon = itemView.findViewById(R.id.view_user_item_disable_iv);
            lockLayout = itemView.findViewById(R.id.view_user_item_lock_ll);
            lockLabel = itemView.findViewById(R.id.view_user_item_lock_tv);
            lockIcon = itemView.findViewById(R.id.view_user_item_lock_iv);
            kickOutLayout = itemView.findViewById(R.id.view_user_item_kick_out_ll);
            kickOutLabel = itemView.findViewById(R.id.view_user_item_kick_out_tv);
            kickOutIcon = itemView.findViewById(R.id.view_user_item_kick_out_iv);
        }
    }
}
