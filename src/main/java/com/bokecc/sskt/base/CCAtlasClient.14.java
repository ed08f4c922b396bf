package com.bokecc.sskt.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCChatListener;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.exception.RequestException;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.im.CCIMManager;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.example.ccchatlibrary.CCChatCallBack;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;

public final class CCAtlasClient {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances and passed as the frame rate in switchOnPublish.
     */
    private static int frameRate = 50;
    private ArrayList<String> gagAuditors;
    private OnUserRoomStatus userRoomStatusListener;
    private BaseLiveManager liveManager;
    @Deprecated
    private boolean barleyClass;
    /**
     * Volatile so that the reset to null in changeDomainRelease is seen by other threads.
     */
    private volatile RoomContext roomContext;
    /**
     * Copy-on-write lists let readers iterate while other threads add or remove streams.
     */
    private CopyOnWriteArrayList<CCStream> subscribedStreams;
    private CopyOnWriteArrayList<CCStream> pendingStreams;
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams;
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams;
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams;
    private int role;
    private String mRoomId;
    private int resolution; //屏幕分辨率
    private boolean published;
    private CCInteractBean interactBean;
    private int bitrate;
    private int audioBitrate;
    private Context context;
    private CCApiClient api;

    private CCChatListener chatListener;



    public void sendMsg(String msg) {
        // When the patch proxy reports the call as supported, this body is skipped. Every method
        // here starts with the same guard, so new logic belongs after it.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 247, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Tools.log("CCAtlasClient", "sendMsg");
            checkChatPermission();
            CCSocketManager.getInstance().socketsendMsg(msg);
        } catch (RequestException e) {
            // A blocked or failed send reaches the chat listener only if one is set; otherwise it
            // is just printed.
            e.printStackTrace();
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    public void sendPrivateMsg(String msg, CCUser ccUser) {
        if (PatchProxy.proxy(new Object[]{msg, ccUser}, this, changeQuickRedirect, false, 248, new Class[]{String.class, CCUser.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Tools.log("CCAtlasClient", "sendMsg");
            checkChatPermission();
            // ccUser must be non-null. A JSONException while building the private message goes to
            // the chat listener the same way as a permission failure.
            CCSocketManager.getInstance().socketPrivateSendMsg(msg, getRoleName(getRole()),
                    getUserIdInPusher(), getUserName(), ccUser.getUserName(), ccUser.getUserId());
        } catch (RequestException | JSONException e) {
            e.printStackTrace();
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    public void sendPic(String picUrl) {
        if (PatchProxy.proxy(new Object[]{picUrl}, this, changeQuickRedirect, false, 249, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Tools.log("CCAtlasClient", "sendPic");
            checkChatPermission();
            CCSocketManager.getInstance().socketsendMsg(transformPicMsg(picUrl));
        } catch (RequestException e) {
            e.printStackTrace();
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    public void sendPrivatePic(String picUrl, CCUser ccUser) {
        if (PatchProxy.proxy(new Object[]{picUrl, ccUser}, this, changeQuickRedirect, false, 250, new Class[]{String.class, CCUser.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Tools.log("CCAtlasClient", "sendPrivatePic");
            checkChatPermission();
            CCAtlasClient instance = getInstance();
            CCSocketManager.getInstance().socketPrivateSendMsg(transformPicMsg(picUrl),
                    getRoleName(getRole()), instance.getUserIdInPusher(), instance.getUserName(),
                    ccUser.getUserName(), ccUser.getUserId());
        } catch (RequestException | JSONException e) {
            e.printStackTrace();
            if (chatListener != null) {
                chatListener.onError(e.getMessage());
            }
        }
    }

    public String transformPicMsg(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 251, new Class[]{String.class}, String .class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Wraps the path as an image marker, e.g. "a.png" becomes "[img_a.png]". A null path
        // yields "[img_null]".
        return "[img_" + path + "]";
    }

    private void checkChatPermission() throws RequestException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only role 1 is ever blocked here. It fails when chat is off for the whole room or for
        // this user.
        if (getRole() == 1 && (isRoomGag() || isGag())) {
            throw new RequestException(Tools.getString(R.string.cc_chat_error_tip));
        }
    }

    public boolean isRoomGag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 253, new Class[0], Boolean .TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Tools.log("CCAtlasClient", "isRoomGag");
        // Needs a non-null interact bean. The room counts as gagged when its chat flag is off.
        return !getInteractBean().isAollowChat();
    }

    public boolean isGag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 254, new Class[0], Boolean .TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Tools.log("CCAtlasClient", "isGag");
        // Roles 0 and 4 are never gagged per user. Every other role is gagged when its user
        // setting disallows chat.
        return !(getRole() == 0 || getRole() == 4) && !getInteractBean().getUserSetting().isAllowChat();
    }

    public void gagAll(CCChatCallBack<Void> ccChatCallBack) {
        if (PatchProxy.proxy(new Object[]{ccChatCallBack}, this, changeQuickRedirect, false, 255, new Class[]{CCChatCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        allowChat(false, ccChatCallBack);
    }

    public void cancelGagAll(CCChatCallBack<Void> ccChatCallBack) {
        if (PatchProxy.proxy(new Object[]{ccChatCallBack}, this, changeQuickRedirect, false, 256, new Class[]{CCChatCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        allowChat(true, ccChatCallBack);
    }

    public void allowChat(boolean isallow, CCChatCallBack<Void> ccChatCallBack) {
        // The boolean is boxed as a Byte 1 or 0 for the proxy, while the declared type stays
        // Boolean.TYPE.
        if(PatchProxy.proxy(new Object[]{new Byte(isallow ? (byte) 1 : (byte) 0), ccChatCallBack}, this, changeQuickRedirect, false, 257, new Class[]{Boolean.TYPE, CCChatCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only roles 0 and 4 may toggle chat, and both the account id and the room id must be
        // non-empty before anything is posted.
        if (!(role == 0 || role == 4) || TextUtils.isEmpty(getAccountId()) || TextUtils.isEmpty(getRoomId())) {
            if (ccChatCallBack != null) {
                ccChatCallBack.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return;
        }
        Map<String, Object> params = new ConcurrentHashMap<>();
        // Sent as the string "true" or "false".
        params.put("allow_chat", String.valueOf(isallow));
        postLiveParams(params, ccChatCallBack);
    }

    public void changeRoomAudioState(boolean isAudioAllow, CCChatCallBack<Void> ccChatCallBack) {
        if(PatchProxy.proxy(new Object[]{new Byte(isAudioAllow ? (byte) 1 : (byte) 0), ccChatCallBack}, this, changeQuickRedirect, false, 258, new Class[]{Boolean.TYPE, CCChatCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // No role or id check runs before this post, unlike allowChat. Any refusal comes back
        // through the callback's onFailure.
        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("allow_audio", String.valueOf(isAudioAllow));
        postLiveParams(params, ccChatCallBack);
    }

    public void allKickDownMai(CCChatCallBack<Void> ccChatCallBack) {
        if(PatchProxy.proxy(new Object[]{ccChatCallBack}, this, changeQuickRedirect, false, 259, new Class[]{CCChatCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = new ConcurrentHashMap<>();
        // Always posts false, whatever the caller's state.
        params.put("allow_speak", String.valueOf(false));
        postLiveParams(params, ccChatCallBack);
    }

    /**
     * 更新房间配置，学生最大码率
     */
    public void changeRoomStudentBitrate(int kbps, CCChatCallBack<Void> ccChatCallBack) {
        if(PatchProxy.proxy(new Object[]{new Integer(kbps), ccChatCallBack}, this, changeQuickRedirect, false, 260, new Class[]{Integer.TYPE, CCChatCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The live check comes first, so a live room reports not-supported even to roles that lack
        // permission.
        if (isRoomLive()) {
            if (ccChatCallBack != null) {
                ccChatCallBack.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return;
        }
        if (!(role == 0 || role == 4)) {
            if (ccChatCallBack != null) {
                ccChatCallBack.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return;
        }

        Map<String, Object> params = new ConcurrentHashMap<>();
        // There is no range check on kbps; 800 is sent as "800".
        params.put("talker_bitrate", String.valueOf(kbps));
        postLiveParams(params, ccChatCallBack);
    }

    /**
     * 更新房间配置，老师最大码率
     */
    public void changeRoomTeacherBitrate(int kbps, CCChatCallBack<Void> ccChatCallBack) {
        if(PatchProxy.proxy(new Object[]{new Integer(kbps), ccChatCallBack}, this, changeQuickRedirect, false, 261, new Class[]{Integer.TYPE, CCChatCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isRoomLive()) {
            if (ccChatCallBack != null) {
                ccChatCallBack.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return;
        }
        if (!(getRole() == 0 || getRole() == 4)) {
            if (ccChatCallBack != null) {
                ccChatCallBack.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return;
        }

        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("publisher_bitrate", String.valueOf(kbps));
        postLiveParams(params, ccChatCallBack);
    }

    /**
     * 更新房间配置，视频模式
     *
     * @param mode 0 对应 "2"，其余对应 "1"
     */
    public boolean setMediaMode(int mode, CCChatCallBack<Void> ccChatCallBack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(mode), ccChatCallBack}, this, changeQuickRedirect, false, 262, new Class[]{Integer.TYPE, CCChatCallBack.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (isRoomLive()) {
            if (ccChatCallBack != null) {
                ccChatCallBack.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return false;
        }
        if (!(role == 0 || role == 4)) {
            if (ccChatCallBack != null) {
                ccChatCallBack.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return false;
        }

        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("video_mode", mode == 0 ? "2" : "1");
        postLiveParams(params, ccChatCallBack);
        // True only means the request was built. The server's answer arrives later through the
        // callback.
        return true;
    }

    /**
     * 更新房间配置，连麦模式
     *
     * @param mode 0 对应 "2"，1 对应 "1"，其余对应 "3"
     */
    public boolean setLianmaiMode(int mode, CCChatCallBack<Void> ccChatCallBack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(mode), ccChatCallBack}, this, changeQuickRedirect, false, 263, new Class[]{Integer.TYPE, CCChatCallBack.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (isRoomLive()) {
            if (ccChatCallBack != null) {
                ccChatCallBack.onFailure(Tools.getString(R.string.cc_barley_not_support));
            }
            return false;
        }
        if (!(role == 0 || role == 4)) {
            if (ccChatCallBack != null) {
                ccChatCallBack.onFailure(Tools.getString(R.string.cc_barley_no_permission));
            }
            return false;
        }

        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("classtype", mode == 0 ? "2" : (mode == 1 ? "1" : "3"));
        postLiveParams(params, ccChatCallBack);
        return true;
    }

    private void postLiveParams(Map<String, Object> params, final CCChatCallBack<Void> ccChatCallBack) {
        if(PatchProxy.proxy(new Object[]{params, ccChatCallBack}, this, changeQuickRedirect, false, 264, new Class[]{Map.class, CCChatCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // ConcurrentHashMap rejects null values, so getAccountId() and getRoomId() must be
        // non-null here or put throws NullPointerException. These two keys also overwrite any
        // entry of the same name a caller added.
        params.put("userid", getAccountId());
        params.put("live_roomid", getRoomId());
        com.bokecc.sskt.base.chat.RoomUpdateRequest request =
                new com.bokecc.sskt.base.chat.RoomUpdateRequest(params, new CCRequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The response data is dropped, and callers receive null as the Void
                        // result.
                        if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 483, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (ccChatCallBack != null) {
                            ccChatCallBack.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                        if(PatchProxy.proxy(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, 484, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (ccChatCallBack != null) {
                            // Only the reason text is forwarded; the numeric code is not passed
                            // on.
                            ccChatCallBack.onFailure(reason);
                        }
                    }
                });
    }

    @Deprecated
    public void join(String userName, String userId, String roomToken, boolean barleyClass, CCAtlasCallBack<CCInteractBean> callback) {
        // Uses the room id already stored in mRoomId.
        join(this.mRoomId, userName, userId, roomToken, barleyClass, callback);
    }

    @Deprecated
    public synchronized void unpublish(final CCAtlasCallBack<Void> callBack){
        // Role 0 in a live room stops the live broadcast before unpublishing. Every branch does
        // nothing when callBack is null.
        if (this.role == 0) {
            if (isRoomLive()) {
                stopLive(new CCAtlasCallBack<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 485, new Class[]{Void.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callBack != null) {
                            published = true;
                            unLocalPublish(callBack);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if(PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 486, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callBack != null) {
                            // Stopping live failed, so unpublishing is skipped and the error goes
                            // straight to the caller.
                            published = false;
                            callBack.onFailure(errorCode, msg);
                        }
                    }
                });
            } else {
                if (callBack != null) {
                    unLocalPublish(callBack);
                }
            }
        } else {
            if (callBack != null) {
                unLocalPublish(callBack);
            }
        }
    }

    @Deprecated
    public synchronized void unLocalPublish(CCAtlasCallBack<Void> back) {
        unPublish(back);
    }

    @Deprecated
    public boolean isAuditorGag(String userid) {
        // gagAuditors must already exist. changeDomainRelease clears it but keeps the list.
        return gagAuditors.contains(userid);
    }

    @Deprecated
    public void setSubscribeRemoteStreams() {
        // Only logs the current count; nothing is changed.
        Tools.log("AltasLiveManager", " 获取可以被订阅的流集合" + mAllRemoteStreams.size());
    }

    @Deprecated
    public void releaseDocListener() {
        docSyncMessageListener = null;
        doubleTeacherDocListener = null;
    }

    @Deprecated
    public void setOnUserRoomStatus(OnUserRoomStatus userRoomStatusListener) {
        this.userRoomStatusListener = userRoomStatusListener;
    }

    @Deprecated
    public void setRoomBroadcastListener(OnRoomBroadcastListener roomBroadcastListener) {
        this.roomBroadcastListener = roomBroadcastListener;
    }

    @Deprecated
    public void setOnDoubleTeacherIsDrawListener(OnDoubleTeacherIsDrawListener onDoubleTeacherDrawListener) {
        this.doubleTeacherDrawListener = onDoubleTeacherDrawListener;
    }

    @Deprecated
    public void setDoubleTeacherListener(OnDoubleTeacherListener listener) {
        this.doubleTeacherListener = listener;
    }

    public void setUpdateCustomStatus(CustomCallback callback) {
        this.customCallback = callback;
    }

    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnDoubleTeacherListener doubleTeacherListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnRoomBroadcastListener roomBroadcastListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherDrawListener;
    private CustomCallback customCallback;

    @Deprecated
    public void isBarLeyClass(boolean isbarlayclass){
        this.barleyClass = isbarlayclass;
    }

    @Deprecated
    public void setServiceDomain(){
        CCApiClient.getInstance().restoreBaseUrl();
    }

    @Deprecated
    public void changeDomainRelease() {
        mNotifyRemoteStreams.clear();
        subscribedStreams.clear();
        pendingStreams.clear();
        mSubableRemoteStreams.clear();
        mAllRemoteStreams.clear();
        // Room context and interact bean become null, so later reads see null until they are set
        // again.
        roomContext = null;
        interactBean=null;
        gagAuditors.clear();
        // Socket and IM managers are released only after the local state is cleared.
        CCSocketManager.getInstance().release();
        CCIMManager.getInstance().release();
    }

    @Deprecated
    public void createLocalStream(Context context, int resolution, boolean audioOnly)throws StreamException {
        // Only the resolution is used; context and audioOnly are ignored.
        createLocalStream(resolution);
    }

    public boolean setCameraType(boolean isFront) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isFront ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 265, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Without a live manager the camera cannot switch, and false is returned.
        if(liveManager != null)   {
            return liveManager.setCameraType(isFront);
        }else {
            return false;
        }

    }

    @Deprecated
    public void setMirror(SurfaceView surfaceView, boolean isEnable) throws StreamException {
        setLocalVideoMirror(isEnable);
    }

    @Deprecated
    public void attachLocalCameraStram(SurfaceView surfaceView) throws StreamException {
        // The surface view is not used; the preview starts on the stored context.
        startPreview(context, 2);
    }

    @Deprecated
    public void detachLocalCameraStram(SurfaceView surfaceView) throws StreamException {
        stopPreview();
    }

    @Deprecated
    public void closeLocalCameraStream() {
        resetState();
    }

    @Deprecated
    public void switchCamera(CCAtlasCallBack<Boolean> back) {
        switchCamera();
    }

    @Deprecated
    public void switchOnPublish(final CCAtlasCallBack<Void> callback){
        //接口监测直播间有没有开启
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean bean) {
                if(PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 487, new Class[]{CCStartBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Acts only when the room has started and the role is 0 or 4. Otherwise the
                    // callback is never called.
                    if (bean.getStart()) {
                        if (role == 0 || role == 4) {
                            setResolution(resolution);
                            // The stream is registered with the current time as its timestamp and
                            // with the shared frame rate.
                            api.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), bitrate, frameRate, audioBitrate, System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void data) {
                                    if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 488, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (callback != null) {
                                        callback.onSuccess(null);
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                }
                            });
                            // Set as soon as the requests are issued, before the speak-status
                            // reply arrives.
                            published = true;
                        }
                    }
                }catch (Exception e){
                    // Any exception, including a missing interact bean or room, is only printed
                    // and the callback is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    @Deprecated
    public synchronized void publish(boolean isSwitchOnPublish, CCAtlasCallBack<Void> back){
        // The switch flag is ignored.
        publish(back);
    }

}
