/*
 * Keeps one manager that turns CCAtlasClient stream events and room messages into entries in the
 * client's shared remote-stream collections and into calls on UI listeners. clientObserver sorts
 * each added CCStream into screen, insert, improved or ordinary streams and then adds or removes
 * SubscribeRemoteStream entries in mAllRemoteStreams, mSubableRemoteStreams, mNotifyRemoteStreams
 * and subRemoteStreams. barLeyListener applies room and queue messages in timestamp order through
 * the shared lastTimestamp. It then compares each user's current and previous mai status to fire
 * up/down, invite/cancel and placeholder callbacks. A user-sync message schedules a room-context
 * fetch three seconds later. The public actions forward to CCAtlasClient.
 */
package com.example.ccbarleylibrary;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.stream.bean.CCStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已废弃
 */
@Deprecated
public class CCBarLeyManager {

    /**
     * Shared client singleton; this class reads and mutates its public stream lists and observer
     * field directly, so every change here is visible to the rest of the client.
     */
    private CCAtlasClient atlasClient;
    private BarLeyApi barLeyApi;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private OnNotifyInviteListener notifyInviteListener;
    /**
     * Replaced as a whole by onRoomContext and read by stream callbacks, message handlers and the
     * sync timer; volatile makes a newly assigned reference visible across those threads.
     */
    private volatile RoomContext roomContext;
    private OnQueueMaiUpdateListener queueMaiUpdateListener;
    private CCStreamPlaceholder streamPlaceholder;
    private OnSpeakModeUpdateListener speakModeUpdateListener;
    private OnUserListUpdateListener userListUpdateListener;
    private OnHandupListener handupListener;
    private OnKickOutListener kickOutListener;
    private CancelHandUpListener cancelHandUpListener;
    /**
     * Makes onInvite fire once per invitation: set on the first IDLE to INVITE_MAI change of the
     * own user, and cleared by any queue message where the own status is no longer INVITE_MAI.
     */
    private boolean invited = false;
    /**
     * Set true when a queue handler reports onUpMai and false whenever onDownMai is sent from the
     * message handlers or the double-teacher path.
     */
    private boolean onMai;
    /**
     * Timestamp of the newest room or queue message applied. onRoomContext and onQueueMai drop any
     * message whose time is not larger, e.g. after 1000 is applied, messages stamped 990 or 1000
     * are ignored. scheduleRoomSync also reads it to skip a fetch.
     */
    private long lastTimestamp;
    private final static int STATUS_IDLE = 0;
    private final static int STATUS_ACTIVE = 1;
    private final static int MODE_FREE = 0;
    private final static int MODE_TEACHER = 1;

    /**
     * Runs exactly once, from InstanceHolder. It marks the shared client with isBarLeyClass(true)
     * before any of this class's callbacks can be used.
     */
    private CCBarLeyManager() {
        atlasClient = CCAtlasClient.getInstance();
        atlasClient.isBarLeyClass(true);
        barLeyApi = BarLeyApi.getInstance();
        init();
    }

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, so the manager
     * is created lazily and class loading guarantees that only one instance is built, even across
     * threads.
     */
    private static class InstanceHolder {
        private static CCBarLeyManager instance = new CCBarLeyManager();
    }

    /**
     * 单例模式
     */
    public static CCBarLeyManager getInstance() {
        return CCBarLeyManager.InstanceHolder.instance;
    }


    /**
     * Stream callbacks from the media layer. Each added stream takes exactly one branch: local
     * echo, screen share, insert media, improved stream, or the ordinary path through
     * addRemoteStream(0, ...).
     */
    private OnBarLeyClientObserver clientObserver = new OnBarLeyClientObserver() {
        @Override
        public void onStreamAdded(CCStream ccStream) {
            // Streams without an owner id are ignored, because every later branch compares
            // getUserid() against users.
            if (ccStream == null) return;
            if (ccStream.getUserid() == null) return;
            // The own published stream came back as remote. Instead of subscribing to it, the
            // speak status "1" is reported with the camera stream id; assistants report through
            // the client and other roles through barLeyApi.
            if (ccStream.isRemoteIsLocal()) {
                Tools.log("ContentValues", "current RemoteStream is local stream" + atlasClient.getLocalStreamId() + "--->");
                if (atlasClient.getRole() == CCAtlasClient.ASSISTANT) {
                    atlasClient.assistantUpdateSpeakStatus(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), "1", atlasClient.getCameraStreamId(), null);
                } else {
                    barLeyApi.updateSpeakStatus(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), "1", atlasClient.getCameraStreamId(), null);
                }
                return;
            }
            // A screen share is stored under the fixed user id "isScreen" with the real owner in
            // userId2, so it never collides with that user's camera entry. The name is taken from
            // online users matching by user id or stream id, and the last match wins.
            if (ccStream.isScreenStream()) {// 共享屏幕流
                SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                remoteStream.setRemoteStream(ccStream);
                remoteStream.setUserRole(1);
                remoteStream.setUserId("isScreen");
                remoteStream.setUserId2(ccStream.getUserid());
                if (roomContext != null) {
                    for (CCUser u : roomContext.getOnLineUsers()) {
                        if (ccStream.getUserid().equals(u.getUserId()) || ccStream.getStreamId().equals(u.getStreamId())) {
                            remoteStream.setUserName(u.getUserName());
                        }
                    }
                }
                remoteStream.setAllowVideo(true);
                remoteStream.setAllowAudio(true);
                // Unlike the improved-stream branch, the screen entry goes into the notify list
                // even when no observer is set.
                atlasClient.mNotifyRemoteStreams.add(remoteStream);
                atlasClient.mSubableRemoteStreams.add(remoteStream);
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                }
                return;
            }
            // Insert streams always end here. Only media type 1 (video) is turned into a visible
            // entry under the marker id "isInterCutVideo"; any other type returns without creating
            // an entry.
            if (ccStream.isInterCutVideo() || ccStream.isInterCutAudio()) {
                int mediaType = atlasClient.getInteractBean().getInsertMediaType();
                if (mediaType == 1) { // 插入视频流，显示流
                    SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                    remoteStream.setRemoteStream(ccStream);
                    remoteStream.setUserRole(1);
                    remoteStream.setUserId("isInterCutVideo");
                    if (roomContext != null) {
                        for (CCUser u : roomContext.getOnLineUsers()) {
                            if (ccStream.getUserid().equals(u.getUserId()) || ccStream.getStreamId().equals(u.getStreamId())) {
                                remoteStream.setUserName(u.getUserName());
                            }
                        }
                    }
                    remoteStream.setAllowVideo(true);
                    remoteStream.setAllowAudio(true);
                    atlasClient.mNotifyRemoteStreams.add(remoteStream);
                    atlasClient.mSubableRemoteStreams.add(remoteStream);
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                    }
                }
                return;
            }
            // Improved streams take their audio/video flags from the stream itself, not from user
            // settings. They join mNotifyRemoteStreams only when an observer exists to be told.
            if (ccStream.getHasImprove()) {// 高清或标清流
                SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                remoteStream.setRemoteStream(ccStream);
                remoteStream.setUserRole(0);
                remoteStream.setUserId(ccStream.getUserid());
                if (roomContext != null) {
                    for (CCUser u : roomContext.getOnLineUsers()) {
                        if (ccStream.getUserid().equals(u.getUserId()) || ccStream.getStreamId().equals(u.getStreamId())) {
                            remoteStream.setUserName(u.getUserName());
                        }
                    }
                }
                remoteStream.setAllowVideo(ccStream.hasVideo());
                remoteStream.setAllowAudio(ccStream.hasAudio());
                atlasClient.mSubableRemoteStreams.add(remoteStream);
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mNotifyRemoteStreams.add(remoteStream);
                    atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                }
                return;
            }
            // Ordinary camera streams go through the shared path, which checks for duplicates and
            // attaches the owner's settings.
            addRemoteStream(0, ccStream, null);
        }

        @Override
        public void onStreamRemoved(CCStream ccStream) {
            // Local echoes were never added in onStreamAdded, so there is nothing to remove for
            // them.
            if (ccStream.isRemoteIsLocal()) return;
            removeRemoteStream(0, ccStream, null);
        }

        @Override
        public void onStreamError(String streamId, String error) {

        }

        @Override
        public void onServerDisconnected() {

        }


    };

    private OnBarLeyListener barLeyListener = new OnBarLeyListener() {
        // Full room snapshot. The old user list is captured before parsing so that
        // removeStaleMaiUsers can tell which users vanished from the new context.
        @Override
        public void onRoomContext(String msg) {
            try {
                ArrayList<CCUser> oldUsers = null;
                if (roomContext != null) {
                    oldUsers = roomContext.getOnLineUsers();
                }
                // Example: lastTimestamp 2000 and this message stamped 2000 or 1999 returns at
                // once; a message stamped 2001 is applied and becomes the new bound for queue
                // messages too.
                long time = ParseUtil.parseTimestamp(msg);
                if (time <= lastTimestamp) {
                    return;
                }
                lastTimestamp = time;
                atlasClient.dealUserSync(time);
                roomContext = ParseUtil.parseRoomContext(msg, roomContext, atlasClient.getInteractBean());
                // Must run after roomContext is replaced, because it checks old users against the
                // new list.
                removeStaleMaiUsers(oldUsers);
                // 判断是否已经连麦（比较旧用户和新用户的连麦状态）
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserRole() != CCAtlasClient.PRESENTER && atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_UP_MAI &&
                            (user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IDLE || user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IN_MAI || user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI)) {
                        if (notifyMaiStatusListener != null && !user.isUpmai()) {
                            notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                        }
                    }
                    // Own user going from MAI_ING straight to IDLE means the user was taken off;
                    // onMai is cleared only when a listener exists.
                    if (user.getUserRole() != CCAtlasClient.PRESENTER && atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE
                            && user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                        if (notifyMaiStatusListener != null) {
                            onMai = false;
                            notifyMaiStatusListener.onDownMai();
                        }
                    }
                    // Every user in MAI_ING, the own user included, is offered a placeholder and a
                    // stream. Both helpers return early for the own user id, so only remote users
                    // get either.
                    if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                        addPlaceHolder(user);
                        addRemoteStream(1, null, user);
                    }
                }
                if (userListUpdateListener != null) {
                    userListUpdateListener.onUpdateUserList(roomContext.getOnLineUsers());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onQueueMai(String json) {
            try {
                if (roomContext == null || roomContext.getOnLineUsers() == null || atlasClient.getInteractBean() == null) {
                    return;
                }
                ArrayList<CCUser> oldUsers = roomContext.getOnLineUsers();
                long time = ParseUtil.parseTimestamp(json);
                if (time <= lastTimestamp) {
                    return;
                }
                lastTimestamp = time;
                atlasClient.dealUserSync(time);
                // The parser receives the current list as well as the JSON; the returned list
                // replaces the room's list before stale users are checked.
                ArrayList<CCUser> newUsers = ParseUtil.parseOnLineUsers(json, roomContext.getOnLineUsers());
                roomContext.setOnLineUsers(newUsers);
                removeStaleMaiUsers(oldUsers);
                // The checks run in this order for each user. Resetting invited comes before the
                // invite check, so an invitation that follows a cancel fires onInvite again.
                for (CCUser user : newUsers) {
                    if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                        addPlaceHolder(user);
                        addRemoteStream(1, null, user);
                    }
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() != CCAtlasClient.LIANMAI_STATUS_INVITE_MAI) {
                        invited = false;
                    }
                    // Example for the own user: IDLE to INVITE_MAI with invited false sets invited
                    // and fires onInvite. A repeat message INVITE_MAI to INVITE_MAI does not
                    // match, because the previous status is not IDLE. INVITE_MAI to IDLE then
                    // clears invited and fires onCancel below.
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IDLE && user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI
                            && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && !invited) {
                        invited = true;
                        if (notifyInviteListener != null) {
                            notifyInviteListener.onInvite();
                        }

                    }
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI && user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE
                            && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (notifyInviteListener != null) {
                            notifyInviteListener.onCancel();
                        }
                    }
                    // Any user who left MAI_ING for IDLE loses the placeholder and, through the
                    // server path, the notify entry found by user id.
                    if (user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_MAI_ING && user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE) {
                        if (streamPlaceholder != null) {
                            streamPlaceholder.onRemovePlaceHolderView(user);
                        }
                        removeRemoteStream(1, null, user);
                    }
                    // Own user entering UP_MAI or PRE_MAI from IDLE, IN_MAI or INVITE_MAI counts
                    // as going up; onMai becomes true only when the listener was actually called.
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) &&
                            (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_UP_MAI || user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_PRE_MAI) &&
                            (user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IDLE || user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IN_MAI
                                    || user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI)) {
                        if (notifyMaiStatusListener != null && !user.isUpmai()) {
                            notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                            onMai = true;
                        }
                    }
                    // Own user back to IDLE from UP_MAI or MAI_ING counts as going down, whether
                    // or not the stream had started.
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE &&
                            user.getLianmaiStatusPre() != CCAtlasClient.LIANMAI_STATUS_IDLE && (user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_UP_MAI
                            || user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_MAI_ING)) {
                        if (notifyMaiStatusListener != null) {
                            onMai = false;
                            notifyMaiStatusListener.onDownMai();
                        }

                    }
                }
                // The listener receives the newly parsed list, which is now also roomContext's
                // list.
                if (queueMaiUpdateListener != null) {
                    queueMaiUpdateListener.onUpdateBarLeyStatus(newUsers);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUserQueueMai(ArrayList<CCUser> users) {
            try {
                if (roomContext == null || roomContext.getOnLineUsers() == null || atlasClient.getInteractBean() == null) {
                    return;
                }
                ArrayList<CCUser> oldUsers = roomContext.getOnLineUsers();
                removeStaleMaiUsers(oldUsers);
                for (CCUser user : users) {
                    if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                        addPlaceHolder(user);
                        addRemoteStream(1, null, user);
                    }
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() != CCAtlasClient.LIANMAI_STATUS_INVITE_MAI) {
                        invited = false;
                    }
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IDLE && user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI
                            && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && !invited) {
                        invited = true;
                        if (notifyInviteListener != null) {
                            notifyInviteListener.onInvite();
                        }

                    }
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI && user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE
                            && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (notifyInviteListener != null) {
                            notifyInviteListener.onCancel();
                        }
                    }
                    if (user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_MAI_ING && user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE) {
                        if (streamPlaceholder != null) {
                            streamPlaceholder.onRemovePlaceHolderView(user);
                        }
                        removeRemoteStream(1, null, user);
                    }
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) &&
                            (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_UP_MAI || user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_PRE_MAI) &&
                            (user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IDLE || user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IN_MAI
                                    || user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI)) {
                        if (notifyMaiStatusListener != null && !user.isUpmai()) {
                            notifyMaiStatusListener.onUpMai(user.getLianmaiStatusPre());
                            onMai = true;
                        }
                    }
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE &&
                            user.getLianmaiStatusPre() != CCAtlasClient.LIANMAI_STATUS_IDLE && (user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_UP_MAI
                            || user.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_MAI_ING)) {
                        if (notifyMaiStatusListener != null) {
                            onMai = false;
                            notifyMaiStatusListener.onDownMai();
                        }

                    }
                }
                if (queueMaiUpdateListener != null) {
                    // Reports the list that was passed in, not roomContext's list.
                    queueMaiUpdateListener.onUpdateBarLeyStatus(users);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

        @Override
        public void onUpdate(int mode) {
            if (speakModeUpdateListener != null) {
                speakModeUpdateListener.onBarLeyMode(mode);
            }
        }

        @Override
        public void onHandup(String userId, boolean raise) {
            if (handupListener != null) {
                handupListener.onHandupStatus(userId, raise);
            }
        }

        @Override
        public void onKickOut(String msg) {
            try {
                String userId = BarLeyJsonUtil.parseUserId(msg);
                if (TextUtils.isEmpty(userId)) return;
                JSONObject jsonObject = new JSONObject(msg);
                // isNull is checked first so a missing or null "byother" goes to the leave branch
                // instead of throwing from getInt.
                if (!jsonObject.isNull("byother") && jsonObject.getInt("byother") == 1) {
                    if (kickOutListener != null) {
                        kickOutListener.onForceOut();
                    }
                } else {
                    atlasClient.leave(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (kickOutListener != null) {
                                kickOutListener.onKickOut();
                            }
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {

                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAllowKickOut() {
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (atlasClient.getInteractBean().getUserId().equals(user.getUserId()) && user.getUserRole() != CCAtlasClient.PRESENTER && user.getUserRole() != CCAtlasClient.ASSISTANT) {
                    handsDown(null);
                    if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING && notifyMaiStatusListener != null) {
                        notifyMaiStatusListener.onDownMai();
                    }
                }
            }
        }

        @Override
        public void switchSetting(UserSettingResult msg) {
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return;
            }
            for (CCUser u : roomContext.getOnLineUsers()) {
                if (u.getUserId().equals(msg.getUserId())) {
                    u.setUserSetting(msg.getUserSetting());
                    break;
                }
            }
        }

    };

    /**
     * Each sync message starts its own delayed check; several messages in a row give several
     * timers.
     */
    private OnUserSyncMessageListener userSyncListener = new OnUserSyncMessageListener() {
        @Override
        public void OnUserSyncMessageReceived(long timestamp) {
            scheduleRoomSync(timestamp);
        }
    };

    /**
     * When the own user is in MAI_ING, the hands-down request is sent, and only after it succeeds
     * is onMai cleared, onDownMai sent and the current room list pushed to the queue listener.
     */
    private OnDoubleTeacherSpeakDown doubleTeacherListener = new OnDoubleTeacherSpeakDown() {
        @Override
        public void doubleTeacherSpeakDown() {
            for (CCUser user: roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                    handsDown(new CCBarLeyCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (notifyMaiStatusListener != null) {
                                onMai = false;
                                notifyMaiStatusListener.onDownMai();
                            }
                            if (queueMaiUpdateListener != null) {
                                queueMaiUpdateListener.onUpdateBarLeyStatus(roomContext.getOnLineUsers());
                            }
                        }

                        @Override
                        public void onFailure(String s) {

                        }
                    });
                }
            }
        }
    };

    private void init() {
    }

    /**
     * Removes the surfaced stream and placeholder of every user who was in MAI_ING in the old list
     * but is missing from the current one, judged by List.contains and so by CCUser.equals. It
     * removes only the first matching notify entry and leaves the subable and all-stream lists
     * unchanged.
     */
    private void removeStaleMaiUsers(ArrayList<CCUser> oldUsers) {
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            Tools.log("ContentValues", "judgeOldUserMaiStatus:mRoomContext=null");
            return;
        }
        if (oldUsers != null && oldUsers.size() > 0) {
            for (CCUser user : oldUsers) {
                if (!roomContext.getOnLineUsers().contains(user)) {//若新用户列表不包含该老用户
                    if (user.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {//且该老用户已连麦
                        for (SubscribeRemoteStream subRemoteStream : atlasClient.mNotifyRemoteStreams) {
                            if (subRemoteStream.getUserId().equals(user.getUserId())) {
                                // The for-each loop breaks right after removing from the list it
                                // iterates; continuing the iteration after the removal would throw
                                // ConcurrentModificationException.
                                atlasClient.mNotifyRemoteStreams.remove(subRemoteStream);
                                if (atlasClient.mClientObserver != null) {
                                    atlasClient.mClientObserver.onStreamRemoved(subRemoteStream);
                                }
                                break;
                            }
                        }
                        if (streamPlaceholder != null) {
                            streamPlaceholder.onRemovePlaceHolderView(user);//移除相应的占位图
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加各种视频流（先添加sub流，再回调）
     *
     * @param isFromPlayer 1服务推送流，0客户端回调流
     */
    private synchronized void addRemoteStream(int isFromPlayer, CCStream ccStream, CCUser todoUser) {
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        // The own user's stream is never subscribed as a remote one. Any failure while reading the
        // interact bean is printed and the method carries on.
        if (todoUser != null && atlasClient != null) {
            try {
                if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserId() != null &&
                        atlasClient.getInteractBean().getUserId().equals(todoUser.getUserId())) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isFromPlayer == 0) {// 客户端回调流
            if (ccStream.getHasImprove()) {// 高清或标清流
                // Duplicate guard: a stream id already in the notify list is not surfaced twice.
                for (SubscribeRemoteStream subscribeRemoteStream : atlasClient.mNotifyRemoteStreams) {
                    if (subscribeRemoteStream.getRemoteStream().getStreamId().equals(ccStream.getStreamId())) {
                        return;
                    }
                }
                SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                remoteStream.setRemoteStream(ccStream);
                remoteStream.setUserRole(0);
                remoteStream.setUserId(ccStream.getUserid());
                remoteStream.setUserName(ccStream.getUserName());
                remoteStream.setAllowVideo(ccStream.hasVideo());
                remoteStream.setAllowAudio(ccStream.hasAudio());
                atlasClient.mSubableRemoteStreams.add(remoteStream);
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mNotifyRemoteStreams.add(remoteStream);
                    atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                }
            } else {
                for (SubscribeRemoteStream subscribeRemoteStream : atlasClient.mNotifyRemoteStreams) {
                    if (subscribeRemoteStream.getRemoteStream().getStreamId().equals(ccStream.getStreamId())) {
                        return;
                    }
                }
                // Ordinary streams are matched against the client's interaction user list by user
                // id or stream id. Each match builds an entry carrying that user's role, settings
                // and lock, and registers it as subscribable and in subRemoteStreams under the
                // stream id.
                ArrayList<CCUser> userList = atlasClient.getUserList();//交互用户列表
                if (userList != null) {
                    for (CCUser u : userList) {
                        if (ccStream.getUserid().equals(u.getUserId()) || ccStream.getStreamId().equals(u.getStreamId())) {
                            SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                            remoteStream.setRemoteStream(ccStream);
                            remoteStream.setUserRole(u.getUserRole());
                            remoteStream.setUserId(u.getUserId());
                            remoteStream.setUserName(u.getUserName());
                            remoteStream.setAllowVideo(u.getUserSetting().isAllowVideo());
                            remoteStream.setAllowAudio(u.getUserSetting().isAllowAudio());
                            remoteStream.setAllowDraw(u.getUserSetting().isAllowDraw());
                            remoteStream.setSetupTeacher(u.getUserSetting().isSetupTeacher());
                            remoteStream.setSetupTeacher(u.getUserSetting().isSetupTeacher());
                            remoteStream.setLock(u.isLock());
                            atlasClient.mSubableRemoteStreams.add(remoteStream);
                            atlasClient.subRemoteStreams.put(ccStream.getStreamId(), remoteStream);
                            // The entry is surfaced only when the owner is already in MAI_ING.
                            // Example: a stream arrives before its user goes up, so it is only
                            // registered here; when a later message shows MAI_ING, the server path
                            // finds it in mAllRemoteStreams and surfaces it.
                            if (atlasClient.mClientObserver != null && u.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                                // addPlaceHolder returns early for stream ids already in the
                                // notify list, so it has to run before the entry is added there.
                                addPlaceHolder(u);
                                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: NotifyStreamComingAtlas: " + ccStream.getStreamId());
                                //准备回调onStreamAllowSub后,加入通知列表mNotifyRemoteStreams
                                atlasClient.mNotifyRemoteStreams.add(remoteStream);
                                atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                            }
                        }
                    }
                }
            }
        } else {// 服务推送流
            // Server path: a user without a stream id has nothing to attach. A stream already
            // surfaced under that id ends the call.
            if (TextUtils.isEmpty(todoUser.getStreamId())) return;
            for (SubscribeRemoteStream subStream : atlasClient.mNotifyRemoteStreams) {
                if (subStream.getRemoteStream().getStreamId().equals(todoUser.getStreamId())) return;
            }
            for (CCStream stream : atlasClient.mAllRemoteStreams) {
                if (ccStream != null && ccStream.getHasImprove()) {//高清或标清流
                    SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                    remoteStream.setRemoteStream(stream);
                    remoteStream.setUserRole(0);
                    remoteStream.setUserId(stream.getUserid());
                    remoteStream.setUserName(stream.getUserName());
                    remoteStream.setAllowVideo(stream.hasVideo());
                    remoteStream.setAllowAudio(stream.hasAudio());
                    atlasClient.mSubableRemoteStreams.add(remoteStream);
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.add(remoteStream);
                        atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                    }
                } else {
                    // Finds the user's stream among all known remote streams and builds the entry
                    // from the user's role, settings and lock. The entry is subscribable, and it
                    // is surfaced when an observer exists.
                    if (todoUser.getStreamId().equals(stream.getStreamId())) {
                        SubscribeRemoteStream remoteStream = new SubscribeRemoteStream();
                        remoteStream.setRemoteStream(stream);
                        remoteStream.setUserRole(todoUser.getUserRole());
                        remoteStream.setUserId(todoUser.getUserId());
                        remoteStream.setUserName(todoUser.getUserName());
                        remoteStream.setAllowVideo(todoUser.getUserSetting().isAllowVideo());
                        remoteStream.setAllowAudio(todoUser.getUserSetting().isAllowAudio());
                        remoteStream.setAllowDraw(todoUser.getUserSetting().isAllowDraw());
                        remoteStream.setSetupTeacher(todoUser.getUserSetting().isSetupTeacher());
                        remoteStream.setLock(todoUser.isLock());
                        atlasClient.mSubableRemoteStreams.add(remoteStream);
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: NotifyStreamComingPusher: "
                                + stream.getStreamId());
                        if (atlasClient.mClientObserver != null) {//准备回调onStreamAllowSub后，加入通知列表mNotifyRemoteStreams
                            atlasClient.mNotifyRemoteStreams.add(remoteStream);
                            atlasClient.mClientObserver.onStreamAllowSub(remoteStream);
                            CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: onStreamAllowSub: "
                                    + stream.getStreamId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors addRemoteStream. Path 0 removes by the stream's id from each collection; path 1
     * looks up the user's notify entry and removes its stream id from the other lists. Each index
     * loop breaks after its first removal, which keeps the indices valid.
     */
    private synchronized void removeRemoteStream(int isFromPlayer, CCStream ccStream, CCUser todoUser) {
        if (isFromPlayer == 0) {// 客户端回调流
            for (int i = 0; i < atlasClient.mAllRemoteStreams.size(); i++) {// 从所有流列表中删除
                CCStream stream = atlasClient.mAllRemoteStreams.get(i);
                if (stream.getStreamId().equals(ccStream.getStreamId())) {
                    atlasClient.mAllRemoteStreams.remove(i);
                    break;
                }
            }
            for (int i = 0; i < atlasClient.mSubableRemoteStreams.size(); i++) {// 删除可订阅流
                if (ccStream.getStreamId().equals(atlasClient.mSubableRemoteStreams.get(i).getRemoteStream().getStreamId())) {
                    atlasClient.mSubableRemoteStreams.remove(i);
                    atlasClient.subRemoteStreams.remove(ccStream.getStreamId());
                    break;
                }
            }
            // The notify entry is removed only when an observer exists to receive onStreamRemoved;
            // without one the entry stays in the list.
            for (int i = 0; i < atlasClient.mNotifyRemoteStreams.size(); i++) {
                SubscribeRemoteStream s = atlasClient.mNotifyRemoteStreams.get(i);
                if (s.getRemoteStream().getStreamId().equals(ccStream.getStreamId())) {
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.remove(i);
                        atlasClient.mClientObserver.onStreamRemoved(s);
                    }
                    break;
                }
            }
        } else {//服务推送流
            // The stream id is taken from the user's notify entry, even when no observer is set to
            // remove it.
            String streamId = null;
            for (SubscribeRemoteStream subStream : atlasClient.mNotifyRemoteStreams) {
                if (subStream.getUserId().equals(todoUser.getUserId())) {
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.remove(subStream);
                        atlasClient.mClientObserver.onStreamRemoved(subStream);
                    }
                    streamId = subStream.getRemoteStream().getStreamId();
                    break;
                }
            }
            // A user with no notify entry leaves mAllRemoteStreams and mSubableRemoteStreams
            // untouched.
            if (!TextUtils.isEmpty(streamId)) {
                for (int i = 0; i < atlasClient.mAllRemoteStreams.size(); i++) {// 从所有流列表中删除
                    CCStream stream = atlasClient.mAllRemoteStreams.get(i);
                    if (stream.getStreamId().equals(streamId)) {
                        atlasClient.mAllRemoteStreams.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < atlasClient.mSubableRemoteStreams.size(); i++) {// 删除可订阅流
                    if (streamId.equals(atlasClient.mSubableRemoteStreams.get(i).getRemoteStream().getStreamId())) {
                        atlasClient.mSubableRemoteStreams.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Handles a room-context response from the delayed sync. optLong gives 0 when "time" is
     * absent, so with any applied message (lastTimestamp above 0) such a response is dropped. The
     * parsed users go to the queue listener only; roomContext is not changed.
     */
    private void handleQueueJson(JSONObject json) {
        try {
            long time = json.optLong("time");
            if (time < lastTimestamp) {
                return;
            }
            lastTimestamp = time;
            ArrayList<CCUser> users = ParseUtil.parseOnLineUsers(json, null);
            if (queueMaiUpdateListener != null) {
                queueMaiUpdateListener.onUpdateBarLeyStatus(users);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 3000 ms, then fetches the room context unless a message stamped at or after the sync
     * time was applied meanwhile. Example: sync at 5000, then onQueueMai applies 5000 within the
     * delay, so the fetch is skipped.
     */
    private void scheduleRoomSync(final long time) {
        final Timer syncTimer = new Timer();
        syncTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (lastTimestamp >= time) {
                    return;
                }
                barLeyApi.getRoomContext(atlasClient.getRoomId(), atlasClient.getUserId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        try {
                            // The reply is expected to wrap its payload in a "data" object; a
                            // reply without one is ignored, and bad JSON is only printed.
                            JSONObject data = new JSONObject(response.string());
                            JSONObject json = data.optJSONObject("data");
                            if (json != null) {
                                handleQueueJson(json);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                    }
                });
            }
        }, 3 * 1000);
    }

    /**
     * Tells the UI to show a placeholder for a remote user whose stream is not yet in the notify
     * list. The own user and already-surfaced streams are skipped, and any exception is swallowed.
     */
    private void addPlaceHolder(CCUser u) {
        try {
            if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserId() != null && atlasClient.getInteractBean().getUserId().equals(u.getUserId())) {
                return;
            }
            for (SubscribeRemoteStream subscribeRemoteStream : atlasClient.mNotifyRemoteStreams) {
                if (subscribeRemoteStream.getRemoteStream().getStreamId().equals(u.getStreamId())) {
                    return;
                }
            }
            Tools.log("回调占位图" + u.getUserName() + "流ID：" + u.getStreamId() + ":" + atlasClient.subRemoteStreams.get(u.getStreamId()));
            if (streamPlaceholder != null) {
                streamPlaceholder.onAddPlaceHolderView(u);//通知界面要处理占位图了
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the own request through barLeyApi using the interact bean's user id. Nothing happens
     * on success unless a callback is given; then the body is checked, the listener gets the own
     * id and name, and the callback succeeds. Errors raised by the check are reported to the
     * callback.
     */
    private void cancelHandUp(String anchorId, final CCBarLeyCallBack<Void> callback) {
        barLeyApi.cancelLianMai(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (callback != null) {
                    try {
                        BarLeyJsonUtil.checkResult(response.string());
                        if (cancelHandUpListener != null) {
                            cancelHandUpListener.OnCancelHandUp(atlasClient.getInteractBean().getUserId(), atlasClient.getInteractBean().getUserName());
                        }
                        callback.onSuccess(null);
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancelHandUp: " + ParseUtil.getJsonObj(response.string()).getString("result"));
                    } catch (JSONException | ApiException e) {
                        e.printStackTrace();
                        callback.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancelHandUp: " + t.getMessage());
            }
        });
    }

    /**
     * Same flow as cancelHandUp but for any user id, without notifying cancelHandUpListener.
     */
    public void cancleLianMai(final String userId, final CCBarLeyCallBack<Void> callback) {
        barLeyApi.cancelLianMai(userId, atlasClient.getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (callback != null) {
                    try {
                        BarLeyJsonUtil.checkResult(response.string());
                        callback.onSuccess(null);
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancleLianMai: " + ParseUtil.getJsonObj(response.string()).getString("result"));
                    } catch (JSONException | ApiException e) {
                        e.printStackTrace();
                        callback.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancleLianMai: " + t.getMessage());
            }
        });
    }

    /**
     * Reports success for any HTTP response, without checking the result field; the result is only
     * written to the log.
     */
    private void downMai(String userId, final CCBarLeyCallBack<Void> callback) {
        barLeyApi.downMai(userId, atlasClient.getRoomId(), atlasClient.getInteractBean().getLiveId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                try {
                    Tools.log("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: downMai: " + ParseUtil.getJsonObj(response.string()).getString("result"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.getMessage());
                }
                Tools.log("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: downMai: " + t.getMessage());
            }
        });
    }


    /**
     * The room id comes from the interact bean's room, and a null or empty custom message is sent
     * as "". On a response the callback is called after a 100 ms sleep; an interruption during the
     * sleep skips onSuccess.
     */
    private void requestSpeak(String custommsg, final CCBarLeyCallBack<Void> callback) {
        barLeyApi.requestSpeak(atlasClient.getInteractBean().getRoom().getRoomId(), atlasClient.getUserId(), TextUtils.isEmpty(custommsg) ? "" : custommsg, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (callback != null) {
                    try {
                        Thread.sleep(100);
                        callback.onSuccess(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(t.getMessage());
                }
            }
        });
    }

    /**
     * Formats the time as HH:mm:ss in the default time zone. A new formatter is made on every call
     * because SimpleDateFormat is not thread-safe and the callbacks run on other threads.
     */
    private String getTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        return dateFormat.format(new Date(time));
    }

    /**
     * This and the public actions below keep no state here; each forwards directly to the
     * CCAtlasClient singleton with the same callback.
     */
    @Deprecated
    public void handsup(CCBarLeyCallBack<Void> callback) {
        CCAtlasClient.getInstance().handsup(callback);
    }

    @Deprecated
    public void cancleInviteUserSpeak(String userId, CCBarLeyCallBack<Void> callBack) {
        CCAtlasClient.getInstance().cancelInviteUserSpeak(userId, callBack);
    }

    @Deprecated
    public void refuseTeacherInvite(CCBarLeyCallBack<Void> callback) {
        CCAtlasClient.getInstance().refuseTeacherInvite(callback);
    }

    @Deprecated
    public void handsUpCancel(CCBarLeyCallBack<Void> callBack) {
        CCAtlasClient.getInstance().handsUpCancel(callBack);
    }

    @Deprecated
    public void kickUserFromSpeak(String userId, CCBarLeyCallBack<Void> callBack) {
        CCAtlasClient.getInstance().kickUserFromSpeak(userId, callBack);
    }

    @Deprecated
    public void handsDown(CCBarLeyCallBack<Void> callBack) {
        CCAtlasClient.getInstance().handsDown(callBack);
    }

    @Deprecated
    public void Studenthandup(boolean raisfrom, final CCBarLeyCallBack<Void> callback) {
        CCAtlasClient.getInstance().studenthandup(raisfrom, callback);
    }

    @Deprecated
    public void certainHandup(String userId, final CCBarLeyCallBack<Void> callback) {
        CCAtlasClient.getInstance().certainHandup(userId, callback);
    }

    @Deprecated
    public void inviteUserSpeak(String userId, final CCBarLeyCallBack<Void> callback) {
        CCAtlasClient.getInstance().inviteUserSpeak(userId, callback);
    }

    @Deprecated
    public void acceptTeacherInvite(final CCBarLeyCallBack<Void> callback) {
        CCAtlasClient.getInstance().acceptTeacherInvite(callback);
    }

    /**
     * Returns whatever the client reports for the mode change.
     */
    @Deprecated
    public boolean setSpeakMode(int mode, final CCBarLeyCallBack<Void> callback) {
        return CCAtlasClient.getInstance().setSpeakMode(mode, callback);
    }

    @Deprecated
    public void changeMainStreamInSigleTemplate(String streamId, final CCBarLeyCallBack<Void> callback) {
        CCAtlasClient.getInstance().changeMainStreamInSigleTemplate(streamId, callback);
    }

    @Deprecated
    public boolean kickUserFromRoom(String userId) {
        return CCAtlasClient.getInstance().kickUserFromRoom(userId);
    }

    /**
     * onUpMai receives the mai status the own user had before going up, e.g. the invite status
     * when the user accepted an invitation.
     */
    @Deprecated
    public interface OnNotifyMaiStatusLisnter {
        void onDownMai();

        void onUpMai(int statusBeforeMai);
    }

    @Deprecated
    public interface OnNotifyInviteListener {
        void onInvite();

        void onCancel();
    }

    @Deprecated
    public interface OnQueueMaiUpdateListener {
        void onUpdateBarLeyStatus(ArrayList<CCUser> users);
    }

    /**
     * Both methods receive the CCUser the placeholder belongs to, passed as Object.
     */
    @Deprecated
    public interface CCStreamPlaceholder {

        void onAddPlaceHolderView(Object object);

        void onRemovePlaceHolderView(Object object);
    }

    @Deprecated
    public interface OnSpeakModeUpdateListener {
        void onBarLeyMode(int mode);
    }

    @Deprecated
    public interface OnUserListUpdateListener {
        void onUpdateUserList(ArrayList<CCUser> users);
    }

    @Deprecated
    public interface OnHandupListener {
        void onHandupStatus(String userId, boolean handup);
    }

    @Deprecated
    public interface OnKickOutListener {
        void onForceOut();

        void onKickOut();
    }

    /**
     * Receives the own user's id and name after a successful cancelHandUp.
     */
    @Deprecated
    public interface CancelHandUpListener {
        void OnCancelHandUp(String userId, String userName);
    }

}
