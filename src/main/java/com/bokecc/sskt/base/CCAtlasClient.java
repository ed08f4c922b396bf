package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import com.bokecc.common.log.CCClassLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.stream.bean.CCStreamAInfo;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.stream.bean.CCStreamTInfo;
import com.bokecc.common.stream.bean.CCStreamZInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.barley.InteractCallback;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCCoursewareInfo;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCDiceInfo;
import com.bokecc.sskt.base.bean.CCGroupInfo;
import com.bokecc.sskt.base.bean.CCGroupListInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCQuestionAnswerBean;
import com.bokecc.sskt.base.bean.CCQuestionBean;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCRoomInfo;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PPTRefreshInfo;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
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
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDocViewListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnGetVoiceVolumeListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaModeUpdateListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyMaiStatusLisnter;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPPTTriggerListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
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
import com.bokecc.sskt.base.callback.OnStreamNetStatsListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchOperateListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.callback.OnUserControlListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.config.ErrorConfig;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.exception.RequestException;
import com.bokecc.sskt.base.common.exception.ResponseException;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.logging.LogReporter;
import com.bokecc.sskt.base.CCApiClient.ApiPaths;
import com.bokecc.sskt.base.common.network.AudioSwitchRequest;
import com.bokecc.sskt.base.common.network.BasicInfoRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ChatHistoryRequest;
import com.bokecc.sskt.base.common.network.CityListRequest;
import com.bokecc.sskt.base.common.network.GroupListRequest;
import com.bokecc.sskt.base.common.network.GroupSaveRequest;
import com.bokecc.sskt.base.common.network.JoinRoomRequest;
import com.bokecc.sskt.base.common.network.LogoutRequest;
import com.bokecc.sskt.base.common.network.MakeupMessageRequest;
import com.bokecc.sskt.base.common.network.OneClickCupRequest;
import com.bokecc.sskt.base.common.network.PptReportRequest;
import com.bokecc.sskt.base.common.network.QuestionListRequest;
import com.bokecc.sskt.base.common.network.RewardRequest;
import com.bokecc.sskt.base.common.network.RoomAuthRequest;
import com.bokecc.sskt.base.common.network.RoomConfigRequest;
import com.bokecc.sskt.base.common.network.RoomContextRequest;
import com.bokecc.sskt.base.common.network.RoomDescRequest;
import com.bokecc.sskt.base.common.network.RoomDescStringRequest;
import com.bokecc.sskt.base.common.network.RoomPlayRequest;
import com.bokecc.sskt.base.common.network.RoomUpdateRequest;
import com.bokecc.sskt.base.common.network.ServerConfig;
import com.bokecc.sskt.base.common.network.SpeakDeviceRequest;
import com.bokecc.sskt.base.common.network.SpeakResultRequest;
import com.bokecc.sskt.base.common.network.VideoPlayUrlRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.network.request.AssistDownRequest;
import com.bokecc.sskt.base.common.network.request.InteractResultRequest;
import com.bokecc.sskt.base.common.network.request.LiveStartRequest;
import com.bokecc.sskt.base.common.network.request.LiveStatRequest;
import com.bokecc.sskt.base.common.network.request.LiveStopRequest;
import com.bokecc.sskt.base.common.network.request.PrespeakRequest;
import com.bokecc.sskt.base.common.network.request.StreamAddedRequest;
import com.bokecc.sskt.base.common.network.request.StreamRemovedRequest;
import com.bokecc.sskt.base.common.network.request.SwitchStartRequest;
import com.bokecc.sskt.base.common.network.request.SwitchStopRequest;
import com.bokecc.sskt.base.common.network.upload.DocAddRequest;
import com.bokecc.sskt.base.common.network.upload.OssTokenRequest;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ConnectionStatsWrapper;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.common.util.SysUtils;
import com.bokecc.sskt.base.common.util.ToolsTemp;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.im.CCIMManager;
import com.bokecc.sskt.base.im.listener.CCPracticeListener;
import com.bokecc.sskt.base.im.request.CompleteCallback;
import com.bokecc.sskt.base.im.request.RequestCallback;
import com.bokecc.sskt.base.listener.CCAudienceUserListener;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.mqtt.MqttManager;
import com.bokecc.sskt.base.mqtt.SignalListener;
import com.bokecc.sskt.base.mqtt2.MqttMessageCallback;
import com.bokecc.sskt.base.mqtt2.MqttTokenInfo;
import com.bokecc.sskt.base.mqtt2.MqttTokenRequest;
import com.bokecc.sskt.base.push.CCSocketManager;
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
import com.bokecc.stream.agora.AgoraLiveManager;
import com.bokecc.stream.ali.CCAliPlayer;
import com.bokecc.stream.ali.CCBasePlayer;
import com.bokecc.stream.ali.CCIjkPlayer;
import com.bokecc.stream.ali.CCPlayerListener;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.bokecc.stream.trtc.CCTrtcLiveCallback;
import com.bokecc.stream.trtc.TrtcLiveManager;
import com.bokecc.stream.zego.ZegoLiveManager;
import com.example.ccbarleylibrary.CCBarLeyCallBack;
import com.example.ccchatlibrary.CCChatCallBack;
import com.example.ccchatlibrary.MessageParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final, so it cannot be subclassed. It holds per-instance room, stream, user and listener state,
 * while the static fields below are shared by every instance.
 */
public final class CCAtlasClient {
    /**
     * Every PatchProxy.proxy call in this class passes this field.
     */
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
    /**
     * Message ids already handled by usersettinglistener. An id found here causes the repeated
     * message to be ignored.
     */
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
    /**
     * 互动通知的回调，用于通知SDK中的状态变化
     */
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
    private OnMediaListener mediaListener;//回调函数回调是否允许提问的回调
    private OnTeacherGoListener teacherGoListener;
    private OnTeacherDownListener teacherDownListener;
    private OnRecivePublishError publishErrorListener;//老师在线状态回调
    private CCRoomUserSettingListener roomUserSettingListener;
    private CCJoinUserInOutSoundListener joinUserInOutSoundListener;
    private OnServerListener serverListener;
    private CCLiveEventCallBack liveEventCallBack;
    private OnNotifyMaiStatusLisnter notifyMaiStatusListener;//上麦状态列表的回调监听
    private OnUserControlListener userControlListener;
    private OnVideoControlListener videoControlListener;
    private OnLockListener lockListener;
    private OnFollowUpdateListener followUpdateListener;
    private OnInterWramMediaListener interWramMediaListener;
    private CCAtlasCallBack<CCInteractBean> interactCallBack;
    private String sessionId;//当前用户角色
    private String userId;
    private NamedInfo namedInfo;
    /**
     * volatile gives visibility, not atomicity. A read-then-increment on these sequence numbers
     * from two threads can lose an update.
     */
    private volatile int settingSeq;

    /**
     * These are volatile so that values written inside the request callback are seen by other
     * threads reading them.
     */
    private volatile int usersSeq;//距离下课多少分钟
    private CCDomSyncBackupListener domSyncBackupListener;
    private IMServerListener imServerListener;
    private OnQuestionEventListener questionEventListener;

    //当前房间实体信息
    private CCInteractBean interactBean;
    private BaseLiveManager liveManager;//房间当前成员允许互动设置回调
    private BarleyManager barLeyManager;//预览文档的json
    private int platform = 4;//当前直播间视频窗口集合
    private volatile RoomContext roomContext;
    /**
     * TimerTask bodies run on the Timer's own thread, not the Android main thread. Once a Timer is
     * cancelled, scheduling on it throws IllegalStateException, so a new Timer is needed.
     */
    private Timer reconnectTimer;
    private TimerTask reconnectTimerTask;

    /**
     * Callback of the pending role change, answered by onSetRoleSuccess or
     * onChangeToTalkerSuccess.
     */
    private CCAtlasCallBack callBack;

    /**
     * 说话状态
     */
    private int speakStatus;
    private CCOnCoursewareListener coursewareListener;
    private CCPracticeListener practiceListener; //IMServerCallBack
    private CCCountClassOverInfo countClassOverInfo;
    private JSONObject extraJson;//直播时长是否已按服务器时间校正
    private String playStreamId = "";
    private CCStreamQuality playQuality;
    private CCStreamQuality primaryStreamQuality;
    private String playBackRole; //切换线路前是否已推流
    private String mAreaCode;
    private ArrayList<CCCityInteractBean> mCityList;

    /**
     * 互动本地列表观察者
     */
    public OnNotifyStreamListener mClientObserver;
    private String mRoomId; //区域码
    private OnSwitchOperateListener switchOperateListener = null;
    /**
     * Upper limits that the constructor does not assign (no piece assigns them), so they keep 0.
     */
    private int maxLevelA;

    private final int minLevelA = 3000;
    private int maxLevelB; //用户id
    private int role;
    /**
     * Raw HashMap, so key and value types are not checked at compile time, and reads need a cast.
     */
    private HashMap cupCounts = new HashMap();

    /**
     * Keyed by user id, with Integer counts as values; filled only from the reward-history
     * response.
     */
    private HashMap flowerCounts = new HashMap();//已经可以订阅的远端流
    private boolean translate = false;
    private boolean page_change_switch = false;
    /**
     * Copy-on-write lists let iteration run while engine callbacks add streams, without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<CCStream> subscribedStreams = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lists let iteration see a snapshot while other threads add or remove streams.
     */
    private CopyOnWriteArrayList<CCStream> pendingStreams = new CopyOnWriteArrayList<>();// 已订阅的流
    private CopyOnWriteArrayList<CCStream> cachedStreams = new CopyOnWriteArrayList<>();
    /**
     * ConcurrentHashMap rejects null keys and null values with a NullPointerException, so a
     * missing stream id must be checked before put.
     */
    private ConcurrentHashMap<String, String> streamIdMap;
	/**
	 * Copy-on-write lists let readers iterate while another thread adds or removes streams.
	 * surfaceViews and callbacksByKey below are plain HashMaps with no such guarantee.
	 */
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    /**
     * These deprecated fields are still public, and code outside this class may read them.
     */
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();//加入房间所用的互动信息
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();// 可以订阅的流
    @Deprecated
    public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams = new ConcurrentHashMap<>();
    @Deprecated
    private boolean deprecatedFlag = false;
    /**
     * 标识是否正在请求加入房间
     */
    private boolean joining;
    private boolean audioEnabled = false;

    /**
     * 是否分组
     */
    private boolean cameraEnabledFlag = false;
    private boolean cameraOpenFlag = false;
    private String netType = "640x480";
    // 清晰度
    private int resolution = Resolution_240P;
    // 码率
    private int bitrate = 250;
    private int audioBitrate = 240; //课程老师的流ID
    private boolean published = false;
    /** How many times unPublish ran: a publish taken back before its live status came starts nothing. */
    private volatile int unpublishes;

    // 进行中的请求
    private List<EasyCall> pendingCalls = new ArrayList<>();

    //被禁言的用户id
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
    private boolean mqSkipped;
    // MySurfaceView对象Key可以是userId也可以是自定义key
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();
    private final HashMap<Object, CCAtlasCallBack> callbacksByKey = new HashMap<>();
    /**
     * 10 * 1000 ms = 10 s, and the same value is used for the connect and write timeouts.
     */
    private final long readTimeout = 10 * (long) 1000;
    private final long connectTimeout = 10 * (long) 1000;
    private final long writeTimeout = 10 * (long) 1000;
    private boolean transCode;
    private boolean doubleTeacher = false;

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
            if ((role == TALKER || role == INSPECTOR || role == AULOW || role == ASSISTANT)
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
            if (role == PRESENTER) {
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
            if (role != AUMIDDLE && role != AUHIGH) {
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
            if (role != AUMIDDLE && role != AUHIGH) {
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
    private SignalListener signalListener;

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
                        if (role != PRESENTER && role != AUMIDDLE && role != AUHIGH) {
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
                if (role != PRESENTER) {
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
                            && interactBean.getLianmaiMode() == LIANMAI_MODE_NAMED
                            && user.getLianmaiStatusPre() == LIANMAI_STATUS_IDLE
                            && user.getLianmaiStatus() == LIANMAI_STATUS_IN_MAI) {
                        if (userHandListener != null) {
                            userHandListener.UserHand(user);
                        }
                    }
                    // speakStatus follows the lianmai status of users with role 4. If several such
                    // users exist, the last one in the list decides.
                    if (user.getUserRole() == ASSISTANT) {
                        if (user.getLianmaiStatus() == LIANMAI_STATUS_IDLE) {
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
            if (role != PRESENTER && role != ASSISTANT)  {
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
                            && interactBean.getLianmaiMode() == LIANMAI_MODE_NAMED
                            && user.getLianmaiStatusPre() == LIANMAI_STATUS_IDLE
                            && user.getLianmaiStatus() == LIANMAI_STATUS_IN_MAI) {
                        if (userHandListener != null) {
                            userHandListener.UserHand(user);
                        }
                    }
                    if (user.getUserRole() == ASSISTANT) {
                        if (user.getLianmaiStatus() == LIANMAI_STATUS_IDLE) {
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
    private String playOrigin;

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
            if (role == AULOW || role == AUMIDDLE || role == AUHIGH) {
                return;
            }
            namedInfo = data;
            if (receiveNamedListener != null) {
                receiveNamedListener.onReceived(namedInfo.getDuration());
            }
        }

        @Override
        public void RollCallListListener(NamedResult nameResult) {
            if (role == AULOW || role == AUMIDDLE || role == AUHIGH) {
                return;
            }
            // A new roll call result starts a new round, so answers from the previous round are
            // forgotten.
            blockedUserIds.clear();
            // Only roles 0 and 4 receive the roll call result.
            if (role == PRESENTER || role == ASSISTANT) {
                if (startNamedListener != null) {
                    startNamedListener.onStartNamedResult(nameResult.isAllow(), nameResult.getNamedids());
                }
            }
        }

        @Override
        public void AnswerRollCallListener(String userid) {
            if (role == AULOW || role == AUMIDDLE || role == AUHIGH) {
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
            if (role == AULOW || role == AUMIDDLE || role == AUHIGH) {
                return;
            }
            if (rollCallListener != null) {
                rollCallListener.onStart(vote);
            }
        }

        @Override
        public void stopanswerlister(String id) {
            if (role == AULOW || role == AUMIDDLE || role == AUHIGH) {
                return;
            }
            if (rollCallListener != null) {
                rollCallListener.onStop(id);
            }
        }

        @Override
        public void answerresultlistener(VoteResult result) {
            if (role == AULOW || role == AUMIDDLE || role == AUHIGH) {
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
                    if (user.getUserRole() != PRESENTER || !user.getUserId().equals(reward.getUserId())) {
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
            if (interludeMediaListener != null && CCAtlasClient.getInstance().getRole() != PRESENTER) {
                interludeMediaListener.onInterlude(data);
            }
        }

        @Override
        public void mediaSync(final JSONObject data) {
            if (mediaSyncListener != null && CCAtlasClient.getInstance().getRole() != PRESENTER) {
                mediaSyncListener.OnMediaSync(data);
            }
        }

        @Override
        public void audioSync(final JSONObject data) {
            if (mediaSyncListener != null && CCAtlasClient.getInstance().getRole() != PRESENTER) {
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
                        joinCallBack.onFailure(ErrorConfig.CCErrorCode_JoinError_SOCKET_ConnectFailed, Tools.getString(R.string.cc_join_error_socket));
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
    private OnPPTTriggerListener pptListener;
    private boolean mqFlag;
    private int maxLevelC; // never assigned; keeps 0
    private int maxLevelD; // never assigned; keeps 0
    private long lastActionTime = 1;

    /**
     * 上一次设置的角色
     */
    private int errorCount = -1;
    private int cancelPublishErrorCount;
    private RequestCallback requestCallback;
    private MqttMessageCallback mqttMessageCallback;
    /**
     * Also final and unassigned here, so they are fixed per instance once construction ends.
     */
    private final int codeBase = 101;
    private final int codeStudent = 1;
    private final int codeTeacher = 2;
    private int codeAuditor; // never assigned; keeps 0
    private boolean autoSubscribe;

    /**
     * key: userId value: user
     */
    private Map<String,CCUser> userMap = new HashMap<>();
    private boolean callHand;
    private boolean wbtqEnabled;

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
        public void onInteractMessage(int errCode, int errTypeCode, String errMsg, String extraMsg) {
            errorEventUpload(errCode, errTypeCode, errMsg, extraMsg);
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
    private boolean defenceEnabled;
    /**
     * Package-private with no modifier, so other classes in com.bokecc.sskt.base can read and
     * replace it directly.
     */
    ArrayList<CCUser> cachedUsers = null;//上一次收到roomcontext时的用户列表
    private volatile boolean closingFlag;
    /**
     * volatile covers only the list reference. Swapping in a new list is visible to other threads,
     * but add or remove on the same ArrayList has no such guarantee.
     */
    private volatile ArrayList<CCUser> onlineUserList;//上上次收到roomcontext时的用户列表
    private volatile ArrayList<CCUser> lastUsers; //用户控制监听器
    private boolean connectedFlag = false;
    @Deprecated
    private boolean barleyClass = false;
    private int role_in_class;
    private Context context;
    private Handler mainHandler;
    private CCApiClient api;
    private CCAtlasCallBack<CCInteractBean> joinCallBack;
    private String socketAddress;
    private String lastPptDocRoomId;
    private ConcurrentHashMap<String, String> publishedStreamIds = new ConcurrentHashMap<>();
    private boolean audioSwitching = false;
    private boolean firstConnect = true;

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
            if (interludeMediaListener != null && CCAtlasClient.getInstance().getRole() != PRESENTER) {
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
     * Ppt触发回调指针
     */
    private OnPPTTriggerListener pptTriggerCallback = null;
    private final int maxRetries = 20;
    private int requestIndex = 1;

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

    /**
     * Pending-operation and status flags, cleared by the constructor.
     */
    private boolean pendingFlag;
    private Object pendingData;
    private Object pendingExtra;
    private boolean busyFlag;
    private boolean stoppedFlag;

    private final int stateIdle = 0;
    private final int stateActive = 1;
    private final int typeSingle = 1;
    private final int typeDouble = 2;
    private boolean resetting = false;

    private boolean flagT = false;
    private boolean flagU = false;

    private boolean flagW = false;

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
    
    /**
     * 获取权限
     *
     * @param role presenter,talker,inspector,aul,aum,auh
     * @return 对应的权限值,未知角色返回-1
     */
    public static int getRoleInt(String role) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{role}, null, changeQuickRedirect, true, 58, new Class[]{String.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        switch (role) {
            case "presenter":
                return 0;
            case "talker":
                return 1;
            case "inspector":
                return 3;
            case "aul":
                return 7;
            case "aum":
                return 8;
            case "auh":
                return 9;
            default:
                return -1;
        }
    }
    
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }
    
    public static CCAtlasClient getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59, new Class[0], CCAtlasClient.class);
        if (proxyResult.isSupported) {
            return (CCAtlasClient) proxyResult.result;
        }
        return InstanceHolder.instance;
    }
    
    /**
     * 检查是否已经初始化
     */
    private void checkInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CCInteractSDK.getInstance() == null) {
            try {
                throw new ResponseException(Tools.getString(R.string.cc_error_no_init));
            } catch (ResponseException e) {
                e.printStackTrace();
            }
        }
    }
    
    //注册SocketListener
    private void registerSocketListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CCSocketManager.getInstance().setLiveSocketListener(liveSocketListener);
        CCSocketManager.getInstance().setChatSocketListener(chatSocketListener);
        CCSocketManager.getInstance().setInteractSocketListener(interactSocketListener);
        CCSocketManager.getInstance().setSocketListener(socketListener);
        CCSocketManager.getInstance().setSocketListener(socketListener);
        CCSocketManager.getInstance().setOtherSocketListener(otherSocketListener);
        CCSocketManager.getInstance().setCCDomSocketListener(domSocketListener);
        CCSocketManager.getInstance().setCCPPTTriggerListener(pptTriggerListener);
        CCSocketManager.getInstance().setCCSWitchOperateSettingListener(switchOperateListener2);
        CCSocketManager.getInstance().setUserControlSocketListener(userControlSocketListener);
        CCSocketManager.getInstance().setQuestionEventListener(questionSocketListener);
    }
    
    /**
     * 获取房间信息
     *
     * @param roomId   房间id
     * @param callback 回调
     */
    @SuppressWarnings("all")
    public synchronized void getRoomInfo(final String roomId, final CCAtlasCallBack<CCRoomInfo> callback) {
        if (PatchProxy.proxy(new Object[]{roomId, callback}, this, changeQuickRedirect, false, 62, new Class[]{String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-2/getRoomMsg?roomId=" + roomId);
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new RoomDescRequest(roomId, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onSuccess(Object object) {
                CCRoomInfo roomInfo = (CCRoomInfo) object;
                handleRoomInfo(roomInfo);
            }
            
            public void handleRoomInfo(final CCRoomInfo roomInfo) {
                if (PatchProxy.proxy(new Object[]{roomInfo}, this, changeQuickRedirect, false, 269, new Class[]{CCRoomInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(roomInfo);
            }
            
            @Override
            public void onFailure(final int code, final String error) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), error}, this, changeQuickRedirect, false, 270, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, error);
            }
        });
    }
    
    /**
     * 获取房间信息
     *
     * @param classCode 房间号
     * @param callback  回调
     */
    @SuppressWarnings("all")
    public synchronized void getRoomInfo(final int classCode, final CCAtlasCallBack<CCRoomInfo> callback) {
        if (PatchProxy.proxy(new Object[]{classCode, callback}, this, changeQuickRedirect, false, 63, new Class[]{Integer.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-2/getRoomMsg?classCode=" + classCode);
        ObjectHelper.requireNonNull(classCode, "classCode == null");
        new RoomDescRequest(classCode, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onSuccess(Object object) {
                CCRoomInfo roomInfo = (CCRoomInfo) object;
                handleRoomInfo(roomInfo);
            }
            
            public void handleRoomInfo(final CCRoomInfo roomInfo) {
                if (PatchProxy.proxy(new Object[]{roomInfo}, this, changeQuickRedirect, false, 357, new Class[]{CCRoomInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(roomInfo);
            }
            
            @Override
            public void onFailure(final int code, final String error) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), error}, this, changeQuickRedirect, false, 358, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, error);
            }
        });
    }
    
    /**
     * 获取城市列表
     *
     * @param userid   用户id
     * @param callback 回调
     */
    public synchronized void dispatch(final String userid, final CCAtlasCallBack<CCCityListSet> callback) {
        if (PatchProxy.proxy(new Object[]{userid, callback}, this, changeQuickRedirect, false, 64, new Class[]{String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-2/dispatch?userid=" + userid);
        ObjectHelper.requireNonNull(userid, "userid == null");
        new CityListRequest(userid, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onSuccess(Object object) {
                CCCityListSet cityListSet = (CCCityListSet) object;
                handleCityList(cityListSet);
            }
            
            public void handleCityList(final CCCityListSet cityListSet) {
                if (PatchProxy.proxy(new Object[]{cityListSet}, this, changeQuickRedirect, false, 387, new Class[]{CCCityListSet.class}, Void.TYPE).isSupported) {
                    return;
                }
                mCityList = cityListSet.getLiveListSet();
                callback.onSuccess(cityListSet);
            }
            
            @Override
            public void onFailure(final int code, final String error) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), error}, this, changeQuickRedirect, false, 388, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, error);
            }
        });
    }
    
    /**
     * 根据areacode设置baseurl
     *
     * @param areaCode 城市的dataareacode
     */
    private void setBaseUrlByAreaCode(String areaCode) {
        if (PatchProxy.proxy(new Object[]{areaCode}, this, changeQuickRedirect, false, 65, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCityList == null || areaCode == null) {
            return;
        }
        for (int i = 0; i < mCityList.size(); i++) {
            CCCityInteractBean interactBean = mCityList.get(i);
            if (interactBean.getdataareacode().equals(areaCode)) {
                ApiPaths.BASE_URL = "https://" + interactBean.getDomain();
                return;
            }
        }
    }
    
    /**
     * 登录房间
     *
     * @param roomId     房间号
     * @param userid     用户id
     * @param permission 权限id
     * @param nickname   昵称
     * @param key        密码
     * @param callback   回调
     */
    public synchronized void login(final String roomId,
                                   final String userid,
                                   final int permission,
                                   final String nickname,
                                   final String key,
                                   final CCAtlasCallBack<String> callback) {
        if (PatchProxy.proxy(new Object[]{roomId, userid, Integer.valueOf(permission), nickname, key, callback}, this, changeQuickRedirect, false, 66, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        login(roomId, userid, permission, nickname, key, "", callback);
    }
    
    /**
     * 登录房间
     *
     * @param roomId     房间号
     * @param userid     用户id
     * @param permission 权限id
     * @param nickname   昵称
     * @param key        密码
     * @param customInfo 自定义信息
     * @param callback   回调
     */
    public synchronized void login(final String roomId,
                                   final String userid,
                                   final int permission,
                                   final String nickname,
                                   final String key,
                                   final String customInfo,
                                   final CCAtlasCallBack<String> callback) {
        if (PatchProxy.proxy(new Object[]{roomId, userid, Integer.valueOf(permission), nickname, key, customInfo, callback}, this, changeQuickRedirect, false, 67, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class, String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-2/login?roomId=" + roomId + "&userId=" + userid + "&role=" + permission + "&nickname=" + nickname + "&password=******" + "&custominfo=" + customInfo);
        ObjectHelper.requireNonNull(roomId, "roomid == null");
        ObjectHelper.requireNonNull(userid, "userid == null");
        ObjectHelper.requireNonNull(nickname, "nickname == null");
        mRoomId = roomId;
        changeServerDomain(null, null, userid, new CCAtlasCallBack<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onSuccess(Void object) {
                handleChangeSuccess(object);
            }
            
            public void handleChangeSuccess(final Void object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 412, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                new RoomAuthRequest(roomId, userid, permission, nickname, key, customInfo, new CCRequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    
                    @Override
                    public void onSuccess(Object object) {
                        handleLoginResult((String) object);
                    }
                    
                    public void handleLoginResult(final String result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 414, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onSuccess(result);
                    }
                    
                    @Override
                    public void onFailure(final int code, final String error) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), error}, this, changeQuickRedirect, false, 415, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onFailure(code, error);
                    }
                });
            }
            
            @Override
            public void onFailure(final int code, final String error) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), error}, this, changeQuickRedirect, false, 413, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, error);
            }
        });
    }
    
    /**
     * 加入房间
     *
     * @param sessionId 登录之后返回的token
     * @param callback  回调
     */
    public synchronized void join(final String roomId,
                                  final String sessionId,
                                  final String appId,
                                  final String areaCode,
                                  final CCAtlasCallBack<CCInteractBean> callback) {
        if (PatchProxy.proxy(new Object[]{roomId, sessionId, appId, areaCode, callback}, this, changeQuickRedirect, false, 68, new Class[]{String.class, String.class, String.class, String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        join(roomId, sessionId, appId, areaCode, false, callback);
    }
    
    /**
     * 加入房间
     *
     * @param roomId              房间id
     * @param sessionId           登录之后返回的token
     * @param appId               appId
     * @param areaCode            dataareacode
     * @param callback            回调
     */
    public synchronized void join(final String roomId,
                                  final String sessionId,
                                  final String appId,
                                  final String areaCode,
                                  final boolean isUpdateRtmpLayout,
                                  final CCAtlasCallBack<CCInteractBean> callback) {
        if (PatchProxy.proxy(new Object[]{roomId, sessionId, appId, areaCode, Byte.valueOf(isUpdateRtmpLayout ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 69, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-2/join?roomId=" + roomId + "&sessionId=" + sessionId + "&appId=" + appId + "&areaCode=" + areaCode + "&isUpdateRtmpLayout=" + isUpdateRtmpLayout);
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        ObjectHelper.requireNonNull(sessionId, "sessionId == null");
        ObjectHelper.requireNonNull(appId, "accountId == null");
        if (joining) {
            callback.onFailure(ErrorConfig.CCErrorCode_JoinError_Repeat_Error, "Repeat_Error");
            return;
        }
        joining = true;
        mRoomId = roomId;
        new RoomConfigRequest(mRoomId, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onSuccess(final Object object) {
                handleRoomConfig((CCRoomConfig) object);
            }
            
            public void handleRoomConfig(final CCRoomConfig object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 459, new Class[]{CCRoomConfig.class}, Void.TYPE).isSupported) {
                    return;
                }
                joining = false;
                if (object != null) {
                    CCVersionInfo versionInfo = object.getVersionInfo();
                    if (versionInfo.getVersionCheck() == 1) {
                        callback.onFailure(ErrorConfig.CCErrorCode_JoinError_Version_Error, versionInfo.getUpdateDesc());
                    } else {
                        joinRoom(sessionId, appId, areaCode, callback, isUpdateRtmpLayout, object);
                        countClassOverInfo = object.getCcCountClassOverInfo();
                        translate = object.isTranslate();
                        extraJson = object.getPreview_document();
                        page_change_switch = object.isPage_change_switch();
                    }
                }
            }
            
            @Override
            public void onFailure(final int code, final String error) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), error}, this, changeQuickRedirect, false, 460, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                joining = false;
                callback.onFailure(code, error);
                LogReporter.logJoinResponse(appId, sessionId, -1, code, "room/config:" + error, System.currentTimeMillis());
            }
        });
    }
    private String currentUserId;
    private InteractCallback imListener;

    /**
     * 加入房间
     *
     * @param sessionId
     * @param userId
     * @param areaCode
     * @param callback
     */
    private void joinRoom(final String sessionId, final String userId, String areaCode,
                          final CCAtlasCallBack<CCInteractBean> callback, boolean isRtmpUrl, final CCRoomConfig config) {
        // Captured before the request, so the join logs measure the whole round trip.
        final long startTime = System.currentTimeMillis();
        interactCallBack = callback;
        // The join stays pending until the chat socket connects; socketListener completes it.
        joinCallBack = callback;
        this.sessionId = sessionId;
        this.userId = userId;
        this.mAreaCode = areaCode;
        setBaseUrlByAreaCode(this.mAreaCode);
        // Stays true until either callback runs. Both paths reset it, including the 8001 and 8002
        // rejections.
        joining = true;
        new JoinRoomRequest(this.userId, this.sessionId, mAreaCode, new CCRequestCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                joining = false;
                // Sequence counters start from zero for each newly joined room.
                settingSeq = 0;
                usersSeq = 0;
                // The bean is replaced before role and platform are checked, so a join rejected
                // with 8002 or 8001 still leaves this new bean in place.
                interactBean = (CCInteractBean) responseBody;
                // 设置私聊、问答开关状态
                interactBean.setPrivate_chat(config.isPrivate_chat());
                interactBean.setQuestion_answer(config.isQuestion_answer());
                interactBean.setSwitch_background(config.isSwitch_background());
                // 设置 通用/自定义练习模式
                interactBean.setPracticeInfo(config.getPracticeInfo());
                // 设置 版本信息
                interactBean.setVersionInfo(config.getVersionInfo());
                // 设置 自定义背景 + 镜像
                interactBean.setRoomBackgroundUrl(config.getBackground_url());
                interactBean.setRoomBackgroundColor(config.getBackground_color());
                interactBean.setRoomMirror(config.isMirror());
                // 设置 辅助摄像头混流信息
                interactBean.setAssistCamera(config.getAssistCamera());
                // 设置 画中画权限
                interactBean.setPipPermison(config.getPipPermission());
                // 设置 自动连麦
                interactBean.setRoomAutoUpMic(config.isAutoUpMic());
                // 设置 白板属性
                interactBean.setWhiteboardType(config.getWhiteboardType());
                interactBean.setWhiteboardPage(config.getWhiteboard_page());
                // 设置 摄像头方向角度
                interactBean.setCameraAngle(config.getCameraAngle());
                //设置 互动类型
                interactBean.setmCCInteractiveInfo(config.getcCInteractiveInfo());
                // 设置 连麦条件
                interactBean.setWheat_condition(config.getWheat_condition());

                platform = interactBean.getPlatform();
                Tools.log("CCAtlasClient", "join-huoDePlatform:" + platform);
                // Maps the server role name to the numeric role passed to the stream layer. Any
                // other name fails with 8002 and returns before any stream, IM or signalling
                // setup.
                switch (interactBean.getUserRole()) {
                    case "presenter":
                        // 老师
                        role = PRESENTER;
                        break;
                    case "talker":
                        // 观众
                        role = TALKER;
                        break;
                    case "inspector":
                        // 巡课老师
                        role = INSPECTOR;
                        break;
                    case "auh":
                        role = AUHIGH;
                        break;
                    case "aul":
                        role = AULOW;
                        break;
                    case "aum":
                        role = AUMIDDLE;
                        break;
                    case "assistant":
                        // 助教
                        role = ASSISTANT;
                        break;
                    default:
                        callback.onFailure(ErrorConfig.CCErrorCode_JoinError_NO_Role, Tools.getString(R.string.cc_join_error_role));
                        Tools.log("CCAtlasClient", "8002" + Tools.getString(R.string.cc_join_error_role));
                        LogReporter.logJoinResponse(userId, sessionId, interactBean.getAid(),
                                ErrorConfig.CCErrorCode_JoinError_NO_Role, Tools.getString(R.string.cc_join_error_role), startTime);
                        return;
                }
                // 如果为助教，则强制不可隐身
                interactBean.setAssistant_stealth(role == ASSISTANT ? 0 : config.getAssistant_stealth());
                // 出入场提示音
                interactBean.setIn_out_sound(config.getIn_out_sound());
                // 重置liveManager
                if (liveManager != null) {
                    liveManager.destroy();
                }
                // Platform 1 selects Agora, 2 Zego, and 6, 7 or 8 TRTC. Any other value fails with
                // 8001.
                if (platform == 1) {
                    CCStreamInfo ccStreamInfo = new CCStreamInfo();
                    ccStreamInfo.setRoomId(interactBean.getRoom().getRoomId());
                    ccStreamInfo.setRole(role);
                    ccStreamInfo.setPlatform(interactBean.getPlatform());
                    ccStreamInfo.setAudio_quality_music(config.isSound_quality());

                    CCStreamAInfo ccStreamAInfo = new CCStreamAInfo();
                    ccStreamAInfo.setAgoraAppId(interactBean.getAgoAppId());
                    ccStreamAInfo.setAgoraUid(interactBean.getAid());
                    ccStreamAInfo.setAgoraToken(interactBean.getAgoToken());
                    ccStreamAInfo.setPubCdnSwitch(interactBean.getPubCdnSwitch());
                    ccStreamAInfo.setAgoRtmpCdn(interactBean.getAgoRtmpCdn());
                    // isRtmpUrl from the join call decides whether the Agora RTMP layout is
                    // updated.
                    ccStreamAInfo.setUpdateRtmpLayout(isRtmpUrl);

                    ccStreamInfo.setAgoraInfo(ccStreamAInfo);

                    liveManager = new AgoraLiveManager(context, ccStreamInfo, liveManagerListener);
                } else if (platform == 2) {
                    CCStreamInfo ccStreamInfo = new CCStreamInfo();
                    ccStreamInfo.setRoomId(interactBean.getRoom().getRoomId());
                    ccStreamInfo.setRole(role);
                    ccStreamInfo.setPlatform(interactBean.getPlatform());
                    ccStreamInfo.setUserId(interactBean.getUserId());
                    ccStreamInfo.setAudio_quality_music(config.isSound_quality());

                    CCStreamZInfo ccStreamZInfo = new CCStreamZInfo();
                    ccStreamZInfo.setZegoAppId(interactBean.getmZegoAppId());
                    ccStreamZInfo.setZegoAppSign(interactBean.getmZegoAppsign());
                    ccStreamZInfo.setZegoToken(interactBean.getmZegoToken());
                    ccStreamZInfo.setZegoStreamId(interactBean.getZegoStreamId());
                    ccStreamInfo.setZegoInfo(ccStreamZInfo);

                    liveManager = new ZegoLiveManager(context, ccStreamInfo, liveManagerListener);
                } else if (platform == 6
                    || platform == 7
                    || platform == 8) {
                    CCStreamInfo ccStreamInfo = new CCStreamInfo();
                    ccStreamInfo.setRoomId(interactBean.getRoom().getRoomId());
                    ccStreamInfo.setRole(role);
                    ccStreamInfo.setUserId(interactBean.getTrtc_user_id());
                    ccStreamInfo.setAudio_quality_music(config.isSound_quality());
                    CCStreamTInfo ccStreamTInfo = new CCStreamTInfo();
                    ccStreamTInfo.setSdkAppId(interactBean.getTrtc_appid());
                    ccStreamTInfo.setSecretkey(interactBean.getTrtc_user_sig());
                    ccStreamInfo.setTrtcInfo(ccStreamTInfo);
                    // getLiveid reads interactBean each time it is called, so it returns the live
                    // id of the bean current at that moment, not the one present when this manager
                    // was built.
                    liveManager = new TrtcLiveManager(context, ccStreamInfo, config.getStream_separate(), liveManagerListener, new CCTrtcLiveCallback() {
                        @Override
                        public String getLiveid() {
                            return interactBean.getLiveId();
                        }
                    });
                } else {
                    callback.onFailure(ErrorConfig.CCErrorCode_JoinError_NO_Platform, Tools.getString(R.string.cc_join_error_platform));
                    Tools.log("CCAtlasClient", "8001" + Tools.getString(R.string.cc_join_error_platform));
                    LogReporter.logJoinResponse(userId, sessionId, interactBean.getAid(),
                            ErrorConfig.CCErrorCode_JoinError_NO_Platform, Tools.getString(R.string.cc_join_error_platform), startTime);
                    return;
                }
                // Reached only when one of the branches above assigned liveManager; every other
                // path has already returned.
                liveManager.init();

                // Clears the previous room's streams before the IM manager is replaced.
                if (barLeyManager != null) {
                    barLeyManager.clearAllStreams();
                    barLeyManager = null;
                }
                // 生成BarleyManager类，参数IM消息回调
                barLeyManager = new BarleyManager(interactCallback);
                currentUserId = buildChatUrl();
                CCSocketManager.getInstance().init(currentUserId);


                // When mqSkipped is set, both the MQTT connection and the token request are
                // skipped.
                if (!mqSkipped) {
                    //实例化MqttManager
                    MqttManager.getInstance().connect(interactBean.getNewMqServer(), interactBean.getRoom().getRoomId(), interactBean.getMqServerToken(), docListener);
                    requestMqttToken(CCAtlasClient.this.userId, getRoomId());
                }

                // The listener is told before the doubleTeacher field is set, so it must not read
                // that field. Both use the same test: switch equals 1.
                if (doubleTeacherListener != null) {
                    doubleTeacherListener.isDoubleTeacher(interactBean.getDoubleTechSwitch() == 1);
                }
                doubleTeacher = interactBean.getDoubleTechSwitch() == 1 ? true : false;

                LogReporter.setBaseInfo(userId, interactBean.getUserRole(), interactBean.getRoom().getRoomId(),
                        interactBean.getUserId(), interactBean.getUserName(), interactBean.getPlatform(), areaCode);
                LogReporter.logJoinRequest(userId, sessionId, interactBean.getAid(), startTime);
                LogReporter.reportCrashParams(interactBean.getRoom().getRoomId(),
                        userId, interactBean.getUserRole(),
                        interactBean.getUserId(), interactBean.getUserName(), interactBean.getPlatform(), areaCode);
                // Stopping first ensures that only one status timer runs after a rejoin.
                stopStatusTimer();
                startStatusTimer();

                // The returned list is not used; success only asks the listener to refresh user
                // data, and failure is ignored.
                getRewardHistory(new CCAtlasCallBack() {
                    @Override
                    public void onSuccess(Object responseBody) {
                        handleRewardHistory((ArrayList<CCUser>) responseBody);
                    }

                    void handleRewardHistory(ArrayList<CCUser> rewardusers) {
                        if(interactListener!=null){
                            interactListener.updateUserData();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
                // 初始化房间分组信息
                if (config.getGroup_status() == 1) {
                    handleRoomGroup(config.getGroup_status());
                }

                //请求当前房间所有数据
                if (interactBean != null && interactBean.getBig_room() == 2) {
                    requestAllRoomData();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // There is no bean on this path, so -1 is logged in place of the aid.
                joining = false;
                callback.onFailure(code, msg);
                LogReporter.logJoinResponse(userId, sessionId, -1, code, msg, startTime);
            }
        });
    }

    /**
     * 获取回放、点播数据
     *
     * @param callback
     */
    public void getWarmVideoUrl(final CCAtlasCallBack callback) {
        Tools.log("CCAtlasClient", "1-2/getWarmVideoUrl");
        if (interactBean == null) {
            // 9002 means no successful join yet. The request is never sent in that case.
            callback.onFailure(ErrorConfig.ERR_WarmVideo, "mInteractBean==null");
            return;
        }
        new VideoPlayUrlRequest(userId, interactBean.getVideoId(), interactBean.getMediaType(), new CCRequestCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                callback.onSuccess(responseBody);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * 获取音视频
     *
     * @param videoId
     * @param callback
     */
    public void getMediaVideoUrl(final String videoId, final int mediaType, final CCAtlasCallBack<String> callback) {
        Tools.log("CCAtlasClient", "1-2/getMediaVideoUrl?videoId=" + videoId + "&mediaType=" + mediaType);
        // Like getWarmVideoUrl, this refuses with 9002 before a join, even though videoId comes
        // from the caller.
        if (interactBean == null) {
            callback.onFailure(9002, "mInteractBean==null");
            return;
        }
        new VideoPlayUrlRequest(userId, videoId, mediaType, new CCRequestCallback() {
            @Override
            public void onSuccess(Object responseBody) {
                handleVideoUrl((String) responseBody);
            }

            void handleVideoUrl(String videoUrl) {
                callback.onSuccess(videoUrl);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    // 获取 直播间 或 回放 CCInteractBean
    public CCInteractBean getInteractBean() {
        checkInit();
        // Before a join this returns a fresh empty bean instead of null, so changes made to it by
        // the caller are not kept.
        return interactBean == null ? new CCInteractBean() : interactBean;
    }

    public String getIntercutAudioUrl() {
        // Returns null when not joined or when the room has no audio media.
        if (interactBean == null || !interactBean.getHasAudioMedia()) {
            return null;
        }
        return interactBean.getAudio().optString("src");
    }

    public String getIntercutVideoUrl() {
        // Returns null when not joined or when the room has no video media.
        if (interactBean == null || !interactBean.getHasVideoMedia()) {
            return null;
        }
        return interactBean.getVideo().optString("src");
    }

    public boolean isRoomLive() {
        // Live only when joined and liveStatus is exactly 1; any other status counts as not live.
        return (interactBean == null || interactBean.getLiveStatus() != 1) ? false : true;
    }

    public int getRole() {
        return role;
    }

    public String getRoomId() {
        checkInit();

        if (interactBean != null) {
            return interactBean.getRoom().getRoomId();
        }
        // Before a join this falls back to mRoomId and never returns null.
        return mRoomId == null ? "" : mRoomId;
    }

    public String getmSessionId() {
        return sessionId;
    }

    /**
     * Returns the same value as getAccountId.
     */
    @Deprecated
    public String getUserId() {
        return userId;
    }

    public String getAccountId() {
        return userId;
    }

    public String getUserIdInPusher() {
        // This is the user id assigned in the join response, not the account id given to joinRoom.
        // It is empty before a join.
        if (interactBean != null) {
            return interactBean.getUserId();
        } else {
            return "";
        }
    }

    public String teacherFollowUserID() {
        // Empty string before a join.
        if (interactBean != null) {
            return interactBean.getFollowId();
        } else {
            return "";
        }
    }

    /**
     * <p>
     * 获取  Room对象
     *
     * @return Room对象
     */
    public Room getRoom() {
        checkInit();
        // Unlike getInteractBean, this returns null before a join.
        if (interactBean != null) {
            return interactBean.getRoom();
        } else {
            return null;
        }
    }

    /**
     * <p>
     * 获取直播开始时间
     *
     * @return 直播开始时间
     */
    public String getLiveTime() {
        // Before a join this returns the current time in milliseconds as a decimal string, e.g.
        // "1700000000000".
        if (interactBean == null) {
            CCInteractBean tmpTime = new CCInteractBean();
            tmpTime.setLiveTime(System.currentTimeMillis() + "");
            return tmpTime.getLiveTime();
        } else {
            return interactBean.getLiveTime();
        }
    }

    /**
     * 获取本地保存的房间用户列表；
     *
     * @return
     */
    public ArrayList<CCUser> getUserList() {
        // If a patch is installed for this method, its result is returned and the body below is
        // skipped. Every method here starts with this same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<CCUser>) result.result;
        } else {
            checkInit();
            return roomContext == null ? null : roomContext.getOnLineUsers();
        }
    }

    /**
     * 根据userId获取用户信息
     *
     * @param userId 用户id
     * @return 获取到的用户信息
     */
    public CCUser getUser(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 83, new Class[]{String.class}, CCUser.class);
        if (result.isSupported) {
            return (CCUser) result.result;
        } else {
            checkInit();
            CCUser foundUser = null;
            if (getUserList() == null) {
                return foundUser;
            }
            Iterator<CCUser> iterator = getUserList().iterator();
            while (iterator.hasNext()) {
                CCUser user = iterator.next();
                // userId must be non-null, since equals is called on it. Returns null when there
                // is no list or no match.
                if (userId.equals(user.getUserId())) {
                    foundUser = user;
                    break;
                }
            }
            return foundUser;
        }
    }

    public String getTeacherName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            checkInit();
            String teacherName = null;
            ArrayList<CCUser> userList = getUserList();
            if (userList == null) {
                return teacherName;
            } else {
                Iterator<CCUser> iterator = userList.iterator();
                while (iterator.hasNext()) {
                    CCUser user = iterator.next();
                    // The name comes from the first user with role 0. Returns null when the list
                    // is absent or no such user exists.
                    if (user.getUserRole() == PRESENTER) {
                        teacherName = user.getUserName();
                        break;
                    }
                }
                return teacherName;
            }
        }
    }

    /**
     * 根据streamId获取本地用户列表中的userName
     *
     * @param streamId 流id
     * @return userName
     */
    public String getUserName(String streamId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 85, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            checkInit();
            ObjectHelper.requireNonNull(streamId, "streamId cannot be null");
            ArrayList<CCUser> userList = getUserList();
            if (userList == null) {
                return "";
            } else {
                for (int index = 0; index < userList.size(); index++) {
                    CCUser user = userList.get(index);
                    // On platform 1 a user matches when their UID ends with the stream id. On
                    // other platforms a user matches when the stream id starts with their user id,
                    // so user "u12" matches stream "u12cam". User "u1" would match it too, so the
                    // first match in list order wins. Returns "" when the list is absent or
                    // nothing matches.
                    if (this.platform == 1) {
                        String uid = user.getUID();
                        if (!TextUtils.isEmpty(uid) && uid.endsWith(streamId)) {
                            return user.getUserName();
                        }
                    } else {
                        String id = user.getUserId();
                        if (!TextUtils.isEmpty(id) && streamId.startsWith(id)) {
                            return user.getUserName();
                        }
                    }
                }
                return "";
            }
        }
    }

    public int getMediaMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            checkInit();
            // Defaults to 1 when no interactBean is set.
            return this.interactBean == null ? 1 : this.interactBean.getMediaMode();
        }
    }

    /**
     * 设置是否清除用户缓存
     *
     * @param clearUserCache
     */
    public void setClearUserCache(boolean clearUserCache) {
        // The value set here is stored in autoSubscribe.
        this.autoSubscribe = clearUserCache;
    }

    /**
     * Callers get the map itself, not a copy, so their changes affect this client's view set.
     */
    public HashMap<Object, SurfaceView> getSurfaceViewList() {
        return this.surfaceViews;
    }

    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> getSubscribeRemoteStreams() {
        return this.mSubableRemoteStreams;
    }

    /**
     * 获取平台服务器地址
     *
     * @return
     */
    public String getDomainUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Reads the value stored under the key "severUrl". The key must match the spelling
            // used where it is saved.
            return CCSharePBaseUtil.getInstance().getString("severUrl");
        }
    }

    /**
     * 获取房间某个用户进入房间的时间
     *
     * @param userId 需要查询的用户id
     * @return 该用户的进入房间的时间
     */
    public String getUserJoinTime(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 88, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String joinTime = null;
            if (this.roomContext == null) {
                return null;
            } else {
                // There is no break, so if a user id appears twice, the last entry's join time
                // wins. Returns null when there is no room context or no match. Each listed user
                // must have a non-null id.
                for (CCUser user : this.roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(userId)) {
                        joinTime = user.getJoinTime();
                    }
                }
                return joinTime;
            }
        }
    }

    public boolean getTranslate() {
        return this.translate;
    }

    /**
     * 获取当前课程的文档JSON串
     *
     * @return
     */
    public JSONObject getPreviewDocJson() {
        return this.extraJson;
    }

    /**
     * 获取SDK服务器地址
     *
     * @return
     */
    public String getBaseUrl() {
        return ServerConfig.BASE_URL;
    }

    /**
     * 是否是大房间
     */
    public boolean isBigRoom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when big_room is exactly 2. Any other value, or a missing interactBean, gives
        // false.
        if (this.interactBean == null || this.interactBean.getBig_room() != 2) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 房间是否开启自动上麦
     */
    public boolean isRoomAutoUpMic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            boolean autoUpMic = false;
            // Only roles 0, 1, 2 and 4 read the room's auto-mic setting; every other role gets
            // false.
            if (this.role == PRESENTER || this.role == ASSISTANT || this.role == TALKER || this.role == AUDITOR) {
                if (this.interactBean != null) {
                    autoUpMic = this.interactBean.isRoomAutoUpMic();
                }
                return autoUpMic;
            } else {
                return false;
            }
        }
    }

    public String getUserName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.interactBean != null) {
            return this.interactBean.getUserName();
        } else {
            return "";
        }
    }

    /**
     * Applies one room-context push in a fixed order: correct the live time once, forward the
     * question permission, swap in the new room state, fire the join and leave hooks, sync the
     * local user, then report whether a role-0 user is present. The steps below depend on that
     * order.
     */
    private void handleRoomContext(String msg, boolean isSubNew) throws JSONException {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(isSubNew ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 92, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 按服务器时间戳校正一次直播时长
        if (this.interactBean != null && this.interactBean.getLiveTime() != null && !this.closingFlag) {
            long serverTime = ParseUtil.parseTimestamp(msg);
            long offset = System.currentTimeMillis() - serverTime;
            try {
                this.interactBean.setLiveTime(String.valueOf(Long.valueOf(this.interactBean.getLiveTime()).longValue() + offset));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.closingFlag = true;
        }
        if (this.questionCallBack != null) {
            this.questionCallBack.isAllowAskQuestion(ParseUtil.parseAllowQuestion(msg));
        }
        // Must be read before parseRoomContext replaces roomContext, otherwise the join check
        // below would compare the new list with itself.
        ArrayList<CCUser> previousUsers = null;
        if (this.roomContext != null) {
            previousUsers = this.roomContext.getOnLineUsers();
        }
        // Moves the list saved by the previous push into onlineUserList before parsing, so the
        // leave check compares against what the last push left behind.
        if (this.lastUsers != null) {
            this.onlineUserList = this.lastUsers;
        }
        this.roomContext = ParseUtil.parseRoomContext(msg, this.roomContext, this.interactBean);
        UserSetting userSetting = getInteractBean().getUserSetting();
        // On every push, local audio and video are set from the room's user setting, replacing any
        // earlier local toggle.
        if (userSetting != null && this.liveManager != null) {
            this.liveManager.enableLocalAudio(userSetting.isAllowAudio());
            this.liveManager.enableLocalVideo(userSetting.isAllowVideo());
        }
        // Joins and leaves are detected only by list size. With 5 users before and 6 now, the
        // in/out sound plays; with 6 before and 4 now, the departures are reported. A join and a
        // leave in the same push keep the size equal and trigger neither.
        if (previousUsers != null && this.roomContext != null && this.roomContext.getOnLineUsers().size() > previousUsers.size()) {
            dealInOutSound(previousUsers);
        }
        if (this.onlineUserList != null && this.roomContext != null && this.roomContext.getOnLineUsers().size() < this.onlineUserList.size()) {
            notifyExitRoomUsers(this.onlineUserList);
        }
        // Saved here so the next push can move it into onlineUserList.
        if (this.roomContext != null) {
            this.lastUsers = this.roomContext.getOnLineUsers();
        }
        boolean teacherAbsent = true;
        // The loop does not stop at the first role-0 user, so when there are several, the last one
        // in the list sets playStreamId.
        for (CCUser user : this.roomContext.getOnLineUsers()) {
            if (this.interactBean != null && user.getUserId().equals(this.interactBean.getUserId())) {
                // Only the entry whose id matches the local user is acted on. Roles 0 and 1 go to
                // handleUserDisconnect, roles 7, 8 and 9 go to updateLocalUserState, and other
                // roles get only the draw-permission update.
                if (this.role != PRESENTER && this.role != TALKER) {
                    if (this.role == AULOW || this.role == AUMIDDLE || this.role == AUHIGH) {
                        updateLocalUserState();
                    }
                } else {
                    handleUserDisconnect(user);
                }
                // Draw permission is forwarded only while the room is live.
                if (isRoomLive() && user.getUserSetting() != null && this.roomUserSettingListener != null) {
                    this.roomUserSettingListener.isAllowDraw(user.getUserId(), user.getUserSetting().isAllowDraw());
                }
            }
            if (user.getUserRole() == PRESENTER) {
                this.playStreamId = user.getStreamId();
                teacherAbsent = false;
            }
        }
        // Called on every push, not only on change. It receives true when no role-0 user is in the
        // list.
        if (this.teacherGoListener != null) {
            this.teacherGoListener.OnTeacherGo(teacherAbsent);
        }
        if (this.barLeyManager != null) {
            this.barLeyManager.onRoomContext(msg);
        }
    }

    /**
     * Membership is decided by user id only, not by object identity. Both userList and user must
     * be non-null.
     */
    private boolean containsUser(ArrayList<CCUser> userList, CCUser user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userList, user}, this, changeQuickRedirect, false, 93, new Class[]{ArrayList.class, CCUser.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            boolean found = false;
            Iterator iterator = userList.iterator();
            while (iterator.hasNext()) {
                if (((CCUser) iterator.next()).getUserId().equals(user.getUserId())) {
                    found = true;
                    break;
                }
            }
            return found;
        }
    }

    /**
     * 开启预览画面
     *
     * @param context
     * @param renderMode
     */
    public SurfaceView startPreview(Context context, int renderMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(renderMode)}, this, changeQuickRedirect, false, 94, new Class[]{Context.class, Integer.TYPE}, SurfaceView.class);
        if (result.isSupported) {
            return (SurfaceView) result.result;
        } else {
            Tools.log("CCAtlasClient", "1-5/startPreview?renderMode=" + renderMode);
            if (this.liveManager != null) {
                SurfaceView surfaceView = this.liveManager.startPreview(context, renderMode);
                // Stored under the boxed key 0, so lookups in this map must use Integer 0, not a
                // long or a string. startPreview2 does not record its view here.
                this.surfaceViews.put(0, surfaceView);
                // For roles 1 and 3, the local track is turned off first, then the disallowed
                // state is recorded, then the server is told over the socket. interactBean is
                // dereferenced directly on this path, so it must be set for these roles.
                if (this.role == TALKER || this.role == INSPECTOR) {
                    // In media mode 0 the video track is turned off. getMediaMode returns 1 when
                    // no interactBean is set.
                    if (getMediaMode() == MEDIA_MODE_AUDIO) {
                        if (this.liveManager != null) {
                            this.liveManager.enableLocalVideo(false);
                        }
                        updateMediaAllow(false, 1);
                        CCSocketManager.getInstance().sockettoggleVideo(false, this.interactBean.getUserId());
                    }
                    if (!this.interactBean.isAllAllowAudio()) {
                        if (this.liveManager != null) {
                            this.liveManager.enableLocalAudio(false);
                        }
                        updateMediaAllow(false, 0);
                        CCSocketManager.getInstance().sockettoggleAudio(false, this.interactBean.getUserId());
                    }
                }
                return surfaceView;
            } else {
                return null;
            }
        }
    }

    public View startPreview2(Context context, int renderMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(renderMode)}, this, changeQuickRedirect, false, 95, new Class[]{Context.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            Tools.log("CCAtlasClient", "1-5/startPreview2?renderMode=" + renderMode);
            if (this.liveManager != null) {
                View view = this.liveManager.startPreview2(context, renderMode);
                if (this.role == TALKER || this.role == INSPECTOR) {
                    if (getMediaMode() == MEDIA_MODE_AUDIO) {
                        if (this.liveManager != null) {
                            this.liveManager.enableLocalVideo(false);
                        }
                        updateMediaAllow(false, 1);
                        CCSocketManager.getInstance().sockettoggleVideo(false, this.interactBean.getUserId());
                    }
                    if (!this.interactBean.isAllAllowAudio()) {
                        if (this.liveManager != null) {
                            this.liveManager.enableLocalAudio(false);
                        }
                        updateMediaAllow(false, 0);
                        CCSocketManager.getInstance().sockettoggleAudio(false, this.interactBean.getUserId());
                    }
                }
                return view;
            } else {
                return null;
            }
        }
    }

    /**
     * 停止预览画面
     */
    public void stopPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-5/stopPreview");
        if (this.liveManager != null) {
            this.liveManager.stopPreview();
        }
    }

    /**
     * 获取直播状态
     *
     * @param callback
     */
    public void getLiveStatus(final CCAtlasCallBack<CCStartBean> callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 97, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            Tools.log("CCAtlasClient", "1-5/getLiveStatus");
            // callback must be non-null. Without an interactBean the call fails at once with 1009
            // and no request is sent.
            if (this.interactBean == null) {
                callback.onFailure(ErrorConfig.ERR_NO_InteractBean, "ERR_NO_InteractBean");
            } else {
                new LiveStatRequest(this.interactBean.getRoom().getRoomId(), new CCRequestCallback<CCStartBean>() {
                    @Override
                    public void onSuccess(CCStartBean ccStartBean) {
                        if (PatchProxy.proxy(new Object[]{ccStartBean}, this, changeQuickRedirect, false, 363, new Class[]{CCStartBean.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            // The live id from the status reply is stored before the caller is
                            // notified, so the callback already sees it.
                            if (CCAtlasClient.this.interactBean != null) {
                                CCAtlasClient.this.interactBean.setLiveId(ccStartBean.getLiveId());
                            }
                            callback.onSuccess(ccStartBean);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 364, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            callback.onFailure(code, msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 开启直播
     *
     * @param isRecord 是否录制
     * @param callback
     */
    public void startLive(int isRecord, CCAtlasCallBack<Void> callback) {
        if (!PatchProxy.proxy(new Object[]{new Integer(isRecord), callback}, this, changeQuickRedirect, false, 98, new Class[]{Integer.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            startLive(isRecord, null, callback);
        }
    }

    /**
     * 开启直播
     *
     * @param isRecord     是否录制
     * @param callbackData 开启直播callback参数
     */
    public void startLive(final int isRecord, String callbackData, final CCAtlasCallBack<Void> callback) {
        if (!PatchProxy.proxy(new Object[]{new Integer(isRecord), callbackData, callback}, this, changeQuickRedirect, false, 99, new Class[]{Integer.TYPE, String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            Tools.log("CCAtlasClient", "1-5/startLive?isRecord=" + isRecord + "&callbackData=" + callbackData);
            if (this.interactBean == null) {
                callback.onFailure(ErrorConfig.ERR_NO_InteractBean, "ERR_NO_InteractBean");
            } else {
                // Taken before the request is sent, so the log call receives the time the request
                // started.
                final long requestTime = System.currentTimeMillis();
                new LiveStartRequest(this.interactBean.getRoom().getRoomId(), this.userId, isRecord, callbackData, new CCRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object liveId) {
                        if (PatchProxy.proxy(new Object[]{liveId}, this, changeQuickRedirect, false, 365, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            // Live id and status 1 are stored before the caller hears of success;
                            // the request is logged after that.
                            CCAtlasClient.this.interactBean.setLiveId((String) liveId);
                            CCAtlasClient.this.interactBean.setLiveStatus(1);
                            callback.onSuccess(null);
                            LogReporter.logStartLiveRequest(CCAtlasClient.this.interactBean.getRoom().getRoomId(), CCAtlasClient.this.userId, isRecord, requestTime);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 366, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            callback.onFailure(code, msg);
                            LogReporter.logStartLiveResponse(CCAtlasClient.this.interactBean.getRoom().getRoomId(), CCAtlasClient.this.userId, isRecord, code, msg, requestTime);
                        }
                    }
                });
            }
        }
    }

    /**
     * 停止直播
     *
     * @param callback
     */
    public void stopLive(final CCAtlasCallBack<Void> callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 100, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            Tools.log("CCAtlasClient", "1-5/stopLive");
            if (this.interactBean == null) {
                callback.onFailure(ErrorConfig.ERR_NO_InteractBean, "ERR_NO_InteractBean");
            } else {
                new LiveStopRequest(this.interactBean.getRoom().getRoomId(), this.userId, new CCRequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 367, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            // Status is reset to 0 and group state is cleared before the caller is
                            // told the live has stopped.
                            CCAtlasClient.this.interactBean.setLiveStatus(0);
                            CCAtlasClient.this.resetGroupState();
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 368, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            callback.onFailure(code, msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 推流：直播已开始时加入频道或开始推流
     *
     * @param callback 请求回调
     */
    public synchronized void publish(final CCAtlasCallBack<Void> callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 101, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            Tools.log("CCAtlasClient", "1-5/publish");
            // When published is already true, the call fails with 1007 and no status request is
            // made.
            if (this.published) {
                if (callback != null) {
                    callback.onFailure(ErrorConfig.ERR_PUBLISH_ALREADY, "already publish");
                }
            } else {
                // Publishing always goes through a fresh status check. It fails with 1008 if the
                // live has not started, and with 1006 if there is no live manager.
                final int unpublished = this.unpublishes;
                getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
                    @Override
                    public void onSuccess(CCStartBean ccStartBean) {
                        if (PatchProxy.proxy(new Object[]{ccStartBean}, this, changeQuickRedirect, false, 369, new Class[]{CCStartBean.class}, Void.TYPE).isSupported) {
                            return;
                        } else if (unpublished == CCAtlasClient.this.unpublishes) {
                            if (ccStartBean.getStart()) {
                                if (CCAtlasClient.this.liveManager != null) {
                                    // Role 0 joins the channel and every other role starts a
                                    // publish. Success is reported as soon as that call returns.
                                    if (CCAtlasClient.this.role == PRESENTER) {
                                        CCAtlasClient.this.liveManager.joinChannel();
                                    } else {
                                        CCAtlasClient.this.liveManager.startPublish();
                                    }
                                    callback.onSuccess(null);
                                } else {
                                    callback.onFailure(1006, "joinChannel:streamManager=null!");
                                }
                            } else {
                                callback.onFailure(1008, "Live does not start");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 370, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            callback.onFailure(code, msg);
                        }
                    }
                });
            }
        }
    }

    public synchronized void unPublish(CCAtlasCallBack<Void> callBack) {
        // If a patch is installed for this method, its result replaces the whole body. Every
        // method in this class begins with the same check.
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 102, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/unPublish");
        if (liveManager != null) {
            liveManager.stopPublish();
        }

        // The removal request is sent only when a publish was recorded. A repeated call stops the
        // local publish again but sends nothing to the server.
        if (published) {
            sendUnpublishRequest();
        }
        published = false;
        unpublishes++;

        // The callback always reports success, even when liveManager is null.
        callbackSuccess(callBack, (Void) null);
    }

    /**
     * 发送发布流信息
     */
    private void sendPublishRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 103, new Class[0], Void.TYPE).isSupported)
            return;
        if (interactBean == null)
            return;
        // The request carries the current bitrate and resolution from setResolution plus the
        // shared frameRate. Set the resolution before publishing so the reported values match.
        new StreamAddedRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), liveManager.getStreamId(), interactBean.getLiveId(), this.bitrate, frameRate, this.resolution);
    }

    private void sendUnpublishRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104, new Class[0], Void.TYPE).isSupported)
            return;
        if (interactBean == null)
            return;
        new StreamRemovedRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), liveManager.getStreamId(), interactBean.getLiveId(), this.bitrate, frameRate, this.resolution);
    }

    /**
     * 更新连麦状态
     *
     * @param streamid 流id
     * @param result   连麦结果
     */
    public void updateLianmaiStatusRequest(String streamid, String result) {
        if (PatchProxy.proxy(new Object[]{streamid, result}, this, changeQuickRedirect, false, 105, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/updateLianmaiStatusRequest?streamId=" + streamid + "&publishResult=" + result);
        if (interactBean == null)
            return;
        // The start time is taken before the request so the result log can measure the round trip.
        final long metricStartTime = System.currentTimeMillis();

        new InteractResultRequest(role, interactBean.getRoom().getRoomId(), interactBean.getLiveId(), interactBean.getUserId(), streamid, result, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 371, new Class[]{Object.class}, Void.TYPE).isSupported)
                    return;

                // Records whether the last mic status update succeeded. onFailure resets it to
                // false.
                deprecatedFlag = true;

                com.bokecc.sskt.base.common.logging.LogReporter.logUpdateMicResult(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 200, "", metricStartTime);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 372, new Class[]{int.class, String.class}, Void.TYPE).isSupported)
                    return;
                deprecatedFlag = false;
                if (published) {
                    unpublish(null);
                }
                // This callback runs after the request completes, so interactBean and its room are
                // checked before logging.
                if (interactBean == null)
                    return;
                if (interactBean.getRoom() == null)
                    return;

                com.bokecc.sskt.base.common.logging.LogReporter.logUpdateMicResult(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 400, msg, metricStartTime);
            }

        });
    }


    public void setResolution(final int mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 106, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The single-argument form always passes true as the second argument.
        CCAtlasClient.this.setResolution(mode, true);
    }

    public void setResolution(int res, boolean isPing) {
        if (PatchProxy.proxy(new Object[]{new Integer(res), new Byte(isPing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 107, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/setResolution?resolution=" + res + "&isVideoRenderPortrait=" + isPing);

        // Only 240, 480, 720 and 1080 are accepted. Any other value, such as 360, is replaced by
        // getDefaultResolution() before clamping.
        if (res != Resolution_240P && res != Resolution_480P && res != Resolution_720P && res != Resolution_1080P) {
            res = getDefaultResolution();
        }

        // clamp the requested resolution to the room's default resolution
        try {
            // If interactBean is null, the exception is caught and printed, so res stays
            // unclamped. A room default outside the four values also leaves res as is. Example:
            // room default 480 and a request of 720 gives 480.
            int d = interactBean.getDefault_resolution();
            if (d == Resolution_1080P) {
                if (res > Resolution_1080P) {
                    res = Resolution_1080P;
                }
            } else if (d == Resolution_720P) {
                if (res > Resolution_720P) {
                    res = Resolution_720P;
                }
            } else if (d == Resolution_480P) {
                if (res > Resolution_480P) {
                    res = Resolution_480P;
                }
            } else if (d == Resolution_240P) {
                if (res > Resolution_240P) {
                    res = Resolution_240P;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.resolution = res;
        // Bitrate follows the final resolution: up to 240 gives 250, up to 480 gives 500, up to
        // 720 gives 800, and anything higher gives 2000. Both values are later sent with the
        // stream add and remove requests.
        if (res <= Resolution_240P) {
            this.bitrate = 250;
        } else if (res <= Resolution_480P) {
            this.bitrate = 500;
        } else if (res <= Resolution_720P) {
            this.bitrate = 800;
        } else {
            this.bitrate = 2000;
        }
        // resolution and bitrate are stored even without liveManager, so later stream requests
        // still report them.
        if (liveManager != null) {
            liveManager.setResolution(res, isPing);
        }

    }

    public int[] getResolution() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108, new Class[0], int[].class);
        if (proxy.isSupported)
            return (int[]) proxy.result;
        Tools.log("CCAtlasClient", "1-5/getResolution");
        if (interactBean != null) {
            // Returns the ascending list of resolutions up to the room default. An unlisted
            // default, or no interactBean, yields all four.
            int quality = interactBean.getDefault_resolution();
            if (quality == Resolution_240P) {
                return new int[]{Resolution_240P};
            } else if (quality == Resolution_480P) {
                return new int[]{Resolution_240P, Resolution_480P};
            } else if (quality == Resolution_720P) {
                return new int[]{Resolution_240P, Resolution_480P, Resolution_720P};
            } else if (quality == Resolution_1080P) {
                return new int[]{Resolution_240P, Resolution_480P, Resolution_720P, Resolution_1080P};
            } else {
                return new int[]{Resolution_240P, Resolution_480P, Resolution_720P, Resolution_1080P};
            }
        }
        return new int[]{Resolution_240P, Resolution_480P, Resolution_720P, Resolution_1080P};
    }

    public int getDefaultResolution() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 109, new Class[0], Integer.TYPE);
        if (proxy.isSupported)
            return (Integer) proxy.result;
        Tools.log("CCAtlasClient", "1-5/getDefaultResolution");
        int d = Resolution_240P;
        if (interactBean != null) {
            d = interactBean.getDefault_resolution();
            // An unlisted room default above 720 maps to 720, and any other unlisted value maps to
            // 240. Example: 900 gives 720 and 360 gives 240. Without interactBean the result is
            // 240.
            if (!(d == Resolution_240P || d == Resolution_480P || d == Resolution_720P || d == Resolution_1080P)) {
                if (d > Resolution_720P) {
                    d = Resolution_720P;
                } else {
                    d = Resolution_240P;
                }
            }
        }
        return d;
    }

    public boolean setAppOrientation(boolean isPortrait) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isPortrait ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 110, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported)
            return (boolean) proxy.result;
        Tools.log("CCAtlasClient", "1-5/setAppOrientation?isPortrait=" + isPortrait);
        if (liveManager != null) {
            // Portrait maps to orientation 0 and landscape to 1. The method returns false when
            // there is no liveManager and nothing was applied.
            if (isPortrait) {
                liveManager.setAppOrientation(0);
            } else {
                liveManager.setAppOrientation(1);
            }
            return true;
        }
        return false;
    }

    public boolean setAppOrientation(int orientation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 111, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported)
            return (boolean) proxy.result;
        Tools.log("CCAtlasClient", "1-5/setAppOrientation?orientation=" + orientation);
        if (liveManager != null) {
            liveManager.setAppOrientation(orientation);
            return true;
        }
        return false;
    }

    public boolean setLocalVideoMirror(boolean mirror) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(mirror ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 112, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported)
            return (boolean) proxy.result;
        Tools.log("CCAtlasClient", "1-5/setLocalVideoMirror?mirror=" + mirror);
        if (liveManager != null) {
            liveManager.setLocalVideoMirrorMode(mirror);
            return true;
        }
        return false;
    }

    public boolean switchCamera() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 113, new Class[0], Boolean.TYPE);
        if (proxy.isSupported)
            return (boolean) proxy.result;
        Tools.log("CCAtlasClient", "1-5/switchCamera");
        // Returns false when liveManager is absent. Otherwise the result comes from the live
        // manager.
        if (liveManager != null) {
            return liveManager.switchCamera();
        }
        return false;
    }

    public void enableVideo(boolean isDoBroadcast) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDoBroadcast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 114, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/enableVideo?isDoBroadcast=" + isDoBroadcast);
        // The local camera state changes regardless of isDoBroadcast. The media permission update
        // and socket toggle happen only when isDoBroadcast is true and interactBean exists. The
        // second argument to updateMediaAllow is 1 for video and 0 for audio.
        if (liveManager != null) {
            liveManager.enableLocalVideo(true);
        }
        cameraOpenFlag = true;
        if (isDoBroadcast && interactBean != null) {
            updateMediaAllow(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, this.interactBean.getUserId());
        }
    }

    public void disableVideo(boolean isDoBroadcast) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDoBroadcast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 115, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/disableVideo?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        cameraOpenFlag = true;
        if (isDoBroadcast && interactBean != null) {
            updateMediaAllow(false, 1);
            CCSocketManager.getInstance().sockettoggleVideo(false, this.interactBean.getUserId());
        }

    }

    public void enableAudio(boolean isDoBroadcast) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDoBroadcast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 116, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/enableAudio?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalAudio(true);
        }
        audioEnabled = true;
        // As with video, the socket broadcast requires both isDoBroadcast and an interactBean.
        if (isDoBroadcast && interactBean != null) {
            updateMediaAllow(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, this.interactBean.getUserId());
        }
    }

    public void disableAudio(boolean isDoBroadcast) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDoBroadcast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 117, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-5/disableAudio?isDoBroadcast=" + isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalAudio(false);
        }
        audioEnabled = true;
        if (isDoBroadcast && interactBean != null) {
            updateMediaAllow(false, 0);
            CCSocketManager.getInstance().sockettoggleAudio(false, this.interactBean.getUserId());
        }
    }

    public View setViewCorner(View view, int degree) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(degree)}, this, changeQuickRedirect, false, 118, new Class[]{View.class, Integer.TYPE}, View.class);
        if (proxy.isSupported)
            return (View) proxy.result;
        if (liveManager != null) {
            liveManager.setViewCorner(view, degree);
        }
        return null;
    }

    public View rotateView(View view, int degree, int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(degree), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 119, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, View.class);
        if (proxy.isSupported)
            return (View) proxy.result;
        if (liveManager != null) {
            liveManager.rotateView(view, degree, width, height);
        }
        return null;
    }

    public synchronized void SubscribeStream(final CCStream remoteStream, final int renderMode, final CCAtlasCallBack<CCStream> callBack) throws StreamException {
        if (PatchProxy.proxy(new Object[]{remoteStream, new Integer(renderMode), callBack}, this, changeQuickRedirect, false, 120, new Class[]{CCStream.class, Integer.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported)
            return;
        // Delegates with mirroring off.
        SubscribeStream(remoteStream, renderMode, callBack, false);
    }

    public synchronized void SubscribeStream(CCStream remoteStream, int renderMode, CCAtlasCallBack<CCStream> callBack, boolean mirror) throws StreamException {
        if (PatchProxy.proxy(new Object[]{remoteStream, new Integer(renderMode), callBack, new Byte(mirror ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 121, new Class[]{CCStream.class, Integer.TYPE, CCAtlasCallBack.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-6/SubscribeStream?renderMode=" + renderMode + "&mirror=" + mirror);
        if (interactBean == null)
            throw new StreamException("InteractBean is null");
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }
        // A stream already in subscribedStreams or in pendingStreams is refused with a
        // StreamException before any render setup happens.
        if (subscribedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if (pendingStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }
        // A subscribed stream starts with remote video and audio muted. unSubscribeStream lifts
        // both mutes before stopping the render.
        liveManager.muteRemoteVideoStream(remoteStream, true);
        liveManager.muteRemoteAudioStream(remoteStream, true);
        SurfaceView surfaceView = liveManager.setupRemoteVideo(context, remoteStream, renderMode, mirror);

        // When no view is produced, nothing is recorded and callBack is never invoked, so the
        // caller receives no result.
        if (surfaceView != null) {
            // surfaceViews and callbacksByKey are keyed by stream id, not by the stream object.
            surfaceViews.put(remoteStream.getStreamId(), surfaceView);
            remoteStream.setSurfaceView(surfaceView);
            subscribedStreams.add(remoteStream);
            callbacksByKey.put(remoteStream.getStreamId(), callBack);
            callbackSuccess(callBack, remoteStream);
            Tools.log("CCAtlasClient", "subscribe:success!");
        } else {
            Tools.log("CCAtlasClient", "subscribe:fail!");
        }
    }

    public synchronized void SubscribeStream2(Context context, final CCStream remoteStream, final int renderMode, boolean mirror, final CCAtlasCallBack<CCStream> callBack) throws StreamException {
        if (PatchProxy.proxy(new Object[]{context, remoteStream, new Integer(renderMode), new Byte(mirror ? (byte) 1 : (byte) 0), callBack}, this, changeQuickRedirect, false, 122, new Class[]{Context.class, CCStream.class, Integer.TYPE, Boolean.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-6/SubscribeStream2?renderMode=" + renderMode + "&mirror=" + mirror);
        if (interactBean == null)
            throw new StreamException("InteractBean is null");
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }
        if (subscribedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if (pendingStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }
        muteStream(remoteStream);
        View surfaceView = liveManager.setupRemoteVideo2(context, remoteStream, renderMode, mirror);

        // Unlike SubscribeStream, this path adds the stream to neither subscribedStreams nor the
        // maps. Only the view is attached to the stream.
        if (surfaceView != null) {
            remoteStream.setView(surfaceView);
            callbackSuccess(callBack, remoteStream);
            Tools.log("CCAtlasClient", "subscribe:success!");
        } else {
            Tools.log("CCAtlasClient", "subscribe:fail!");
        }
    }

    public synchronized View subscribeRemoteStream(Context context, final CCStream remoteStream, final int renderMode, boolean mirror) throws StreamException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, remoteStream, new Integer(renderMode), new Byte(mirror ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 123, new Class[]{Context.class, CCStream.class, Integer.TYPE, Boolean.TYPE}, View.class);
        if (proxy.isSupported)
            return (View) proxy.result;
        Tools.log("CCAtlasClient", "1-6/subscribeRemoteStream?remoteStreamId" + (remoteStream != null ? remoteStream.getStreamId() : "null") + "&renderMode=" + renderMode + "&mirror=" + mirror);
        if (interactBean == null)
            throw new StreamException("InteractBean is null");
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }
        if (subscribedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if (pendingStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }
        muteStream(remoteStream);
        View surfaceView = liveManager.setupRemoteVideo2(context, remoteStream, renderMode, mirror);

        // Returns the created view, or null when setup produced none. No callback is involved.
        if (surfaceView != null) {
            Tools.log("CCAtlasClient", "subscribe:success!");
            return surfaceView;
        } else {
            Tools.log("CCAtlasClient", "subscribe:fail!");
        }
        return null;
    }

    public synchronized void unSubscribeStream(final CCStream remoteStream, CCAtlasCallBack<Void> callBack) throws StreamException {
        if (PatchProxy.proxy(new Object[]{remoteStream, callBack}, this, changeQuickRedirect, false, 124, new Class[]{CCStream.class, CCAtlasCallBack.class}, Void.TYPE).isSupported)
            return;
        Tools.log("CCAtlasClient", "1-6/unSubscribeStream?remoteStreamId" + (remoteStream != null ? remoteStream.getStreamId() : "null"));
        // Without interactBean this returns silently and callBack is not called. A null stream
        // throws instead.
        if (interactBean == null)
            return;
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }
        liveManager.muteRemoteAudioStream(remoteStream, false);
        liveManager.muteRemoteVideoStream(remoteStream, false);
        liveManager.stopRemoteVideo(remoteStream);
        // Removing a stream that is not in the list leaves the list unchanged.
        subscribedStreams.remove(remoteStream);
        callbackSuccess(callBack, (Void) null);
        Tools.log("CCAtlasClient", "unSubscribeStream:success!");
    }

    public SurfaceView setSubRender(Context context, CCStream remoteStream, int renderMode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, remoteStream, new Integer(renderMode)}, this, changeQuickRedirect, false, 125, new Class[]{Context.class, CCStream.class, Integer.TYPE}, SurfaceView.class);
        if (proxy.isSupported)
            return (SurfaceView) proxy.result;
        // Delegates with the last argument set to false.
        return setSubRender(context, remoteStream, renderMode, false);
    }

	public SurfaceView setSubRender(Context context, final CCStream stream, final int renderMode, final boolean mirror) {
		// mirror travels in the argument array as a Byte of 1 or 0, while the type list still
		// declares Boolean.TYPE.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,stream,new Integer(renderMode),new Byte(mirror?(byte)1:(byte) 0)},this,changeQuickRedirect,false,126,new Class[]{Context.class,CCStream.class,Integer.TYPE,Boolean.TYPE},SurfaceView.class);
		if (proxyResult.isSupported){
			return (SurfaceView) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/setSubRender?streamId" + (stream != null ? stream.getStreamId() : "null") + "&renderMode="
				+ renderMode + "&mirror=" + mirror);
		this.checkInit();
		// Without an interactBean nothing is rendered and null is returned, before liveManager is
		// consulted.
		if (this.interactBean == null){
			return null;
		}
		// A null stream selects the local camera preview rather than a remote stream.
		if(null == stream){
			if(this.liveManager != null){
				return this.liveManager.startPreview(context, renderMode);
			}
		}else{
			if(this.liveManager != null){
				return this.liveManager.setupRemoteVideo(context, stream, renderMode, mirror);
			}
		}
		// Reached only when liveManager is null, and muteStream then changes nothing, since every
		// pause and play call checks liveManager first; the caller just gets null. When a view is
		// created above, it is returned at once and the user's mute state is not applied here,
		// unlike in setSubRender2.
		this.muteStream(stream);
		return null;
	}

	/**
	 * 设置订阅流画面
	 * 
	 */
	public View setSubRender2(Context context, final CCStream stream, final int renderMode, final boolean mirror) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,stream,new Integer(renderMode),new Byte(mirror ? (byte)1 : (byte)0)}, this,changeQuickRedirect,false,127,new Class[]{Context.class, CCStream.class, Integer.TYPE, Boolean.TYPE},View.class);
		if (proxyResult.isSupported){
			return (View) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/setSubRender2?streamId" + (stream != null ? stream.getStreamId() : "null") + "&renderMode="
				+ renderMode + "&mirror=" + mirror);
		this.checkInit();
		if (this.interactBean == null)
			return null;
		View result = null;
		if (null == stream){
			if (this.liveManager != null){
				result =  this.liveManager.startPreview2(context, renderMode);
			}
		}else {
			if (this.liveManager != null){
				result = this.liveManager.setupRemoteVideo2(context, stream, renderMode, mirror);
			}
		}
		// This runs after either branch so the mute flags of the stream's user take effect on the
		// new view. For the local preview the stream is null and muteStream returns at once.
		// result stays null when liveManager is null.
		this.muteStream(stream);
		return result;
	}

	/**
	 * 针对个别流操作 订阅流多路控制 两路：音频 + 视频
	 */
	public void muteStream(CCStream stream){
		if(PatchProxy.proxy(new Object[]{stream},this,changeQuickRedirect,false,128,new Class[]{CCStream.class},Void.TYPE).isSupported){
			return;
		}
		Tools.log("CCAtlasClient", "1-6/muteStream?streamId" + (stream != null ? stream.getStreamId() : "null"));

		if(stream == null){
			return;
		}

		// A user with no mute entry gets both audio and video played. Otherwise each track follows
		// its own flag independently.
		CCUser muteData = getMuteUserMap(stream.getUserid());
		if(muteData != null){
			if(muteData.isMuteVideo()){
				pauseVideo(stream);
			}else {
				playVideo(stream);
			}
			if(muteData.isMuteAudio()){
				pauseAudio(stream);
			}else {
				playAudio(stream);
			}
		}else {
			playVideo(stream);
			playAudio(stream);
		}
	}

	public boolean isSubscribeStream(CCStream remoteStream) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{remoteStream},this,changeQuickRedirect,false,129,new Class[]{CCStream.class},Boolean.TYPE);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/isSubscribeStream?remoteStreamId" + (remoteStream != null ? remoteStream.getStreamId() : "null"));
		CCStream stream;
		// This returns false when nothing is subscribed, whatever remoteStream is.
		for (int i = 0; i < this.subscribedStreams.size(); i++) {
			stream = subscribedStreams.get(i);
			if (stream.getStreamId() == remoteStream.getStreamId()) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 暂停订阅音频
	 */
	public boolean pauseAudio(CCStream stream) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stream},this,changeQuickRedirect,false,130,new Class[]{CCStream.class},Boolean.TYPE);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/pauseAudio?streamId" + (stream != null ? stream.getStreamId() : "null"));
		if (this.liveManager != null && stream != null) {
			// The flag passed is the play state, not the mute state: pause passes false and play
			// passes true. The video methods below follow the same rule.
			liveManager.muteRemoteAudioStream(stream, false);
		}
		// This always returns true, whether or not liveManager and stream were present, so callers
		// cannot use it to learn whether the audio was actually paused.
		return true;
	}

	/**
	 * 开启或恢复音频
	 */
	public boolean playAudio(CCStream stream) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stream},this,changeQuickRedirect,false,131,new Class[]{CCStream.class},Boolean.TYPE);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/playAudio?streamId" + (stream != null ? stream.getStreamId() : "null"));
		if (this.liveManager != null && stream != null) {
			liveManager.muteRemoteAudioStream(stream, true);
		}
		return true;
	}

	/**
	 * 暂停订阅视频
	 */
	public boolean pauseVideo(CCStream stream) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stream},this,changeQuickRedirect,false,132,new Class[]{CCStream.class},Boolean.TYPE);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/pauseVideo?streamId" + (stream != null ? stream.getStreamId() : "null"));
		if (this.liveManager != null && stream != null) {
			liveManager.muteRemoteVideoStream(stream, false);
		}
		// This always returns false, even when the video was paused. The audio methods return true
		// instead, so the results of the two pairs are not comparable.
		return false;
	}

	/**
	 * 开启或恢复视频
	 */
	public boolean playVideo(CCStream stream) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stream},this,changeQuickRedirect,false,133,new Class[]{CCStream.class},Boolean.TYPE);
		if(proxyResult.isSupported){
			return (Boolean) proxyResult.result;
		}
		Tools.log("CCAtlasClient", "1-6/playVideo?streamId" + (stream != null ? stream.getStreamId() : "null"));
		if (this.liveManager != null && stream != null) {
			liveManager.muteRemoteVideoStream(stream, true);
		}
		return false;
	}

	/**
	 * 本地推流画面镜像模式
	 */
	public void setVideoMirrorMode(int mode){
		if(PatchProxy.proxy(new Object[]{new Integer(mode)},this,changeQuickRedirect,false,134,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
			return;
		}
		Tools.log("CCAtlasClient", "1-6/setVideoMirrorMode?mode" + mode);
		if(this.liveManager != null){
			this.liveManager.setVideoMirrorMode(mode);
		}
	}


	/**
	 * 离开房间 (退出登录)
	 */
	public  synchronized void leave(final CCAtlasCallBack<Void> callback) {
		if(PatchProxy.proxy(new Object[]{callback},this,changeQuickRedirect,false,135,new Class[]{CCAtlasCallBack.class},Void.TYPE).isSupported){
			return;
		}
		// leave is synchronized, so concurrent calls run one after another. The second finds
		// liveManager and barLeyManager already null and skips their teardown.
		try {
			// Log reporting happens before any teardown step, while the room and user ids can
			// still be read.
			Tools.log("CCAtlasClient", "1-7/leave");
			// 上报LOG日志接口
			reportRoomLog();
			unLocalPublish(null);
			// The logout request is sent only for auto-subscribing clients.
			if (this.autoSubscribe)
				this.sendLogout();
			this.closePlayer();
			if(this.liveManager != null){
				liveManager.destroy();
				// Nulling the manager turns later render, pause and play calls into no-ops instead
				// of touching a destroyed instance.
				this.liveManager = null;
			}
			clearState();
			stopStatusTimer();
			if (this.cupCounts != null) this.cupCounts.clear();
			if (this.flowerCounts != null) this.flowerCounts.clear();

			resetGroupState();

			if (this.barLeyManager != null) {
				this.barLeyManager.clearAllStreams();
				this.barLeyManager = null;
			}

			// This is reached only if every step above completed. Any exception is printed and
			// swallowed, and the callback then gets neither onSuccess nor a failure call.
			if(null != callback){
				callback.onSuccess(null);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void clearState() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,136,new Class[0],Void.TYPE).isSupported){
			return;
		}
		Tools.log("CCAtlasClient", "1-7/disconnectSocket");
		// Listeners such as serverListener, sendCupListener, rollCallListener and userHandListener
		// are not nulled here, so they stay registered after leave. Only the ones cleared below
		// need setting again.
		this.surfaceViews.clear();
		this.callbacksByKey.clear();
		this.gagAuditors.clear();
		this.mNotifyRemoteStreams.clear();
		this.subscribedStreams.clear();
		this.pendingStreams.clear();
		this.mSubableRemoteStreams.clear();
		this.subRemoteStreams.clear();
		this.mAllRemoteStreams.clear();
		this.cachedStreams.clear();
		pendingChatMessages.clear();
		msgIds.clear();
		this.mClientObserver = null;
		this.roomContext = null;
		this.interactBean = null;
		this.domSyncBackupListener = null;
		this.imServerListener = null;
		this.customCallback = null;
		this.doubleTeacher = false;
		this.mediaSyncListener = null;
		this.teacherGoListener = null;
		this.interactListener = null;
		this.audienceUserListener = null;
		this.ballotListener = null;
		this.answerNamedListener = null;
		this.interactCallBack = null;
		this.practiceListener = null;
		this.brainStormListener = null;
		this.classStatusListener = null;
		this.pptTriggerCallback = null;
		this.followUpdateListener = null;
		this.interWramMediaListener = null;
		this.interludeMediaListener = null;
		this.chatListener = null;
		this.cachedUserIds.clear();
		this.lockListener = null;
        this.mediaListener = null;
		// The three managers are process-wide singletons, so releasing them affects any other
		// client instance too. The second MqttManager is the one in the mqtt2 package, and
		// it is disconnected rather than released.
		CCSocketManager.getInstance().release();
		MqttManager.getInstance().release();
		com.bokecc.sskt.base.mqtt2.MqttManager.getInstance().disconnect();
		CCIMManager.getInstance().release();
	}

	/**
	 * 上报LOG日志接口
	 */
	private void reportRoomLog() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,137,new Class[0],Void.TYPE).isSupported){
			return;
		}
		String roomId = getRoomId();
		String userid = getUserIdInPusher();
		// The report is skipped when the room id or user id is null or empty. The record key joins
		// both with an underscore, e.g. room "r1" and user "u9" give "r1_u9".
		if (roomId == null || roomId.length() == 0) {
			Tools.log("reportLog?roomId == null");
			return;
		} else if (userid == null || userid.length() == 0) {
			Tools.log("reportLog?userid == null");
			return;
		}
		String roomLogRecord = roomId + "_" + userid;
		CCClassLogManager.getInstance().reportLogInfo(roomLogRecord, new CCLogRequestCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSuccess(Object response) {
				// The response is cast to String, so any other type throws ClassCastException
				// inside the callback.
				handleReportResponse((String) response);
			}

			public void handleReportResponse(String response) {
				if(PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,373,new Class[]{String.class},Void.TYPE).isSupported){
					return;
				}
				Tools.log("reportLog?response");
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				if(PatchProxy.proxy(new Object[]{new Integer(errorCode),errorMsg},this,changeQuickRedirect,false,374,new Class[]{Integer.TYPE,String.class},Void.TYPE).isSupported){
					return;
				}
				Tools.log("reportLog?errorCode=" + errorCode + "&errorMsg=" + errorMsg);
			}
		});
	}

    private void sendLogout() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,138,new Class[0],Void.TYPE).isSupported){
            return;
        }
        Tools.log("CCAtlasClient", "logOut");
		// Fire-and-forget: both success and failure are ignored, so leave continues whether or not
		// the server accepted the logout.
		new LogoutRequest(this.sessionId, new CCRequestCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSuccess(Object response) {
				handleLogoutResponse((String) response);
			}

			public void handleLogoutResponse(String response) {
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
			}
		});
    }


	/**
	 * Each setter keeps a single listener: a later call replaces the earlier one and null removes
	 * it.
	 */
	public void setOnServerListener(OnServerListener onServerListener) {
		serverListener = onServerListener;
	}

	public void setOnFollowUpdateListener(OnFollowUpdateListener followUpdateListener) {
		this.followUpdateListener = followUpdateListener;
	}

	public void setOnTeacherDownListener(OnTeacherDownListener onTeacherDownListener) {
		teacherDownListener = onTeacherDownListener;
	}

	public void setOnReceiveNamedListener(OnReceiveNamedListener onReceiveNamedListener) {
		receiveNamedListener = onReceiveNamedListener;
	}

	public void setOnStartNamedListener(OnStartNamedListener onStartNamedListener) {
		startNamedListener = onStartNamedListener;
	}

	public void setOnAnswerNamedListener(OnAnswerNamedListener onAnswerNamedListener) {
		answerNamedListener = onAnswerNamedListener;
	}

	public void setOnRoomTimerListener(OnRoomTimerListener onRoomTimerListener) {
		roomTimerListener = onRoomTimerListener;
	}

	public void setOnRollCallListener(OnRollCallListener onRollCallListener) {
		rollCallListener = onRollCallListener;
	}

	public void setOnBrainStomListener(OnBrainStomListener onBrainStomListener) {
		brainStormListener = onBrainStomListener;
	}

	public void setOnBallotListener(OnBallotListener onBallotListener) {
		ballotListener = onBallotListener;
	}

	public void setOnSendCupListener(OnSendCupListener onSendCupListener) {
		sendCupListener = onSendCupListener;
	}

	public void setOnSendFlowerListener(OnSendFlowerListener onSendFlowerListener) {
		sendFlowerListener = onSendFlowerListener;
	}

	public void setOnSendHammerListener(OnSendHammerListener onSendHammerListener) {
		sendHammerListener = onSendHammerListener;
	}

	public void setInteractListener(CCInteractListener onInteractListener) {
		interactListener = onInteractListener;
	}

	public void setAudienceUserListener(CCAudienceUserListener onAudienceUsertener) {
		audienceUserListener = onAudienceUsertener;
	}

	public void setOnLockListener(OnLockListener onLockListener) {
		this.lockListener = onLockListener;
	}

	public void setOnRecivePublishError(OnRecivePublishError onRecivePublishError) {
		publishErrorListener = onRecivePublishError;
	}

	public void setCCRoomUserSettingListener(CCRoomUserSettingListener socketSettingListener) {
		roomUserSettingListener = socketSettingListener;
	}

	public void setCCJoinUserListener(CCJoinUserInOutSoundListener onCCJoinUserInOutSoundListener) {
		joinUserInOutSoundListener = onCCJoinUserInOutSoundListener;
	}

	public void setOnInterWramMediaListener(OnInterWramMediaListener onInterWramMediaListener) {
		interWramMediaListener = onInterWramMediaListener;
	}

	public void setOnVideoControlListener(OnVideoControlListener onVideoControlListener) {
		videoControlListener = onVideoControlListener;
	}

	public void setOnPublishMessageListener(OnPublishMessageListener onPublishMessageListener) {
		this.publishMessageListener = onPublishMessageListener;
	}

	public void setOnClassStatusListener(OnClassStatusListener onClassStatusListener) {
		classStatusListener = onClassStatusListener;
	}

	public void setOnMediaListener(OnMediaListener onMediaListener) {
		this.mediaListener = onMediaListener;
	}

	public void setOnOperationDocListener(OnOperationDocListener onOperationDocListener) {
		operationDocListener = onOperationDocListener;
	}

	public void setOnUserCountUpdateListener(OnUserCountUpdateListener onUserCountUpdateListener) {
		userCountUpdateListener = onUserCountUpdateListener;
	}

	public void setOnInterludeMediaListener(OnInterludeMediaListener onInterludeMediaListener) {
		interludeMediaListener = onInterludeMediaListener;
	}

	public void setOnRtmpSyncListener(OnRtmpSyncListener rtmpSyncObserver) {
		this.rtmpSyncListener = rtmpSyncObserver;
	}

	public void setOnUserHand(OnUserHand onUserHand) {
		userHandListener = onUserHand;
	}

	public void setOnTeacherGoListener(OnTeacherGoListener onTeacherGoListener) {
		this.teacherGoListener = onTeacherGoListener;
	}

	public void setDoubleTeacherDocListener(OnDoubleTeacherDocListener onDoubleTeacherDocListener) {
		this.doubleTeacherDocListener = onDoubleTeacherDocListener;
	}

	public void setOnTalkerAudioStatusListener(OnTalkerAudioStatusListener listener){
		this.talkerAudioStatusListener = listener;
	}

	public void setOnAllowSubscribeListener(OnAllowSubscribeListener listener){
		allowSubscribeListener = listener;
	}

	public void setOnMediaSyncListener(OnMediaSyncListener listener){
		mediaSyncListener = listener;
	}
    private int defaultLevel;

    public void setDocSyncMessageListener(OnDocSyncMessageListener docSyncMessageListener) {
        this.docSyncMessageListener = docSyncMessageListener;
    }

    public void setOnSwitchSpeak(OnSwitchSpeak switchSpeak) {
        this.switchSpeakListener = switchSpeak;
    }

    /**
     * 用于获取互动函数回调
     */
    public void setOnNotifyStreamListener(OnNotifyStreamListener observer) {
        // When the proxy reports the call as supported, it has already been handled and the body
        // below is skipped. Every method and callback in this class starts with the same check.
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 139, new Class[]{OnNotifyStreamListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other listener setters, this one refuses null, so mClientObserver is never
        // cleared through here.
        ObjectHelper.requireNonNull(observer, "observer == null");
        this.mClientObserver = observer;
    }

    public void setCCLiveEventCallBack(CCLiveEventCallBack listener) {
        this.liveEventCallBack = listener;
    }

    public void setQuestionListener(CCQuestionCallBack listener) {
        this.questionCallBack = listener;
    }

    public void setOnDomSyncListener(OnDomSyncListener listener) {
        this.domSyncListener = listener;
    }

    public void setCCDomSyncBackupListener(CCDomSyncBackupListener listener) {
        this.domSyncBackupListener = listener;
    }

    public void setOnPPTTriggerListener(OnPPTTriggerListener pptTriggerCallback) {
        this.pptTriggerCallback = pptTriggerCallback;
    }

    public void setOnIMServerListener(IMServerListener callback) {
        imServerListener = callback;
    }

    // 切换流监听
    public void setOnSwitchOperateListener(OnSwitchOperateListener listener) {
        switchOperateListener = listener;
    }

    //问答提交事件监听
    public void setOnReciveQuestionEventListener(OnQuestionEventListener listener) {
        questionEventListener = listener;
    }

    //连麦队列监听
    public void setOnNotifyMaiStatusLisnter(OnNotifyMaiStatusLisnter listener) {
        notifyMaiStatusListener = listener;
    }

    public void setOnUserControlListener(OnUserControlListener listener) {
        userControlListener = listener;
    }

    // 老师端线路优化(切换线路)
    private void teacherSwitchPlatform(final String platform, final String roomType) {
        if (PatchProxy.proxy(new Object[]{platform, roomType}, this, changeQuickRedirect, false, 140, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only role 0 goes through this path; other roles use switchPlatformAsTalker.
        if (role != PRESENTER)
            return;
        Tools.log("CCAtlasClient", "teacherSwitchPlatform:start");
        if (mClientObserver != null) {
            mClientObserver.onStartRouteOptimization();
        }
        LogReporter.logTeacherSwitchPlatform();
        // Captured before unpublish2 changes published, so that after rejoining we know whether to
        // go back on the mic.
        connectedFlag = published;
        // The order is stop live, unpublish locally, stop the preview, tell the server, rejoin,
        // then republish after a delay. Any failure reports onRouteOptimizationError and ends the
        // chain. onStopRouteOptimization is reported only on full success. If interactBean is
        // null, unpublish2 never calls back, so neither end event fires.
        unpublish2(new CCAtlasCallBack<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Void aVoid) {
                if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 375, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                stopPreview();
                // The old views belong to the previous connection; clearing them makes
                // onReloadPreview create new ones.
                surfaceViews.clear();
                //通知服务器 老师进入线路优化
                CCSocketManager.getInstance().sendSwitchPlatform(platform, userId, interactBean.getRoom().getRoomId(), roomType);
                join(sessionId, userId, mAreaCode, false, new CCAtlasCallBack<CCInteractBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(CCInteractBean ccInteractBean) {
                        if (PatchProxy.proxy(new Object[]{ccInteractBean}, this, changeQuickRedirect, false, 377, new Class[]{CCInteractBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 开始异步线路优化
                        new Timer().schedule(new TimerTask() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 379, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                runOnUiThread(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 380, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (mClientObserver != null) {
                                            mClientObserver.onReloadPreview();
                                        }
                                        // Only a teacher who was publishing before the switch is
                                        // put back on the mic. Otherwise the optimization ends
                                        // right after the preview reloads.
                                        if (connectedFlag) {
                                            // 老师上麦
                                            startLive2(1, new CCAtlasCallBack<Void>() {
                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 381, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    // Audio is enabled before publishing, and video only
                                                    // once publish succeeds.
                                                    enableAudio(true);
                                                    publish(new CCAtlasCallBack<Void>() {
                                                        public static ChangeQuickRedirect changeQuickRedirect;

                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 383, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                                                return;
                                                            }
                                                            enableVideo(true);
                                                            if (mClientObserver != null) {
                                                                mClientObserver.onStopRouteOptimization();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(int code, String msg) {
                                                            if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 384, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                                                return;
                                                            }
                                                            Tools.log("CCAtlasClient", "onChangePlatform: publish:" + msg);
                                                            if (mClientObserver != null) {
                                                                mClientObserver.onRouteOptimizationError(msg);
                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(int code, String msg) {
                                                    if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 382, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    Tools.log("CCAtlasClient", "onChangePlatform: switchPlatformToStartLive:" + msg);
                                                    if (mClientObserver != null) {
                                                        mClientObserver.onRouteOptimizationError(msg);
                                                    }
                                                }
                                            });
                                        } else {
                                            if (mClientObserver != null) {
                                                mClientObserver.onStopRouteOptimization();
                                            }
                                        }
                                    }
                                });
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 378, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Tools.log("CCAtlasClient", "onChangePlatform: join:" + msg);
                        if (mClientObserver != null) {
                            mClientObserver.onRouteOptimizationError(msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 376, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Tools.log("CCAtlasClient", "onChangePlatform: unpublish:" + msg);
                if (mClientObserver != null) {
                    mClientObserver.onRouteOptimizationError(msg);
                }
            }
        });
    }

    private void unpublish2(final CCAtlasCallBack<Void> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 141, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without invoking callback, so callers waiting on it get no answer on this path.
        if (interactBean == null) {
            return;
        }

        // Role 0 must end the live on the server before unpublishing locally. Other roles only
        // unpublish locally.
        if (role == PRESENTER) {  //老师上麦
            stopLive2(new CCAtlasCallBack<Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Void aVoid) {
                    if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 385, new Class[]{Void.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // With a null callback the live is still stopped, but the local unpublish is
                    // skipped.
                    if (callback != null) {
                        published = true;
                        unLocalPublish(callback);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 386, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        published = false;
                        callback.onFailure(code, msg);
                    }
                }
            });
        } else {
            if (callback != null) {
                unLocalPublish(callback);
            }
        }
    }

    /**
     * 老师或助教退出上麦状态(线路调优切换线路时)
     */
    private void stopLive2(final CCAtlasCallBack<Void> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 142, new Class[]{CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // callback is invoked without a null check, so it must not be null. interactBean must also
        // be non-null for the request below.
        CCRequestCallback ccRequestCallback = new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 389, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(null);
                Tools.log("CCAtlasClient", "switchPlatformToStopLive: " + response);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 390, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, msg);
                Tools.log("CCAtlasClient", "switchPlatformToStopLive: " + msg);
            }
        };
        // The request is started by its constructor; the instance is not kept, and the result
        // arrives only through ccRequestCallback.
        new SwitchStopRequest(interactBean.getRoom().getRoomId(), userId, ccRequestCallback);
    }

    /**
     * 开始直播，直播Id保存到互动信息中
     */
    private void startLive2(int type, final CCAtlasCallBack<Void> callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), callback}, this, changeQuickRedirect, false, 143, new Class[]{Integer.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // callback and interactBean must both be non-null here, as in stopLive2.
        CCRequestCallback ccRequestCallback = new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 391, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (interactBean != null) {
                    // The success payload is taken to be the live id string. liveStatus 1 marks
                    // the live as started.
                    interactBean.setLiveId((String) object);
                    interactBean.setLiveStatus(1);
                }
                Tools.log("CCAtlasClient", "startLive: " + object.toString());
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 392, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, msg);
                Tools.log("CCAtlasClient", "switchPlatformToStopLive: " + msg);
            }
        };
        // As in stopLive2, constructing the request sends it.
        new SwitchStartRequest(interactBean.getRoom().getRoomId(), userId, type, ccRequestCallback);
    }

    private void switchPlatformAsTalker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only non-teacher roles rejoin here; a teacher is handled by teacherSwitchPlatform.
        if (role == PRESENTER) //老师直接返回
            return;
        LogReporter.logStudentSwitchPlatform();
        Tools.log("CCAtlasClient", "talkerSwitchPlatform");
        join(sessionId, userId, mAreaCode, false, new CCAtlasCallBack<CCInteractBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(CCInteractBean ccInteractBean) {
                if (PatchProxy.proxy(new Object[]{ccInteractBean}, this, changeQuickRedirect, false, 393, new Class[]{CCInteractBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                Tools.log("CCAtlasClient", "studentSwitchPlatform: join:success");
                // Streams from the old connection are dropped so that the reloaded preview starts
                // from empty lists.
                mAllRemoteStreams.clear();
                cachedStreams.clear();
                if (mClientObserver != null) {
                    mClientObserver.onReloadPreview();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 394, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Tools.log("CCAtlasClient", "studentSwitchPlatform: join:" + msg);
                if (mClientObserver != null) {
                    mClientObserver.onRouteOptimizationError(msg);
                }
            }
        });
        // Runs right after join is issued, without waiting for its result. The try also absorbs
        // the exception thrown when mClientObserver is null.
        try {
            mClientObserver.onStudentDownMai();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startStatusTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // lastActionTime is the heartbeat sequence number. It starts at 1 here and is reset to 1
        // in stopStatusTimer.
        lastActionTime = 1L;
        defaultLevel = 1;
        reconnectTimer = new Timer();

        reconnectTimerTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 395, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // stopStatusTimer nulls the field, so a run already under way returns without
                // reporting.
                if (reconnectTimer == null) {
                    return;
                }
                CCSocketManager.getInstance().getRoomCount();
                if (interactListener != null && countClassOverInfo != null) {
                    if (countClassOverInfo.isClassover_time_open()) {
                        // The class-over lead time is given in minutes. For example, 5 minutes
                        // gives 5 * 60 * 1000 = 300000 ms. The tip is repeated on every tick while
                        // 0 < remaining <= 300000, and is not shown after the end time.
                        long time = countClassOverInfo.getClassover_time() * 60 * 1000;
                        long close = countClassOverInfo.getEnd_time() - Tools.getCurrentTimeMillis();
                        if (close <= time && close > 0) {
                            interactListener.classOverTip(countClassOverInfo);
                        }
                    }

                }
                // The first tick is at 1 s and then every 3 s, so defaultLevel reaches 20 on the
                // 19th tick (1 + 18 * 3 = 55 s). After it resets to 1, each later report comes 19
                // ticks, or 57 s, apart.
                defaultLevel++;
                // 每20次(约一分钟)上报一次心跳
                if (defaultLevel >= 20) {
                    defaultLevel = 1;

                    CCStreamQuality streamQuality;
                    boolean isPrimary;
                    // The teacher reports the push quality; other roles report the play quality.
                    if (getRole() == PRESENTER) {
                        streamQuality = primaryStreamQuality;
                        isPrimary = true;
                    } else {
                        streamQuality = playQuality;
                        isPrimary = false;
                    }
                    // The live time is sent as an empty string when there is no interactBean.
                    LogReporter.reportHeartBeat(lastActionTime++, interactBean != null ? interactBean.getLiveTime() : "", isPrimary, streamQuality, buildChatUrl());
                }
            }
        };
        // 1000 ms initial delay, then one tick every 3000 ms. Each tick also queries the room
        // count.
        reconnectTimer.schedule(reconnectTimerTask, 1000, 3 * 1000);
    }

    private void stopStatusTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The task is cancelled only together with the timer, and both fields are nulled at once,
        // so they are either both set or both null.
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;

            reconnectTimerTask.cancel();
            reconnectTimerTask = null;
            lastActionTime = 1L;
        }
    }

    /**
     * 角色切换
     *
     * @param role     目标角色(7、8或9)
     * @param callBack 异步回调
     */
    public void setRole(final int role, final CCAtlasCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(role), callBack}, this, changeQuickRedirect, false, 147, new Class[]{Integer.TYPE, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // callBack must not be null; every branch below answers through it.
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        Tools.log("CCAtlasClient", "1-11/setRole?role=" + role + "&mRole=" + this.role);
        // Only roles 7, 8 and 9 can be switched, both as the target and as the current role.
        // Anything else fails with code 101.
        if (role != AULOW
                && role != AUMIDDLE
                && role != AUHIGH) {
            callBack.onFailure(101, Tools.getString(R.string.cc_change_role_fail));
            return;
        } else {
            if (this.role != AULOW
                    && this.role != AUMIDDLE
                    && this.role != AUHIGH) {
                callBack.onFailure(101, Tools.getString(R.string.cc_change_role_fail));
                return;
            }
            // Asking for the current role succeeds at once without contacting the server.
            if (role == this.role) {
                callBack.onSuccess(Tools.getString(R.string.cc_change_role_no_same));
                return;
            }
        }
        // Kept so that the answer to sendChangeRole can be delivered to this caller. A later
        // setRole call overwrites it.
        this.callBack = callBack;
        // Despite its name, errorCount holds the requested target role here.
        this.errorCount = role;

        // Sends the current and target role names; this.role is not changed in this method.
        CCSocketManager.getInstance().sendChangeRole(getRoleName(this.role), getRoleName(role));
    }


    /**
     * 角色修改成功回调
     */
    private void onSetRoleSuccess() {
        // Each method first offers the call to PatchProxy with its fixed index. When the result
        // reports isSupported, the body is skipped, returning the patch result where the method
        // has one.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 148, new Class[0], void.class).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-11/setRoleSuc?changeRole=" + errorCount);
        // errorCount holds the requested role while a change is pending and -1 when none is. A
        // success arriving with nothing pending leaves role and the channel untouched.
        if (errorCount == -1) {
            return;
        }
        role = errorCount;
        // Reset to -1 so a repeated success event cannot apply the same role twice.
        errorCount = -1;
        // Only role 7 stays in the channel; every other target role leaves it.
        if (role == AULOW) {
            liveManager.joinChannel();
        } else {
            liveManager.leaveChannel();
        }
        if (callBack != null) {
            callBack.onSuccess("");
        }
    }

    /**
     * 从状态 7、8、9 切换成状态 1
     *
     * @param callBack 操作回调
     */
    public synchronized void changeToTalker(CCAtlasCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 149,
                new Class[]{CCAtlasCallBack.class}, void.class).isSupported) {
            return;
        }
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        Tools.log("CCAtlasClient", "1-11/changeToTalker?mRole=" + role);
        // Only roles 7, 8 and 9 may become talker. Any other role, including one already at 1,
        // fails with code 101 and sends no signal.
        if (role != AULOW && role != AUMIDDLE && role != AUHIGH) {
            callBack.onFailure(101, Tools.getString(R.string.cc_change_role_fail));
            return;
        }
        // Stored so onChangeToTalkerSuccess can answer it; a second call before confirmation
        // replaces the earlier callback. role itself changes only when the success arrives.
        this.callBack = callBack;
        CCSocketManager.getInstance().sendChangeRole(getRoleName(role), getRoleName(1));
    }

    private void onChangeToTalkerSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 150, new Class[0], void.class).isSupported) {
            return;
        }
        Tools.log("CCAtlasClient", "1-11/changeToTalkerSuc?mRole=" + role);
        // A confirmation with no stored callback, meaning no changeToTalker request is pending, is
        // ignored and role stays as it is.
        if(callBack == null) return;
        // Roles 8 and 9 join the channel on becoming talker. Role 7 does not, because
        // onSetRoleSuccess already joins it.
        if (liveManager != null && (role == AUMIDDLE || role == AUHIGH)) {
            liveManager.joinChannel();
        }
        // 记录切换前的角色，切回时使用
        defaultRole = role;
        role = TALKER;
        // Clearing the callback means a second confirmation without a new request is dropped by
        // the check above.
        if (callBack != null) {
            callBack.onSuccess("");
            callBack = null;
        }
    }

    /**
     * 切回默认状态
     */
    public synchronized void changeToDefaultRole(CCAtlasCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 151,
                new Class[]{CCAtlasCallBack.class}, void.class).isSupported) {
            return;
        }
        ObjectHelper.requireNonNull(callBack, "callBack == null");
        Tools.log("CCAtlasClient", "1-11/changeToDefaultRole?mRole=" + role + "&defalutRole=" + defaultRole);
        if (role != TALKER) {
            callBack.onFailure(101, Tools.getString(R.string.cc_change_role_no_talker));
            return;
        }
        // Clearing the field makes a pending onChangeToTalkerSuccess ignore a late confirmation,
        // since that method returns when no callback is stored.
        this.callBack = null;
        // The signal must be sent before role is overwritten so the from-role is still 1.
        // defaultRole is set only in onChangeToTalkerSuccess and holds the int default 0 until
        // then.
        CCSocketManager.getInstance().sendChangeRole(getRoleName(role), getRoleName(defaultRole));
        // 重置为默认状态
        role = defaultRole;
        // Mirrors the join in onChangeToTalkerSuccess: roles 8 and 9 leave the channel, while role
        // 7 stays in.
        if (liveManager != null && (role == AUMIDDLE || role == AUHIGH)) {
            liveManager.leaveChannel();
        }

        // Both listener calls report false for interactBean's user and are skipped when the
        // listener or interactBean is null.
        if (operationDocListener != null) {
            if (interactBean != null)
                operationDocListener.onAuth(interactBean.getUserId(), false);
        }

        if (operationDocListener != null) {
            if (interactBean != null)
                operationDocListener.onPPTTigger(interactBean.getUserId(), false);
        }

        // callBack here is the parameter, not the field cleared above, and requireNonNull has
        // already checked it. Success is therefore reported at once, without waiting for any
        // server confirmation.
        if (callBack != null) {
            callBack.onSuccess("");
        }
    }


    /**
     * 获取播放地址
     */
    public void getRoomPlayUrl(final CCAtlasCallBack callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 152,
                new Class[]{CCAtlasCallBack.class}, void.class).isSupported) {
            return;
        }
        ObjectHelper.requireNonNull(callback, "callBack == null");
        ObjectHelper.requireNonNull(callback, "callBack == null");
        Tools.log("CCAtlasClient", "1-11/getRoomPlayUrl");
        String playerType;
        // Player type follows role: 8 gives "rts" and 9 gives "rtmp". Any other role fails with
        // 101 before a request is made.
        if (role == AUMIDDLE) {
            playerType = "rts";
        } else if (role == AUHIGH) {
            playerType = "rtmp";
        } else {
            callback.onFailure(101, Tools.getString(R.string.cc_change_role_no_rtmp));
            return;
        }
        new RoomPlayRequest(userId, mRoomId, playerType, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void notifySuccess(JSONObject result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 396,
                        new Class[]{JSONObject.class}, void.class).isSupported) {
                    return;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to JSONObject, so any other type throws ClassCastException
                // here.
                notifySuccess((JSONObject) result);
            }

            @Override
            public void onFailure(int errorcode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorcode), msg}, this, changeQuickRedirect, false, 397,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                callback.onFailure(errorcode, msg);
            }
        });
    }

    /**
     * 初始化播放器
     *
     * @throws Exception
     */
    public CCBasePlayer initPlayer(CCPlayerListener playerListener) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{playerListener}, this, changeQuickRedirect, false, 153,
                new Class[]{CCPlayerListener.class}, CCBasePlayer.class);
        if (result.isSupported) {
            return (CCBasePlayer) result.result;
        }
        ObjectHelper.requireNonNull(playerListener, "playerListener == null");
        ObjectHelper.requireNonNull(playerListener, "playerListener == null");
        // Only roles 8 and 9 get a player: 8 a CCAliPlayer and 9 a CCIjkPlayer. Any other role
        // throws.
        if ((role != AUMIDDLE) && (role != AUHIGH)) {
            throw new Exception("role is exception");
        }
        if (role == AUMIDDLE) {
            return new CCAliPlayer(context, playerListener);
        } else if(role == AUHIGH){
            return new CCIjkPlayer(context, playerListener);
        }
        return new CCIjkPlayer(context, playerListener);
    }

    /**
     * 发信令-画线
     *
     * @param color     颜色
     * @param docid     白板id
     * @param page      页数
     * @param thickness 笔大小
     * @param fileName  文件名
     * @param rate      比例
     * @param points    点集合
     * @param stlye
     */
    public void sendLine(String drawId, int color, String docid, int page, int thickness, String fileName, float rate, ArrayList<LinePoint> points,
                         String stlye) {
        if (PatchProxy.proxy(new Object[]{drawId, new Integer(color), docid, new Integer(page), new Integer(thickness),
                fileName, new Float(rate), points, stlye}, this, changeQuickRedirect, false, 154,
                new Class[]{String.class, int.class, String.class, int.class, int.class, String.class, float.class,
                ArrayList.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            // Nothing is sent while interactBean is null. Exceptions go to Tools.handleException
            // instead of reaching the caller.
            if (interactBean != null) {
                CCSocketManager.getInstance().line(interactBean.getUserName(), interactBean.getUserId(), drawId, color, docid, page, thickness, fileName, rate, points, stlye, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 发信令-画线
     *
     * @param sendDrawBean 画线数据
     */
    public void sendLineToIM(CCSendDrawBean sendDrawBean) {
        if (PatchProxy.proxy(new Object[]{sendDrawBean}, this, changeQuickRedirect, false, 155,
                new Class[]{CCSendDrawBean.class}, void.class).isSupported) {
            return;
        }
        try {
            Tools.log("CCAtlasClient", "sendLineToIM=");
            // The event is two JSON strings: outerWrap is the routing header with targets and
            // event name, and body carries the drawing. Both go to sendGeneralEvent.
            JSONObject outerWrap = new JSONObject();
            // With a null interactBean the header stays empty. The body below then dereferences
            // interactBean, and the outer catch ends the call without sending.
            if (interactBean != null) {
                outerWrap.put("msgId", createMsgId());
                outerWrap.put("functionCode", "class-bluetooth-draw");
                outerWrap.put("liveId", interactBean.getLiveId());
                outerWrap.put("localTime", ToolsTemp.getLocalTimeISO8601());
                outerWrap.put("broadcast", sendDrawBean.isBroadcast());

                ArrayList<String> canToUserId = sendDrawBean.getToUserIdList();
                JSONArray arr = new JSONArray();
                // A null or empty list still yields an empty array, so toUserIdList is always
                // present in the header.
                if (canToUserId != null && canToUserId.size() > 0) {
                    for (String userId : canToUserId) {
                        arr.put(userId);
                    }
                }
                outerWrap.put("toUserIdList", arr);
                outerWrap.put("eventName", "bluetooth_draw");
            }
            JSONObject body = new JSONObject();
            body.put("action", "bluetooth_draw");
            body.put("fromUserId", interactBean.getUserId());
            body.put("ownerUserId", sendDrawBean.getOwnerUserId());
            body.put("ownerUserName", interactBean.getUserName());
            body.put("role", getRoleName(role));
            // time is whole seconds since liveTime, read as milliseconds. For example, a start of
            // 1000000 and now 1061500 gives 61, truncated. A null or blank value omits the key. A
            // non-numeric value throws NumberFormatException, which the inner catch does not take,
            // so nothing is sent.
            String start = interactBean.getLiveTime();
            if (start != null) {
                try {
                    if (start.trim().length() != 0) {
                        body.put("time", (System.currentTimeMillis() - Long.valueOf(start)) / 1000L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONObject pubmsg = new JSONObject();
            JSONObject value = new JSONObject();


            JSONArray dArr1 = new JSONArray();
            value.put("alpha", 1);
            value.put("color", sendDrawBean.getColor());
            value.put("viewername", interactBean.getUserName());
            value.put("viewerid", interactBean.getUserId());
            value.put("drawid", sendDrawBean.getDrawId());
            value.put("docid", sendDrawBean.getDocId());
            try {
                // A failure while reading points, such as a null list, is swallowed and leaves an
                // empty or partial draw array that is still sent.
                for (LinePoint linePoint : sendDrawBean.getPoints()) {
                    JSONObject arr = new JSONObject();
                    arr.put("x", linePoint.x);
                    arr.put("y", linePoint.y);
                    dArr1.put(arr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            value.put("draw", dArr1);
            value.put("height", sendDrawBean.getHeight());
            value.put("name", sendDrawBean.getFileName());
            value.put("page", sendDrawBean.getPage());
            value.put("thickness", sendDrawBean.getThickness());
            value.put("type", 2);
            value.put("width", sendDrawBean.getWidth());

            pubmsg.put("fileName", sendDrawBean.getFileName());
            pubmsg.put("page", sendDrawBean.getPage());
            pubmsg.put("data", value);

            // The drawing sits under value.data, with fileName and page repeated at the value
            // level.
            body.put("value", pubmsg);
            String anno = body.toString();
            String chart = outerWrap.toString();
            CCIMManager.getInstance().sendGeneralEvent(chart, anno);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 发信令-翻页
     *
     * @param pageChangeBean 翻页数据
     */
    public void sendPageChangeToIM(CCSendPageChangeBean pageChangeBean) {
        if (PatchProxy.proxy(new Object[]{pageChangeBean}, this, changeQuickRedirect, false, 156,
                new Class[]{CCSendPageChangeBean.class}, void.class).isSupported) {
            return;
        }
        try {
            Tools.log("CCAtlasClient", "sendPageChangeToIM=");
            JSONObject outerWrap = new JSONObject();
            // One id is created and reused for the header msgId and the body msgid, so both parts
            // of the event refer to the same message.
            String msgId = createMsgId();
            if (interactBean != null) {
                outerWrap.put("msgId", msgId);
                outerWrap.put("functionCode", "class-bluetooth-page-change");
                outerWrap.put("liveId", interactBean.getLiveId());
                outerWrap.put("localTime", ToolsTemp.getLocalTimeISO8601());
                outerWrap.put("broadcast", pageChangeBean.isBroadcast());
                ArrayList<String> canToUserId = pageChangeBean.getToUserIdList();
                JSONArray arr = new JSONArray();
                if (canToUserId != null && canToUserId.size() > 0) {
                    for (String userId : canToUserId) {
                        arr.put(userId);
                    }
                }
                outerWrap.put("toUserIdList", arr);
                outerWrap.put("eventName", "bluetooth_page_change");
            }
            JSONObject body = new JSONObject();
            // A failure here, such as a null interactBean or a non-numeric liveTime, is handled
            // inside. The event is still sent with whatever the body held so far.
            try {
                body.put("action", "bluetooth_page_change");
                JSONObject pubmsg = new JSONObject();
                pubmsg.put("docid", pageChangeBean.getDocId());
                pubmsg.put("fileName", pageChangeBean.getFileName());
                pubmsg.put("totalPage", pageChangeBean.getTotalPage());

                pubmsg.put("liveid", interactBean.getLiveId());
                pubmsg.put("url", pageChangeBean.getUrl());
                pubmsg.put("useSDK", pageChangeBean.isUseSDK());
                pubmsg.put("mode", pageChangeBean.getMode());

                pubmsg.put("page", pageChangeBean.getPage());
                pubmsg.put("width", pageChangeBean.getWidth());
                pubmsg.put("height", pageChangeBean.getHeight());
                pubmsg.put("msgid", msgId);
                body.put("value", pubmsg);
                // Whole seconds since liveTime. Unlike sendLineToIM, a blank liveTime is not
                // skipped here and fails inside this try.
                body.put("time", (System.currentTimeMillis() - Long.valueOf(interactBean.getLiveTime())) / 1000L);
            } catch (Exception e) {
                Tools.handleException(e);
            }
            String anno = body.toString();
            String chart = outerWrap.toString();
            CCIMManager.getInstance().sendGeneralEvent(chart, anno);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * The format is liveId_userIdInPusher_currentMillis. Ids from the same user in the same
     * millisecond are equal. Returns null when interactBean is null.
     */
    private String createMsgId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 157, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (interactBean != null)
            return interactBean.getLiveId() + "_" + getUserIdInPusher() + "_" + System.currentTimeMillis();
        return null;
    }

    public void sendLine(int eventType, String drawId, int color, String docid,
                         int page, int thickness, String fileName, float rate, ArrayList<LinePoint> points, String stlye) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventType), drawId, new Integer(color), docid, new Integer(page),
                new Integer(thickness), fileName, new Float(rate), points, stlye}, this, changeQuickRedirect, false, 158,
                new Class[]{int.class, String.class, int.class, String.class, int.class, int.class, String.class,
                float.class, ArrayList.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            // This does the same as the other sendLine, with eventType passed first to the socket
            // manager.
            if (interactBean != null) {
                CCSocketManager.getInstance().line(eventType, interactBean.getUserName(),
                        interactBean.getUserId(), drawId, color, docid, page, thickness,
                        fileName, rate, points, stlye, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    public void sendDrawData(DrawBaseBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 159, new Class[]{DrawBaseBean.class},
                void.class).isSupported) {
            return;
        }
        try {
            // Skipped when interactBean is null; errors go to Tools.handleException.
            if (interactBean != null) {
                CCSocketManager.getInstance().sendDrawData(bean, interactBean.getUserName(), interactBean.getUserId(), interactBean.getLiveTime());
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 发信令-橡皮
     *
     * @param color     颜色
     * @param docid     白板id
     * @param page      页数
     * @param thickness 笔大小
     * @param fileName  文件名
     * @param rate      比例
     * @param points    点集合
     * @param stlye
     */
    public void sendEraser(String drawId, int color, String docid, int page, int thickness, String fileName, float rate, ArrayList<LinePoint> points,
                           String stlye) {
        if (PatchProxy.proxy(new Object[]{drawId, new Integer(color), docid, new Integer(page), new Integer(thickness),
                fileName, new Float(rate), points, stlye}, this, changeQuickRedirect, false, 160,
                new Class[]{String.class, int.class, String.class, int.class, int.class, String.class, float.class,
                ArrayList.class, String.class}, void.class).isSupported) {
            return;
        }
        // There is no interactBean check, and only JSONException is caught, so any other exception
        // reaches the caller.
        try {
            CCSocketManager.getInstance().eraser(interactBean.getUserName(), interactBean.getUserId(), drawId, color, docid, page, thickness, fileName, rate, points, stlye, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 发信令-撤销
     *
     * @param page     页数
     * @param fileName 文件名
     */
    public void undo(String drawId, int page, String docId, String fileName) {
        if (PatchProxy.proxy(new Object[]{drawId, new Integer(page), docId, fileName}, this, changeQuickRedirect, false, 161,
                new Class[]{String.class, int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            // As in sendEraser, only JSONException is caught, so other exceptions reach the
            // caller.
            CCSocketManager.getInstance().undo(interactBean.getUserId(), drawId, page, docId, fileName, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发信令-清空
     *
     * @param page     页数
     * @param fileName 文件名
     */
    public void clear(String drawId, int page, String docId, String fileName) {
        if (PatchProxy.proxy(new Object[]{drawId, new Integer(page), docId, fileName}, this, changeQuickRedirect, false, 162,
                new Class[]{String.class, int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            // Skipped when interactBean is null, and every exception is caught and printed.
            if (interactBean != null) {
                CCSocketManager.getInstance().clear(interactBean.getUserId(), drawId, page, docId, fileName, interactBean.getLiveTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Role restored by changeToDefaultRole, recorded when switching to talker succeeds.
     */
    private int defaultRole;

    public void setCoursewareListener(CCOnCoursewareListener coursewareListener) {
        this.coursewareListener = coursewareListener;
    }

    public void setPracticeListener(CCPracticeListener listener){
        this.practiceListener = listener;
    }

    /**
     * 白板事件
     *
     * @param style
     * @param coursewareItem
     */
    public void sendIMCoursewareItem(String style, CCCoursewareInfo coursewareItem) {
        if (PatchProxy.proxy(new Object[]{style, coursewareItem}, this, changeQuickRedirect, false, 163,
                new Class[]{String.class, CCCoursewareInfo.class}, void.class).isSupported) {
            return;
        }
        JSONObject obj = null;
        try {
            /***
             * 公共消息头
             */
            JSONObject outerWrap = new JSONObject();
            outerWrap.put("message_from", "class");
            outerWrap.put("action", "hdb_operate");
            // Elapsed time here stays in milliseconds, unlike the seconds used by the bluetooth
            // events. A null or non-numeric liveTime throws, and the catch below drops the
            // message.
            String time = getInteractBean().getLiveTime();
            outerWrap.put("time", Tools.getCurrentTimeMillis() - Long.parseLong(time));
            outerWrap.put("roomid", getRoomId());

            outerWrap.put("page", coursewareItem.getPage());
            if (interactBean.getWhiteboardType() == 3) {
                outerWrap.put("ver", 2);
            }
            /***
             * 公共消息体
             */
            JSONObject pubmsg = new JSONObject();
            pubmsg.put("type", style);
            pubmsg.put("recordid", "recordid");
            pubmsg.put("viewerid", getUserIdInPusher());
            pubmsg.put("msgid", getInteractBean().getLiveId() + "_" + getUserIdInPusher() + "_" + Tools.getCurrentTimeMillis());
            pubmsg.put("liveid", getInteractBean().getLiveId());
            // rid falls back to style when pathId is null or empty.
            pubmsg.put("rid", coursewareItem.getPathId() == null || coursewareItem.getPathId().length() == 0 ? style : coursewareItem.getPathId());
            // The data form follows style: "delete" and "wheel" have their own JSON forms, and
            // every other style uses getJsonObject.
            if ("delete".equals(style)) {
                obj = coursewareItem.getDeleteJsonObject();
                pubmsg.put("data", obj);
            } else if ("wheel".equals(style)) {
                obj = coursewareItem.getWheelJsonObject();
                pubmsg.put("data", obj);
            } else {
                obj = coursewareItem.getJsonObject();
                pubmsg.put("data", obj);
            }
            outerWrap.put("value", pubmsg);
            String anno = outerWrap.toString();
            // Sent as a single chat message; the result is only logged, never reported to a
            // caller.
            CCIMManager.getInstance().sendChatMessage(anno, new RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 398,
                            new Class[]{Object.class}, void.class).isSupported) {
                        return;
                    }
                    Tools.log(o.toString());
                }

                @Override
                public void onFailure(int i, String s) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 399,
                            new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    Tools.logw("sendCoursewareItem", "errorCode:" + i + ", errorMsg:" + s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestMqttToken(String roomId, String userId) {
        new MqttTokenRequest(roomId, userId, new CCRequestCallback<MqttTokenInfo>() {

            @Override
            public void onSuccess(MqttTokenInfo result) {
                // Connects with the token from the response, and with interactBean's user id, so
                // interactBean must be set before the token request completes; listeners are
                // registered right after this call.
                CCIMManager.getInstance().connect(result.getImToken(), interactBean.getUserId(), "", "", "class-hdb", "hdb_operate", new JSONArray(), groupCallback);
                registerImListeners();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                Tools.log("CCAtlasClient", "CCGetMqttTokenRequest onFailure:" + error + ",errorCode:" + errorCode);
            }
        });
    }

    private void registerImListeners() {
        //课件相关指令推送
        CCIMManager.getInstance().setMessageCallback(new CompleteCallback() {
            @Override
            public void onComplete(final Object dv) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any parse or listener exception in this handler is caught and printed,
                        // so one bad message does not stop later ones.
                        try {
                            JSONObject msgData = new JSONObject(dv.toString());
                            String data = msgData.optString("data");
                            Tools.log("CCAtlasClient", "CCCoursewareIM:" + data + "\n");
                            if (data == null) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(data);
                            JSONObject value = jsonObject.optJSONObject("value");
                            if (value != null) {
                                String type = value.optString("type");
                                JSONObject pptData = value.optJSONObject("data");
                                // A missing "type" reads as an empty string and falls through to
                                // the generic courseware-item branch.
                                if (type.equals("detail")) {
                                    final String mCourseId = value.optString("courseid");
                                    final String mNonce = value.optString("nonce");
                                    final int isClean = value.optInt("isclean");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (coursewareListener != null) {
                                                boolean needRemove = false;
                                                // Only isclean equal to 2 asks for removal; any
                                                // other value, including a missing key (optInt gives
                                                // 0), keeps the loaded courseware.
                                                if (isClean == 2)
                                                    needRemove = true;
                                                else
                                                    needRemove = false;
                                                coursewareListener.loadCourseware(mCourseId, mNonce, needRemove);
                                            }
                                        }
                                    });
                                } else if (type.equals("wheel")) {
                                    JSONObject wheelObject = pptData.optJSONObject("wheel");
                                    // optDouble yields NaN when "window_page" is absent, and that
                                    // NaN is passed on unchanged.
                                    double wheelPerCent = wheelObject.optDouble("window_page");
                                    coursewareListener.receiveWheel(wheelPerCent);
                                } else {
                                    final CCCoursewareInfo pptInfo = new CCCoursewareInfo(type, pptData);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (coursewareListener != null) {
                                                coursewareListener.receiveCoursewareItem(pptInfo);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        });
        //IM服务器连接事件
        CCIMManager.getInstance().setSocketListener(new com.bokecc.sskt.base.im.listener.CCSocketListener() {
            @Override
            public void onConnect() {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onConnect");
                if (imServerListener != null)
                    imServerListener.onIMConnect();
                // Each socket state is reported to LogReporter with its own fixed status code,
                // after the listener has been notified.
                LogReporter.logImPusherSocket(200, "", "");
            }

            @Override
            public void onReconnect() {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onReconnect");
                if (imServerListener != null)
                    imServerListener.onIMReconnect();
                LogReporter.logImPusherSocket(201, "", "");
            }

            @Override
            public void onReconnecting() {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onReconnecting");
                if (imServerListener != null)
                    imServerListener.onIMReconnecting();
                LogReporter.logImPusherSocket(402, "", "");
            }

            @Override
            public void onDisconnect() {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onDisconnect");
                if (imServerListener != null)
                    imServerListener.onIMDisconnect();
                LogReporter.logImPusherSocket(401, "", "");
            }
        });
        CCIMManager.getInstance().setPracticeListener(new CCPracticeListener() {

            @Override
            public void onDraw(final String elems) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (practiceListener != null) {
                            practiceListener.onDraw(elems);
                        }
                    }
                });
            }

            @Override
            public void pageChange(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (practiceListener != null) {
                            practiceListener.pageChange(data);
                        }
                    }
                });
            }

            @Override
            public void onDiceStart(CCDiceInfo diceInfo) {
                // Dice events go straight to the interact listener on the calling thread; unlike
                // drawing and page changes, they are not posted through runOnUiThread.
                if (interactListener != null) {
                    interactListener.onDiceStart(diceInfo);
                }
            }

            @Override
            public void onDiceResult(CCDiceInfo diceInfo) {
                if (interactListener != null) {
                    interactListener.onDiceResult(diceInfo);
                }
            }
        });
    }

    /**
     * @return 是否已点名
     */
    public boolean studentNamed() {
        // Only role 1 with rollcall info and a non-empty user id and name reaches the socket;
        // every other case answers false without sending.
        if (role != TALKER || namedInfo == null || interactBean == null || TextUtils.isEmpty(interactBean.getUserId()) || TextUtils.isEmpty(interactBean.getUserName())) {
            return false;
        }
        return CCSocketManager.getInstance().studentNamed(namedInfo.getPublisherId(), namedInfo.getRollcallId(), interactBean.getUserId(), interactBean.getUserName());
    }

    /**
     * @return 点名信息
     */
    public NamedInfo getRollCallInfo() {
        return namedInfo;
    }

    /**
     * @param timeout 点名超时时间
     * @return 点名是否发起成功，无权限时失败
     */
    public boolean startNamed(long timeout) {
        // Only roles 0 and 4 may start a rollcall; any other role gets false without a socket
        // call.
        if (role != PRESENTER && role != ASSISTANT) {
            return false;
        }
        return CCSocketManager.getInstance().startNamed(interactBean.getUserId(), timeout);
    }

    /**
     * 发送投票选择结果
     * isSingle 单选投票时只能有一个答案
     */
    public void sendVoteSelected(String des, String choiceId, boolean isSingle, ArrayList<Integer> ops) {
        // Empty strings and an empty option list are rejected the same way as nulls, with
        // NullPointerException.
        if (TextUtils.isEmpty(des) || TextUtils.isEmpty(choiceId) || ops == null || ops.size() == 0) {
            throw new NullPointerException(Tools.getString(R.string.cc_error_check_params));
        }
        // A single-choice vote needs exactly one option; multi-choice accepts any non-empty count.
        if (isSingle && ops.size() != 1) {
            throw new IllegalArgumentException(Tools.getString(R.string.cc_error_no_multi_answer));
        }
        CCSocketManager.getInstance().socketsendVoteSelected(des, choiceId, interactBean.getUserName(), isSingle, ops);
    }

    /**
     * 发送头脑风暴数据
     */
    public void sendBrainStomData(String choiceId, String url, String par) {
        // par is not checked and may be empty or null.
        if (TextUtils.isEmpty(choiceId) || TextUtils.isEmpty(url)) {
            throw new NullPointerException(Tools.getString(R.string.cc_error_check_params));
        }
        CCSocketManager.getInstance().socketsendBrainStomData(
                choiceId, interactBean.getUserId(), url, interactBean.getUserName(), par, interactBean.getLiveTime());
    }

    /**
     * 发送投票数据
     */
    public void sendBallotData(String fileName, ArrayList<Integer> ops, String answer) {
        // Only fileName is required; ops and answer go through unchecked.
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException(Tools.getString(R.string.cc_error_check_params));
        }
        CCSocketManager.getInstance().sendBallotData(
                fileName, interactBean.getUserId(), ops, interactBean.getUserName(), answer, interactBean.getLiveTime());
    }

    /**
     * 发送一个奖杯
     *
     * @param userId 奖励的用户id
     * @return 是否发送成功
     */
    public boolean ccSendCupData(String userId, String userName) {
        // Precedence reads as "not live, or role is neither 0 nor 4", so either condition alone
        // refuses the send.
        if (!isRoomLive() || role != PRESENTER && role != ASSISTANT) {
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        // The online-user list must exist, but userId is not checked against it.
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return false;
        }
        return CCSocketManager.getInstance().sendCupData(userId, userName, interactBean.getUserId());
    }

    /**
     * 学生给老师奖励一朵小红花
     */
    public boolean ccSendFlowerData() {
        boolean navFlag = false;
        // Flowers can only be sent by role 1 while the room is live and the online-user list
        // exists.
        if (!isRoomLive() || role != TALKER || roomContext == null || roomContext.getOnLineUsers() == null) {
            return navFlag;
        }
        ArrayList<CCUser> users = roomContext.getOnLineUsers();
        String userId = null;
        String userName = null;
        // If several online users have role 0, the last one in the list is the recipient; if none
        // does, userId and userName stay null and are passed on as null.
        for (CCUser user : users) {
            if (user.getUserRole() == PRESENTER) {
                userId = user.getUserId();
                userName = user.getUserName();
            }
        }
        return CCSocketManager.getInstance().sendFlowerData(userId, userName, interactBean.getUserId());
    }

    /**
     * 获取奖杯数
     */
    public int getCupNum(String userId) {
        Object num = cupCounts.get(userId);
        if (num != null) {
            // The values are Integer objects boxed by the reward-history parser, so this cast
            // unboxes them; anything else put into the map would throw ClassCastException.
            return (int) num;
        } else {
            return 0;
        }
    }

    /**
     * 获取花朵数
     */
    public int getFlowerNum(String userId) {
        Object num = flowerCounts.get(userId);
        if (num != null) {
            return (int) num;
        } else {
            return 0;
        }
    }

    /**
     * 获取奖杯花朵历史数据
     */
    public void getRewardHistory(final CCAtlasCallBack<ArrayList<CCUser>> dg) {
        // Fails synchronously with 9001 before any request is made; every later failure path
        // reports 9001 as well.
        if (interactBean == null || interactBean.getRoom() == null || interactBean.getRoom().getRoomId() == null) {
            dg.onFailure(ErrorConfig.ERR_Reward, "data error");
            return;
        }
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean t) {
                applyStartBean(t);
            }

            public void applyStartBean(CCStartBean t) {
                // A null bean or a live that has not started skips the reward request and returns
                // the online users with the cached counts unchanged.
                if (t != null && t.getStart()) {
                    new RewardRequest(interactBean.getRoom().getRoomId(), t.getLiveId(), new CCRequestCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            notifySuccess(result);
                        }

                        void notifySuccess(JSONObject result) {
                            try {
                                JSONObject cups = result.getJSONObject("total_cup");
                                JSONObject flowers = result.getJSONObject("total_flower");
                                Iterator<String> it = flowers.keys();
                                // Both maps are cleared only after both "total_cup" and
                                // "total_flower" were read; if either key is missing,
                                // getJSONObject throws first and the previous counts stay intact.
                                flowerCounts.clear();
                                while (it.hasNext()) {
                                    String key = it.next();
                                    int value = flowers.optInt(key);
                                    flowerCounts.put(key, value);
                                }
                                Iterator<String> it1 = cups.keys();
                                cupCounts.clear();
                                while (it1.hasNext()) {
                                    String key = it1.next();
                                    int value = cups.optInt(key);
                                    cupCounts.put(key, value);
                                }
                                if (roomContext != null) {
                                    dg.onSuccess(roomContext.getOnLineUsers());
                                } else {
                                    dg.onFailure(ErrorConfig.ERR_Reward, "mRoomContext==null");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                dg.onFailure(ErrorConfig.ERR_Reward, e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String error) {
                            Tools.log("getRewardHistory", error);
                            dg.onFailure(ErrorConfig.ERR_Reward, error);
                        }
                    });
                } else {
                    if (roomContext != null) {
                        dg.onSuccess(roomContext.getOnLineUsers());
                    } else {
                        dg.onFailure(ErrorConfig.ERR_Reward, "mRoomContext==null");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String error) {
                Tools.log("getRewardHistory", error);
                dg.onFailure(ErrorConfig.ERR_Reward, error);

            }
        });
    }

    /**
     * 一键打赏
     */
    public synchronized void OneKeyReward(String sendId, String roomId, final CCAtlasCallBack<String> callback) {
        ObjectHelper.requireNonNull(sendId, "sendUserId == null");
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new OneClickCupRequest(sendId, roomId, new CCRequestCallback() {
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
            if (user.getUserRole() != PRESENTER) {
                if (user.getUserRole() != ASSISTANT) {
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

            public void handleReportResponse(String response) {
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

            public void handleReportResponse(String response) {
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

    public void studenthandup(boolean val, CCBarLeyCallBack<Void> callBack) {
        // When the proxy reports isSupported, the body below is skipped. In methods that return a
        // value, the proxy's result is returned instead.
        if (PatchProxy.proxy(new Object[]{new Byte(val ? (byte) 1 : (byte) 0), callBack}, this, changeQuickRedirect, false,
                202, new Class[]{boolean.class, CCBarLeyCallBack.class}, void.class).isSupported) {
            return;
        }
        // Without a barley manager this does nothing and the callback is never invoked, so a
        // caller waiting on it gets no result.
        if (barLeyManager != null) {
            barLeyManager.Studenthandup(val, callBack);
        }
    }

    public void certainHandup(String userId, CCBarLeyCallBack<Void> callBack) {
        if (PatchProxy.proxy(new Object[]{userId, callBack}, this, changeQuickRedirect, false, 203,
                new Class[]{String.class, CCBarLeyCallBack.class}, void.class).isSupported) {
            return;
        }
        if (barLeyManager != null) {
            barLeyManager.certainHandup(userId, callBack);
        }
    }

    public void inviteUserSpeak(String userId, CCBarLeyCallBack<Void> callBack) {
        if (PatchProxy.proxy(new Object[]{userId, callBack}, this, changeQuickRedirect, false, 204,
                new Class[]{String.class, CCBarLeyCallBack.class}, void.class).isSupported) {
            return;
        }
        if (barLeyManager != null) {
            barLeyManager.inviteUserSpeak(userId, callBack);
        }
    }

    public void acceptTeacherInvite(CCBarLeyCallBack<Void> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 205,
                new Class[]{CCBarLeyCallBack.class}, void.class).isSupported) {
            return;
        }
        if (barLeyManager != null) {
            barLeyManager.acceptTeacherInvite(callBack);
        }
    }

    /**
     * 8.设置房间音频视频模式
     */
    @Deprecated
    public boolean setSpeakMode(int mode, CCBarLeyCallBack<Void> callBack) {
        // This method has no proxy check. It returns false when there is no barley manager.
        if (barLeyManager != null) {
            return barLeyManager.setSpeakMode(mode, callBack);
        }
        return false;
    }

    /**
     * 在单主讲人模板内是否交换双流
     */
    public void changeMainStreamInSigleTemplate(String change, CCBarLeyCallBack<Void> callBack) {
        if (PatchProxy.proxy(new Object[]{change, callBack}, this, changeQuickRedirect, false, 206,
                new Class[]{String.class, CCBarLeyCallBack.class}, void.class).isSupported) {
            return;
        }
        if (barLeyManager != null) {
            barLeyManager.changeMainStreamInSigleTemplate(change, callBack);
        }
    }

    /**
     * 踢人
     */
    public boolean kickUserFromRoom(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 207,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only roles 0 and 4 may kick. Every other role gets false and nothing is sent.
        if (getRole() != PRESENTER && getRole() != ASSISTANT)
            return false;
        else
            return CCSocketManager.getInstance().kickOut(userId);
    }

    private <T> void callbackSuccess(final CCAtlasCallBack<T> callBack, final T result) {
        if (PatchProxy.proxy(new Object[]{callBack, result}, this, changeQuickRedirect, false, 208,
                new Class[]{CCAtlasCallBack.class, Object.class}, void.class).isSupported) {
            return;
        }
        // The callback always runs on the thread of mainHandler. A null callback is checked there
        // and ignored, not before posting.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 463, new Class[0], void.class).isSupported) {
                    return;
                }
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }
        });
    }

    private <T> void callbackFailure(final int code, final String error, final CCAtlasCallBack<T> callBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), error, callBack}, this, changeQuickRedirect, false, 209,
                new Class[]{int.class, String.class, CCAtlasCallBack.class}, void.class).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 464, new Class[0], void.class).isSupported) {
                    return;
                }
                if (callBack != null) {
                    callBack.onFailure(code, error);
                }
            }
        });
    }

    private void runOnUiThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 210, new Class[]{Runnable.class},
                void.class).isSupported) {
            return;
        }
        // mainHandler must be set before any callback is posted.
        mainHandler.post(runnable);
    }

    @Deprecated
    public void getUserCount() {
        // Only checkInit runs. No count is fetched or returned.
        checkInit();
    }

    /**
     * 用户上视频
     * 9. 用户视频开启
     */
    public boolean toggleVideo(boolean bool, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(bool ? (byte) 1 : (byte) 0), userId}, this,
                changeQuickRedirect, false, 211, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Role 0 can always toggle video. Role 4 can do so only while getMediaMode() is not 0.
        // toggleAudio has no media-mode condition.
        if (role == PRESENTER || (role == ASSISTANT && getMediaMode() != MEDIA_MODE_AUDIO))
            return CCSocketManager.getInstance().sockettoggleVideo(bool, userId);
        else
            return false;
    }

    /**
     * 用户上音频
     * 10. 用户音频开启
     */
    public boolean toggleAudio(boolean bool, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(bool ? (byte) 1 : (byte) 0), userId}, this,
                changeQuickRedirect, false, 212, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role == PRESENTER || role == ASSISTANT)
            return CCSocketManager.getInstance().sockettoggleAudio(bool, userId);
        else
            return false;
    }

    /**
     * 11. 授权教师上台讲话
     */
    public boolean AuthTeacherToTalker(boolean bool, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(bool ? (byte) 1 : (byte) 0), userId}, this,
                changeQuickRedirect, false, 213, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role == PRESENTER || role == ASSISTANT) {
            // An empty or null userId is rejected before any lookup.
            if (TextUtils.isEmpty(userId))
                return false;
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                // This is only reached for a non-empty userId. The id is matched against the
                // current online list, and an id that is not found is sent as "audience".
                String role = "audience";
                // 取出用户在线还是离线，talker表示在线，audience表示离线
                for (CCUser u : roomContext.getOnLineUsers()) {
                    if (u.getUserId().equals(userId))
                        role = "talker";
                }
                return CCSocketManager.getInstance().SetupTeacher(bool, userId, role);
            } else
                return false;
        } else
            return false;
    }

    /**
     * 12. 授权学生画笔权限
     */
    public boolean switchAuthUserDraw(boolean bool, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(bool ? (byte) 1 : (byte) 0), userId}, this,
                changeQuickRedirect, false, 214, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role == PRESENTER || role == ASSISTANT) {
            // An empty or null userId is rejected before any lookup.
            if (TextUtils.isEmpty(userId))
                return false;
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                String role = "audience";
                // 取出用户在线还是离线，talker表示在线，audience表示离线
                for (CCUser u : roomContext.getOnLineUsers()) {
                    if (u.getUserId().equals(userId))
                        role = "talker";
                }
                return CCSocketManager.getInstance().switchAuthDraw(bool, userId, role);
            } else
                return false;
        }
        return false;
    }

    /**
     * 禁言单个用户
     */
    public boolean gagOne(boolean b, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), userId}, this,
                changeQuickRedirect, false, 215, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role == PRESENTER || role == ASSISTANT) {
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                String role = "audience";
                // 取出用户在线还是离线，talker表示在线，audience表示离线
                for (CCUser u : roomContext.getOnLineUsers()) {
                    if (u.getUserId().equals(userId))
                        role = "talker";
                }
                // The socket call receives the inverse of b. Passing b = true gags the user and
                // sends false. The local gag list changes only when the socket call returns true.
                // Gagging the same id twice adds it twice, and one ungag removes only one entry.
                if (CCSocketManager.getInstance().gagOne(!b, userId, role)) {
                    if (b) {
                        gagAuditors.add(userId);
                    } else {
                        gagAuditors.remove(userId);
                    }
                    return true;
                } else
                    return false;
            }
        }
        return false;
    }

    /**
     * 禁止单个用户跟老师打字互动
     */
    public boolean tiggerOne(boolean b, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), userId}, this,
                changeQuickRedirect, false, 216, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (role == PRESENTER || role == ASSISTANT) {
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                String role = "audience";
                for (CCUser u : roomContext.getOnLineUsers()) {
                    if (u.getUserId().equals(userId))
                        role = "talker";
                }
                // As in gagOne, the socket call receives the inverse of b. No local list is kept
                // for this state.
                if (CCSocketManager.getInstance().tiggerOne(!b, userId, role)) {
                    return true;
                } else
                    return false;
            }
        }
        return false;
    }

    /**
     * 接收socket广播，发送文档翻页等操作
     */
    public void sendDocOperator(String op) {
        if (PatchProxy.proxy(new Object[]{op}, this, changeQuickRedirect, false, 217, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Send errors are handled here and never reach the caller. sendPublishMessage and the
        // question methods below do not catch them.
        try {
            CCSocketManager.getInstance().sendDocOperator(op);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 接收socket广播，发送课件ppt一些动画操作
     */
    public void sendDocPPTTrigger(String ppt) {
        if (PatchProxy.proxy(new Object[]{ppt}, this, changeQuickRedirect, false, 218, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        try {
            CCSocketManager.getInstance().sendDocPPTTrigger(ppt);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 接收socket广播，发送多媒体插播等操作
     */
    public void sendInsertMedia(String insertMedia) {
        if (PatchProxy.proxy(new Object[]{insertMedia}, this, changeQuickRedirect, false, 219, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        try {
            CCSocketManager.getInstance().sendInsertMedia(insertMedia);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 转发视频操作命令
     */
    public void sendVideoOperator(double x, double y, double imageWidth, double imageHeight, int position, String type, String destFile, String messageType, int lineNumber, String filename, String desc, String fileid, String name) {
        if (PatchProxy.proxy(new Object[]{new Double(x), new Double(y), new Double(imageWidth), new Double(imageHeight),
                new Integer(position), type, destFile, messageType, new Integer(lineNumber), filename, desc, fileid, name},
                this, changeQuickRedirect, false, 220,
                new Class[]{double.class, double.class, double.class, double.class, int.class, String.class,
                String.class, String.class, int.class, String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        try {
            // Without interactBean the command is dropped silently. Exceptions from the socket
            // layer are handed to Tools.handleException.
            if (interactBean != null)
                CCSocketManager.getInstance().videoOperator(x, y, imageWidth, imageHeight, position, type, destFile, messageType, lineNumber, filename, desc, fileid, name);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * 发送发布消息
     */
    public void sendPublishMessage(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 221, new Class[]{JSONObject.class},
                void.class).isSupported) {
            return;
        }
        CCSocketManager.getInstance().sendPublishMessage(jsonObject);
    }

    /**
     * 发送蓝牙状态
     */
    public void sendBluetoothStatus(String blueStatus) {
        if (PatchProxy.proxy(new Object[]{blueStatus}, this, changeQuickRedirect, false, 222, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The Bluetooth state is stored as the "bluetooth" user setting of the pusher user id.
        CCSocketManager.getInstance().updateUserSetting(getUserIdInPusher(), "bluetooth", blueStatus);
    }

    /**
     * 发送答题
     */
    public void sendQuestionAnswer(String attrs, String subject, int elapseTime, String no, String userId,
                                   String name) {
        if (PatchProxy.proxy(new Object[]{attrs, subject, new Integer(elapseTime), no, userId, name}, this,
                changeQuickRedirect, false, 223,
                new Class[]{String.class, String.class, int.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        CCSocketManager.getInstance().sendQuestionAnswer(attrs, subject, elapseTime, no, userId, name);
    }

    /**
     * 发送问题
     */
    public void sendQuestionPublic(String question) {
        if (PatchProxy.proxy(new Object[]{question}, this, changeQuickRedirect, false, 224, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        CCSocketManager.getInstance().sendQuestionPublic(question);
    }

    /**
     * 发送问题
     */
    public void sendQuestion(String question, String subject, String path) {
        if (PatchProxy.proxy(new Object[]{question, subject, path}, this, changeQuickRedirect, false, 225,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        CCSocketManager.getInstance().sendQuestion(question, subject, path);
    }

    /**
     * 查询数据
     */
    private synchronized void requestAllRoomData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 226, new Class[0], void.class).isSupported) {
            return;
        }
        // Only one room-data request may be in flight at a time. The flag is set under this
        // method's lock and is cleared only inside the request callbacks, in both the success and
        // the failure path, so later calls return at once until the request completes.
        if (flagW) {
            return;
        }
        flagW = true;
        new RoomContextRequest(getRoomId(), new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                notifySuccess((JSONObject) obj);
            }

            public void notifySuccess(JSONObject jsonObject) {
                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 465,
                        new Class[]{JSONObject.class}, void.class).isSupported) {
                    return;
                }
                try {
                    // optInt yields 0 for a missing key. With both local sequences still at 0, a
                    // response that carries neither key is never applied.
                    int usersSeqCur = jsonObject.optInt("usersSeq");
                    int settingSeqCur = jsonObject.optInt("settingSeq");
                    Tools.log("CCAtlasClient", "requestAllRoomData onSuccess: data settingSeq:" + settingSeqCur + ", loacal mSettingSeq:" + settingSeq + ",  data usersSeq:" + usersSeqCur + ", loacal mUsersSeq:" + usersSeq);
                    // 如果服务器返回的数据，不是最新的数据，不处理
                    if (usersSeqCur > usersSeq || settingSeqCur > settingSeq) {
                        usersSeq = usersSeqCur;
                        settingSeq = settingSeqCur;
                        String result = jsonObject.toString();
                        Tools.log("CCAtlasClient", "requestAllRoomData onSuccess  result" + result);
                        handleRoomContext(result, true);
                    } else
                        Tools.log("CCAtlasClient", "requestAllRoomData onSuccess data not latest");
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.handleException("CCAtlasClient", e);
                }
                // This is reached after the try block even when parsing or handling threw, so an
                // error in handleRoomContext does not block later requests.
                flagW = false;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 466,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                // The flag is cleared here as well, otherwise one failed request would stop every
                // later call to requestAllRoomData.
                flagW = false;
                Tools.log("CCAtlasClient", "requestAllRoomData onFailure  errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * 拼接聊天服务地址
     */
    private String buildChatUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 227, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (interactBean == null)
            return null;
        // The result is built as chatURL/roomId?sessionid=...&platform=2&terminal=1. For example,
        // chat URL "C", room "r1" and session "s9" give "C/r1?sessionid=s9&platform=2&terminal=1".
        // The method returns null before interactBean is set.
        return interactBean.getChatURL()
                + "/" + interactBean.getRoom().getRoomId()
                + "?sessionid=" + interactBean.getUserSessionId()
                + "&platform=2&terminal=1";
    }

    /**
     * 更新媒体，一般更新   audio  video  allow
     */
    private void updateMediaAllow(boolean allow, int mediaType) {
        if (PatchProxy.proxy(new Object[]{new Byte(allow ? (byte) 1 : (byte) 0), new Integer(mediaType)}, this,
                changeQuickRedirect, false, 228, new Class[]{boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        try {
            // A mediaType of 0 means audio. Every other value is treated as video.
            if (mediaType == 0) {
                interactBean.getUserSetting().setAllowAudio(allow);
                if (mediaListener != null) {
                    // The third argument is the inverse of audioSwitching.
                    mediaListener.onAudio(interactBean.getUserId(), allow, !audioSwitching);
                }
            } else {
                interactBean.getUserSetting().setAllowVideo(allow);
                if (mediaListener != null) {
                    mediaListener.onVideo(interactBean.getUserId(), allow, !audioSwitching);
                }
            }
            // The local user's entry in the online list is updated to match. The method returns at
            // the first matching id. The listener has already been notified before this step, so
            // an exception here leaves the listener notified while the list entry is unchanged.
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser u : roomContext.getOnLineUsers()) {
                    if (u.getUserId().equals(interactBean.getUserId())) {
                        if (mediaType == 0) {
                            u.getUserSetting().setAllowAudio(allow);
                        } else {
                            u.getUserSetting().setAllowVideo(allow);
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one caused by interactBean being unset, is handed to
            // Tools.handleException and not rethrown.
            Tools.handleException(e);
        }
    }

    private void handleUserDisconnect(CCUser u) {
        if (PatchProxy.proxy(new Object[]{u}, this, changeQuickRedirect, false, 229, new Class[]{CCUser.class},
                void.class).isSupported) {
            return;
        }
        // Only users present in the cached list are handled. The loop does not stop at the first
        // match, so every cached entry with the same id is processed.
        if (cachedUsers != null)
            for (CCUser cu : cachedUsers) {
                if (cu.getUserId().equals(u.getUserId())) {
                    // A custom status is reported only when it is above zero. Its result is only
                    // logged.
                    if (cu.getCustom() > 0)
                        updateCustomStatus(cu.getCustom(), u.getUserId(), new CCAtlasCallBack<String>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(String data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 467,
                                        new Class[]{String.class}, void.class).isSupported) {
                                    return;
                                }
                                Tools.log("CCAtlasClient", "updateSpeakStatusToDisconnect---->onSuccess: ");
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect,
                                        false, 468, new Class[]{int.class, String.class}, void.class).isSupported) {
                                    return;
                                }
                                Tools.log("CCAtlasClient", "updateSpeakStatusToDisconnect---->onFailure" + msg);
                            }
                        });
                    // The speak status is patched only for lianmai states 1, 2 and 4. The request
                    // uses the local user's id and room from interactBean, not the id of the
                    // disconnected user.
                    if (cu.getLianmaiStatus() == LIANMAI_STATUS_IN_MAI || cu.getLianmaiStatus() == LIANMAI_STATUS_UP_MAI || cu.getLianmaiStatus() == LIANMAI_STATUS_INVITE_MAI)
                        api.patchSpeakStatus(
                                interactBean.getRoom().getRoomId(),
                                interactBean.getUserId(),
                                cu.getLianmaiStatus(),
                                null,
                                new EasyCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onResponse(EasyCall call, EasyResponse response) {
                                        // The cache is dropped on any response, whatever its
                                        // content. A failed call leaves the cache in place, so a
                                        // later disconnect repeats the update.
                                        cachedUsers = null;
                                    }

                                    @Override
                                    public void onFailure(EasyCall call, Throwable e) {

                                    }
                                }
                        );
                }
            }
    }
    private boolean localAudioEnabled;

    /**
     * For the audience roles (7, 8, 9): keeps a copy of the current online list as the list of
     * the last room context received.
     */
    private void updateLocalUserState() {
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            cachedUsers = new ArrayList<>(roomContext.getOnLineUsers());
        }
    }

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
            if (ccUser.getUserRole() != PRESENTER &&
                    ccUser.getUserRole() != ASSISTANT &&
                    ccUser.getUserRole() != PRESENTER) {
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
            if ((getRole() == PRESENTER || getRole() == ASSISTANT)
                    && user != null && getInteractBean() != null && getInteractBean().getIn_out_sound() != 0
                    && (num < 6 && user.getUserRole() != PRESENTER && user.getUserRole() != INSPECTOR && user.getUserRole() != ASSISTANT
                            || user.getUserRole() == ASSISTANT && CCAtlasClient.getInstance().getInteractBean().getAssistant_stealth() == 0)) {
                joinUserInOutSoundListener.isShowInOutSound(true);
            } else if ((getRole() != PRESENTER && getRole() != ASSISTANT && getRole() != INSPECTOR)
                    && getInteractBean() != null && getInteractBean().getIn_out_sound() != 0 && user != null
                    && ((user.getUserRole() == ASSISTANT && CCAtlasClient.getInstance().getInteractBean().getAssistant_stealth() == 0) || (user.getUserRole() == PRESENTER))) {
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
        if (getRole() == TALKER && (isRoomGag() || isGag())) {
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
        return !(getRole() == PRESENTER || getRole() == ASSISTANT) && !getInteractBean().getUserSetting().isAllowChat();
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
        if (!(role == PRESENTER || role == ASSISTANT) || TextUtils.isEmpty(getAccountId()) || TextUtils.isEmpty(getRoomId())) {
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
        if (!(role == PRESENTER || role == ASSISTANT)) {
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
        if (!(getRole() == PRESENTER || getRole() == ASSISTANT)) {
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
        if (!(role == PRESENTER || role == ASSISTANT)) {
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
        if (!(role == PRESENTER || role == ASSISTANT)) {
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
        if (this.role == PRESENTER) {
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
                        if (role == PRESENTER || role == ASSISTANT) {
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

    @Deprecated
    public synchronized void switchSpeakUnpublish(CCAtlasCallBack<Void> back) {
        // 重置清晰度
        setResolution(resolution);
        // published is cleared before the removal request is sent. The request has no callback, so
        // success is reported immediately and does not wait for the server.
        published = false;
        api.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), bitrate, frameRate, System.currentTimeMillis(), null);
        callbackSuccess(back, null);
    }

    /**
     * 流异常时取消本地推流
     */
    @Deprecated
    public synchronized void StreamExceptionUnpublish(CCAtlasCallBack<Void> callback) {
        // When the room is not live, this returns without invoking the callback.
        if (!isRoomLive()) {
            return;
        }
        unLocalPublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The callback is optional and may be null.
                if (callback != null) {
                    callback.onSuccess(null);
                }
                Tools.log("CCAtlasClient", "---->onSuccess: StreamExceptionUnpublish");
            }

            // A failure is only logged, and the caller's callback is not notified.
            @Override
            public void onFailure(int errorCode, String msg) {
                Tools.log("CCAtlasClient", "---->onFailure: StreamExceptionUnpublish");

            }
        });
    }

    /**
     * 获取说话状态
     */
    @Deprecated
    public int getSpeakStatus() {
        return speakStatus;
    }

    /**
     * 获取流的区域
     */
    @Deprecated
    public void getRegion(CCStream stream, CCAtlasCallBack<String> back) {
        ObjectHelper.requireNonNull(stream, "stream == null");
    }

    /**
     * 暂停音频
     */
    @Deprecated
    public void pauseAudio(CCStream stream, CCAtlasCallBack<Void> back) {
        // The callback is never invoked; the call delegates to the overload without a callback.
        pauseAudio(stream);
    }

    /**
     * 播放音频
     */
    @Deprecated
    public void playAudio(CCStream stream, CCAtlasCallBack<Void> back) {
        playAudio(stream);
    }

    /**
     * 暂停视频
     */
    @Deprecated
    public void pauseVideo(CCStream stream, CCAtlasCallBack<Void> back) {
        pauseVideo(stream);
    }

    /**
     * 播放视频
     */
    @Deprecated
    public void playVideo(CCStream stream, CCAtlasCallBack<Void> back) {
        playVideo(stream);
    }

    /**
     * 获取订阅的流的连接状况
     */
    @Deprecated
    public void getConnectionSubStats(CCStream stream, CCAtlasCallBack<ConnectionStatsWrapper> back) {
        if (subscriptionBeans.size() > 0) {
            for (int i = 0; i < subscriptionBeans.size(); i++) {
                subscriptionBeans.get(i).getStream().getStreamId().equals(stream.getStreamId());
            }
        }

    }

    /**
     * 设置发言者音频
     */
    @Deprecated
    public void setTalkerAudio(int index) {
        // This does nothing before the interaction data has been set.
        if (interactBean == null) {
            return;
        }
        // Both the response and the failure are ignored, so the caller gets no result.
        api.updateRoom(interactBean.getUserId(), interactBean.getRoom().getRoomId(), index, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {

            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {

            }
        });
    }

    /**
     * 开始录制课堂
     */
    @Deprecated
    public void recordStart(final CCAtlasCallBack<Void> callback) {
        // When the live id is not yet known, the live status is fetched first and its "liveid"
        // field is used. optString yields an empty string if that field is absent. If the status
        // request fails, the callback is never invoked.
        if (interactBean.getLiveId() == null) {
            api.getLiveStat(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall api_recordIdCall = CCAtlasClient.this.api.startRecord(obj.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                String resp = response.string();
                                try {
                                    JSONObject jsonObj = ParseUtil.getJsonObj(resp);
                                    // The body is parsed only to confirm it is valid. Any parse
                                    // error is reported as failure 1004.
                                    callbackSuccess(callback, null);
                                } catch (Exception e) {
                                    callbackFailure(1004, e.getMessage(), callback);
                                }
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable error) {
                                callbackFailure(1004, error.getMessage(), callback);
                            }
                        });
                        // Only the follow-up record request is added to pendingCalls; the status
                        // lookup itself is not tracked.
                        pendingCalls.add(api_recordIdCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable error) {

                }
            });
        } else {
            EasyCall api_recordCall = api.startRecord(interactBean.getLiveId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    String resp = response.string();
                    try {
                        JSONObject jsonObj = ParseUtil.getJsonObj(resp);
                        callbackSuccess(callback, null);
                    } catch (Exception e) {
                        callbackFailure(1004, e.getMessage(), callback);
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable error) {
                    callbackFailure(1004, error.getMessage(), callback);
                }
            });
            pendingCalls.add(api_recordCall);
        }
    }

    /**
     * 停止录制课堂
     */
    @Deprecated
    public void recordEnd(final CCAtlasCallBack<Void> callback) {
        if (interactBean.getLiveId() == null) {
            api.getLiveStat(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall api_endRecordCall = CCAtlasClient.this.api.endRecord(obj.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                String resp = response.string();
                                // Stopping a recording reports success as soon as any response
                                // arrives, without parsing the body.
                                callbackSuccess(callback, null);

                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable error) {
                                callbackFailure(1004, error.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(api_endRecordCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable error) {

                }
            });
        } else {
            EasyCall api_endRecordCall = api.endRecord(interactBean.getLiveId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    String resp = response.string();
                    callbackSuccess(callback, null);

                }

                @Override
                public void onFailure(EasyCall call, Throwable error) {
                    callbackFailure(1004, error.getMessage(), callback);
                }
            });
            pendingCalls.add(api_endRecordCall);
        }
    }

    /**
     * 暂停录制课堂
     */
    @Deprecated
    public void recordPause(final CCAtlasCallBack<Void> callback) {
        if (interactBean.getLiveId() == null) {
            api.getLiveStat(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall api_pauseRecordCall = CCAtlasClient.this.api.pauseRecord(obj.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                String resp = response.string();
                                try {
                                    JSONObject jsonObj = ParseUtil.getJsonObj(resp);
                                    callbackSuccess(callback, null);

                                } catch (Exception e) {
                                    callbackFailure(1004, e.getMessage(), callback);
                                }
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable error) {
                                callbackFailure(1004, error.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(api_pauseRecordCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable error) {
                }
            });
        } else {
            EasyCall api_pauseRecordCall = api.pauseRecord(interactBean.getLiveId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    String resp = response.string();
                    try {
                        JSONObject jsonObj = ParseUtil.getJsonObj(resp);
                        callbackSuccess(callback, null);

                    } catch (Exception e) {
                        callbackFailure(1004, e.getMessage(), callback);
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable error) {
                    callbackFailure(1004, error.getMessage(), callback);
                }
            });
            pendingCalls.add(api_pauseRecordCall);
        }
    }


    /**
     * 继续录制课堂
     */
    @Deprecated
    public void recordResume(final CCAtlasCallBack<Void> callback) {
        // This method uses the stored live id directly and does no status lookup first.
        EasyCall api_resumeRecordCall = api.resumeRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String resp = response.string();
                try {
                    JSONObject jsonObj = ParseUtil.getJsonObj(resp);
                    callbackSuccess(callback, null);
                } catch (Exception e) {
                    callbackFailure(1004, e.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {
                callbackFailure(1004, error.getMessage(), callback);
            }
        });
        pendingCalls.add(api_resumeRecordCall);
    }


    /**
     * 获取此房间中的在线用户
     */
    @Deprecated
    public ArrayList<CCUser> getRoomUserList() {
        // This returns null, not an empty list, when no room context exists, for example right
        // after a reconnect.
        if (roomContext == null) {
            return null;
        } else {
            return roomContext.getOnLineUsers();
        }
    }

    /**
     * 返回正在放大的镜头
     */
    @Deprecated
    public String getVideoZoom() {
        checkInit();

        // Before the interaction data exists, this falls back to this client's own userId.
        if (interactBean == null) {
            return userId;
        }

        String targetStreamId = interactBean.getVideZoom();
        // This local shadows the userId field. It stays null when no online user's stream matches.
        String userId = null;

        // An empty target stream id means no video is zoomed, so the result is null. A null target
        // passes this check but matches no user.
        if (roomContext != null
                && roomContext.getOnLineUsers() != null
                && !Objects.equals(targetStreamId, "")) {
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getStreamId().equals(targetStreamId)) {
                    userId = user.getUserId();
                    break;
                }
            }
        }
        return userId;
    }

    /**
     * 获取移动端远端视频地址
     */
    @Deprecated
    public void getPlayerVideoUrl(String streamId, final CCAtlasCallBack<String> callback) {
        // This request uses the userId field of the local client.
        api.getVideoPlayUrlMedia(userId, streamId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String resp = response.string();
                String url = null;
                try {
                    JSONObject obj = ParseUtil.getJsonObj(resp).getJSONObject("data");
                    // A missing or JSON-null "app_playurl" still counts as success, with a null
                    // url. JSON and API errors are only printed, and the callback is not invoked.
                    if (!obj.isNull("app_playurl")) {
                        url = obj.getString("app_playurl");
                    }
                    callbackSuccess(callback, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {
                Tools.log("CCAtlasClient", "onFailure: " + error.getMessage());
            }
        });
    }

    /**
     * 流媒体服务器重连
     */
    @Deprecated
    public void streamServerReConnect(final CCAtlasCallBack<String> callback) {

        // Platform 1 skips the reconnect entirely and reports success with the fixed result
        // "otherLive".
        if (platform == 1) {
            callbackSuccess(callback, "otherLive");
            return;
        }

        // Cached streams are dropped at once, before the delayed reconnect. Removing from the last
        // index down keeps the remaining indices valid while the list shrinks.
        if (null != mAllRemoteStreams) {
            for (int i = cachedStreams.size() - 1; i >= 0; i--) {
                cachedStreams.remove(i);
            }
        }

        // The reconnect runs on a new Timer's background thread after a 100 ms delay, so the
        // callback below is invoked off the caller's thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // interactBean is checked again on the timer thread; if it is null by then,
                // nothing is requested and the callback is never invoked.
                if (null != CCAtlasClient.this.interactBean) {
                    createToken(interactBean.getAreaCode(), role, "1", new CCAtlasCallBack<String>() {
                        @Override
                        public void onSuccess(String room_id) {

                            // 重置状态
                            resetState();
                            // 清空远端流
                            mNotifyRemoteStreams.clear();
                            subscribedStreams.clear();
                            pendingStreams.clear();
                            mSubableRemoteStreams.clear();
                            mAllRemoteStreams.clear();
                            cachedStreams.clear();
                            // roomContext is volatile, so other threads see this null write. Until
                            // a new context is set, getRoomUserList returns null and getVideoZoom
                            // finds no user.
                            roomContext = null;

                            callbackSuccess(callback, room_id);
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            callbackFailure(1004, msg, callback);
                        }
                    });
                }
            }
        }, 100);
    }

    @Deprecated
    private void createToken(String region, int priority, String extraServiceConfig, final CCAtlasCallBack<String> dg) {
        ObjectHelper.requireNonNull(region, "region == null");

        EasyCall call = api.createAtlasToken(interactBean.getRoom().getRoomId(),
                userId,
                region,
                priority,
                extraServiceConfig,
                new EasyCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        // When PatchProxy reports the call as supported, it has run the
                        // replacement, so the body below is skipped. Every guarded method in this
                        // file follows the same rule.
                        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 515, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String result = response.string();

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A result other than "OK" reports 1004 with the token error text. A
                            // reply without "result" makes getString throw, so only the stack
                            // trace is printed and dg is not called.
                            if (!jsonObject.getString("result").equals("OK")) {
                                callbackFailure(1004,  Tools.getString(R.string.cc_error_get_token), dg);
                            }

                            //set原生日志
                            String log = "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + response.string();
                            CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log",log);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable t) {
                        if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, 516, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        //set原生日志
                        String log = "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + t.getMessage();
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log",log);
                        callbackFailure(1004,  t.getMessage(), dg);
                    }
                });

        // Keeps a reference to the in-flight call in pendingCalls.
        pendingCalls.add(call);
    }

    @Deprecated
    public SurfaceView setSubRender(SurfaceView targetView,
                                    CCStream stream) {
        // Delegates to the three-argument overload with the client context and 2.
        return setSubRender(context, stream, 2);
    }

    /**
     * 允许、禁止流事件
     */
    @Deprecated
    public void mediaSwitchAudioUserid(boolean audio, String userId, int targetRole,final CCAtlasCallBack<String> fv) {
        // The mic state goes to the server as the text "true" or "false", with the target role
        // converted to its role name.
        String micText = audio ? "true":"false";
        String targetRoleText = ParseUtil.parseRole(targetRole);
        new AudioSwitchRequest(getRoomId(), userId, interactBean.getLiveId(), true, micText, targetRoleText, getRoleName(role), new CCRequestCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 517, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (fv != null) {
                    fv.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 518, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (fv != null) {
                    // Whatever code the request failed with, the caller always receives 1004.
                    fv.onFailure(1004, msg);
                }
            }
        });
    }

    @Deprecated
    public void createLocalStream(int type) {
        try {
            if (interactBean == null) {
                return;
            }
            // Only roles 1 and 3 are affected. Type 0 turns local video off. Audio is turned off
            // whenever the room does not allow audio for all. In both cases the change is told to
            // the server and the socket in that order.
            if (role == TALKER || role == INSPECTOR) {
                if (type == 0) {
                    if (liveManager != null) {
                        liveManager.enableLocalVideo(false);
                    }
                    // In this file the second argument is 1 for video and 0 for audio.
                    updateMediaAllow(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }

                if (!interactBean.isAllAllowAudio()) {

                    if (liveManager != null) {
                        liveManager.enableLocalAudio(false);
                    }
                    updateMediaAllow(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }

            }
        } catch (Exception e) {
            // Any exception, including a null room inside interactBean, is printed and swallowed,
            // so the caller gets no signal.
            e.printStackTrace();
        }
    }

    @Deprecated
    public int getHuoDePlatform() {
        return platform;
    }

    @Deprecated
    public void changeServerDomain(String type, final String ab, final String areaCode, final CCAtlasCallBack<Void> dg) {

        // When a base URL is already set, it is reassigned to itself and success is reported
        // without any detect request.
        if (CCApiClient.getInstance().getBaseUrl() != null) {
            CCApiClient.getInstance().setBaseUrl(CCApiClient.getInstance().getBaseUrl());
            callbackSuccess(dg, null);
        } else {

            // This is set before detect is issued, so it is the URL in force if detection finds
            // nothing to change.
            CCApiClient.getInstance().setBaseUrl("https://ccapi.csslcloud.net/");

            api.detect(areaCode, new EasyCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(EasyCall responseCall, EasyResponse response) {
                    if (PatchProxy.proxy(new Object[]{responseCall, response}, this, changeQuickRedirect, false, 519, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {

                       RoomDomain domain = ParseUtil.parseRoomDomain(response.string());
                        // abroad stays 0 when the key is missing or JSON null. It is only read
                        // when ab is null.
                        int abroad=0;
                        if(!ParseUtil.getJsonObj(response.string()).isNull("abroad")) {
                            abroad=ParseUtil.getJsonObj(response.string()).getInt("abroad");
                        }
                        if (ab!=null){
                            // An empty dispatch list reports success and keeps the fixed host.
                            if(domain.getDispatchBean().size()!=0){
                                for(int i=0;i<domain.getDispatchBean().size();i++){
                                    String ccAreaCode=domain.getDispatchBean().get(i).getAreaCode();
                                    String ccDomain="https://" + domain.getDispatchBean().get(i).getDomain() + "/";
                                    if (domain.getDispatchBean().get(i).getAbroad()==1) {
                                        if (ccAreaCode.equals(ab)){
                                            CCApiClient.getInstance().setBaseUrl(ccDomain);
                                            ServerConfig.BASE_URL = ccDomain;
                                            break;
                                        }
                                    }else if (domain.getDispatchBean().get(i).getAbroad()==0){
                                        if (ccAreaCode.equals(ab)){
                                            CCApiClient.getInstance().setBaseUrl("https://ccapi.csslcloud.net/");
                                            ServerConfig.BASE_URL = "https://ccapi.csslcloud.net";
                                            break;
                                        }
                                    }
                                }
                                callbackSuccess(dg, null);
                            }else {
                                callbackSuccess(dg, null);
                            }


                        } else {
                            // Without an area code, only the abroad flag can move the client to
                            // the other fixed host.
                            if (abroad == 1) {
                                CCApiClient.getInstance().setBaseUrl("https://ccapi.csslcloud-as.com/");
                                ServerConfig.BASE_URL = "https://ccapi.csslcloud-as.com";
                                callbackSuccess(dg, null);

                            } else {
                                callbackSuccess(dg, null);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors still report success. On every path dg receives onSuccess,
                        // never onFailure, so callers cannot tell whether detection changed the
                        // URL.
                        callbackSuccess(dg, null);
                    }
                }

                @Override
                public void onFailure(EasyCall responseCall, Throwable t) {
                    if (PatchProxy.proxy(new Object[]{responseCall, t}, this, changeQuickRedirect, false, 520, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callbackSuccess(dg, null);
                }
            });
        }

    }

    @Deprecated
    public void enableVideoNotUpdate(boolean isOpen) {
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        // Local capture is switched off in every case. isOpen only decides whether the allowed
        // state and the socket toggle are sent.
        cameraOpenFlag = true;
        if (isOpen) {
            updateMediaAllow(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }

    @Deprecated
    public void enableAudioNotUpdate(boolean isOpen) {
        if (liveManager != null) {
            liveManager.enableLocalAudio(false);
        }
        // As with video, the flag is set and local audio is switched off regardless of isOpen.
        audioEnabled = true;
        if (isOpen) {
            updateMediaAllow(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }

    @Deprecated
    public void enableLocalVideo() {
        if (liveManager != null) {
            liveManager.enableLocalVideo(true);
        }
    }

    @Deprecated
    public void disableLocalVideo() {
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
    }

    @Deprecated
    public void switchSpeak() {
        // Nothing happens unless the room is live and the assistant switch is 1.
        if (!isRoomLive()) {
            return;
        }

        if (getInteractBean().getAssistantSwitch() != 1) {
            return;
        }
       // Only the entry for the current user acts. If that user has status 3, their own speaking
       // is closed first. Then the other side's publishing is cancelled: assistants (role 4) for a
       // teacher, teachers (role 0) for an assistant. Any other status hands over to
       // resumeOtherSpeakers.
       for (final CCUser onlineUser : roomContext.getOnLineUsers()) {
            if (onlineUser.getUserId().equals(interactBean.getUserId())) {
                if (onlineUser.getUserRole() ==PRESENTER) {//如果我是老师
                    if (onlineUser.getLianmaiStatus() == LIANMAI_STATUS_MAI_ING) {
                        closeSpeak(onlineUser.getUserId(), new CCAtlasCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // A failed close is ignored, so nobody else's publishing is cancelled.
                            @Override
                            public void onFailure(int code, String msg) {
                            }

                            @Override
                            public void onSuccess(Object result) {
                                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 521, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The online list is read when the callback runs, not when
                                // switchSpeak started.
                                for (CCUser user : roomContext.getOnLineUsers()) {
                                    if (!user.getUserId().equals(onlineUser.getUserId())) {
                                        if (user.getUserRole() == ASSISTANT) {
                                            cancelPublish(user.getUserId(), null);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        resumeOtherSpeakers(onlineUser);
                    }
                } else if (onlineUser.getUserRole() == ASSISTANT) {//如果我是助教
                    if (onlineUser.getLianmaiStatus() == LIANMAI_STATUS_MAI_ING) {
                        // For an assistant, stopSpeakAll takes the place the teacher branch gives
                        // to closeSpeak.
                        stopSpeakAll(onlineUser.getUserId(), new CCAtlasCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onFailure(int code, String msg) {
                            }

                            @Override
                            public void onSuccess(Object result) {
                                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 524, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                for (CCUser user : roomContext.getOnLineUsers()) {
                                    if (!user.getUserId().equals(onlineUser.getUserId())) {
                                        if (user.getUserRole() == PRESENTER) {
                                            cancelPublish(user.getUserId(), null);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        resumeOtherSpeakers(onlineUser);
                    }
                }
            }
        }
    }

    @Deprecated
    private void resumeOtherSpeakers(final CCUser onlineUser) {
        // Every other teacher (role 0) is closed with closeSpeak and every other assistant (role
        // 4) with stopSpeakAll. Each success republishes the current user's own stream, so with
        // several such users the republish runs once per success.
        for (final CCUser user : roomContext.getOnLineUsers()) {
            if (!user.getUserId().equals(onlineUser.getUserId())) {
                if (user.getUserRole() == PRESENTER) {
                    closeSpeak(user.getUserId(), new CCAtlasCallBack() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(int code, String msg) {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 525, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // Platform 1 registers the stream under the aid as text, platform 2
                            // under the Zego stream id, and any other platform goes through
                            // publish. addStream gets a null callback, so the status update below
                            // is sent without waiting for it. The current time is passed as the
                            // stream timestamp.
                            if (platform == 1) {
                                // Only platform 1 reapplies the stored resolution before the
                                // stream is added.
                                setResolution(resolution);
                                api.addStream(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        String.valueOf(interactBean.getAid()),
                                        bitrate,
                                        frameRate,
                                        audioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                // The speak status is sent as "1". The switch listener is told
                                // only after this update succeeds; a failure is silent.
                                assistantUpdateSpeakStatus(interactBean.getUserId(),interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(Object result) {
                                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 526, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (switchSpeakListener != null) {
                                            switchSpeakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });

                            } else if (platform == 2) {
                                api.addStream(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(),
                                        bitrate,
                                        frameRate,
                                        audioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),interactBean.getRoom().getRoomId(), "1", interactBean.getZegoStreamId(), new CCAtlasCallBack() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(Object result) {
                                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 527, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (switchSpeakListener != null) {
                                            switchSpeakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });

                            } else {
                                // On other platforms the publish result is not acted on and the
                                // switch listener is never notified.
                                publish(new CCAtlasCallBack<Void>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                    }
                                });
                            }

                        }
                    });
                } else if (user.getUserRole() == ASSISTANT) {
                    // Same republish steps as the teacher branch above, triggered by stopSpeakAll
                    // succeeding.
                    stopSpeakAll(user.getUserId(), new CCAtlasCallBack() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(int code, String msg) {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 528, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (platform == 1) {
                                setResolution(resolution);
                                api.addStream(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        String.valueOf(interactBean.getAid()),
                                        bitrate,
                                        frameRate,
                                        audioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(Object result) {
                                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 529, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (switchSpeakListener != null) {
                                            switchSpeakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });

                            } else if (platform == 2) {
                                api.addStream(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(),
                                        bitrate,
                                        frameRate,
                                        audioBitrate,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),interactBean.getRoom().getRoomId(), "1", interactBean.getZegoStreamId(), new CCAtlasCallBack() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(Object result) {
                                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 530, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (switchSpeakListener != null) {
                                            switchSpeakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });

                            } else {
                                publish(new CCAtlasCallBack<Void>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                    }
                                });
                            }

                        }
                    });

                }
            }
        }
    }

    //申请下架
    @Deprecated
    private void closeSpeak(final String userId, final CCAtlasCallBack<Void> callback) {
        // A null userId is sent to the server as the local user's id. The local teardown below
        // still tests the original parameter, so a null skips it on platforms 1 and 2.
        api.presenterDown(userId == null ? interactBean.getUserId() : userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 531, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    // Success is reported before the stream teardown runs. With a null callback,
                    // neither the report nor the teardown happens.
                    callbackSuccess(callback, null);
                    if (platform == 1) {
                        // contains() is a substring test, so any userId that includes the local id
                        // triggers local teardown.
                        if (null != userId && userId.contains(interactBean.getUserId())) {
                            // On platform 1 the stored resolution is applied again before the
                            // stream, identified by aid, is removed.
                            setResolution(resolution);
                            api.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                                    String.valueOf(interactBean.getAid()), bitrate, frameRate, System.currentTimeMillis(), null);
                            if (switchSpeakListener != null) {
                                switchSpeakListener.OnSwitchSpeakOff();
                            }
                        }
                    } else if (platform == 2) {
                        if (null != userId && userId.contains(interactBean.getUserId())) {
                            // Platform 2 removes the stream by its zego stream id instead of aid.
                            api.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                                    interactBean.getZegoStreamId(), bitrate, frameRate, System.currentTimeMillis(), null);
                            if (switchSpeakListener != null) {
                                switchSpeakListener.OnSwitchSpeakOff();
                            }
                        }
                    } else {
                        // Any other platform value unpublishes locally, whatever userId was.
                        unLocalPublish(null);
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, 532, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callbackFailure(1004, throwable.getMessage(), callback);
                }
            }
        });
    }

    //助教关闭学生摄像头
    @Deprecated
    private void stopSpeakAll(String userId, final CCAtlasCallBack<Void> callback) {
        // Unlike closeSpeak, a successful response tears down the local stream for any target
        // userId, not only the local user.
        api.assistDown(userId == null ? interactBean.getUserId() : userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 533, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callbackSuccess(callback, null);
                    if (platform == 1) {
                        setResolution(resolution);
                        api.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                                String.valueOf(interactBean.getAid()), bitrate, frameRate, System.currentTimeMillis(), null);
                        if (switchSpeakListener != null) {
                            switchSpeakListener.OnSwitchSpeakOff();
                        }
                    } else if (platform == 2) {
                        api.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                                interactBean.getZegoStreamId(), bitrate, frameRate, System.currentTimeMillis(), null);
                        if (switchSpeakListener != null) {
                            switchSpeakListener.OnSwitchSpeakOff();
                        }
                    } else {
                        unLocalPublish(null);
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, 534, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callbackFailure(1004, throwable.getMessage(), callback);
                }
            }
        });
    }

    //审核成功与失败
    public void assistantUpdateSpeakStatus(String aid, String userId, String noticeId, String working, CCAtlasCallBack<Void> callback) {
        if (PatchProxy.proxy(new Object[]{aid, userId, noticeId, working, callback}, this, changeQuickRedirect, false, 266, new Class[]{String.class, String.class, String.class, String.class, CCAtlasCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success goes straight to callback.onSuccess, not through callbackSuccess.
        api.assistResult(aid, userId, noticeId, working, new EasyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 535, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {

            }
        });
    }

    //取消上麦
    @Deprecated
    private void cancelPublish(String userId, final CCAtlasCallBack<Void> callback) {
        // userId is passed through as given, with no fallback to the local id.
        api.prespeak(userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 536, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callbackSuccess(callback, null);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, 537, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callbackFailure(1004, throwable.getMessage(), callback);
                }
            }
        });
    }

    @Deprecated
    public void dealUserSync(long timestamp) {
        // Published shape: {"time": now in ms, "type": "list_sync", "data": {"userid",
        // "timestamp"}}, sent on the room id through MqttManager.publish2.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject.put("time", System.currentTimeMillis());
            jsonObject.put("type", "list_sync");
            jsonObject2.put("userid", getInteractBean().getUserId());
            jsonObject2.put("timestamp", timestamp);
            jsonObject.put("data", jsonObject2);
            if (interactBean != null) {
                MqttManager.getInstance().publish2(interactBean.getRoom().getRoomId(), jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void dealDocSync(String userId, String currentPageData, long timesTamp) {
        // Same envelope as dealUserSync, with type "doc_sync" and an extra "pageData" entry in
        // data.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject.put("time", System.currentTimeMillis());
            jsonObject.put("type", "doc_sync");
            jsonObject2.put("userid", userId);
            jsonObject2.put("timestamp", timesTamp);
            jsonObject2.put("pageData", currentPageData);
            jsonObject.put("data", jsonObject2);
            MqttManager.getInstance().publish2(interactBean.getRoom().getRoomId(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    private String getTime(long timestamp) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        // The default time zone applies: 3723000 ms gives "01:02:03" when that zone is UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(new Date(timestamp));
    }

    @Deprecated
    public void setRegion(final String streamId, final CCAtlasCallBack<Void> callback) {
        // Only the first stream whose id equals streamId is used. If none matches, no request is
        // sent and the callback is never called.
        for (SubscribeRemoteStream localRemoteStream : mSubableRemoteStreams) {
            if (localRemoteStream.getRemoteStream().getStreamId().equals(streamId)) {
                // Sends this client's userId and role fields, not the values held in interactBean.
                final EasyCall call = api.replaceStream(interactBean.getRoom().getRoomId(), userId, localRemoteStream.getRemoteStream().getStreamId(), role,
                        new EasyCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 538, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                callbackSuccess(callback, null);
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable throwable) {
                                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, 539, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                callbackFailure(1001, throwable.getMessage(), callback);
                            }
                        });
                // The call is kept in pendingCalls. break ensures at most one request per
                // invocation.
                pendingCalls.add(call);
                break;
            }
        }
    }

    @Deprecated
    private void reportClientInfo() {
        // The request object is not stored, so any effect comes from its constructor. Bitrate is
        // sent as a string and role as its name from getRoleName.
        new BasicInfoRequest(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(), interactBean.getLiveId(), interactBean.getIsp(),
                netType,
                interactBean.getPresenterBitrate() + "",
                SysUtils.getSystemInfo(),
                interactBean.getChatURL(), true,
                SysUtils.checkAudioPermission(context),
                SysUtils.getVerName(context), getRoleName(role));
    }

    //获取房间奖励信息
    @Deprecated
    public void getRoomReward(String liveId, String rewardId, final CCAtlasCallBack<String> callback) {
        api.rewardLiveByLiveId(liveId, rewardId, new EasyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 540, new Class[]{EasyCall.class, EasyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The body is only checked to parse as a JSON object, and the raw string is what
                // is passed on. A parse failure is reported as 1004 with a localized message.
                String data = response.string();
                try {
                    new JSONObject(data);
                    callback.onSuccess(data);
                } catch (JSONException e) {
                    callback.onFailure(1004, Tools.getString(R.string.cc_error_back_data));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, 541, new Class[]{EasyCall.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onFailure(1004, throwable.getMessage());
                }
            }
        });
    }

    // Drops messages whose msgid was already seen; entries without a msgid are kept
    private static synchronized Object filterDuplicateMsg(Object chatContent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatContent}, null, changeQuickRedirect, true, 267, new Class[]{Object.class}, Object.class);
        // A static method, so the target is null and the static flag is true.
        if (result.isSupported) {
            return result.result;
        }
        // For a single object, the same object is returned unless its msgid was seen before, in
        // which case null comes back. Entries without msgid always pass.
        if (chatContent instanceof JSONObject) {
            JSONObject value = ((JSONObject) chatContent).optJSONObject("value");
            if (value.has("msgid")) {
                String msgId = value.optString("msgid");
                if (pendingChatMessages.contains(msgId)) {
                    return null;
                } else {
                    pendingChatMessages.add(msgId);
                }
            }
            return chatContent;
        } else if (chatContent instanceof JSONArray) {
            // Builds a new array of unseen entries. Ids are recorded while looping, so a duplicate
            // within one array is also dropped. Example: with "1" already stored, msgids
            // "1","2","2" yield one entry, "2".
            JSONArray newJsonArray = new JSONArray();
            JSONObject jsonObject;
            for (int i = 0; i < ((JSONArray) chatContent).length(); i++) {
                jsonObject = ((JSONArray) chatContent).optJSONObject(i);
                JSONObject value = jsonObject.optJSONObject("value");
                if (value.has("msgid")) {
                    String msgId = value.optString("msgid");
                    if (pendingChatMessages.contains(msgId)) {
                        continue;
                    }
                    pendingChatMessages.add(msgId);
                }
                newJsonArray.put(jsonObject);
            }
            // An array that filters down to empty yields null, the same as a fully duplicate
            // single message.
            if (newJsonArray.length() == 0) {
                return null;
            }
            return newJsonArray;
        }
        // Input that is neither JSONObject nor JSONArray yields null.
        return null;
    }

    @Deprecated
    public void releaseAll() {
        // Leaves with no callback before clearing state.
        leave(null);
        clearState();
    }

    @Deprecated
    private void resetState() {
    }

    @Deprecated
    public synchronized void getRoomMsg(String roomId, final CCAtlasCallBack<String> callback) {
        // roomId must be non-null. callback is used without a null check in both outcomes.
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new RoomDescStringRequest(roomId, new CCRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object result) {
                // The result is cast to String. synchronized covers only issuing the request, not
                // this callback.
                onRoomMsg((String) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 543, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(code, msg);
            }

            public void onRoomMsg(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 542, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(result);
            }
        });
    }

    public void errorEventUpload(int errCode, int errTypeCode, String errMsg, String extraMsg) {
        if (PatchProxy.proxy(new Object[]{errCode, errTypeCode, errMsg, extraMsg}, this, changeQuickRedirect, false, 268, new Class[]{int.class, int.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty errMsg is sent as "". extraMsg is passed unchanged.
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "";
        }
        new SpeakResultRequest(getUserId(), getRoomId(), errCode, errTypeCode, errMsg, extraMsg);
    }

    private String getRoleName(int role) {
        // Role codes not listed here, including 5 and 6, map to "".
        switch (role) {
            case PRESENTER: {
                return "presenter";
            }
            case TALKER: {
                return "talker";
            }
            case AUDITOR: {
                return "auditor";
            }
            case INSPECTOR: {
                return "inspector";
            }
            case ASSISTANT: {
                return "assistant";
            }
            case AUHIGH: {
                return "auh";
            }
            case AULOW: {
                return "aul";
            }
            case AUMIDDLE: {
                return "aum";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * These deprecated members do nothing: setters and actions ignore their arguments, and getters
     * return fixed "", null or 0.
     */
    @Deprecated
    public String getLocalStreamId() {
        return "";
    }

    @Deprecated
    public String getCameraStreamId() {
        return "";
    }

    @Deprecated
    public void setOnAtlasServerListener(OnAtlasServerListener atlasServerListener) {
    }

    @Deprecated
    public void setOnGetVoiceVolumeListener(OnGetVoiceVolumeListener listener) {

    }

    @Deprecated
    public void initSurfaceContext(SurfaceView surfaceView) {
    }

    @Deprecated
    public SurfaceView getSurfaceView() {
        return null;
    }

    @Deprecated
    public void setTimeOut(int connTimeOut, int simpleTimeout1, int simpleTimeout2) {
    }


    @Deprecated
    public void setOnPublishStreamErrListener(OnPublishStreamErrListener publishStreamErrListener) {
    }

    @Deprecated
    public void setPlayViewModeFit(boolean b) {
    }

    @Deprecated
    public void setOnStreamStatsListener(OnStreamStatsListener streamStatsListener) {
    }

    @Deprecated
    public void setOnStreamNetStatsListener(OnStreamNetStatsListener streamNetStatsListener) {
    }

    @Deprecated
    public int getRecorderStatus() {
        return 0;
    }

    @Deprecated
    public void reportLogInfo(String mqttIp, String mqttPort, CCLogRequestCallback<String> callBack) {

    }

    @Deprecated
    public void muteLocalStream() {

    }

    @Deprecated
    public void unMuteLocalStream() {

    }

    @Deprecated
    public void setOnDocViewListener(OnDocViewListener onDocViewListener) {
    }

    @Deprecated
    public void setOnMediaModeUpdateListener(OnMediaModeUpdateListener listener) {
    }

    @Deprecated
    public void setOnTemplateTypeUpdateListener(OnTemplateTypeUpdateListener listener) {
    }

    /**
     * Keys of the DOM operations already applied, shared by the socket and MQTT paths so that an
     * operation arriving on both is applied once. Oldest keys are forgotten beyond the limit.
     */
    private static final int DOM_KEY_LIMIT = 500;
    private static final LinkedHashSet<String> appliedDomKeys = new LinkedHashSet<>();

    /**
     * The key of one DOM operation message: its value's msgid when it has one, otherwise the whole
     * value (or the message itself when it has no value).
     */
    private static String domKey(JSONObject message) {
        JSONObject value = message.optJSONObject("value");
        if (value == null) {
            return message.toString();
        }
        String msgId = value.optString("msgid");
        return TextUtils.isEmpty(msgId) ? value.toString() : msgId;
    }

    /** Records the key; false when it was recorded before. */
    private static synchronized boolean markDomApplied(String key) {
        if (appliedDomKeys.contains(key)) {
            return false;
        }
        appliedDomKeys.add(key);
        if (appliedDomKeys.size() > DOM_KEY_LIMIT) {
            Iterator<String> it = appliedDomKeys.iterator();
            it.next();
            it.remove();
        }
        return true;
    }

    /**
     * One DOM operation message from the socket: the message when it is new, null when the same
     * operation was already applied.
     */
    static Object checkDomMessage(JSONObject message) {
        if (message == null) {
            return null;
        }
        return markDomApplied(domKey(message)) ? message : null;
    }

    /**
     * A list of DOM operations from MQTT: the operations not applied before (as a JSONArray), or
     * null when there is none.
     */
    static Object handleDomOperation(JSONArray domData) {
        if (domData == null) {
            return null;
        }
        JSONArray fresh = new JSONArray();
        for (int i = 0; i < domData.length(); i++) {
            Object item = domData.opt(i);
            String key = item instanceof JSONObject ? domKey((JSONObject) item) : String.valueOf(item);
            if (markDomApplied(key)) {
                fresh.put(item);
            }
        }
        return fresh.length() > 0 ? fresh : null;
    }
}
