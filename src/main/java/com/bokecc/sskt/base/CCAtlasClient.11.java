package com.bokecc.sskt.base;
import android.view.View;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.GroupListRequest;
import com.bokecc.sskt.base.common.network.GroupSaveRequest;
import com.bokecc.sskt.base.common.network.OneKeyRewardRequest;
import com.bokecc.sskt.base.common.network.request.AssistDownRequest;
import com.bokecc.sskt.base.common.network.request.PrespeakRequest;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * DESC：互动直播-统一直播管理器
 */
public final class CCAtlasClient {

    private String sessionId;
    private int platform;
    private CCInteractBean interactBean;
    private BaseLiveManager liveManager;
    private BarleyManager barLeyManager;
    private String userId;

    /**
     * 一键打赏
     */
    public synchronized void OneKeyReward(String sendId, String roomId, final CCAtlasCallBack<String> callback) {
        ObjectHelper.requireNonNull(sendId, "sendUserId == null");
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new OneKeyRewardRequest(sendId, roomId, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // The response body is ignored. The caller only gets the localized cc_award_suc
                // text.
                notifySuccess((JSONObject) object);
            }

            public void notifySuccess(JSONObject object) {
                callback.onSuccess(Tools.getString(R.string.cc_award_suc));
            }

            @Override
            public void onFailure(int code, String desc) {
                callback.onFailure(code, desc);
            }
        });
    }

    /**
     * 获取插入媒体类型
     */
    public boolean getInsertMediaType() {
        // interactBean must be set before this is called. Any type other than 1 always yields
        // true, whatever the platform.
        int type = interactBean.getInsertMediaType();
        // 类型为 1 且平台不是 1、6、7、8 时返回 false
        if (type == 1 && platform != 1 && platform != 6 && platform != 7 && platform != 8) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 插入多媒体请求
     */
    public synchronized void InsertMediaRequest(String serial, String userId, int commandType, long uuid,
                                                int pageNum, String fileName, long pageCode, String path, int state, int duration, CCAtlasCallBack<String> callback) {
        // userId is not checked here, unlike the other string arguments.
        ObjectHelper.requireNonNull(serial, "roomid == null");
        ObjectHelper.requireNonNull(fileName, "filename == null");
        ObjectHelper.requireNonNull(path, "mediaid == null");

        new com.bokecc.sskt.base.common.network.InsertMediaRequest(serial, userId, commandType, uuid, pageNum, fileName, pageCode,
                path, state, duration, new CCRequestCallback() {

            @Override
            public void onSuccess(Object object) {
                notifySuccess((JSONObject) object);
            }

            public void notifySuccess(JSONObject object) {
                // The server response is discarded, and the caller gets the fixed
                // cc_inter_video_title text.
                callback.onSuccess(Tools.getString(R.string.cc_inter_video_title));
            }

            @Override
            public void onFailure(int code, String desc) {
                callback.onFailure(code, desc);
            }

        });
    }

    /**
     * 播放视频片段
     */
    public void startPlay(View container, String url, boolean mute, CCStreamPlayerCallback callback) {
        // With no liveManager this does nothing, and callback is never invoked, so callers must
        // not wait on it.
        if (liveManager != null) {
            liveManager.startPlay(container, url, mute, callback);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        if (liveManager != null) {
            liveManager.stopPlay();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        if (liveManager != null) {
            liveManager.pausePlay();
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlay() {
        if (liveManager != null) {
            liveManager.resumePlay();
        }
    }

    /**
     * 媒体播放器seek
     */
    public void seekToPlayer(long bookedTime) {
        if (liveManager != null) {
            liveManager.seekToPlayer(bookedTime);
        }
    }

    /**
     * 设置音量
     */
    public void setVolume(int volume){
        if (liveManager != null) {
            liveManager.setVolume(volume);
        }
    }

    /**
     * 关闭播放器
     */
    public void closePlayer() {
        if (liveManager != null) {
            liveManager.closePlayer();
        }
    }

    /**
     * 获取视频总时长，无播放器时返回 -1
     */
    public long mediaPlayerDuration() {
        // The -1 value tells "no player" apart from a real duration of 0.
        long duration = -1;
        if (liveManager != null) {
            duration = liveManager.mediaPlayerDuration();
        }
        return duration;
    }

    /**
     * 获取当前播放时间，无播放器时返回 -1
     */
    public long mediaPlayerCurrentPosition() {
        long currentPosition = -1;
        if (liveManager != null) {
            currentPosition = liveManager.mediaPlayerCurrentPosition();
        }
        return currentPosition;
    }

    /**
     * 分组列表
     */
    public void getGroupInfo(final CCAtlasCallBack<CCGroupListInfo> callBack) {
        new GroupListRequest(getRoomId(), userId, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                onGroupListLoaded((CCGroupListInfo) object);
            }

            public void onGroupListLoaded(CCGroupListInfo o) {
                CCGroupListInfo data = assignUsersToGroups(o);
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String desc) {
                // 2006 时返回只有一个分组的默认数据
                if (code == 2006) {
                    // The fallback holds one group named 1 with no user ids. assignUsersToGroups
                    // therefore puts every current user into the ungrouped list, and the caller
                    // gets onSuccess instead of a failure.
                    CCGroupListInfo tempData = new CCGroupListInfo();
                    CCGroupInfo g = new CCGroupInfo();
                    g.setGroupName(1);
                    tempData.getGroups().add(g);
                    CCGroupListInfo data = assignUsersToGroups(tempData);
                    callBack.onSuccess(data);
                } else {
                    callBack.onFailure(code, desc);
                }
            }
        });
    }

    private CCInteractListener interactListener;

    /**
     * 是否分组
     */
    private boolean cameraEnabledFlag;

    /**
     * key: userId value: user
     */
    private Map<String, CCUser> userMap;

    private boolean flagT;
    private boolean flagU;

    /**
     * 获取是否开启房间分组
     */
    public boolean getOpenRoomGroup() {
        // This is true after a group-list load for a non-zero status, or after a save with a
        // non-zero state.
        return cameraEnabledFlag;
    }

    /**
     * 获取自己是否禁音
     */
    public boolean getMuteAllAudio() {
        // This is the flagT value from the last group-list load, not a value read from the server
        // on each call.
        return flagT;
    }

    /**
     * 获取自己是否禁画
     */
    public boolean getMuteAllVideo() {
        return flagU;
    }


    /**
     * 根据 userId 获取用户禁言对象
     */
    public CCUser getMuteUserMap(String userId) {
        // This returns null when the map is null or empty, or when userId is not in it.
        if (userMap != null && userMap.size() > 0) return userMap.get(userId);
        return null;
    }

    /**
     * 不分组 重置状态
     */
    private void resetGroupState() {
        if (userMap != null) {
            userMap.clear();
            cameraEnabledFlag = false;
            flagT = false;
            flagU = false;
        }
    }

    /**
     * 分组状态变化处理
     */
    private void handleRoomGroup(final int status) {
        // Status 0 clears local state and notifies the listener at once, with no request. Any
        // other status reloads the group list first and notifies only if that request succeeds.
        if (status == 0) {
            resetGroupState();
            if (interactListener != null) {
                interactListener.roomGroup(status);
            }
        } else {
            new GroupListRequest(getRoomId(), userId, new CCRequestCallback() {
                @Override
                public void onSuccess(Object object) {
                    onGroupListLoaded((CCGroupListInfo) object);
                }

                // This rebuilds userMap from scratch on every non-zero status. A failed request
                // leaves the map and the flags as they were, because onFailure does nothing.
                public void onGroupListLoaded(CCGroupListInfo o) {
                    // reset
                    userMap.clear();
                    // get groups
                    int type = o.getGroupdType();
                    List<CCGroupInfo> groups = o.getGroups();
                    // 寻找自己
                    String selfId = getUserIdInPusher();
                    int index = -1;
                    // The scan does not stop at the first match, so if the own id appears in
                    // several groups, index ends up at the last group that lists it.
                    for (int i = 0; i < groups.size(); i++) {
                        CCGroupInfo info = groups.get(i);
                        for (int j = 0; j < info.getUserIds().size(); j++) {
                            if (info.getUserIds().get(j).equals(selfId)) {
                                index = i;
                            }
                        }
                    }
                    // 找到自己
                    if (index != -1) {
                        // flagT is true whenever self is in any group. flagU is true only when
                        // self is grouped and type is 2.
                        flagT = true;
                        if (type == 2) {
                            flagU = true;
                        } else {
                            flagU = false;
                        }
                    }
                    // 没有找到自己
                    else {
                        flagT = false;
                        flagU = false;
                    }
                    // 存入usermap
                    for (int i = 0; i < groups.size(); i++) {
                        CCGroupInfo info = groups.get(i);
                        for (int j = 0; j < info.getUserIds().size(); j++) {
                            CCUser user = new CCUser();
                            // The stored name is the group name followed by the cc_group_name_icon
                            // string.
                            user.setGroupName(info.getGroupName() + Tools.getString(R.string.cc_group_name_icon));
                            // 自己所在的分组
                            if (index != -1 && index == i) {
                                user.setMuteVideo(false);
                                user.setMuteAudio(false);
                            } else {
                                user.setMuteAudio(true);
                                if (type == 2) {
                                    user.setMuteVideo(true);
                                } else {
                                    user.setMuteVideo(false);
                                }
                            }
                            String userId = info.getUserIds().get(j);
                            userMap.put(userId, user);
                        }
                    }
                    // The flag is set only after userMap is filled, and the listener is called
                    // last, so a listener reading the map sees the new groups.
                    cameraEnabledFlag = true;
                    if (interactListener != null) {
                        interactListener.roomGroup(status);
                    }
                }

                @Override
                public void onFailure(int code, String desc) {
                }
            });
        }
    }

    /**
     * 组装分组数据：把用户归入各分组，未分组的用户放入总列表，并统计人数
     */
    private CCGroupListInfo assignUsersToGroups(CCGroupListInfo o) {
        // 获取用户列表
        List<CCUser> userList = getUserList();

        Map<String, CCUser> map = new HashMap<>();

        for (int i = 0; i < userList.size(); i++) {
            CCUser user = userList.get(i);
            // Users with the same userId collapse to the last one in the list.
            map.put(user.getUserId(), user);
        }

        // 计算人数（不计角色 0 和 4）
        int totalUser = 0;
        // The count walks userList, not the map, so it includes grouped users and skips only roles
        // 0 and 4. For example, 5 users with one of role 0 and one of role 4 give totalUser 3.
        for (int i = 0; i < userList.size(); i++) {
            CCUser user = userList.get(i);
            if (user.getUserRole() != 0) {
                if (user.getUserRole() != 4) {
                    totalUser = totalUser + 1;
                }
            }
        }

        o.setTotalUser(totalUser);

        // 分组数据
        List<CCGroupInfo> groupInfos = o.getGroups();
        for (int i = 0; i < groupInfos.size(); i++) {
            CCGroupInfo group = groupInfos.get(i);
            List<CCUser> users = new ArrayList<>();
            for (int j = 0; j < group.getUserIds().size(); j++) {
                String userId = group.getUserIds().get(j);
                CCUser user = map.get(userId);
                if (user != null) {
                    users.add(user);
                    // Removing a matched user means each user goes into at most one group, the
                    // first one that lists it. Ids not in the current user list are skipped.
                    map.remove(userId);
                }
            }
            group.setUserList(users);
        }

        // Whatever is left in the map is the users who are in no group. Their order follows
        // HashMap iteration, so it is not stable.
        Collection<CCUser> usersIncludeGroups = map.values();
        // values() is a view of the local map, so it is copied into a new list before being
        // stored.
        o.setUserList(new ArrayList<CCUser>(usersIncludeGroups));
        return o;
    }

    /**
     * 保存分组信息
     */
    public void saveGroupInfo(final int GroupdType, final int state, List<CCGroupInfo> groups, final CCAtlasCallBack<String> callBack) {
        new GroupSaveRequest(GroupdType, state, getRoomId(), sessionId,
                getUserIdInPusher(), userId, interactBean.getLiveId(), groups, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                notifySuccess((JSONObject) object);
            }

            public void notifySuccess(JSONObject o) {
                // Only state 0 clears userMap and notifies the listener. A non-zero state just
                // sets the flag and does not rebuild userMap here. The caller always receives an
                // empty string on success.
                if (state == 0) {
                    cameraEnabledFlag = false;
                    userMap.clear();
                    if (interactListener != null) {
                        interactListener.roomGroup(state);
                    }
                } else {
                    cameraEnabledFlag = true;
                }
                callBack.onSuccess("");
            }

            @Override
            public void onFailure(int code, String desc) {
                callBack.onFailure(code, desc);
            }
        });
    }

    /**
     * 上麦 for 助教/老师
     */
    public synchronized void upMaiForTeacher(String member, final CCAtlasCallBack<Void> callBack) {
        new PrespeakRequest(getRoomId(), member, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // The response string is ignored, and success is reported as null to match the
                // Void callback type.
                handleReportResponse((String) object);
            }

            public void handleReportResponse(String paramString) {
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int code, String desc) {
                callBack.onFailure(code, desc);
            }
        });
    }
    
    /**
     * 下麦 for 助教/老师
     */
    public synchronized void downMaiForTeacher(String member, final CCAtlasCallBack<Void> callBack) {
        new AssistDownRequest(getRoomId(), member, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // The same as upMaiForTeacher: the response is ignored and onSuccess receives
                // null.
                handleReportResponse((String) object);
            }

            public void handleReportResponse(String paramString) {
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int code, String desc) {
                callBack.onFailure(code, desc);
            }
        });
    }

    /**
     * 举手
     */
    public void handsup(final CCBarLeyCallBack<Void> callback) {
        // With no barLeyManager the call is dropped, and callback is never invoked.
        if (barLeyManager != null) {
            barLeyManager.handsup(callback);
        }
    }

    /**
     * 取消举手
     */
    public void handsUpCancel(final CCBarLeyCallBack<Void> callBack) {
        if (barLeyManager != null) {
            barLeyManager.handsUpCancel(callBack);
        }
    }

    /**
     * 取消邀请学生发言
     */
    public void cancelInviteUserSpeak(String member, CCBarLeyCallBack<Void> callBack) {
        if (barLeyManager != null) {
            barLeyManager.cancelInviteUserSpeak(member, callBack);
        }
    }

    /**
     * 拒绝老师邀请
     */
    public void refuseTeacherInvite(final CCBarLeyCallBack<Void> callback) {
        if (barLeyManager != null) {
            barLeyManager.refuseTeacherInvite(callback);
        }
    }

    /**
     * 下麦
     */
    public void kickUserFromSpeak(String member, final CCBarLeyCallBack<Void> callback) {
        if (barLeyManager != null) {
            barLeyManager.kickUserFromSpeak(member, callback);
        }
    }

    /**
     * 关麦
     */
    public void handsDown(final CCBarLeyCallBack<Void> callback) {
        if (barLeyManager != null) {
            barLeyManager.handsDown(callback);
        }
    }
}
