package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.barley.InteractCallback;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCQuestionAnswerBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.mqtt.SignalListener;
import com.bokecc.sskt.base.mqtt2.MqttMessageCallback;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCChatListener;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.CCQuestionCallBack;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnAllowSubscribeListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyMaiStatusLisnter;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnQuestionEventListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnUserControlListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.logging.LogReporter;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.im.request.RequestCallback;
import com.bokecc.sskt.base.listener.CCAudienceUserListener;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.push.listener.CCChatSocketListener;
import com.bokecc.sskt.base.push.listener.CCDomSocketListener;
import com.bokecc.sskt.base.push.listener.CCInteractSocketListener;
import com.bokecc.sskt.base.push.listener.CCLiveSocketListener;
import com.bokecc.sskt.base.push.listener.CCOtherSocketListener;
import com.bokecc.sskt.base.push.listener.CCPPTTriggerListener;
import com.bokecc.sskt.base.push.listener.CCQuestionEventListener;
import com.bokecc.sskt.base.push.listener.CCSWitchOperateSettingListener;
import com.bokecc.sskt.base.push.listener.CCSocketListener;
import com.bokecc.sskt.base.push.listener.CCUserControlListener;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.example.ccchatlibrary.MessageParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton room client. It keeps the app listeners and routes stream engine, socket and document
 * signalling events to them, mostly after filtering by role, class live state and duplicate
 * checks.
 */
public final class CCAtlasClient {
    /**
     * Message ids already handled by usersettinglistener. An id found here causes the repeated
     * message to be ignored.
     */
    private static ArrayList<String> msgIds = new ArrayList<>();
    private OnInterludeMediaListener interludeMediaListener;
    private OnMediaSyncListener mediaSyncListener;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    private OnAllowSubscribeListener allowSubscribeListener;
    private CCChatListener chatListener;
    private OnStartNamedListener startNamedListener;
    private OnReceiveNamedListener receiveNamedListener;
    private OnAnswerNamedListener answerNamedListener;
    private OnRoomTimerListener roomTimerListener;
    private OnRollCallListener rollCallListener;
    private OnBrainStomListener brainStormListener;
    private OnBallotListener ballotListener;
    private OnSendCupListener sendCupListener;
    private OnSendFlowerListener sendFlowerListener;
    private CCInteractListener interactListener;
    private OnSendHammerListener sendHammerListener;
    private CCAudienceUserListener audienceUserListener;
    private OnUserHand userHandListener;
    private OnRtmpSyncListener rtmpSyncListener;
    private CustomCallback customCallback;
    private OnRoomBroadcastListener roomBroadcastListener;
    private OnPublishMessageListener publishMessageListener;
    private OnOperationDocListener operationDocListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnUserCountUpdateListener userCountUpdateListener;
    private OnClassStatusListener classStatusListener;
    private OnMediaListener mediaListener;
    private OnTeacherDownListener teacherDownListener;
    private OnRecivePublishError publishErrorListener;
    private OnServerListener serverListener;
    private CCLiveEventCallBack liveEventCallBack;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private OnUserControlListener userControlListener;
    private OnVideoControlListener videoControlListener;
    private OnLockListener lockListener;
    private OnFollowUpdateListener followUpdateListener;
    private OnInterWramMediaListener interWramMediaListener;
    private CCAtlasCallBack<CCInteractBean> joinCallBack;
    private NamedInfo namedInfo;
    /**
     * Room data sequence numbers. They are written by socket callbacks and read on other threads,
     * so they are volatile. A higher incoming value means newer data.
     */
    private volatile int settingSeq;
    private volatile int usersSeq;
    private CCDomSyncBackupListener domSyncBackupListener;
    private OnQuestionEventListener questionEventListener;
    private CCInteractBean interactBean;
    private BaseLiveManager liveManager;
    private BarleyManager barLeyManager;
    private int role;
    private volatile RoomContext roomContext;
    private CCOnCoursewareListener coursewareListener;
    private String socketAddress;
    private CCStreamQuality primaryStreamQuality;
    private CCStreamQuality playQuality;
    private String lastPptDocRoomId;
    public OnNotifyStreamListener mClientObserver;
    private OnSwitchOperateListener switchOperateListener = null;
    private final int codeBase = 101;
    private final int codeStudent = 1;
    private final int codeTeacher = 2;
    private int platform = 4;
    private HashMap cupCounts = new HashMap();
    private HashMap flowerCounts = new HashMap();
    private boolean translate = false;
    private boolean page_change_switch = false;
    /**
     * Copy-on-write lists let iteration run while engine callbacks add streams, without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<CCStream> subscribedStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> pendingStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> cachedStreams = new CopyOnWriteArrayList<>();
    private ConcurrentHashMap<String, String> publishedStreamIds = new ConcurrentHashMap<>();
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();
    @Deprecated
    public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams = new ConcurrentHashMap<>();
    @Deprecated
    private boolean barleyClass = false;
    private boolean doubleTeacher = false;
    private boolean audioEnabled = false;
    private boolean cameraOpenFlag = false;
    private boolean audioSwitching = false;
    private String netType = "640x480";
    private int resolution = 240;
    private int bitrate = 250;
    private int audioBitrate = 240;
    private boolean published = false;
    private List<EasyCall> pendingCalls = new ArrayList<>();
    private ArrayList<String> gagAuditors = new ArrayList<>();
    private boolean allowDraw = false;
    private boolean isSetupTeacher = false;
    private boolean allowPPT = false;
    private String cameraAngle = "0";
    private ArrayList<String> blockedUserIds = new ArrayList<>();
    /**
     * 自动连麦列表
     */
    private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionBeans = new CopyOnWriteArrayList<>();
    @Deprecated
    private boolean deprecatedFlag = false;
    // MySurfaceView对象Key可以是userId也可以是自定义key
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();
    private final HashMap<Object, CCAtlasCallBack> callbacksByKey = new HashMap<>();
    /**
     * 10 * 1000 ms = 10 s, and the same value is used for the connect and write timeouts.
     */
    private final long readTimeout = 10 * (long) 1000;
    private final long connectTimeout = 10 * (long) 1000;
    private final long writeTimeout = 10 * (long) 1000;
    private boolean firstConnect = true;
    private boolean cameraEnabledFlag = false;

    /**
     * Receives stream engine callbacks. It drives channel join and publish by role and forwards
     * state to mClientObserver and LogReporter.
     */
    private CCStreamCallback liveManagerListener = new CCStreamCallback() {
        @Override
        public void onInitSuccess() {
            Tools.log("CCAtlasClient","liveManagerListener/onInitSuccess");
            LogReporter.logStreamConJoin();
            // Roles 1, 3, 7 and 4 join the channel as soon as the engine is ready, but only if the
            // class is already live. Otherwise the join happens when the live-start message
            // arrives.
            if ((role == 1 || role == 3 || role == 7 || role == 4)
                    && interactBean.getLiveStatus() == 1) {
                liveManager.joinChannel();
            }
        }

        @Override
        public void onInitFailure(int errCode) {
            Tools.log("CCAtlasClient","liveManagerListener/onInitFailure?errCode="+errCode);
            LogReporter.logStreamConJoinFailure(errCode);
            if (mClientObserver != null) {
                mClientObserver.onServerInitFail();
            }
        }

        @Override
        public void onJoinChannelSuccess() {
            Tools.log("CCAtlasClient","liveManagerListener/onJoinChannelSuccess");
            LogReporter.logStreamJoinChannel();
            if (mClientObserver != null) {
                mClientObserver.onServerConnected();
            }
            // Role 0 starts publishing only after the channel join succeeds, because publishing
            // needs a joined channel.
            if (role == 0) {
                liveManager.startPublish();
            }
        }

        @Override
        public void onJoinFailure(int errorCode) {
            Tools.log("CCAtlasClient","liveManagerListener/onJoinFailure?errorCode="+errorCode);
            LogReporter.logStreamJoinChannelFailure(errorCode);
            if (mClientObserver != null) {
                mClientObserver.onStreamError();
            }
        }

        @Override
        public void onWebrtcSendSdp(String streamId, String sdpType, String sdp) {

        }

        @Override
        public void onWebrtcSendIceCandidate(String streamId, String sdpMid, int sdpMLineIndex, String candidate) {

        }

        @Override
        public void onPublishSuccess(String streamId) {
            Tools.log("CCAtlasClient","liveManagerListener/onPublishSuccess?streamId="+streamId);
            // Only stream ids containing neither "-2-" nor "-3-" are stored as this user's stream
            // and reported with lianmai status "1". The publish request and the published flag
            // below apply to every stream id.
            if (!streamId.contains("-2-") && !streamId.contains("-3-")) {
                interactBean.setZegoStreamId(streamId);
                updateLianmaiStatusRequest(streamId, "1");
            }
            sendPublishRequest();
            published = true;
            if (mClientObserver != null) {
                mClientObserver.onServerPublishSuc();
            }
            LogReporter.logPublish(platform, streamId);
        }

        @Override
        public void onPublishFailure(String streamId, int code, String errorMsg) {
            Tools.log("CCAtlasClient","liveManagerListener/onPublishFailure?code="+code+",errorMsg="+errorMsg);
            // Any failed publish is reported with lianmai status "0", whatever the stream id.
            updateLianmaiStatusRequest(streamId, "0");
            if (mClientObserver != null) {
                mClientObserver.onServerPublishFail();
            }
            LogReporter.logPublishFailure(platform, streamId, code, errorMsg);

        }

        @Override
        public void onRemoteStreamSuccess(String streamId) {
            Tools.log("CCAtlasClient","liveManagerListener/onRemoteStreamSuccess?streamId="+streamId);
            LogReporter.logPull(platform, streamId);
        }

        @Override
        public void onRemoteStreamFailure(String streamId, int errCode, String errorMsg) {
            Tools.log("CCAtlasClient","liveManagerListener/onRemoteStreamFailure?streamId=" + streamId + "&errCode=" + errCode+"&errorMsg="+errorMsg);
            LogReporter.logPullFailure(platform, streamId, errCode, errorMsg);
        }

        @Override
        public void onLiveEvent(int eventCode, HashMap<String, String> param) {
            if (liveEventCallBack != null) {
                liveEventCallBack.onLiveEvent(eventCode, param);
            }
        }

        @Override
        public void onTryToConnection() {
            Tools.log("CCAtlasClient","liveManagerListener/onTryToConnection");
            if (mClientObserver != null) {
                mClientObserver.onTryToConnection();
            }
        }

        @Override
        public void onDisconnect() {
            Tools.log("CCAtlasClient","liveManagerListener/onDisconnect");
            if (mClientObserver != null) {
                mClientObserver.onServerDisconnected();
            }
            // Reported with the same codes as socket state: 400 for disconnect, 201 for reconnect.
            LogReporter.logServerDisconnected(400);
        }

        @Override
        public void onReconnect() {
            Tools.log("CCAtlasClient","liveManagerListener/onReconnect");
            if (mClientObserver != null) {
                mClientObserver.onServerConnected();
            }
            LogReporter.logServerDisconnected(201);

        }

        @Override
        public void onPublishQuality(CCStreamQuality quality) {
            // Quality reaches the observer only while the class is live, but the latest value is
            // always cached.
            if (mClientObserver != null && isRoomLive()) {
                mClientObserver.onPublishQuality(quality);
            }
            primaryStreamQuality = quality;
        }

        @Override
        public void onPlayQuality(String streamId, CCStreamQuality quality) {
            if (mClientObserver != null && isRoomLive()) {
                mClientObserver.onPlayQuality(streamId, quality);
            }
            // Play quality is cached only for the stream in playStreamId. While that field is
            // empty, real stream ids never match.
            if (null != streamId && null != playStreamId && streamId.equals(playStreamId)) {
                playQuality = quality;
            }
        }

        @Override
        public void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> infoList) {
            if (mClientObserver != null) {
                mClientObserver.onSoundLevelUpdate(infoList);
            }
        }

        @Override
        public void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo info) {
            if (mClientObserver != null) {
                mClientObserver.onCaptureSoundLevelUpdate(info);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int width, int height, int elapsedTime, int uid) {

        }

        @Override
        public void onCameraOpen(int width, int height) {

        }

        @Override
        public void onUserJoined(CCStream ccStream) {
            Tools.log("CCAtlasClient","liveManagerListener/onUserJoined?stream=" + (ccStream != null ? ccStream.toString() : "null") + "&mRole=" + role);
            // Roles 8 and 9 ignore remote stream join and leave events entirely.
            if (role != 8 && role != 9) {
                // The stream is added to both lists without a duplicate check.
                mAllRemoteStreams.add(ccStream);
                cachedStreams.add(ccStream);
                if (barLeyManager != null) {
                    barLeyManager.onStreamAdded(ccStream);
                }
                LogReporter.logUserJoined(ccStream);
            }
        }

        @Override
        public void onUserOffline(final CCStream ccStream, final boolean needRequest) {
            Tools.log("CCAtlasClient","liveManagerListener/onUserOffline?stream=" + (ccStream != null ? ccStream.toString() : "null") + "&mRole=" + role);
            if (role != 8 && role != 9) {
                // An offline stream is queued in pendingStreams. The unpublish request is sent
                // only when the engine asks for it.
                pendingStreams.add(ccStream);
                if (barLeyManager != null) {
                    barLeyManager.onStreamRemoved(ccStream);
                }
                if (needRequest) {
                    sendUnpublishRequest();
                }
                LogReporter.logUserOffline(ccStream);
            }
        }
    };

    /**
     * Document signalling events. DOM operations and courseware elements are delivered on the UI
     * thread.
     */
    private SignalListener docListener = new SignalListener() {
        @Override
        public void onListSync(long syncDelay) {
            if (barLeyManager != null) {
                barLeyManager.scheduleDelay(syncDelay);
            }
        }

        @Override
        public void onDocSync(JSONObject jsonObject) {
            if (docSyncMessageListener != null) {
                docSyncMessageListener.OnDocSyncMessageReceived(jsonObject);
            }
        }

        @Override
        public void onInterlude(JSONObject jsonObject) {
            // Interlude media is not delivered to role 0.
            if (interludeMediaListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                interludeMediaListener.onInterlude(jsonObject);
            }
        }

        @Override
        public void onPageChange(JSONArray jsonArray) {
            if (docSyncMessageListener != null) {
                docSyncMessageListener.OnDocSyncMessageReceived(jsonArray);
            }
        }

        @Override
        public void onDocDomOperationSync(JSONArray domData) {
            // handleDomOperation returns null when the operation matches data already applied.
            // Only new data is delivered, and it is delivered on the UI thread.
            final Object data = CCAtlasClient.handleDomOperation(domData);
            if (data != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Tools.log("CCAtlasClient","onDocDomOperationSync mqtt message data is latest");
                        if (domSyncBackupListener != null) {
                            domSyncBackupListener.onDocDomOperationSync((JSONArray) data);
                        }
                    }
                });
            } else {
                Tools.logw("CCAtlasClient","onDocDomOperationSync same data");
            }

        }

        @Override
        public void onClassMessageSeq(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            int usersSeq = jsonObject.optInt("usersSeq");
            int settingSeq = jsonObject.optInt("settingSeq");
            // Either counter being ahead of the local value means this client has missed an
            // update, so the whole room is refetched over HTTP. The local counters are not
            // advanced here; only the room context handlers write them.
            if (usersSeq > CCAtlasClient.this.usersSeq
                    || settingSeq > CCAtlasClient.this.settingSeq) {
                Tools.log("CCAtlasClient","request requestAllRoomData  http");
                requestAllRoomData();
            } else {
                Tools.log("CCAtlasClient","onClassSyncMessage  not latest data");
            }
        }

        @Override
        public void onElementOperate(String type, final JSONObject data) {
            Tools.log("CCAtlasClient","onCourseware?type=" + type + "&data=" + data);
            if (data != null) {
                String pathId = data.optString("pathId");
                // Elements whose pathId starts with the local user id are this user's own drawing
                // echoed back, so they are not replayed.
                if (!TextUtils.isEmpty(pathId) && pathId.startsWith(getUserIdInPusher())) {
                    Tools.log("CCAtlasClient","current user draw");
                    return;
                }
            }

            final CCCoursewareInfo coursewareInfo = new CCCoursewareInfo(type, data);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (coursewareListener != null) {
                        coursewareListener.receiveCoursewareItem(coursewareInfo);
                    }
                }
            });
        }
    };

    /**
     * Chat messages. A text containing "[img_https" is parsed as an image message. The last
     * argument tells the listener whether the sender is the local user.
     */
    private CCChatSocketListener chatSocketListener = new CCChatSocketListener() {
        @Override
        public void chatmessagelistener(String message) {

            try {

                if (chatListener != null) {


                    ChatPublic chatPublic;
                    if(message.contains("[img_https")){// 图片消息
                        chatPublic = MessageParser.parseChatImageMessage(message);
                    }else{
                        chatPublic =MessageParser.parseChatMsg(message);
                    }
                    chatListener.onReceived(chatPublic.getFrom(), chatPublic.getmToUser(), chatPublic.getMsg(),chatPublic.getFrom().getUserId().equals(getInteractBean().getUserId()) ? true : false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (chatListener != null) {
                    chatListener.onError(e.getMessage());
                }
            }
        }

        @Override
        public void chatimagelistener(String message) {
            try {
                ChatPublic chatPublic = MessageParser.parseNestedChatMessage(message);
                if (chatListener != null) {
                    chatListener.onReceived(chatPublic.getFrom(), chatPublic.getmToUser(), chatPublic.getMsg(),chatPublic.getFrom().getUserId().equals(getInteractBean().getUserId()) ? true : false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (chatListener != null) {
                    chatListener.onError(e.getMessage());
                }
            }
        }
    };

    /**
     * Class state, room context, user setting and media permission messages from the live socket.
     */
    private CCLiveSocketListener liveSocketListener = new CCLiveSocketListener() {
        @Override
        public void startlivelistener(String message) {
            try {
                // A start message that arrives while the class is already live only fills in a
                // missing live time, either empty or a single space, and returns without rejoining
                // the channel.
                if (interactBean.getLiveStatus() == 1) {
                    if (TextUtils.isEmpty(interactBean.getLiveTime()) || " ".equals(interactBean.getLiveTime())) {
                        interactBean.setLiveTime(System.currentTimeMillis() + "");
                    }
                    return;
                } else {
                    interactBean.setLiveTime(System.currentTimeMillis() + "");
                    interactBean.setLiveStatus(1);
                }
                // The channel join and onStart wait for getLiveStatus to succeed. On failure,
                // neither happens and no callback fires.
                getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
                    @Override
                    public void onSuccess(CCStartBean data) {
                        // Roles 0, 8 and 9 do not join the channel when the class starts.
                        if (role != 0 && role != 8 && role != 9) {
                            liveManager.joinChannel();
                        }
                        if (classStatusListener != null) {
                            classStatusListener.onStart();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Tools.log("startlivelistener:"+e.getMessage());
            }
        }

        @Override
        public void stoplistener(String message) {
            try {
                // Repeated stop messages are ignored once the live status is 0.
                if (interactBean.getLiveStatus() == 0) {
                    return;
                }
                interactBean.setLiveStatus(0);
                doubleTeacher = false;
                // Every role other than 0 leaves the channel before listeners are told the class
                // stopped.
                if (role != 0) {
                    liveManager.leaveChannel();
                }
                if (classStatusListener != null) {
                    classStatusListener.onStop();
                }
                subscriptionBeans.clear();
                if (interactBean != null) {
                    interactBean.getUserSetting().setAllowAudio(true);
                    interactBean.getUserSetting().setAllowVideo(true);
                    interactBean.setLiveTime("0");
                    interactBean.setLiveStatus(0);
                }
                // Without a room context or user list the method returns here, so the cup counts
                // and group state are left unchanged.
                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return;
                }
                // After a stop, every online user gets audio and video allowed again. The local
                // user also has the local camera and microphone re-enabled, and listeners are
                // notified of both.
                for (CCUser user : roomContext.getOnLineUsers()) {
                    user.getUserSetting().setAllowAudio(true);
                    user.getUserSetting().setAllowVideo(true);

                    if (interactBean != null && user.getUserId().equals(interactBean.getUserId())) {
                        if (liveManager != null) {
                            liveManager.enableLocalVideo(true);
                            liveManager.enableLocalAudio(true);
                        }
                        if (mediaListener != null) {
                            mediaListener.onAudio(user.getUserId(), true, true);
                        }
                        if (mediaListener != null) {
                            mediaListener.onVideo(user.getUserId(), true, true);
                        }
                    }
                }
                if(cupCounts != null) {
                    cupCounts.clear();
                }
                resetGroupState();
            } catch (Exception e) {
                e.printStackTrace();
                Tools.log("stoplistener:"+e.getMessage());
            }
        }

        @Override
        public void roomusercountlistener(Count data) {
            if (userCountUpdateListener != null) {
                userCountUpdateListener.onUpdate(data.getClassCount(), data.getAudienceCount());
            }
        }

        @Override
        public void RoomContextListener(final String message) {

            try {
                Tools.log("CCAtlasClient","RoomContextListener ");
                JSONObject data2 = new JSONObject(message);
                // Sequence gate for full room context. The message is accepted when either
                // usersSeq or settingSeq is strictly greater than the stored value, and then both
                // stored values are overwritten. With stored 4/3, an incoming 4/3 is dropped and
                // 5/3 is accepted. A message that lacks either field skips the gate and is always
                // applied.
                if (data2.has("usersSeq") && data2.has("settingSeq")) {
                    int usersSeq_ = data2.optInt("usersSeq");
                    int settingSeq_ = data2.optInt("settingSeq");
                    Tools.log("CCAtlasClient","RoomContextListener usersSeq:" + usersSeq_ + ", mUsersSeq:" + usersSeq + ", settingSeq:" + settingSeq_ + ", mSettingSeq:" + settingSeq);
                    if (usersSeq_ > usersSeq
                            || settingSeq_ > settingSeq) {
                        usersSeq = usersSeq_;
                        settingSeq = settingSeq_;
                    } else {
                        Tools.log("CCAtlasClient","RoomContextListener data not latest");
                        return;
                    }
                }
                handleRoomContext(message, false);
            } catch (Exception e) {
                e.printStackTrace();
                Tools.handleException("CCAtlasClient",e);
            }

        }

        @Override
        public void speakContextListener(final String message) {
            try {
                JSONObject data = new JSONObject(message);
                if (data.has("usersSeq")) {
                    int usersSeq_ = data.optInt("usersSeq");
                    Tools.log("CCAtlasClient","speakContextListener : data usersSeq:" + usersSeq_ + ", loacal mUsersSeq:" + usersSeq);
                    // Unlike RoomContextListener, an equal usersSeq is accepted here. With a
                    // stored value of 7, an incoming 7 is applied and 6 is dropped. A message
                    // without usersSeq is always applied.
                    if (usersSeq_ >= usersSeq) {
                        usersSeq = usersSeq_;
                    } else {
                        Tools.log("CCAtlasClient","speakContextListener : data not latest");
                        return;
                    }
                }
                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return;
                }
                ArrayList<CCUser> newList = ParseUtil.parseOnLineUsers(message, roomContext.getOnLineUsers());
                roomContext.setOnLineUsers(newList);
                if (barLeyManager != null) {
                    barLeyManager.onSpeakContext(message);
                }

                for (CCUser user : newList) {
                    // A user raising a hand is detected as a lianmai status change from 0 to 1,
                    // and only while the local lianmai mode is 1.
                    if (interactBean != null
                            && interactBean.getLianmaiMode() == 1
                            && user.getLianmaiStatusPre() == 0
                            && user.getLianmaiStatus() == 1) {
                        if (userHandListener != null) {
                            userHandListener.UserHand(user);
                        }
                    }
                    // speakStatus follows the lianmai status of users with role 4. If several such
                    // users exist, the last one in the list decides.
                    if (user.getUserRole() == 4) {
                        if (user.getLianmaiStatus() == 0) {
                            speakStatus = 0;
                        } else {
                            speakStatus = 1;
                        }
                    }
                }
            } catch (Exception e) {
                Tools.handleException(e);
            }
        }

        @Override
        public void usersettinglistener(String message) {

            try {
                JSONObject data = new JSONObject(message);
                // Deduplicates by msgid. A repeated msgid is dropped, while a message without a
                // msgid is always processed. The ids are kept in a static list, so they are shared
                // by every instance of this class.
                if (data.has("msgid")) {
                    String msgid = data.optString("msgid");
                    if (msgIds.contains(msgid)) {
                        return;
                    }
                    msgIds.add(msgid);
                }
                final UserSettingResult userSetting = ParseUtil.parseUserSetting(data);
                Tools.log("CCAtlasClient","speakContextListener : data settingSeq:" + userSetting.getSettingSeq() + ", loacal mSettingSeq:" + settingSeq);
                if (barLeyManager != null) {
                    barLeyManager.switchSetting(userSetting);
                }
                // 更新房间内所有用户设置
                if (roomContext != null && roomContext.getOnLineUsers() != null) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        // Only the first online user with a matching id is updated.
                        if (user.getUserId().equals(userSetting.getUserId())) {
                            user.setUserSetting(userSetting.getUserSetting());
                            break;
                        }
                    }
                }
                // 更新自己的用户设置
                if (interactBean != null
                        && interactBean.getUserId().equals(userSetting.getUserId())) {
                    interactBean.setUserSetting(userSetting.getUserSetting());
                }
                switch (userSetting.getChanged()) {
                    case "allow_chat":
                        if (chatListener != null) {
                            chatListener.onChatGagOne(userSetting.getUserId(), userSetting.getUserSetting().isAllowChat());
                        }
                        break;
                    case "allow_draw":
                        allowDraw = userSetting.getUserSetting().isAllowDraw();
                        // While double-teacher mode is on, the doc permission callbacks are
                        // suppressed, but allowDraw, allowPPT and isSetupTeacher are still
                        // updated.
                        if (operationDocListener != null && !doubleTeacher) {
                            operationDocListener.onAuth(userSetting.getUserId(), userSetting.getUserSetting().isAllowDraw());
                        }
                        break;
                    case "allow_trigger":
                        allowPPT = userSetting.getUserSetting().isAllowPPT();
                        if (operationDocListener != null && !doubleTeacher) {
                            operationDocListener.onPPTTigger(userSetting.getUserId(), allowPPT);
                        }
                        break;
                    case "allow_assistant":
                        isSetupTeacher = userSetting.getUserSetting().isSetupTeacher();
                        if (operationDocListener != null && !doubleTeacher) {
                            operationDocListener.onSetTeacherStatus(userSetting.getUserId(), userSetting.getUserSetting().isSetupTeacher());
                        }
                        break;
                    case "allow_share":
                        boolean open = userSetting.getUserSetting().isAllowShare();
                        if (mediaListener != null) {
                            mediaListener.onScreenShare(userSetting.getUserId(), open);
                        }
                        break;
                    case "hand_up":
                        if (notifyMaiStatusListener != null) {
                            notifyMaiStatusListener.onHandupStatus(userSetting.getUserId(), userSetting.getUserSetting().isHandUp());
                        }
                        break;
                    case "allow_audio":
                        dealAudio(userSetting, false);
                        break;
                    case "allow_video":
                        dealVideo(userSetting, false);
                        break;
                    case "camera_angle":
                        cameraAngle = userSetting.getUserSetting().getCameraAngle();
                        if (mediaListener != null) {
                            mediaListener.onCameraAngle(userSetting.getUserId(), cameraAngle);
                        }
                        break;
                    // "reset" restores both audio and video through the same handlers with the
                    // reset flag set, then falls into default, which does nothing more.
                    case "reset":
                        dealAudio(userSetting, true);
                        dealVideo(userSetting, true);
                    default:
                        break;
                }

            } catch (Exception e) {
                Tools.handleException(e);
            }
        }

        @Override
        public void KickOutListener(final String message) {
            if (barLeyManager != null) {
                barLeyManager.onKickOut(message);
            }
        }

        @Override
        public void locklistener(String message) {
            try {
                JSONObject data = ParseUtil.parseLockData(message);
                // A lock message missing id or lock throws here, and then nothing is updated. The
                // listener is told before the local user and the room list are updated.
                String id = data.getString("id");
                boolean lock = data.getBoolean("lock");
                if (lockListener != null) {
                    lockListener.onLock(id, lock);
                }
                if (interactBean.getUserId().equals(id)) {
                    interactBean.setLock(lock);
                }
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(id)) {
                        user.setLock(lock);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void devicefaillistener(String message) {
            try {
                JSONObject data = new JSONObject(message);
                if (publishErrorListener != null) {
                    publishErrorListener.onError(data.getString("userid"), data.getString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void teatcherdownlistener() {
            if (teacherDownListener != null) {
                teacherDownListener.onTeacherDown();
            }
        }

        @Override
        public void onUpdate(int mMediaMode) {
            interactBean.setMediaMode(mMediaMode);
            notifyMaiStatusListener.onBarLeyMode(mMediaMode);
        }


        @Override
        public void onGag(boolean enable) {
            interactBean.setAollowChat(enable);
            if (chatListener != null) {
                chatListener.onChatGagAll(enable);
            }
        }

        @Override
        public void onUpdateLianmaiMode(int mode) {
            interactBean.setLianmaiMode(mode);
            notifyMaiStatusListener.onBarLeyMode(mode);
        }


        @Override
        public void onFollow(String id) {
            interactBean.setFollowId(id);
            if (followUpdateListener != null) {
                followUpdateListener.onFollow(id);
            }
        }

        @Override
        public void onAllowAudio(boolean enabled) {
            interactBean.setAllAllowAudio(enabled);
            // Roles other than 0 and 4 apply the room-wide audio switch to their own microphone.
            // audioSwitching is true only for the duration of the enable or disable call. Roles 0
            // and 4 are only notified.
            if (role != 0 && role != 4)  {
                audioSwitching = true;
                if (interactBean.isAllAllowAudio()) {
                    enableAudio(true);
                } else {
                    disableAudio(true);
                }
                audioSwitching = false;
            } else {
                if (interactListener != null) {
                    interactListener.onAllowAudio(enabled);
                }
            }
        }

        @Override
        public void onAllowKickOut() {
            if (barLeyManager != null) {
                barLeyManager.onAllowKickOut();
            }
        }

        @Override
        public void OnTalkerAudioStatus(int status) {
            interactBean.setTalkerOpenAudio(status);
            if (talkerAudioStatusListener != null) {
                talkerAudioStatusListener.OnTalkerAudioStatus(status);
            }
        }

        @Override
        public void onDownMaiStudySelf(int allowSubscribe) {
            interactBean.setAllowSubscribe(allowSubscribe);
            if (allowSubscribeListener != null) {
                allowSubscribeListener.onAllowSubscribe(allowSubscribe);
            }
        }

        @Override
        public void videoScale(String type, String value) {
            if (videoControlListener != null) {
                videoControlListener.OnVideoControl(type, value);
            }
        }

        @Override
        public void onTeacherSwitchPlatform(final String mediaMode, final String streamId) {
            teacherSwitchPlatform(mediaMode, streamId);
        }

        @Override
        public void onTalkerSwitchPlatform() {
            switchPlatformAsTalker();
        }

        @Override
        public void speakUserContextListener(String message) {
            try {
                JSONObject object = new JSONObject(message);
                // This returns before the usersSeq check, so without a room context the stored
                // usersSeq is not advanced by this message.
                if(roomContext == null || roomContext.getOnLineUsers() == null){
                    return;
                }

                if (object.has("usersSeq")) {
                    int usersSeq_ = object.optInt("usersSeq");
                    Tools.log("CCAtlasClient","speakContextListener : data usersSeq:" + usersSeq_ + ", loacal mUsersSeq:" + usersSeq);
                    if (usersSeq_ >= usersSeq) {
                        usersSeq = usersSeq_;
                    } else {
                        Tools.log("CCAtlasClient","speakContextListener : data not latest");
                        return;
                    }
                }


                ArrayList<CCUser> onLineUsers =    roomContext.getOnLineUsers();
                JSONObject msgObject = new JSONObject(message);
                JSONObject dataObject =msgObject.optJSONObject("data");
                String userId = dataObject.optString("id");
                String lianmaiStatus =  dataObject.optString("status");
                String streamId =  dataObject.optString("streamId");

                for (int i = 0; i < onLineUsers.size(); i++) {
                    CCUser ccUser = onLineUsers.get(i);
                    if(ccUser != null){
                        if(ccUser.getUserId().equals(userId)){
                            // The previous status is kept so the hand-raise check below can detect
                            // a 0 to 1 transition.
                            ccUser.setLianmaiStatusPre(ccUser.getLianmaiStatus());

                            // A status that is not numeric throws here and is caught below. That
                            // ends handling of this message, after usersSeq has already been
                            // stored.
                            ccUser.setLianmaiStatus(Integer.parseInt(lianmaiStatus));
                            ccUser.setStreamId(streamId);

                        }
                    }
                }
                roomContext.setOnLineUsers(onLineUsers);
                if (barLeyManager != null) {
                    barLeyManager.onSpeakUserContext(onLineUsers);
                }
                for (CCUser user : onLineUsers) {
                    if (interactBean != null
                            && interactBean.getLianmaiMode() == 1
                            && user.getLianmaiStatusPre() == 0
                            && user.getLianmaiStatus() == 1) {
                        if (userHandListener != null) {
                            userHandListener.UserHand(user);
                        }
                    }
                    if (user.getUserRole() == 4) {
                        if (user.getLianmaiStatus() == 0) {
                            speakStatus = 0;
                        } else {
                            speakStatus = 1;
                        }
                    }
                }
            } catch (Exception e) {
                Tools.handleException(e);
            }
        }

        @Override
        public void audienceUserChange() {
            if (audienceUserListener != null) {
                audienceUserListener.audienceUserChange();
            }
        }

        @Override
        public void audienceUserNumber(Count likeAndAudience) {
            if (audienceUserListener != null) {
                audienceUserListener.audienceUserNumber(likeAndAudience);
            }
        }

        @Override
        public void changeToTalk() {
            if (audienceUserListener != null) {
                audienceUserListener.changeToTalk();
            }
        }

        @Override
        public void changeToAuLow() {
            if (audienceUserListener != null) {
                audienceUserListener.changeToAuLow();
            }
        }

    };

    private String playStreamId = "";

    /**
     * Classroom interaction events such as the timer, roll call, answers, votes and rewards.
     */
    private CCInteractSocketListener interactSocketListener = new CCInteractSocketListener() {
        @Override
        public void roomtimerlistener(long[] time) {
            if (roomTimerListener != null) {
                // time[0] and time[1] are both read, so the array needs at least two entries. A
                // negative second value means the timer has stopped.
                if (time[1] < 0) {
                    roomTimerListener.onStop();
                } else {
                    roomTimerListener.onTimer(time[0], time[1]);
                }
            }
        }

        @Override
        public void StartRollCallListener(NamedInfo data) {
            // Roles 7, 8 and 9 ignore roll call and answer events.
            if (role == 7 || role == 8 || role == 9) {
                return;
            }
            namedInfo = data;
            if (receiveNamedListener != null) {
                receiveNamedListener.onReceived(namedInfo.getDuration());
            }
        }

        @Override
        public void RollCallListListener(NamedResult nameResult) {
            if (role == 7 || role == 8 || role == 9) {
                return;
            }
            // A new roll call result starts a new round, so answers from the previous round are
            // forgotten.
            blockedUserIds.clear();
            // Only roles 0 and 4 receive the roll call result.
            if (role == 0 || role == 4) {
                if (startNamedListener != null) {
                    startNamedListener.onStartNamedResult(nameResult.isAllow(), nameResult.getNamedids());
                }
            }
        }

        @Override
        public void AnswerRollCallListener(String userid) {
            if (role == 7 || role == 8 || role == 9) {
                return;
            }
            // Each user's answer is reported once per round. The listener receives the list of
            // earlier answerers before the current user is added to it.
            if (blockedUserIds.contains(userid)) {
                return;
            }
            if (answerNamedListener != null) {
                answerNamedListener.onAnswered(userid, blockedUserIds);
            }
            blockedUserIds.add(userid);
        }

        @Override
        public void startanswerlistener(Vote vote) {
            if (role == 7 || role == 8 || role == 9) {
                return;
            }
            if (rollCallListener != null) {
                rollCallListener.onStart(vote);
            }
        }

        @Override
        public void stopanswerlister(String id) {
            if (role == 7 || role == 8 || role == 9) {
                return;
            }
            if (rollCallListener != null) {
                rollCallListener.onStop(id);
            }
        }

        @Override
        public void answerresultlistener(VoteResult result) {
            if (role == 7 || role == 8 || role == 9) {
                return;
            }
            if (rollCallListener != null) {
                rollCallListener.onResult(result);
            }
        }

        @Override
        public void sendBrainstom(BrainStom object) {
            if (brainStormListener != null) {
                brainStormListener.onStart(object);
            }
        }

        @Override
        public void endBrainstom(String brainStormId) {
            if (brainStormListener != null) {
                brainStormListener.onStop(brainStormId);
            }
        }

        @Override
        public void sendVote(Ballot info) {
            if (ballotListener != null) {
                ballotListener.onStart(info);
            }
        }

        @Override
        public void endVote(BallotResult info) {
            if (ballotListener != null) {
                ballotListener.onResult(info);
            }
        }

        @Override
        public void cup(SendReward reward) {
            // The cup count is incremented even when the class is not live or the user is not
            // online. For example, a user with 2 recorded cups now has 3. The listener fires only
            // for an online user while the class is live.
            int cupCount = getCupNum(reward.getUserId());
            ++cupCount;
            cupCounts.put(reward.getUserId(), cupCount);
            if (roomContext != null && roomContext.getOnLineUsers() != null && isRoomLive()) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (!user.getUserId().equals(reward.getUserId())) {
                        continue;
                    }
                    user.setSendCup(true);
                    user.setCupIndex(0);
                    if (sendCupListener != null) {
                        sendCupListener.onSendCup(reward);
                    }
                    break;
                }
            }
        }

        @Override
        public void cups(List<SendReward> data) {
            // Each reward in the batch is counted and dispatched the same way as a single cup.
            for (int i = 0; i < data.size(); i++) {
                SendReward reward = data.get(i);
                int cupCount = getCupNum(reward.getUserId());
                ++cupCount;
                cupCounts.put(reward.getUserId(), cupCount);
                if (roomContext != null && roomContext.getOnLineUsers() != null && isRoomLive()) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (!user.getUserId().equals(reward.getUserId())) {
                            continue;
                        }
                        user.setSendCup(true);
                        user.setCupIndex(0);
                        if (sendCupListener != null) {
                            sendCupListener.onSendCups(reward);
                        }
                        break;
                    }

                }
            }
        }

        @Override
        public void flower(SendReward reward) {
            int flowerCount = getFlowerNum(reward.getUserId());
            ++flowerCount;
            flowerCounts.put(reward.getUserId(), flowerCount);
            if (roomContext != null && roomContext.getOnLineUsers() != null && isRoomLive()) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    // Flowers are shown only for online users whose role is 0, although the count
                    // is kept for any user id.
                    if (user.getUserRole() != 0 || !user.getUserId().equals(reward.getUserId())) {
                        continue;
                    }
                    user.setSendFlower(true);
                    user.setFlowerIndex(0);
                    if (sendFlowerListener != null) {
                        sendFlowerListener.onSendFlower(reward);
                    }
                    break;
                }

            }
        }

        @Override
        public void raiseHands(String userId) {
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (!user.getUserId().equals(userId)) {
                    continue;
                }
                user.setHandup(true);
                user.setHandUpTime(Tools.getCurrentTimeMillis());
                if (interactListener != null) {
                    interactListener.raiseHands(userId);
                }
                break;
            }
        }

        @Override
        public void hammer(SendReward reward) {
            if (roomContext != null && roomContext.getOnLineUsers() != null && isRoomLive()) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (!user.getUserId().equals(reward.getUserId())) {
                        continue;
                    }
                    if (sendHammerListener != null) {
                        sendHammerListener.onSendHammer(reward);
                    }
                    break;
                }
            }
        }

        @Override
        public void practice(int status, String duration, int time) {
            if (interactListener != null) {
                interactListener.practice(status, duration, time);
            }
        }

        @Override
        public void practiceSub(String start, String stop) {
            if (interactListener != null) {
                interactListener.practiceSub(start, stop);
            }
        }

        @Override
        public void onDiceStart(CCDiceInfo answer) {
            if (interactListener != null) {
                interactListener.onDiceStart(answer);
            }
        }

        @Override
        public void onDiceResult(CCDiceInfo answer) {
            if (interactListener != null) {
                interactListener.onDiceResult(answer);
            }
        }
    };

    private CCOtherSocketListener otherSocketListener = new CCOtherSocketListener() {
        @Override
        public void avMedia(final JSONObject data) {
            // Interlude, media and audio sync messages are not delivered to role 0.
            if (interludeMediaListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                interludeMediaListener.onInterlude(data);
            }
        }

        @Override
        public void mediaSync(final JSONObject data) {
            if (mediaSyncListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                mediaSyncListener.OnMediaSync(data);
            }
        }

        @Override
        public void audioSync(final JSONObject data) {
            if (mediaSyncListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                mediaSyncListener.OnMediaSync(data);
            }
        }

        @Override
        public void AnnouncementListener(String message) {

        }

        @Override
        public void warmOpen(String message) {
            if (interWramMediaListener != null) {
                interWramMediaListener.onInterWram(message);
            }
        }

        @Override
        public void warmClose(String message) {
            if (interWramMediaListener != null) {
                interWramMediaListener.onInterWram(message);
            }
        }

        @Override
        public void publishMessage(JSONObject data) {
            if (publishMessageListener != null) {
                publishMessageListener.onPublishMessage(data);
            }
        }

        @Override
        public void rtmp_sync(boolean success) {
            if (rtmpSyncListener != null) {
                rtmpSyncListener.onRtmpSync(success);
            }
        }

        @Override
        public void information(CCCustomBean data) {
            if (roomContext != null) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(data.getUserId())) {
                        // Every online user with a matching id is updated, and the callback fires
                        // once for each match.
                        user.setCustom(data.getCustom());
                        if (customCallback != null) {
                            customCallback.customStatusUpdated(data);
                        }
                    }
                }
            }
        }

        @Override
        public void switchOn() {
            doubleTeacher = true;
            syncDoubleTeacherState();
        }

        @Override
        public void switchOff() {
            doubleTeacher = false;
            clearDoubleTeacherState();
        }

        @Override
        public void publishStreamEvent(String url, String streamId) {

            if (null != streamId && null != url) {
                // The first stream id seen for a url is kept, and later ones for the same url are
                // ignored. Null values are skipped, because ConcurrentHashMap rejects null keys
                // and values.
                publishedStreamIds.putIfAbsent(url, streamId);
            }
        }

        @Override
        public void roombroadcastlistener(String data) {
            if (roomBroadcastListener != null) {
                roomBroadcastListener.onReceiveContent(data);
            }
        }

        @Override
        public void roomGroup(int groupId) {
            CCAtlasClient.this.handleRoomGroup(groupId);
        }

        @Override
        public void speakRotate(int index) {
            if (interactListener != null) {
                interactListener.speakRotate(index);
            }
        }

        @Override
        public void changeRole() {
            onSetRoleSuccess();
        }
    };

    /**
     * Socket connection state. It completes or fails a pending join and reports each state change.
     */
    private CCSocketListener socketListener = new CCSocketListener() {
        @Override
        public void onConnect() {
            // The join callback fires once, on the UI thread, and is then cleared. It is checked
            // again inside the runnable because it may have been cleared before the runnable runs.
            if (joinCallBack != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (joinCallBack != null) {
                            joinCallBack.onSuccess(interactBean);
                            joinCallBack = null;
                        }
                    }
                });
            }
            if (serverListener != null) {
                serverListener.onConnect();
            }
            // Socket status codes reported: 200 connected, 402 reconnecting, 201 reconnected, 400
            // disconnected, 401 reconnect failed.
            LogReporter.logSocketStatus(200, socketAddress, interactBean == null ? "" : interactBean.getChatURL());
        }

        @Override
        public void onReconnecting() {
            if (serverListener != null) {
                serverListener.onReconnecting();
            }
            LogReporter.logSocketStatus(402, socketAddress, interactBean == null ? "" : interactBean.getChatURL());
        }

        @Override
        public void onReconnect() {
            if (serverListener != null) {
                serverListener.onReconnect();
            }
            LogReporter.logSocketStatus(201, socketAddress, interactBean == null ? "" : interactBean.getChatURL());
        }

        @Override
        public void onDisconnect() {
            if (serverListener != null) {
                serverListener.onDisconnect();
            }
            LogReporter.logSocketStatus(400, socketAddress, interactBean == null ? "" : interactBean.getChatURL());
        }

        @Override
        public void onReconnectFailed() {
            if (serverListener != null) {
                // onDisconnect(3) is sent before onReconnectFailed. A join still pending at this
                // point fails with code 8003.
                serverListener.onDisconnect(3);
                serverListener.onReconnectFailed();
            }
            if (joinCallBack != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        joinCallBack.onFailure(8003, Tools.getString(R.string.cc_join_error_socket));
                        joinCallBack = null;
                    }
                });
            }
            LogReporter.logSocketStatus(401, socketAddress, interactBean == null ? "" : interactBean.getChatURL());
        }
    };

    private ArrayList<String> cachedUserIds = new ArrayList<String>();

    /**
     * PPT page and animation events. Messages are deduplicated by msgid and reported to the
     * server.
     */
    private CCPPTTriggerListener pptTriggerListener = new CCPPTTriggerListener() {
        @Override
        public void onCCPPTTriggerListener(String message) {
            try {
                // 自己触发的翻页不再回调
                if (new JSONObject(message).getJSONObject("value").getString("viewerid")
                        .equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                    return;
                }
                if (pptTriggerCallback != null) {
                    pptTriggerCallback.onPPTTrigger(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Tools.log("PPT trigger data is error!");
            }
        }

        @Override
        public void PageChangeListener(String message) {
            try {
                JSONObject jsonObject = new JSONObject(message).getJSONObject("value");
                String msgId = jsonObject.optString("msgid");
                // Page-change messages without a msgid are dropped. cachedUserIds holds msgids
                // from both page changes and animations, so an id handled by either handler is
                // never reported twice.
                if (msgId == null || msgId.length() == 0) {
                    return;
                }
                if (!TextUtils.isEmpty(msgId) && cachedUserIds.contains(msgId)) {
                    return;
                }
                cachedUserIds.add(msgId);
                String docId = jsonObject.optString("docid");
                String fileName = jsonObject.optString("fileName");
                int page = jsonObject.optInt("page");
                // Mode is normalised to 1 or 2. Any value other than 2, such as 0 or 3, becomes 1.
                int mode = jsonObject.optInt("mode") == 2 ? 2 : 1;
                int step = jsonObject.optInt("step");
                String roomId = jsonObject.optString("roomId");
                String pptRoomId = TextUtils.isEmpty(roomId) ? "" : roomId;
                // Only page changes update lastPptDocRoomId; animation steps leave it unchanged.
                lastPptDocRoomId = pptRoomId;
                // Report type "211" is used for page changes, and "212" for animation steps with
                // the mode fixed at 2.
                CCAtlasClient.this.pptReport(msgId, docId, fileName, page, mode, step, pptRoomId, "211", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void PPtAnimationListener(String message) {
            try {
                JSONObject jsonObject = new JSONObject(message).getJSONObject("value");
                String msgId = jsonObject.optString("msgid");
                if (msgId == null || msgId.length() == 0) {
                    return;
                }
                if (!TextUtils.isEmpty(msgId) && cachedUserIds.contains(msgId)) {
                    return;
                }
                cachedUserIds.add(msgId);
                String docId = jsonObject.optString("docid");
                String fileName = jsonObject.optString("fileName");
                int page = jsonObject.optInt("page");
                int step = jsonObject.optInt("step");
                String roomId = jsonObject.optString("roomId");
                String pptRoomId = TextUtils.isEmpty(roomId) ? "" : roomId;
                CCAtlasClient.getInstance().pptReport(msgId, docId, fileName, page, 2, step, pptRoomId, "212", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private CCDomSocketListener domSocketListener = new CCDomSocketListener() {
        @Override
        public void onDomOperateMessage(String message) {
            Object result = null;
            try {
                // checkDomMessage returns null for data already applied. A message that fails to
                // parse also leaves the result null and is logged as the same data.
                result = CCAtlasClient.checkDomMessage(new JSONObject(message));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result != null) {
                if (domSyncListener != null) {
                    domSyncListener.onOnDomSync(message);
                }
            } else {
                Tools.logw("CCAtlasClient", "CCDomSocketListener same data");
            }
        }
    };

    private CCSWitchOperateSettingListener switchOperateListener2 = new CCSWitchOperateSettingListener() {
        @Override
        public void onSWitchOperateSetting(String message) {
            try {
                if (switchOperateListener != null) {
                    switchOperateListener.onSwitchOperate(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Tools.log("PPT trigger data is error!");
            }
        }
    };

    private CCUserControlListener userControlSocketListener = new CCUserControlListener() {
        @Override
        public void refreshPPT(PPTRefreshInfo info) {
            if (userControlListener != null) {
                userControlListener.onRefreshPPt(info);
            }
        }
    };

    private CCQuestionEventListener questionSocketListener = new CCQuestionEventListener() {
        @Override
        public void receiverQuestionAskBean(CCQuestionBean bean) {
            if (questionEventListener != null) {
                questionEventListener.onReceviceAskQuestion(bean);
            }
        }

        @Override
        public void receiverQuestionAnswerBean(CCQuestionAnswerBean bean) {
            if (questionEventListener != null) {
                questionEventListener.onReceiverAnswerQuestion(bean);
            }
        }

        @Override
        public void reciverQuestionPublish(String message) {
            if (questionEventListener != null) {
                questionEventListener.onReceiverPublisQuestion(message);
            }
        }

        @Override
        public void receiveAllowQuestion(boolean allow) {
            if (questionEventListener != null) {
                questionEventListener.onReceiveAllowQuestion(allow);
            }
        }
    };

    /**
     * 问题的回调
     */
    private CCQuestionCallBack questionCallBack = null;

    private OnDomSyncListener domSyncListener = null;

    /**
     * Ppt触发回调指针
     */
    private OnPPTTriggerListener pptTriggerCallback = null;
    private boolean connectedFlag = false;

    private final int minLevelA = 3000;
    private final int maxRetries = 20;
    private long lastActionTime = 1;
    private int requestIndex = 1;
    private int errorCount = -1;

    private RequestCallback groupCallback = new RequestCallback() {
        @Override
        public void onSuccess(Object result) {
            // The result is expected to be the group id as a String.
            interactBean.setmGroupId((String) result);
            Tools.log("CCAtlasClient", "CCCoursewareIM:onSuccess");
        }

        @Override
        public void onFailure(int code, String msg) {
            Tools.log("CCAtlasClient", "CCCoursewareIM:onFailure");
        }
    };

    private MqttMessageCallback coursewareMessageCallback = new MqttMessageCallback() {
        @Override
        public void onMessage(String message) {
            try {
                JSONObject value = new JSONObject(message).optJSONObject("value");
                if (value != null) {
                    String type = value.optString("type");
                    JSONObject data = value.optJSONObject("data");
                    // A "detail" message asks the listener to load a whole courseware, and isclean
                    // equal to 2 is passed on as true. Any other type is delivered as a single
                    // element. Both are delivered on the UI thread.
                    if (type.equals("detail")) {
                        final String courseId = value.optString("courseid");
                        final String nonce = value.optString("nonce");
                        final int isClean = value.optInt("isclean");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (coursewareListener != null) {
                                    coursewareListener.loadCourseware(courseId, nonce, isClean == 2);
                                }
                            }
                        });
                    } else {
                        final CCCoursewareInfo coursewareInfo = new CCCoursewareInfo(type, data);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (coursewareListener != null) {
                                    coursewareListener.receiveCoursewareItem(coursewareInfo);
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int code, String msg) {

        }
    };

    private final int stateIdle = 0;
    private final int stateActive = 1;
    private final int typeSingle = 1;
    private final int typeDouble = 2;
    private boolean resetting = false;

    private Map<String,CCUser> userMap = new HashMap<>();

    private boolean flagT = false;
    private boolean flagU = false;

    /**
     * Forwards callbacks from the barley package to the app listeners and exposes client state to
     * it.
     */
    private InteractCallback interactCallback = new InteractCallback() {
        @Override
        public void onStreamAllowSub(SubscribeRemoteStream stream) {
            Tools.log("CCAtlasClient","2-7/onStreamAllowSub");
            if (mClientObserver != null) {
                mClientObserver.onStreamAllowSub(stream);
            }
        }

        @Override
        public void onStreamRemoved(SubscribeRemoteStream stream) {
            Tools.log("CCAtlasClient","2-7/onStreamRemoved");
            if (mClientObserver != null) {
                mClientObserver.onStreamRemoved(stream);
            }
        }

        @Override
        public void onUserJoin(CCUser ubsUser) {
            Tools.log("CCAtlasClient","2-7/onAddPlaceHolderView");
            if (notifyMaiStatusListener != null) {
                notifyMaiStatusListener.onAddPlaceHolderView(ubsUser);
            }
        }

        @Override
        public void onUserLeave(CCUser ubsUser) {
            Tools.log("CCAtlasClient","2-7/onRemovePlaceHolderView");
            if (notifyMaiStatusListener != null) {
                notifyMaiStatusListener.onRemovePlaceHolderView(ubsUser);
            }
        }

        @Override
        public CCInteractBean getInteractBean() {
            return CCAtlasClient.this.getInteractBean();
        }

        @Override
        public int getSpeakStatus() {
            return CCAtlasClient.this.getRole();
        }

        @Override
        public boolean isSpeaking() {
            return isRoomLive();
        }

        @Override
        public String getRequestId() {
            return getUserIdInPusher();
        }

        @Override
        public void onUpMai(int init) {
            Tools.log("CCAtlasClient","2-7/onUpMai?oldStatus="+init);
            if (notifyMaiStatusListener != null) {
                notifyMaiStatusListener.onUpMai(init);
            }
        }

        @Override
        public void onDownMai() {
            Tools.log("CCAtlasClient","2-7/onDownMai");
            if (notifyMaiStatusListener != null) {
                notifyMaiStatusListener.onDownMai();
            }
        }

        @Override
        public void onUpdateUserList(ArrayList<CCUser> list) {
            Tools.log("CCAtlasClient","2-7/onUpdateUserList");
            if (notifyMaiStatusListener != null) {
                notifyMaiStatusListener.onUpdateUserList(list);
            }
        }

        @Override
        public void onInvite() {
            Tools.log("CCAtlasClient","2-7/onInvite");
            if (notifyMaiStatusListener != null) {
                notifyMaiStatusListener.onInvite();
            }
        }

        @Override
        public void onCancel() {
            Tools.log("CCAtlasClient","2-7/onCancel");
            if (notifyMaiStatusListener != null) {
                notifyMaiStatusListener.onCancel();
            }
        }

        @Override
        public void OnCancelHandUp(String userId, String userName) {
            Tools.log("CCAtlasClient","2-7/OnCancelHandUp?userId="+userId+"&userName="+userName);
            if (notifyMaiStatusListener != null) {
                notifyMaiStatusListener.OnCancelHandUp(userId, userName);
            }
        }

        @Override
        public void onUpdateBarLeyStatus(ArrayList<CCUser> list) {
            Tools.log("CCAtlasClient","2-7/onUpdateBarLeyStatus");
            if (notifyMaiStatusListener != null) {
                notifyMaiStatusListener.onUpdateBarLeyStatus(list);
            }
        }

        @Override
        public void onInteractMessage(int domain, int level, String msgId, String msg) {
            errorEventUpload(domain, level, msgId, msg);
        }

        @Override
        public void onSpeakStart() {
            Tools.log("CCAtlasClient","2-7/kickOut");
            if (notifyMaiStatusListener != null) {
                notifyMaiStatusListener.onKickOut();
            }
        }

        @Override
        public void onSpeakStop() {
            Tools.log("CCAtlasClient","2-7/kickOut");
            if (notifyMaiStatusListener != null) {
                notifyMaiStatusListener.onForceOut();
            }
        }

        @Override
        public void requestAtlas(CCAtlasCallBack<Void> callback) {
            // A request from the interact layer is handled by leaving the room.
            leave(callback);
        }
    };

    private boolean flagW = false;
    ArrayList<CCUser> cachedUsers = null;

    /**
     * The constructor is private; the instance is obtained through getInstance. It resets the
     * pending and status flags, creates a handler on the main looper for UI posting, and gives the
     * API client 10 s read, connect and write timeouts before registering the socket listeners.
     * Any exception is printed and swallowed, so the fields after the failing step stay unset.
     */
    private CCAtlasClient(Context context) {
        pendingFlag = false;
        pendingData = null;
        pendingExtra = null;
        busyFlag = false;
        stoppedFlag = false;
        speakStatus = 0;
        try {
            this.context = context;
            mainHandler = new Handler(Looper.getMainLooper());
            CCSharePBaseUtil.getInstance().setCCSharePBaseUtil(context);

            api = CCApiClient.getInstance();
            CCApiClient.getInstance().setTimeouts(readTimeout, connectTimeout, writeTimeout);

            registerSocketListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
