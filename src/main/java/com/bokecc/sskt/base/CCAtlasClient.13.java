package com.bokecc.sskt.base;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCChatListener;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ChatHistoryRequest;
import com.bokecc.sskt.base.common.network.MakeupMessageRequest;
import com.bokecc.sskt.base.common.network.PptReportRequest;
import com.bokecc.sskt.base.common.network.QuestionListRequest;
import com.bokecc.sskt.base.common.network.RoomUpdateRequest;
import com.bokecc.sskt.base.common.network.SpeakDeviceRequest;
import com.bokecc.sskt.base.common.network.upload.DocAddRequest;
import com.bokecc.sskt.base.common.network.upload.OssTokenRequest;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public final class CCAtlasClient {
    /**
     * When a patch is installed here, each method's first line hands the call to it, and the rest
     * of the body is skipped whenever the redirect reports it as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CCChatListener chatListener;
    private OnUserRoomStatus userRoomStatusListener;
    private OnDoubleTeacherListener doubleTeacherListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherDrawListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnMediaListener mediaListener;
    private CCJoinUserInOutSoundListener joinUserInOutSoundListener;
    private String userId;
    private String sessionId;
    private CCInteractBean interactBean;
    private BaseLiveManager liveManager;
    private BarleyManager barLeyManager;
    private int role;
    private volatile RoomContext roomContext;
    private String lastPptDocRoomId;
    public OnNotifyStreamListener mClientObserver;
    private String mRoomId;
    private boolean page_change_switch;
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams;
    private boolean doubleTeacher;
    private boolean audioEnabled;
    private boolean cameraOpenFlag;
    private boolean allowDraw;
    private boolean isSetupTeacher;
    private ArrayList<String> cachedUserIds;
    private boolean localAudioEnabled;
    private boolean mqSkipped;

    /**
     * Compares the previous online list (the argument) with the current one in roomContext. The
     * first current user missing from the old list is the newcomer, so at most one join is
     * reported per call. Its sound flag is then pushed to the listener.
     */
    private void dealInOutSound(ArrayList<CCUser> onLineUsers) {
        if (PatchProxy.proxy(new Object[]{onLineUsers}, this, changeQuickRedirect, false, 230, new Class[]{ArrayList.class}, Void.TYPE).isSupported) return;

        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        // With no earlier snapshot there is nothing to compare against, so no join is reported and
        // no sound flag is sent.
        if (onLineUsers == null || onLineUsers.size() <= 0) {
            return;
        }
        int num = 0;// 角色不为0、4的在线用户数，达到6个则不播放入场音效
        CCUser user = null; // 当前进入房间的用户
        // The count stops at the newcomer because of the break, so only users listed before it,
        // plus the newcomer, are counted toward the limit of 6.
        for (CCUser ccUser : roomContext.getOnLineUsers()) {
            if (ccUser.getUserRole() != 0 &&
                    ccUser.getUserRole() != 4 &&
                    ccUser.getUserRole() != 0) {
                num++;
            }
            // ArrayList.contains matches by CCUser.equals, while the exit check uses containsUser
            // instead.
            if (!onLineUsers.contains(ccUser)) {
                //不在onLineUsers中的那个cCUser就是进入房间的用户
                if (userRoomStatusListener != null) {
                    CCUserRoomStatus status = new CCUserRoomStatus();
                    status.setUserId(ccUser.getUserId());
                    status.setUserName(ccUser.getUserName());
                    userRoomStatusListener.OnJoinRoomUser(status);
                }
                user = ccUser;
                break;
            }
        }

        // 按自身角色、进入用户的角色和隐身设置决定是否播放进出房间音效
        if (joinUserInOutSoundListener != null) {
            // Since && binds tighter than ||, num < 6 limits only the first alternative. With own
            // role 0 or 4, a non-stealth role-4 newcomer still plays the sound at num = 6, but a
            // role-1 newcomer does not. Own role 3, a missing newcomer, or in_out_sound 0 always
            // gives false.
            if ((getRole() == 0 || getRole() == 4)
                    && user != null && getInteractBean() != null && getInteractBean().getIn_out_sound() != 0
                    && (num < 6 && user.getUserRole() != 0 && user.getUserRole() != 3 && user.getUserRole() != 4
                            || user.getUserRole() == 4 && CCAtlasClient.getInstance().getInteractBean().getAssistant_stealth() == 0)) {
                joinUserInOutSoundListener.isShowInOutSound(true);
            } else if ((getRole() != 0 && getRole() != 4 && getRole() != 3)
                    && getInteractBean() != null && getInteractBean().getIn_out_sound() != 0 && user != null
                    && ((user.getUserRole() == 4 && CCAtlasClient.getInstance().getInteractBean().getAssistant_stealth() == 0) || (user.getUserRole() == 0))) {
                joinUserInOutSoundListener.isShowInOutSound(true);
            } else {
                joinUserInOutSoundListener.isShowInOutSound(false);
            }
        }
    }


    /**
     * Reverse of the join check: the first old user no longer in the current list is the one who
     * left. It returns after the first match even when no listener is set, so at most one exit is
     * reported per call.
     */
    private void notifyExitRoomUsers(ArrayList<CCUser> onLineUsers) {
        if (PatchProxy.proxy(new Object[]{onLineUsers}, this, changeQuickRedirect, false, 231, new Class[]{ArrayList.class}, Void.TYPE).isSupported) return;

        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        if (onLineUsers == null || onLineUsers.size() <= 0) {
            return;
        }
        for (CCUser cCUser : onLineUsers) {
            if (containsUser(roomContext.getOnLineUsers(), cCUser)) continue;
            if (userRoomStatusListener != null) {
                //已不在当前在线列表中的那个cCUser就是退出房间的用户
                CCUserRoomStatus status = new CCUserRoomStatus();
                status.setUserId(cCUser.getUserId());
                status.setUserName(cCUser.getUserName());
                userRoomStatusListener.OnExitRoomUser(status);
            }
            return;
        }
    }


    /**
     * A setting aimed at this user while audioEnabled is set only clears the flag. That event is
     * dropped, and the media listener is not told either.
     */
    private void dealAudio(UserSettingResult uSetting, boolean isSync) {
        if (PatchProxy.proxy(new Object[]{uSetting, new Byte(isSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 232, new Class[]{UserSettingResult.class, boolean.class}, Void.TYPE).isSupported) return;

        // Any exception, including one from a null interactBean or null setting, is only logged,
        // and listeners get nothing.
        try {
            if (interactBean.getUserId().equals(uSetting.getUserId())) {
                if (audioEnabled) {
                    Tools.log("CCAtlasClient", "dealAudio :isSelfAudio");
                    audioEnabled = false;
                    return;
                }
                // The local track follows the server setting only when the setting names this
                // user. The listener below hears about every user.
                if (liveManager != null) {
                    if (uSetting.getUserSetting().isAllowAudio()) {
                        liveManager.enableLocalAudio(true);
                    } else {
                        liveManager.enableLocalAudio(false);
                    }
                }
            }
            if (mediaListener != null) {
                mediaListener.onAudio(uSetting.getUserId(), uSetting.getUserSetting().isAllowAudio(), isSync);
            }
        } catch (Exception e) {
            Tools.handleException("CCAtlasClient", e);
        }
    }

    /**
     * Same one-shot rule as audio, using cameraOpenFlag. Here interactBean and its user id are
     * null-checked instead of caught.
     */
    private void dealVideo(UserSettingResult uSetting, boolean isSync) {
        if (PatchProxy.proxy(new Object[]{uSetting, new Byte(isSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 233, new Class[]{UserSettingResult.class, boolean.class}, Void.TYPE).isSupported) return;

        if (interactBean != null && interactBean.getUserId() != null && interactBean.getUserId().equals(uSetting.getUserId())) {
            if (cameraOpenFlag) {
                Tools.log("CCAtlasClient", "dealVideo :isSelfVideo");
                cameraOpenFlag = false;
                return;
            }
            if (liveManager != null) {
                if (uSetting.getUserSetting().isAllowVideo()) {
                    liveManager.enableLocalVideo(true);
                } else {
                    liveManager.enableLocalVideo(false);
                }
            }
        }
        if (mediaListener != null) {
            mediaListener.onVideo(uSetting.getUserId(), uSetting.getUserSetting().isAllowVideo(), isSync);
        }
    }

    /**
     * Entering double-teacher mode: streams with template 8 are offered for subscription, and the
     * document view switches to the teacher room when one is set.
     */
    private void syncDoubleTeacherState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 234, new Class[0], Void.TYPE).isSupported) return;

        for (SubscribeRemoteStream sStream : getSubscribeRemoteStreams()) {

            if (null != mClientObserver && sStream.getRemoteStream().getTemplate() == 8) {
                mClientObserver.onStreamAllowSub(sStream);
            }
        }

        if (interactBean != null && interactBean.getTechRoomId() != null) {
            if (doubleTeacherDocListener != null) {
                doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getTechRoomId());
            }
        }

        // Draw and setup-teacher callbacks fire only while their flag is set.
        if (doubleTeacherDrawListener != null) {

            //allowDraw, "true:允许画笔权限，false:不允许画笔权限"
            if (allowDraw) {
                doubleTeacherDrawListener.DoubleTeacherIsDraw(!allowDraw);
            }

            //isSetupTeacher, "true:设置为主讲老师，false:不设置为主讲老师"
            if (isSetupTeacher) {
                doubleTeacherDrawListener.DoubleTeacherIsSetUpTeacher(!isSetupTeacher);
            }
        }

        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacher);
        }

        // Ends any speaking through the barley manager as the last step.
        if (barLeyManager != null) {
            barLeyManager.doubleTeacherSpeakDown();
        }
    }

    /**
     * Reverse of the sync: template-8 streams are removed and the document returns to this
     * client's own room.
     */
    private void clearDoubleTeacherState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 235, new Class[0], Void.TYPE).isSupported) return;

        for (SubscribeRemoteStream sStream : getSubscribeRemoteStreams()) {

            if (null != mClientObserver && sStream.getRemoteStream().getTemplate() == 8) {
                mClientObserver.onStreamRemoved(sStream);
            }
        }

        if (interactBean != null && doubleTeacherDocListener != null) {
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getRoom().getRoomId());
        }

        if (doubleTeacherDrawListener != null) {

            //allowDraw, "true:允许画笔权限，false:不允许画笔权限"
            if (allowDraw) {
                doubleTeacherDrawListener.DoubleTeacherIsDraw(allowDraw);
            }

            //isSetupTeacher, "true:设置为主讲老师，false:不设置为主讲老师"
            if (isSetupTeacher) {
                doubleTeacherDrawListener.DoubleTeacherIsSetUpTeacher(isSetupTeacher);
            }
        }

        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacher);
        }
    }

    /**
     * True mutes every remote stream whose user info is non-zero, then sets local audio from this
     * user's entry in the online list. False unmutes those streams and enables local audio
     * unconditionally.
     */
    public void setSubStreamAudio(boolean isSubAudio) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSubAudio ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 236, new Class[]{boolean.class}, Void.TYPE).isSupported) return;

        // Without a room context, no stream is muted or unmuted.
        if (roomContext == null) {
            return;
        }
        if (isSubAudio) {
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                if (mAllRemoteStreams.get(i).getUserInfo() != 0) {
                    if (liveManager != null) {
                        liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i), true);
                    }
                }
            }
            // Reset before the scan so a true left over from an earlier call cannot keep local
            // audio on.
            localAudioEnabled = false;
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (!user.getUserSetting().isAllowAudio()) {
                        if (liveManager != null) {
                            liveManager.enableLocalAudio(true);
                            localAudioEnabled = true;
                        }
                    }
                }
            }
            // Reached when no matching user was found or liveManager was null during the scan.
            if (!localAudioEnabled) {
                if (liveManager != null) {
                    liveManager.enableLocalAudio(false);
                }
            }
        } else {
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                if (mAllRemoteStreams.get(i).getUserInfo() != 0) {
                    if (liveManager != null) {
                        liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i), false);
                    }
                }
            }
            if (liveManager != null) {
                liveManager.enableLocalAudio(true);
            }

        }
    }

    /**
     * Synchronized, so concurrent calls on this instance construct their requests one at a time.
     */
    public synchronized void DomSynEvent(String userid, String roomid, int statue, int answer, final CCAtlasCallBack<String> callBack) {
        if (PatchProxy.proxy(new Object[]{userid, roomid, new Integer(statue), new Integer(answer), callBack}, this, changeQuickRedirect, false, 237, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported) return;

        // Null arguments fail here, before any request is built.
        ObjectHelper.requireNonNull(userid, "userId == null");
        ObjectHelper.requireNonNull(roomid, "streamId == null");
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        new MakeupMessageRequest(userid, roomid, statue, answer, new CCRequestCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 469, new Class[]{JSONObject.class}, Void.TYPE).isSupported) return;

                // The caller gets a fixed resource string; the server's JSON is dropped.
                callBack.onSuccess(Tools.getString(R.string.cc_dom_sync_suc));
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 470, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) return;

                callBack.onFailure(code, msg);
            }
        });
    }

    public void getChatHistory(final CCAtlasCallBack<ChatMsgHistory> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 238, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported) return;

        ObjectHelper.requireNonNull(callBack, "callBack == null");
        // Uses the stored userId and sessionId. Unlike the upload calls, there is no interactBean
        // check.
        new ChatHistoryRequest(userId, getRoomId(), sessionId, new CCRequestCallback<ChatMsgHistory>() {

            @Override
            public void onSuccess(ChatMsgHistory data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 471, new Class[]{ChatMsgHistory.class}, Void.TYPE).isSupported) return;

                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 472, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) return;

                callBack.onFailure(code, msg);
            }
        });
    }

    //   获取图片上传的url
    public void getUpLoadImageUrl(String imagePath, long size, final CCAtlasCallBack<String> callBack) {
        if (PatchProxy.proxy(new Object[]{imagePath, new Long(size), callBack}, this, changeQuickRedirect, false, 239, new Class[]{String.class, Long.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported) return;

        ObjectHelper.requireNonNull(callBack, "callBack == null");
        // Without interactBean the failure is reported synchronously with code 1004 and no request
        // is made.
        if (interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }
        new DocAddRequest(userId, getRoomId(), imagePath, size, new CCRequestCallback() {

            @Override
            public void onSuccess(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 473, new Class[]{Object.class}, Void.TYPE).isSupported) return;

                // The callback is raw, so the result is cast; a non-String result throws
                // ClassCastException here.
                callBack.onSuccess((String) data);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 474, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) return;

                callBack.onFailure(code, msg);
            }
        });

    }

    //   获取图片上传令牌
    public void getPicUploadToken(final CCAtlasCallBack<PicToken> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 240, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported) return;

        ObjectHelper.requireNonNull(callBack, "callBack == null");
        if (interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }
        new OssTokenRequest(interactBean.getUserId(), getRoomId(), new CCRequestCallback<PicToken>() {

            @Override
            public void onSuccess(PicToken data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 475, new Class[]{PicToken.class}, Void.TYPE).isSupported) return;

                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 476, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) return;

                callBack.onFailure(code, msg);
            }
        });

    }

    public void updateCustomStatus(int type, String reason, final CCAtlasCallBack<String> callBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), reason, callBack}, this, changeQuickRedirect, false, 241, new Class[]{Integer.TYPE, String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) return;

        ObjectHelper.requireNonNull(callBack, "callBack == null");
        if (interactBean == null) {
            callBack.onFailure(1004, "mInteractBean == null");
            return;
        }
        // The room id comes from interactBean's room, not from getRoomId().
        new SpeakDeviceRequest(reason, interactBean.getRoom().getRoomId(), type, new CCRequestCallback<String>() {

            @Override
            public void onSuccess(String data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 481, new Class[]{String.class}, Void.TYPE).isSupported) return;

                // Success always delivers null; the response text is not passed on.
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 482, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) return;

                callBack.onFailure(code, msg);
            }
        });

    }

    public String getLastPPtMsgId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 242, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // An empty list yields an empty string rather than an index error. Otherwise the last
        // cached entry is returned.
        if (cachedUserIds.size() == 0) {
            return "";
        }
        return cachedUserIds.get(cachedUserIds.size() - 1);
    }

    public String getLastPPtDocRoomId() {
        return lastPptDocRoomId;
    }

    public void pptReport(String act, String userName, String docName, int docid, int pageNumber, int totalPages, String ip, String port, String roomId) {
        if (PatchProxy.proxy(new Object[]{act, userName, docName, new Integer(docid), new Integer(pageNumber), new Integer(totalPages), ip, port, roomId}, this, changeQuickRedirect, false, 243, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) return;

        if (interactBean == null) {
            return;
        }
        // Reports are sent only while page_change_switch is on, and both outcomes are ignored.
        if (!page_change_switch) {
            return;
        }
        new PptReportRequest(userId, mRoomId, interactBean.getLiveId(), interactBean.getUserId(), getRoleName(role), interactBean.getUserName(), act, userName, docName, docid, pageNumber, totalPages, ip, port, roomId, new CCRequestCallback<Object>() {

            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });

    }

    /**
     * Only records the flag; nothing is closed here.
     */
    public void closeMqttAndIM(boolean close){
        this.mqSkipped = close;
    }

    /**
     * 获取问答列表
     *
     * @param callback 回调
     */
    public void getAllQuestionListData(final CCRequestCallback<ArrayList<CCQuestionBean>> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 244, new Class[]{CCRequestCallback.class}, Void.TYPE).isSupported) return;

        // The callback goes to the request unchecked and the room id comes from mRoomId.
        new QuestionListRequest(userId, mRoomId, sessionId, callback);
    }

    /**
     * 设置是否允许问答
     *
     * @param allow    问答开关
     * @param callback 回调
     */
    public void sendAllowQuestion(int allow, final CCRequestCallback<Object> callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(allow), callback}, this, changeQuickRedirect, false, 245, new Class[]{Integer.TYPE, CCRequestCallback.class}, Void.TYPE).isSupported) return;

        // allow is passed through as given, with no range check here.
        new RoomUpdateRequest(userId, mRoomId, allow, callback);
    }

    /**
     * 设置聊天监听
     *
     * @param chatListener 聊天监听
     */
    public void setCCChatListener(CCChatListener chatListener) {
        if (PatchProxy.proxy(new Object[]{chatListener}, this, changeQuickRedirect, false, 246, new Class[]{CCChatListener.class}, Void.TYPE).isSupported) return;

        Tools.log("CCAtlasClient", "setCCChatListener");
        // Replaces any earlier listener; only one is held.
        this.chatListener = chatListener;
    }
}
