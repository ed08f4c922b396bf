/*
 * Tracks remote media streams and the room's online users so it can decide which streams to hand
 * to the InteractCallback listener, and sends the speak-related requests: raise hand, cancel,
 * invite, accept, certain, down and room updates. onStreamAdded wraps screen-share, inter-cut and
 * hasImprove streams at once. Other streams go through judgeAndNotifyStreamComing, which pairs a
 * stream with an online user whose lianmai status is MAI_ING, from whichever side arrives second.
 * onRoomContext must run first, because until it sets roomContext the user-driven handlers return
 * early. Four shared collections hold the streams; judgeAndRemoveStream, judgeOldUserMaiStatus and
 * clearAllStreams take entries out of them.
 */
package com.bokecc.sskt.base.barley;

import android.text.TextUtils;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.R;
import com.bokecc.sskt.base.barley.request.CancelSpeakRequest;
import com.bokecc.sskt.base.barley.request.CertainSpeakRequest;
import com.bokecc.sskt.base.barley.request.AcceptSpeakRequest;
import com.bokecc.sskt.base.barley.request.DownSpeakRequest;
import com.bokecc.sskt.base.barley.request.InviteSpeakRequest;
import com.bokecc.sskt.base.barley.request.RequestSpeakRequest;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.chat.RoomUpdateRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.example.ccbarleylibrary.BarLeyJsonUtil;
import com.example.ccbarleylibrary.CCBarLeyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most members call listener without a null check, so it must be supplied. The listener provides
 * the local user id, room, mode and speak status, and it receives every stream and lianmai event.
 */
public class BarleyManager {
    private final String TAG = "CCBarleyMananger";
    /**
     * Read for identity and mode on almost every call, and the target of every callback this class
     * raises.
     */
    private InteractCallback listener;

    /**
     * Null until the first onRoomContext parses one. While it is null, old-version stream pairing
     * is deferred and onSpeakContext, onSpeakUserContext, switchSetting, onAllowKickOut and
     * handsUpCancel do nothing.
     */
    private RoomContext roomContext;

    /**
     * Selects which branch of judgeAndNotifyStreamComing and judgeAndRemoveStream runs: driven by
     * a stream event (0) or by a user status update (1).
     */
    private final int flagFromStream = 0; // 流
    private final int flagFromUser = 1; // 用户

    /**
     * Every non-null stream with a user id passed to onStreamAdded, including ones never reported.
     * The user-driven branch looks a stream up here by stream id once its owner reaches MAI_ING.
     */
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();  // 所有流

    /**
     * 需要通知到外面的流
     */
    private CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>(); // 回调出去的

    /**
     * Wrappers considered subscribable. The stream-driven old-version path adds here even when the
     * owner is not yet MAI_ING, so it can hold more entries than mNotifyRemoteStreams.
     */
    private CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();
    /**
     * Stream id to wrapper, filled only by the stream-driven old-version branch, removed on
     * stream-driven removal and read only for the log in showPlaceholder.
     */
    public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams = new ConcurrentHashMap<>();

    /**
     * Set when a stream-driven check arrives before roomContext exists. The stream still sits in
     * mAllRemoteStreams, so a later user-driven check from a room or speak update can still pair
     * it.
     */
    private boolean pendingStreamNotify = false; // 是否存在待处理的onStreamAdded消息

    public BarleyManager(InteractCallback listener) {
        this.listener = listener;
    }

    /**
     * A null stream or a stream with a null user id is dropped without any callback. Every other
     * stream goes into mAllRemoteStreams before the branch is chosen, even one the inter-cut
     * branch then rejects.
     */
    public void onStreamAdded(final CCStream stream) {
        if (stream == null || stream.getUserid() == null) {
            return;
        }
        mAllRemoteStreams.add(stream);

        // Screen streams get the fixed marker user id "isScreen", with the owner's real id in
        // userId2, role 1, and audio and video allowed whatever the stream reports.
        if (stream.isScreenStream()) { // 共享屏幕流
            final SubscribeRemoteStream subscribeStream = new SubscribeRemoteStream();
            subscribeStream.setRemoteStream(stream);
            subscribeStream.setUserRole(1);
            subscribeStream.setUserId("isScreen");
            subscribeStream.setUserId2(stream.getUserid());
            subscribeStream.setAllowVideo(true);
            subscribeStream.setAllowAudio(true);

            // The loop does not break, so if several online users match by user id or stream id,
            // the last one's name is kept.
            if (roomContext != null) {
                for (CCUser CCUser : roomContext.getOnLineUsers()) {
                    if (stream.getUserid().equals(CCUser.getUserId())
                            || stream.getStreamId().equals(CCUser.getStreamId())) {
                        subscribeStream.setUserName(CCUser.getUserName());
                    }
                }
            }

            // Both lists get the wrapper before the notification, so a later stream-driven
            // duplicate check by stream id already sees it.
            mNotifyRemoteStreams.add(subscribeStream);
            mSubableRemoteStreams.add(subscribeStream);

            if (listener != null) {
                // The notification runs on a new Timer thread after 2000 ms, not on the caller's
                // thread, so the listener must handle onStreamAllowSub from a background thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        listener.onStreamAllowSub(subscribeStream);
                    }
                }, 2000);
            }
        } else if (stream.isInterCutVideo() || stream.isInterCutAudio()) {
            // Unlike the other branches, listener is dereferenced here with no null check. Any
            // insert media type other than 1 ends the call with the stream left only in
            // mAllRemoteStreams.
            if (listener.getInteractBean().getInsertMediaType() != 1) {
                // 不在插入视频模式时，直接被拒绝订阅

                return;
            }

            final SubscribeRemoteStream subscribeStream = new SubscribeRemoteStream();
            subscribeStream.setRemoteStream(stream);
            subscribeStream.setUserRole(1);
            // Audio-only and video inter-cut streams both use this marker id. No userId2 is set,
            // so user-driven removal, which compares wrapper user ids, never removes them.
            subscribeStream.setUserId("isInterCutVideo");
            subscribeStream.setAllowVideo(true);
            subscribeStream.setAllowAudio(true);

            if (roomContext != null) {
                for (CCUser CCUser : roomContext.getOnLineUsers()) {
                    if (stream.getUserid().equals(CCUser.getUserId())
                            || stream.getStreamId().equals(CCUser.getStreamId())) {
                        subscribeStream.setUserName(CCUser.getUserName());
                    }
                }
            }

            mNotifyRemoteStreams.add(subscribeStream);
            mSubableRemoteStreams.add(subscribeStream);

            if (listener != null) {
                // Reported at once, unlike the delayed screen-stream notification.
                listener.onStreamAllowSub(subscribeStream);
            }
        } else {
            // Streams flagged hasImprove are reported at once with the stream's own hasVideo and
            // hasAudio, role 0, and the real user id, whatever the owner's lianmai status is.
            if (stream.getHasImprove()) { // 新版本
                final SubscribeRemoteStream subscribeStream = new SubscribeRemoteStream();
                subscribeStream.setRemoteStream(stream);
                subscribeStream.setUserRole(0);
                subscribeStream.setUserId(stream.getUserid());
                subscribeStream.setAllowVideo(stream.hasVideo());
                subscribeStream.setAllowAudio(stream.hasAudio());

                if (roomContext != null) {
                    for (CCUser CCUser : roomContext.getOnLineUsers()) {
                        if (stream.getUserid().equals(CCUser.getUserId())
                                || stream.getStreamId().equals(CCUser.getStreamId())) {
                            subscribeStream.setUserName(CCUser.getUserName());
                        }
                    }
                }

                mNotifyRemoteStreams.add(subscribeStream);
                mSubableRemoteStreams.add(subscribeStream);

                if (listener != null) {
                    listener.onStreamAllowSub(subscribeStream);
                }
            } else { // 老版本
                // Streams without the flag wait until their owner is MAI_ING; see
                // judgeAndNotifyStreamComing.
                judgeAndNotifyStreamComing(flagFromStream, stream, null);
            }
        }
    }

    /**
     * Synchronized on this instance so stream-driven and user-driven calls cannot interleave their
     * list checks. Example: user u1 turns MAI_ING with stream id s1 before s1 arrives, so the user
     * branch finds nothing in mAllRemoteStreams; when s1 arrives, the stream branch finds u1
     * MAI_ING and reports it. In the other order, the user branch finds s1 and reports it.
     */
    private synchronized void judgeAndNotifyStreamComing(int flag, CCStream remoteStream, CCUser CCUser) {
        Tools.log(TAG, "judgeAndNotifyStreamComing?flag=" + flag);
        if (flag == flagFromStream) {
            // Only the stream branch needs roomContext here; the user branch reads
            // mAllRemoteStreams alone.
            if (roomContext == null) {
                // 获取房间信息未结束时，缓存pending消息
                pendingStreamNotify = true;
                return;
            }

            // 避免回调重复
            for (SubscribeRemoteStream subscribeRemoteStream : mNotifyRemoteStreams) {
                if (subscribeRemoteStream.getRemoteStream().getStreamId().equals(remoteStream.getStreamId())) {
                    return;
                }
            }

            ArrayList<CCUser> onLineUsers = roomContext.getOnLineUsers();
            if (onLineUsers != null) {
                // Matches by user id or stream id with no break, so each matching online user
                // produces its own wrapper with that user's role, name and setting flags.
                for (CCUser onLineUser : onLineUsers) {
                    if (remoteStream.getUserid().equals(onLineUser.getUserId())
                            || remoteStream.getStreamId().equals(onLineUser.getStreamId())) {
                        SubscribeRemoteStream subscribeStream = new SubscribeRemoteStream();
                        subscribeStream.setRemoteStream(remoteStream);
                        subscribeStream.setUserRole(onLineUser.getUserRole());
                        subscribeStream.setUserId(onLineUser.getUserId());
                        subscribeStream.setUserName(onLineUser.getUserName());
                        subscribeStream.setAllowVideo(onLineUser.getUserSetting().isAllowVideo());
                        subscribeStream.setAllowAudio(onLineUser.getUserSetting().isAllowAudio());
                        subscribeStream.setAllowDraw(onLineUser.getUserSetting().isAllowDraw());
                        subscribeStream.setSetupTeacher(onLineUser.getUserSetting().isSetupTeacher());
                        subscribeStream.setSetupTeacher(onLineUser.getUserSetting().isSetupTeacher());
                        subscribeStream.setLock(onLineUser.isLock());

                        // Kept in the subscribable list and the map whatever the owner's status
                        // is, so the pairing is known even if no notification follows.
                        mSubableRemoteStreams.add(subscribeStream);
                        subRemoteStreams.put(remoteStream.getStreamId(), subscribeStream);

                        // 老版本流处理
                        Tools.log(TAG, "judgeAndNotifyStreamComing?flag=0&lianMaiStatus=" + onLineUser.getLianmaiStatus());
                        if (onLineUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                            // Called before the wrapper joins mNotifyRemoteStreams:
                            // showPlaceholder returns early once the stream id is in that list, so
                            // reversing the order would suppress onUserJoin.
                            showPlaceholder(onLineUser);
                            mNotifyRemoteStreams.add(subscribeStream);

                            listener.onStreamAllowSub(subscribeStream);
                        }
                    }
                }
            }
        } else if (flag == flagFromUser) {
            // In this branch CCUser must be non-null and remoteStream is unused. A user with no
            // stream id yet has nothing to pair with.
            if (TextUtils.isEmpty(CCUser.getStreamId())) { // 拿不到流id，没有流加入
                return;
            }

            for (SubscribeRemoteStream subscribeRemoteStream : mNotifyRemoteStreams) {
                if (subscribeRemoteStream.getRemoteStream().getStreamId().equals(CCUser.getStreamId())) {
                    return;
                }
            }

            // Scans all matching raw streams. Unlike the stream branch, it neither fills
            // subRemoteStreams nor calls showPlaceholder; callers call showPlaceholder just
            // before.
            for (CCStream allRemoteStream : mAllRemoteStreams) {
                if (CCUser.getStreamId().equals(allRemoteStream.getStreamId())) {
                    // 加入待订阅集合
                    SubscribeRemoteStream subscribeStream = new SubscribeRemoteStream();
                    subscribeStream.setRemoteStream(allRemoteStream);
                    subscribeStream.setUserRole(CCUser.getUserRole());
                    subscribeStream.setUserId(CCUser.getUserId());
                    subscribeStream.setUserName(CCUser.getUserName());
                    subscribeStream.setAllowVideo(CCUser.getUserSetting().isAllowVideo());
                    subscribeStream.setAllowAudio(CCUser.getUserSetting().isAllowAudio());
                    subscribeStream.setAllowDraw(CCUser.getUserSetting().isAllowDraw());
                    subscribeStream.setSetupTeacher(CCUser.getUserSetting().isSetupTeacher());
                    subscribeStream.setLock(CCUser.isLock());

                    mSubableRemoteStreams.add(subscribeStream);
                    mNotifyRemoteStreams.add(subscribeStream);

                    listener.onStreamAllowSub(subscribeStream);
                    Tools.log(TAG, "judgeAndNotifyStreamComing?flag=1&remoteStream=true");
                }
            }
        }
    }

    /**
     * remoteStream must be non-null. Streams flagged as local are ignored; all other removals take
     * the stream-driven path.
     */
    public void onStreamRemoved(CCStream remoteStream) {
        if (remoteStream.isRemoteIsLocal()) {
            return;
        }

        judgeAndRemoveStream(flagFromStream, remoteStream, null);
    }

    /**
     * Synchronized with judgeAndNotifyStreamComing. Each loop removes only the first entry with a
     * matching id, and the listener hears onStreamRemoved only when the stream had been reported.
     */
    private synchronized void judgeAndRemoveStream(int flag, CCStream remoteStream, CCUser CCUser) {
        if (flag == flagFromStream) {
            // Indexed loops on CopyOnWriteArrayList followed by break, so each removal happens at
            // most once per list.
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                if (mAllRemoteStreams.get(i).getStreamId().equals(remoteStream.getStreamId())) {
                    mAllRemoteStreams.remove(i);
                    break;
                }
            }

            // 移出待订阅集合
            for (int i = 0; i < mSubableRemoteStreams.size(); i++) {
                if (remoteStream.getStreamId().equals(mSubableRemoteStreams.get(i).getRemoteStream().getStreamId())) {
                    mSubableRemoteStreams.remove(i);
                    subRemoteStreams.remove(remoteStream.getStreamId());
                    break;
                }
            }

            // 通知到外面的流
            for (int i = 0; i < mNotifyRemoteStreams.size(); i++) {
                SubscribeRemoteStream notifyRemoteStream = mNotifyRemoteStreams.get(i);
                if (notifyRemoteStream.getRemoteStream().getStreamId().equals(remoteStream.getStreamId())) {
                    mNotifyRemoteStreams.remove(i);
                    listener.onStreamRemoved(notifyRemoteStream);
                    return;
                }
            }
        } else if (flag == flagFromUser) {
            // Finds the reported wrapper by user id. Screen and inter-cut wrappers carry the
            // marker ids, so a real user's status change does not remove them.
            String streamId = null;
            for (SubscribeRemoteStream notifyRemoteStream : mNotifyRemoteStreams) {
                if (notifyRemoteStream.getUserId().equals(CCUser.getUserId())) {
                    mNotifyRemoteStreams.remove(notifyRemoteStream);
                    listener.onStreamRemoved(notifyRemoteStream);
                    streamId = notifyRemoteStream.getRemoteStream().getStreamId();
                    break;
                }
            }

            // A user with no reported wrapper leaves streamId null, and then nothing is removed,
            // not even the raw stream.
            if (TextUtils.isEmpty(streamId)) {
                return;
            }

            // The raw stream goes too, so if the user returns to MAI_ING, the user branch finds
            // nothing until the stream is added again.
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                if (mAllRemoteStreams.get(i).getStreamId().equals(streamId)) {
                    mAllRemoteStreams.remove(i);
                    break;
                }
            }

            for (int i = 0; i < mSubableRemoteStreams.size(); i++) {
                if (streamId.equals(mSubableRemoteStreams.get(i).getRemoteStream().getStreamId())) {
                    mSubableRemoteStreams.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 获取到房间信息
     */
    public void onRoomContext(String roomContext) {
        try {
            Tools.log(TAG, "onRoomContext");

            // 重新设置房间消息后旧的用户将会被刷掉。因此这里保存旧的用户信息用于与最新用户信息做比较
            ArrayList<CCUser> oldUsers = this.roomContext != null ? this.roomContext.getOnLineUsers() : null;

            // 解析消息字符串
            this.roomContext = ParseUtil.parseRoomContext(roomContext, this.roomContext, listener.getInteractBean());

            // 拿到新消息，处理旧用户消息
            judgeOldUserMaiStatus(oldUsers);

            // Two self checks apply only to the local user and only when that user is not
            // PRESENTER. The MAI_ING check applies to everyone.
            for (CCUser CCUser : this.roomContext.getOnLineUsers()) {
                if (CCUser.getUserRole() != CCAtlasClient.PRESENTER
                        && CCUser.getUserId().equals(listener.getInteractBean().getUserId())) {
                    // Example: the local user goes from INVITE_MAI to UP_MAI with isUpmai false,
                    // so onUpMai(INVITE_MAI) fires. The same move from any other previous status
                    // raises nothing.
                    if (CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_UP_MAI && !CCUser.isUpmai()) {
                        if (CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IDLE
                                || CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IN_MAI
                                || CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI) {
                            // 上麦中，回调上一状态
                            listener.onUpMai(CCUser.getLianmaiStatusPre());
                        }
                    }
                }

                // 下麦成功
                if (CCUser.getUserRole() != CCAtlasClient.PRESENTER
                        && CCUser.getUserId().equals(listener.getInteractBean().getUserId())) {
                    // Only a MAI_ING to IDLE move of the local user counts as a finished down-mai
                    // here; other moves to IDLE raise nothing in this method.
                    if (CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE) {
                        if (CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                            listener.onDownMai();
                        }
                    }
                }

                // showPlaceholder itself skips the local user and already-reported streams, so
                // remote MAI_ING users get a placeholder until their stream is paired.
                if (CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                    showPlaceholder(CCUser);
                    // 老版本流处理
                    judgeAndNotifyStreamComing(flagFromUser, null, CCUser);
                }
            }

            // The full user list goes out last, after all stream and status callbacks for this
            // update.
            if (listener != null) {
                listener.onUpdateUserList(this.roomContext.getOnLineUsers());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取到连麦状态
     */
    public void onSpeakContext(String speakContext) {
        try {
            Tools.log(TAG, "onSpeakContext");
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                Tools.log(TAG, "onSpeakUserContext?mRoomContext=null");
                return;
            }
            // 更新用户列表
            ArrayList<CCUser> oldUsers = roomContext.getOnLineUsers();

            ArrayList<CCUser> users = ParseUtil.parseOnLineUsers(speakContext, roomContext.getOnLineUsers());

            // The new list must be stored before judgeOldUserMaiStatus, which compares oldUsers
            // with roomContext's current list; in the other order it would compare the old list
            // with itself and find nobody gone.
            roomContext.setOnLineUsers(users);
            judgeOldUserMaiStatus(oldUsers);

            // The checks are separate ifs, so one user can raise several callbacks in one pass.
            // Example: the local user moving from MAI_ING to IDLE gets onUserLeave and stream
            // removal, then onDownMai.
            for (CCUser CCUser : users) {
                if (CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                    // 为可连麦学生上麦显示占位图
                    showPlaceholder(CCUser);
                    // 老版本流处理
                    judgeAndNotifyStreamComing(flagFromUser, null, CCUser);
                }

                // 邀请时
                if (CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IDLE
                        && CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI) {
                    // listener is used here before its null check, so the null check below only
                    // guards the call.
                    if (CCUser.getUserId().equals(listener.getInteractBean().getUserId())) {
                        if (listener != null) {
                            listener.onInvite();
                        }
                    }
                }
                // 取消邀请时
                if (CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI
                        && CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE) {
                    if (CCUser.getUserId().equals(listener.getInteractBean().getUserId())) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }
                // 下麦时
                if (CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_MAI_ING
                        && CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE) {
                    // Applies to any user, local or remote: the listener is told first, then that
                    // user's reported stream is removed through the user branch.
                    if (listener != null) {
                        listener.onUserLeave(CCUser);
                    }
                    judgeAndRemoveStream(flagFromUser, null, CCUser);
                }
                // 上麦中时
                if (CCUser.getUserId().equals(listener.getInteractBean().getUserId())
                        && (CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_UP_MAI
                        || CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_PRE_MAI)) {
                    // 上一状态为未在麦上
                    if (CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IDLE
                            || CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IN_MAI
                            || CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI) {
                        // isUpmai true suppresses the callback, so a user already marked as up
                        // does not get onUpMai again on repeated updates.
                        if (!CCUser.isUpmai()) {
                            listener.onUpMai(CCUser.getLianmaiStatusPre());
                        }
                    }
                }
                // 下麦中时
                if (CCUser.getUserId().equals(listener.getInteractBean().getUserId())
                        && CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE
                        && CCUser.getLianmaiStatusPre() != CCAtlasClient.LIANMAI_STATUS_IDLE
                        && (CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_UP_MAI
                        || CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_MAI_ING)) {
                    // The != IDLE test is already implied by the UP_MAI or MAI_ING test on the
                    // previous status.
                    listener.onDownMai();
                }
            }

            if (listener != null) {
                // Receives the same list object that was just stored in roomContext.
                listener.onUpdateBarLeyStatus(users);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取到拉流用户列表
     */
    public void onSpeakUserContext(ArrayList<CCUser> users) {
        try {
            Tools.log(TAG, "onSpeakUserContext");
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                Tools.log(TAG, "onSpeakUserContext?mRoomContext=null");
                return;
            }
            // 更新用户列表
            ArrayList<CCUser> oldUsers = roomContext.getOnLineUsers();

            // Ordered before judgeOldUserMaiStatus for the same reason as in onSpeakContext.
            roomContext.setOnLineUsers(users);
            judgeOldUserMaiStatus(oldUsers);

            for (CCUser CCUser : users) {
                if (CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                    // 为可连麦学生上麦显示占位图
                    showPlaceholder(CCUser);
                    // 老版本流处理
                    judgeAndNotifyStreamComing(flagFromUser, null, CCUser);
                }

                // 邀请时
                if (CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IDLE
                        && CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI) {
                    if (CCUser.getUserId().equals(listener.getInteractBean().getUserId())) {
                        if (listener != null) {
                            listener.onInvite();
                        }
                    }
                }
                // 取消邀请时
                if (CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI
                        && CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE) {
                    if (CCUser.getUserId().equals(listener.getInteractBean().getUserId())) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }
                // 下麦时
                if (CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_MAI_ING
                        && CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE) {
                    if (listener != null) {
                        listener.onUserLeave(CCUser);
                    }
                    judgeAndRemoveStream(flagFromUser, null, CCUser);
                }
                // 上麦中时
                if (CCUser.getUserId().equals(listener.getInteractBean().getUserId())
                        && (CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_UP_MAI
                        || CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_PRE_MAI)) {
                    // 上一状态为未在麦上
                    if (CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IDLE
                            || CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_IN_MAI
                            || CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_INVITE_MAI) {
                        if (!CCUser.isUpmai()) {
                            listener.onUpMai(CCUser.getLianmaiStatusPre());
                        }
                    }
                }
                // 下麦中时
                if (CCUser.getUserId().equals(listener.getInteractBean().getUserId())
                        && CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_IDLE
                        && CCUser.getLianmaiStatusPre() != CCAtlasClient.LIANMAI_STATUS_IDLE
                        && (CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_UP_MAI
                        || CCUser.getLianmaiStatusPre() == CCAtlasClient.LIANMAI_STATUS_MAI_ING)) {
                    listener.onDownMai();
                }
            }

            if (listener != null) {
                listener.onUpdateBarLeyStatus(users);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 旧用户已不在在线列表中且仍在麦上时，移除其流并回调用户离开
     */
    private void judgeOldUserMaiStatus(ArrayList<CCUser> oldUsers) {
        if (roomContext == null || roomContext.getOnLineUsers() == null
                || oldUsers == null || oldUsers.size() == 0) {
            // 如果之前没有用户信息，不处理本次的用户信息
            Tools.log(TAG, "judgeOldUserMaiStatus:mRoomContext=null");
            return;
        }

        // 旧的用户
        for (CCUser oldUser : oldUsers) {
            if (roomContext.getOnLineUsers().contains(oldUser)) {
                continue;
            }
            if (oldUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                // 连麦列表移除用户
                for (SubscribeRemoteStream subscribeRemoteStream : mNotifyRemoteStreams) {
                    // The for-each runs on a snapshot of the CopyOnWriteArrayList, so removing
                    // inside it is allowed. Only the first wrapper of that user is removed and
                    // reported.
                    if (subscribeRemoteStream.getUserId().equals(oldUser.getUserId())) {
                        mNotifyRemoteStreams.remove(subscribeRemoteStream);
                        listener.onStreamRemoved(subscribeRemoteStream);
                        break;
                    }
                }
                // Raised even when the user had no reported stream. Raw and subscribable entries
                // of the user stay in place.
                listener.onUserLeave(oldUser);
            }
        }
    }

    /**
     * Raises onUserJoin for a remote MAI_ING user whose stream is not yet reported. Callers run it
     * on every room and speak update, so the listener can get repeated onUserJoin calls for the
     * same user until pairing succeeds.
     */
    private void showPlaceholder(CCUser CCUser) {
        try {
            if (listener.getInteractBean().getUserId() != null &&
                    listener.getInteractBean().getUserId().equals(CCUser.getUserId())) {
                return;
            }

            for (SubscribeRemoteStream subscribeRemoteStream : mNotifyRemoteStreams) {
                if (subscribeRemoteStream.getRemoteStream().getStreamId().equals(CCUser.getStreamId())) {
                    return;
                }
            }

            listener.onUserJoin(CCUser);
            // The map lookup is only for logging and yields null when the stream-driven branch has
            // not seen that stream.
            Tools.log("回调占位图" + CCUser.getUserName() + "流ID：" + CCUser.getStreamId() + ":" + subRemoteStreams.get(CCUser.getStreamId()));
        } catch (Exception e) {
            // Any exception here, including a null user id on the other user, is printed and
            // swallowed so the caller's loop continues.
            e.printStackTrace();
        }
    }


    /**
     * 权限发生改变
     */
    public void switchSetting(UserSettingResult usetSettingResult) {
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        for (CCUser CCUser : roomContext.getOnLineUsers()) {
            if (CCUser.getUserId().equals(usetSettingResult.getUserId())) {
                CCUser.setUserSetting(usetSettingResult.getUserSetting());
                break;
            }
        }
    }

    public void onKickOut(String params) {
        try {
            // Messages without a parsable user id are ignored before the JSON is read a second
            // time.
            if (TextUtils.isEmpty(BarLeyJsonUtil.parseUserId(params))) {
                return;
            }

            JSONObject jsonObject = new JSONObject(params);
            // Only byother equal to 1 counts as being removed by someone else. A missing field or
            // any other value takes the else branch, which requests atlas again and raises
            // onSpeakStart only on success; failures are dropped.
            if (!jsonObject.isNull("byother")
                    && jsonObject.getInt("byother") == 1) {
                // 踢出
                if (listener != null) {
                    listener.onSpeakStop();
                }
            } else {
                listener.requestAtlas(new CCAtlasCallBack<Void>() {

                    @Override
                    public void onSuccess(Void value) {
                        if (listener != null) {
                            listener.onSpeakStart();
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on the local user, and only when that user is neither PRESENTER nor ASSISTANT.
     * handsDown(null) sends the down request with no result handler, and onDownMai fires at once
     * for a MAI_ING user, without waiting for the server.
     */
    public void onAllowKickOut() {
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        for (CCUser mCCUser : roomContext.getOnLineUsers()) {
            // 判断是否为自己
            if (listener.getInteractBean().getUserId().equals(mCCUser.getUserId())) {
                if (!(mCCUser.getUserRole() == CCAtlasClient.PRESENTER || mCCUser.getUserRole() == CCAtlasClient.ASSISTANT)) {
                    handsDown(null);
                    if (mCCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                        if (listener != null) {
                            listener.onDownMai();
                        }
                    }
                }

            }

        }

    }

    /**
     * 用户申请上麦
     */
    public void handsup(CCBarLeyCallBack<Void> callback) {
        // Guards in order: speak status must be exactly 1, the session must be speaking, and the
        // room must allow more than one mai. Example: a max count of 1 fails with the
        // teacher-closed message and sends nothing.
        Tools.log(TAG, "handsup");
        if (listener.getSpeakStatus() != 1) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return;
        }
        if (!listener.isSpeaking()) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
            }
            return;
        }
        if (listener.getInteractBean().getRoomMaxMaiCount() <= 1) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_teacher_close_mai));
            }
            return;
        }

        //向服务器发起申请连麦
        String roomId = listener.getInteractBean().getRoom().getRoomId();
        // Captured for the failure path, which reuses roomId and userId to send a
        // CancelSpeakRequest that withdraws the raised hand; its own result is ignored.
        final String userId = listener.getInteractBean().getUserId();
        new RequestSpeakRequest(roomId, userId, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onFailure(errorInfo);
                }
                // The caller's callback hears the failure first; then the listener gets an
                // interact message with the up-mai error code and the server's error text.
                listener.onInteractMessage(0, CCAtlasClient.OL_UP_MAI_ERROR_CODE, errorInfo, Tools.getString(R.string.cc_barley_interface_error));

                // 操作失败，取消举手
                new CancelSpeakRequest(roomId, userId, new CCRequestCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onFailure(int errorCode, String errorInfo) {

                    }
                });
            }
        });
    }

    /**
     * 取消连麦
     */
    public void cancelInviteUserSpeak(String userId, CCBarLeyCallBack<Void> callback) {
        // Rejected in LIANMAI_MODE_FREE, when speak status is 1, or when not speaking; otherwise
        // cancels the given user's request through the same CancelSpeakRequest used for the local
        // user.
        Tools.log(TAG, "cancelInviteUserSpeak?userId=" + userId);
        if (listener.getInteractBean().getLianmaiMode() == CCAtlasClient.LIANMAI_MODE_FREE) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return;
        }
        if (listener.getSpeakStatus() == 1) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return;
        }
        if (!listener.isSpeaking()) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
            }
            return;
        }
        cancelLianMai(userId, callback);

    }

    /**
     * 拒绝老师邀请
     */
    public void refuseTeacherInvite(CCBarLeyCallBack<Void> callback) {
        // The permission check is the reverse of cancelInviteUserSpeak: speak status 0 or 4 is
        // refused. The cancel is sent for the local user's own id.
        Tools.log(TAG, "refuseTeacherInvite");
        if (listener.getInteractBean().getLianmaiMode() == CCAtlasClient.LIANMAI_MODE_FREE) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return;
        }
        if (listener.getSpeakStatus() == 0
                || listener.getSpeakStatus() == 4) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return;
        }
        if (!listener.isSpeaking()) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
            }
            return;
        }
        cancelLianMai(listener.getInteractBean().getUserId(), callback);
    }

    /**
     * 用户申请取消
     */
    public void handsUpCancel(final CCBarLeyCallBack<Void> callback) {
        // Self is matched with listener.getRequestId(), not the interact bean's user id. When
        // roomContext or its list is null, nothing is sent and the callback is never called.
        Tools.log(TAG, "handsUpCancel");
        // 判断自己是否在麦上
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            for (CCUser CCUser : roomContext.getOnLineUsers()) {
                // 判断自己是否在麦上
                if (CCUser.getUserId().equals(listener.getRequestId())) {
                    // 上麦中（上麦成功前）
                    if (CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_UP_MAI) {
                        if (callback != null) {
                            callback.onFailure(Tools.getString(R.string.cc_barley_upmaing));
                        }
                        return;
                    }
                    // 上麦成功状态不执行成功回调
                    if (CCUser.getLianmaiStatus() == CCAtlasClient.LIANMAI_STATUS_MAI_ING) {
                        if (callback != null) {
                            callback.onFailure(Tools.getString(R.string.cc_barley_up_mai_suc));
                        }
                        return;
                    }
                }
            }
            cancelHandUp(callback);
        }
    }


    /**
     * 取消举手
     */
    private void cancelHandUp(final CCBarLeyCallBack<Void> callback) {
        // On success the listener gets OnCancelHandUp with the local id and name before the
        // caller's callback runs.
        Tools.log(TAG, "cancelHandUp");
        String roomId = listener.getInteractBean().getRoom().getRoomId();
        final String userId = listener.getInteractBean().getUserId();
        new CancelSpeakRequest(roomId, userId, new CCRequestCallback<String>() {

            @Override
            public void onSuccess(String response) {
                listener.OnCancelHandUp(userId, listener.getInteractBean().getUserName());
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onFailure(errorInfo);
                }
            }
        });
    }

    /**
     * 取消连麦
     */
    private void cancelLianMai(String userId, final CCBarLeyCallBack<Void> callback) {
        // Reports only to the caller's callback; no listener event is raised, unlike cancelHandUp.
        Tools.log(TAG, "cancelLianMai");
        String roomId = listener.getInteractBean().getRoom().getRoomId();
        new CancelSpeakRequest(roomId, userId, new CCRequestCallback<String>() {

            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onFailure(errorInfo);
                }
            }
        });
    }

    /**
     * 将用户下麦
     */
    public void kickUserFromSpeak(String userId, CCBarLeyCallBack<Void> callback) {
        // Only speak status 0 or 4 may take another user off mai; any other status gets the
        // no-permission failure.
        Tools.log(TAG, "kickUserFromSpeak?userId=" + userId);
        if (listener.getSpeakStatus() == 0
                || listener.getSpeakStatus() == 4) {
            downMai(userId, callback);
        } else {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
        }
    }

    /**
     * 主动下麦
     */
    public void handsDown(final CCBarLeyCallBack<Void> callback) {
        // With speak status 4 it returns without sending anything and without calling the
        // callback.
        Tools.log(TAG, "handsDown");
        if (listener.getSpeakStatus() == 4) {
            return;
        }
        downMai(listener.getInteractBean().getUserId(), callback);
    }

    /**
     * 下麦
     */
    private void downMai(String userId, final CCBarLeyCallBack<Void> callback) {
        // Also sends the interact bean's live id alongside room and user.
        Tools.log(TAG, "down?userId=" + userId);
        String roomId = listener.getInteractBean().getRoom().getRoomId();
        String liveId = listener.getInteractBean().getLiveId();
        new DownSpeakRequest(roomId, userId, liveId, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onFailure(errorInfo);
                }
            }
        });
    }

    /**
     * 学生申请上麦
     */
    public void Studenthandup(boolean isBase, CCBarLeyCallBack<Void> callback) {
        // Requires a speak status other than 0 or 4, LIANMAI_MODE_AUTO and an active session. The
        // socket call returns synchronously, so the callback runs on the caller's thread with the
        // literal text "failure" when the socket refuses.
        Tools.log(TAG, "Studenthandup?flag=" + isBase);
        if (listener.getSpeakStatus() == 0
                || listener.getSpeakStatus() == 4) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return;
        }
        if (listener.getInteractBean().getLianmaiMode() != CCAtlasClient.LIANMAI_MODE_AUTO) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return;
        }
        if (!listener.isSpeaking()) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
            }
            return;
        }
        if (CCSocketManager.getInstance().handup(isBase, listener.getInteractBean().getUserId())) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            if (callback != null) {
                callback.onFailure("failure");
            }
        }
    }

    /**
     * 同意学生上麦申请
     */
    public void certainHandup(String userId, final CCBarLeyCallBack<Void> callback) {
        // Rejected in LIANMAI_MODE_FREE with the no-permission text and for speak status 1 with
        // the not-support text. The request carries both the local user id and the target user id.
        Tools.log(TAG, "certainHandup?userId=" + userId);
        if (listener.getInteractBean().getLianmaiMode() == CCAtlasClient.LIANMAI_MODE_FREE) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return;
        }
        if (listener.getSpeakStatus() == 1) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return;
        }
        if (!listener.isSpeaking()) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
            }
            return;
        }

        String roomId = listener.getInteractBean().getRoom().getRoomId();
        String curUserId = listener.getInteractBean().getUserId();
        new CertainSpeakRequest(roomId, curUserId, userId, new CCRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onFailure(errorInfo);
                }
            }
        });
    }

    /**
     * 邀请上麦
     */
    public void inviteUserSpeak(String userId, CCBarLeyCallBack<Void> callback) {
        // Same guards as cancelInviteUserSpeak. The server's JSON reply is discarded; the callback
        // only learns success or the error text.
        Tools.log(TAG, "inviteUserSpeak?userId=" + userId);
        if (listener.getInteractBean().getLianmaiMode() == CCAtlasClient.LIANMAI_MODE_FREE) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return;
        }
        if (listener.getSpeakStatus() == 1) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return;
        }
        if (!listener.isSpeaking()) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
            }
            return;
        }

        String roomId = listener.getInteractBean().getRoom().getRoomId();
        final String curUserId = listener.getInteractBean().getUserId();
        new InviteSpeakRequest(roomId, curUserId, userId, new CCRequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onFailure(errorInfo);
                }
            }
        });
    }

    /**
     * 接受老师邀请
     */
    public void acceptTeacherInvite(final CCBarLeyCallBack<Void> callback) {
        // Same guards as refuseTeacherInvite; the request carries only the room and the local user
        // id.
        Tools.log(TAG, "acceptTeacherInvite");
        if (listener.getInteractBean().getLianmaiMode() == CCAtlasClient.LIANMAI_MODE_FREE) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return;
        }
        if (listener.getSpeakStatus() == 0
                || listener.getSpeakStatus() == 4) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return;
        }
        if (!listener.isSpeaking()) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_start));
            }
            return;
        }

        String roomId = listener.getInteractBean().getRoom().getRoomId();
        String curUserId = listener.getInteractBean().getUserId();
        new AcceptSpeakRequest(roomId, curUserId, new CCRequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onFailure(errorInfo);
                }
            }
        });
    }

    /**
     * 设置连麦模式，在开视频前才能设置
     */
    @Deprecated
    public boolean setSpeakMode(int lianmaiMode, CCBarLeyCallBack<Void> callback) {
        // Allowed only before speaking starts and only with speak status 0 or 4. Returns true as
        // soon as the request is sent: the server's answer is ignored and the callback is never
        // called on that path.
        Tools.log(TAG, "setSpeakMode?lianmaiMode=" + lianmaiMode);
        if (listener.isSpeaking()) {    // 直播过程中不能设置
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return false;
        }
        if (listener.getSpeakStatus() != 0
                && listener.getSpeakStatus() != 4) {
            if (callback != null) {
                callback.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return false;
        }
        String roomId = listener.getInteractBean().getRoom().getRoomId();
        String userId = listener.getInteractBean().getUserId();

        // Mode to classtype: 0 gives "2", 1 gives "1", any other value gives "3". Example:
        // lianmaiMode 2 sends "3". The initial "2" is overwritten in every branch.
        String classtype = "2";
        if (lianmaiMode == 0) {
            classtype = "2";
        } else if (lianmaiMode == 1) {
            classtype = "1";
        } else {
            classtype = "3";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("classtype", classtype);
        params.put("userid", userId);
        params.put("live_roomid", roomId);
        new RoomUpdateRequest(params, new CCRequestCallback<Object>() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {

            }
        });
        return true;
    }


    /**
     * 单模版下切换大主播
     */
    @Deprecated
    public void changeMainStreamInSigleTemplate(String followId, final CCBarLeyCallBack<Void> callback) {
        Tools.log(TAG, "changeMainStreamInSigleTemplate?followid=" + followId);
        // Returns silently only when both hold: speak status not 0 and template not 2. Example:
        // status 1 with template 2 still sends the request.
        if (listener.getSpeakStatus() != 0
                && listener.getInteractBean().getTemplate() != 2) {
            return;
        }
        HashMap<String, String> parmas = new HashMap<String, String>();
        // A null followId is sent as an empty string.
        parmas.put("is_follow", followId == null ? "" : followId);
        parmas.put("userid", listener.getInteractBean().getUserId());
        parmas.put("live_roomid", listener.getInteractBean().getRoom().getRoomId());

        new RoomUpdateRequest(parmas, new CCRequestCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onFailure(errorInfo);
                }
            }
        });
    }


    public void scheduleDelay(long time) {
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {

            }
        }, 3000L);
    }

    /**
     * Empties the four stream collections without any listener callbacks. roomContext and
     * pendingStreamNotify are untouched, and a stream added afterwards counts as new, so it can be
     * reported again.
     */
    public void clearAllStreams() {
        mAllRemoteStreams.clear();
        mNotifyRemoteStreams.clear();
        mSubableRemoteStreams.clear();
        subRemoteStreams.clear();
    }

    public void OnUserSyncMessageReceived(long ret) {

    }

    public void doubleTeacherSpeakDown() {
    }
}
