package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.barley.InteractCallback;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.mqtt.SignalListener;
import com.bokecc.sskt.base.mqtt2.MqttMessageCallback;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCChatListener;
import com.bokecc.sskt.base.callback.CCJoinUserInOutSoundListener;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CCOnCoursewareListener;
import com.bokecc.sskt.base.callback.CCQuestionCallBack;
import com.bokecc.sskt.base.callback.CCRoomUserSettingListener;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.IMServerListener;
import com.bokecc.sskt.base.callback.OnAllowSubscribeListener;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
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
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserControlListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.im.request.RequestCallback;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * Final, so it cannot be subclassed. It holds per-instance room, stream, user and listener state,
 * while the static fields below are shared by every instance.
 */
public final class CCAtlasClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MEDIA_MODE_AUDIO = 0;
    public static final int MEDIA_MODE_BOTH = 1;
    /**
     * Platform values start at 1. No platform here is 0.
     */
    public static final int PLATFORM_ATLAS = 2;
    public static final int PLATFORM_NETWORK = 1;
    public static final int PLATFORM_PUSHER = 3;
    /**
     * Device types run from 0 to 3. PC is 0, so a default int field reads as PC.
     */
    public static final int PC = 0;
    public static final int MOBILE = 1;
    public static final int ANDROID = 2;
    public static final int iOS = 3;
    /**
     * Public roles run from 0 to 4. An uninitialised int role reads as PRESENTER.
     */
    public static final int PRESENTER = 0;
    public static final int TALKER = 1;
    public static final int AUDITOR = 2;
    public static final int INSPECTOR = 3;
    public static final int ASSISTANT = 4;
    public static final int AULOW = 7;
    public static final int AUMIDDLE = 8;
    public static final int AUHIGH = 9;
    public static final int Resolution_240P = 240;
    public static final int Resolution_480P = 480;
    public static final int Resolution_720P = 720;
    public static final int Resolution_1080P = 1080;
    /**
     * Each bitrate level pairs with the resolution of the same suffix: 240 to 200, 480 to 300, 720
     * to 750, 1080 to 2000.
     */
    public static final int Bitrate_Level240 = 200;
    public static final int Bitrate_Level480 = 300;
    public static final int Bitrate_Level720 = 750;
    public static final int Bitrate_Level1080 = 2000;
    /**
     * The mic status values run from 0 to 5, with 0 as the idle state.
     */
    public static final int LIANMAI_STATUS_IDLE = 0;
    public static final int LIANMAI_STATUS_IN_MAI = 1;
    public static final int LIANMAI_STATUS_UP_MAI = 2;
    public static final int LIANMAI_STATUS_MAI_ING = 3;
    public static final int LIANMAI_STATUS_INVITE_MAI = 4;
    public static final int LIANMAI_STATUS_PRE_MAI = 5;
    /**
     * These fixed strings are matched exactly, so changing either value changes which stream
     * carries the marker.
     */
    public static final String SHARE_SCREEN_STREAM_NAME = "共享桌面";
    public static final String SHARE_SCREEN_STREAM_ID = "isScreen";
    public static final int ROTATE_STATUS_CLOSE = 0;
    public static final int ROTATE_STATUS_OPEN = 1;
    public static final int ROTATE_STATUS_MODIFY = 2;
    /**
     * The mode values are 0, 1 and 3. No mode here uses 2, so do not treat them as a contiguous
     * range.
     */
    public static final int LIANMAI_MODE_FREE = 0;//自由模式
    public static final int LIANMAI_MODE_NAMED = 1;//点名模式
    public static final int LIANMAI_MODE_AUTO = 3;//主动模式
    /**
     * The error codes are grouped by tens: 11x for going on mic, 13x for permissions, 14x for
     * creating the local stream, 151 for publishing, 16x for syncing the mic result.
     */
    public static final int OL_UP_MAI_ERROR_CODE = 110;//上麦错误
    public static final int OL_UP_MAI_BUSINESS_REJECT_ERROR_CODE = 111;//业务侧拒绝上麦
    public static final int OL_MIC_PERMISSION_REJECT_CODE = 131;//麦克风权限被拒
    /**
     * The camera code 130 sits below the microphone code 131 even though it is declared after it.
     */
    public static final int OL_VIDEO_PERMISSION_REJECT_CODE = 130;//摄像头权限被拒
    public static final int OL_CREATE_LOCAL_STREAM_CODE = 141;//创建本地流错误
    public static final int OL_LOCAL_STREAM_ALREADY_CODE = 142;//本地流已存在错误
    public static final int OL_LOCAL_STREAM_PUBLISH_ERROR_CODE = 151;//本地流推送失败
    public static final int OL_UPDATE_UP_MAI_RESULT_ERROR_CODE = 161;//同步上麦状态失败
    public static final int OL_UPDATE_UP_MAI_RESULT_UNKNOW_ERROR_CODE = 162;//同步上麦状态结果未知
    /**
     * The private talker, auditor and assistant codes (1, 2, 4) hold the same numbers as the
     * public TALKER, AUDITOR and ASSISTANT constants.
     */
    private static final int ROLE_ASSISTANT_CODE = 4;
    private static final int ROLE_TALKER_CODE = 1;
    private static final int ROLE_AUDITOR_CODE = 2;
    /**
     * These private audio codes (6, 7, 8) are numbered one lower than the public AULOW, AUMIDDLE
     * and AUHIGH (7, 8, 9). Keep the two sets apart rather than comparing one against the other.
     */
    private static final int ROLE_AUDIO_LOW_CODE = 6;
    private static final int ROLE_AUDIO_MIDDLE_CODE = 7;
    private static final int ROLE_AUDIO_HIGH_CODE = 8;
    /**
     * The template values 1, 2, 4 and 16 are distinct powers of two, with 8 unused.
     */
    public static final int TEMPLATE_SPEAK = 1;//主讲模板
    public static final int TEMPLATE_SINGLE = 2;
    public static final int TEMPLATE_TILE = 4;//平铺模板
    public static final int whiteboardTypeMultipage = 3;
    private static final String TAG = "CCAtlasClient";
    public static final int TEMPLATE_DOUBLE_TEACHER = 16;
    public static final int UPDATE_FORCE_FLAG = 1;
    public static final int UPDATE_GENERAL_FLAG = 2;
    /**
     * This is a fixed string id, so any comparison against it must use the same exact text.
     */
    public static final String INTER_CUT_VIDEO_ID = "isInterCutVideo";//插播视频流id
    /**
     * static and not final, so a change made through one instance applies to every instance.
     */
    private static int frameRate = 50;
    /**
     * static, so these lists are shared by all instances in the process. ArrayList is not
     * synchronized.
     */
    private static ArrayList<String> pendingChatMessages = new ArrayList<>();
    private static ArrayList<String> msgIds = new ArrayList<>();

    private OnInterludeMediaListener interludeMediaListener;
    private OnMediaSyncListener mediaSyncListener;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    private OnAllowSubscribeListener allowSubscribeListener;
    private OnSwitchSpeak switchSpeakListener;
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
    private OnUserRoomStatus userRoomStatusListener;
    private OnUserHand userHandListener;
    private OnRtmpSyncListener rtmpSyncListener;
    private CustomCallback customCallback;
    private OnDoubleTeacherListener doubleTeacherListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherDrawListener;
    private OnRoomBroadcastListener roomBroadcastListener;
    private OnPublishMessageListener publishMessageListener;
    private OnOperationDocListener operationDocListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnUserCountUpdateListener userCountUpdateListener;
    private OnClassStatusListener classStatusListener;
    private OnMediaListener mediaListener;
    private OnTeacherGoListener teacherGoListener;
    private OnTeacherDownListener teacherDownListener;
    private OnRecivePublishError publishErrorListener;
    private CCRoomUserSettingListener roomUserSettingListener;
    private CCJoinUserInOutSoundListener joinUserInOutSoundListener;
    private OnServerListener serverListener;
    private CCLiveEventCallBack liveEventCallBack;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;
    private OnUserControlListener userControlListener;
    private OnVideoControlListener videoControlListener;
    private OnLockListener lockListener;
    private OnFollowUpdateListener followUpdateListener;
    private OnInterWramMediaListener interWramMediaListener;
    private CCAtlasCallBack<CCInteractBean> interactCallBack;
    private String sessionId;
    private String userId;
    private NamedInfo namedInfo;
    /**
     * volatile gives visibility, not atomicity. A read-then-increment on these sequence numbers
     * from two threads can lose an update.
     */
    private volatile int settingSeq;
    private volatile int usersSeq;
    private CCDomSyncBackupListener domSyncBackupListener;
    private IMServerListener imServerListener;
    private OnQuestionEventListener questionEventListener;
    private CCInteractBean interactBean;
    private BaseLiveManager liveManager;
    private BarleyManager barLeyManager;
    private int platform;
    private volatile RoomContext roomContext;
    /**
     * TimerTask bodies run on the Timer's own thread, not the Android main thread. Once a Timer is
     * cancelled, scheduling on it throws IllegalStateException, so a new Timer is needed.
     */
    private Timer reconnectTimer;
    private TimerTask reconnectTimerTask;
    private CCAtlasCallBack callBack;
    private int speakStatus;
    private CCOnCoursewareListener coursewareListener;
    private CCPracticeListener practiceListener;
    private CCCountClassOverInfo countClassOverInfo;
    private JSONObject extraJson;
    private String playStreamId;
    private CCStreamQuality playQuality;
    private CCStreamQuality primaryStreamQuality;
    private String playBackRole;
    private String mAreaCode;
    private ArrayList<CCCityInteractBean> mCityList;
    public OnNotifyStreamListener mClientObserver;
    private String mRoomId;
    private OnSwitchOperateListener switchOperateListener = null;
    /**
     * final with no initializer, so every constructor has to assign each of these limits exactly
     * once.
     */
    private final int maxLevelA;
    private final int minLevelA;
    private final int maxLevelB;
    private int role;
    /**
     * Raw HashMap, so key and value types are not checked at compile time, and reads need a cast.
     */
    private HashMap cupCounts;
    private HashMap flowerCounts;
    private boolean translate;
    private boolean page_change_switch;
    /**
     * CopyOnWriteArrayList copies its array on every write, and iterators see a snapshot. A loop
     * over these lists never throws ConcurrentModificationException, but it will not see streams
     * added during the loop.
     */
    private CopyOnWriteArrayList<CCStream> subscribedStreams;
    private CopyOnWriteArrayList<CCStream> pendingStreams;
    private CopyOnWriteArrayList<CCStream> cachedStreams;
    /**
     * ConcurrentHashMap rejects null keys and null values with a NullPointerException, so a
     * missing stream id must be checked before put.
     */
    private ConcurrentHashMap<String, String> streamIdMap;
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams;
    /**
     * These deprecated fields are still public, and code outside this class may read them.
     */
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams;
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams;
    @Deprecated
    public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams;
    @Deprecated
    private boolean deprecatedFlag;
    private boolean joining;
    private boolean audioEnabled;
    private boolean cameraEnabledFlag;
    private boolean cameraOpenFlag;
    private String netType;
    private int resolution;
    private int bitrate;
    private int audioBitrate;
    private boolean published;
    private List<EasyCall> pendingCalls;
    private ArrayList<String> gagAuditors;
    private boolean allowDraw;
    private boolean isSetupTeacher;
    private boolean allowPPT;
    private String cameraAngle;
    private ArrayList<String> blockedUserIds;
    private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionBeans;
    @Deprecated
    private boolean mqSkipped;
    /**
     * The final references never change, but the maps are plain HashMaps. Entries can still be
     * added or removed, and access is not synchronized.
     */
    private final HashMap<Object, SurfaceView> surfaceViews;
    private final HashMap<Object, CCAtlasCallBack> callbacksByKey;
    private final long readTimeout;
    private final long connectTimeout;
    private final long writeTimeout;
    private boolean transCode;
    private boolean doubleTeacher;
    private CCStreamCallback liveManagerListener;
    private SignalListener signalListener;
    private CCChatSocketListener chatSocketListener;
    private CCLiveSocketListener liveSocketListener;
    private String playOrigin;
    private CCInteractSocketListener interactSocketListener;
    private CCOtherSocketListener otherSocketListener;
    private CCSocketListener socketListener;
    private ArrayList<String> cachedUserIds;
    private CCPPTTriggerListener pptTriggerListener;
    private CCDomSocketListener domSocketListener;
    private CCSWitchOperateSettingListener switchOperateListener2;
    private CCUserControlListener userControlSocketListener;
    private CCQuestionEventListener questionSocketListener;
    private CCQuestionCallBack questionCallBack;
    private OnDomSyncListener domSyncListener;
    private OnPPTTriggerListener pptListener;
    private boolean mqFlag;
    private final int maxLevelC;
    private final int maxLevelD;
    private long lastActionTime;
    private int errorCount;
    private int cancelPublishErrorCount;
    private RequestCallback requestCallback;
    private MqttMessageCallback mqttMessageCallback;
    /**
     * Also final and unassigned here, so they are fixed per instance once construction ends.
     */
    private final int codeBase;
    private final int codeStudent;
    private final int codeTeacher;
    private final int codeAuditor;
    private boolean autoSubscribe;
    private Map<String, CCUser> userMap;
    private boolean callHand;
    private boolean wbtqEnabled;
    private InteractCallback interactCallback;
    private boolean defenceEnabled;
    /**
     * Package-private with no modifier, so other classes in com.bokecc.sskt.base can read and
     * replace it directly.
     */
    ArrayList<CCUser> cachedUsers;
    private volatile boolean closingFlag;
    /**
     * volatile covers only the list reference. Swapping in a new list is visible to other threads,
     * but add or remove on the same ArrayList has no such guarantee.
     */
    private volatile ArrayList<CCUser> onlineUserList;
    private volatile ArrayList<CCUser> lastUsers;
    private boolean connectedFlag;
    private boolean barleyClass;
    private int role_in_class;
    private Context context;
    private Handler mainHandler;
    private CCApiClient api;
}
