/*
 * Holds one session's login data, system configuration and room feature settings as a mutable
 * bean. Callers fill it through setters and read it back through getters, and no accessor
 * validates, converts or links one field to another. A few fields start with non-zero defaults
 * that getters return until replaced: live time "0", template 1, whiteboard type and page 1,
 * insert media type -1, all-audio true and an empty report live id. The class is Serializable.
 * Default serialization writes every non-transient field, and a writeObject/readObject pair
 * carries the two transient JSONObject replay fields as text, in a fixed order both methods must
 * share.
 */
package com.bokecc.sskt.base.bean;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;

import org.json.JSONObject;

/**
 * 登录 系统配置 直播间功能设置 信息
 * 
 */
public class CCInteractBean implements Serializable
{

    //登录时的基本信息
    private String mUserName;//用户名称
    /**
     * Read and written only through getUserId/setUserId; null until set, like the other String
     * fields that have no initializer.
     */
    private String mUserId;//用户ID
    private String mUserRole;//用户角色
    /**
     * Kept exactly as given and returned by getUserSessionId; this bean never creates or refreshes
     * it.
     */
    private String mUserSessionId;//用户Token

    /**
     * Kept as a String that starts at "0", so getLiveTime returns "0" rather than null on a fresh
     * bean; nothing here checks that later values are numeric.
     */
    private String mLiveTime = "0";//直播时间
    private boolean isLock = false;//是否锁定
    /**
     * Plain int with no initializer, so getLiveStatus returns 0 until setLiveStatus is called.
     */
    private int mLiveStatus;//直播状态
    private String mGroupId;//分组id
    private String mFollowId;//关注房间的id

    //系统配置信息
    private int mTemplate = 1;//移动端模板设置
    /**
     * Stored by setLiveId and read by getLiveId; changing it leaves reportLiveId untouched, so the
     * two ids can differ.
     */
    private String mLiveID;// 直播ID
    private String mLiveToken;// 视频直播/回放的令牌
    /**
     * Backs both isAollowChat and setAollowChat; it starts false, so chat reads as not allowed
     * until set.
     */
    private boolean isAollowChat;// 是否允许发言
    /**
     * Starts true, so a fresh bean reports audio allowed for everyone until
     * setAllAllowAudio(false) is called.
     */
    private boolean isAllAllowAudio = true;//是否全体允许音频
    private UserSetting mUserSetting;//用户个性设置
    private String mPushUrl;//直播推流地址
    private String mDocServer;//文档服务器地址
    private String mChatURL;//直播间的聊天域名
    /**
     * Read through getPipPermison, which uses a get prefix for a boolean, as getAssistCamera does
     * for the next field.
     */
    private boolean mPipPermison;//画中画
    private boolean mAssistCamera;
    /**
     * An int, not a boolean, read through getAssistant_stealth; 0 until set.
     */
    private int assistant_stealth;//助教隐身
    private boolean mRoomMirror;//摄像头是否需要镜像翻转

    private String mMqServerToken;// 新mq服务器access_token
    private String mNewMqServer;// 新mq服务器

    private SpeakRotate mSpeakRotate;//上麦顺序
    /**
     * Reached only through getVideZoom and setVideZoom, whose names do not match the field name.
     */
    private String video_zoom;
    private int mManualRecord;//手动录制
    private String mAreaCode;//区域代码
    private String mIsp;//isp
    /**
     * Explicitly 0, the same value an int field gets without an initializer.
     */
    private int mAssistantSwitch = 0;//助教功能开关
    private int mDoubleTechSwitch;//双技术开关
    private int mMediaMode;//课堂的媒体模式
    private String mTechRoomId;//技术房间的id
    private int mLianmaiMode;//连麦模式
    private int mTalkerBitrate;//讲师码率
    private int mPresenterBitrate;//主讲码率
    private int mAid;//zego 连麦（独立推流）的aid
    private String mZegoStreamId;//zego 连麦（独立推流）的streamId
    /**
     * setZegoAppsign stores the caller's array reference and getmZegoAppsign returns that same
     * array, so a change to the array through either side changes what this bean holds.
     */
    private byte[] mZegoAppsign;//zego 连麦（独立推流）的appsign
    /**
     * A long, unlike the int trtc_appid, and read through getmZegoAppId.
     */
    private long mZegoAppId;//zego 连麦（独立推流）的appId
    private String mZegoToken;//zego 连麦（独立推流）的token
    private String mAgoRtmpCdn;//agora 连麦（独立推流）的cdn推流址
    private String mAgoToken;//agora 连麦（独立推流）的token
    private String mAgoAppId;//agora 连麦（独立推流）的appId
    private int mPlatform;//用户平台
    /**
     * Starts at -1, which is what getInsertMediaType returns before any setInsertMediaType call,
     * while most other int fields start at 0.
     */
    private int mInsertMediaType = -1;//插入媒体类型
    private boolean mRoomAutoUpMic;//进教室是否自动上麦
    private int mRoomMaxMaiCount;//麦位上限

    private int mAllowSubscribe;//是否允许订阅

    private int mTalkerOpenAudio;//老师默认开启音频
    private int mBitrateLimit;//bitrate 码率限制

    /**
     * Marked transient so defaultWriteObject skips it; writeObject writes its text instead and
     * readObject rebuilds it, and mVideo below is handled the same way.
     */
    private transient JSONObject mAudio;//录音回放
    private transient JSONObject mVideo;//视频回放

    private String mWarmVideoUrl;//热身视频
    private Room mRoom;//房间设置信息
    /**
     * Starts as an empty string rather than null and is not derived from mLiveID; only
     * setReportLiveId changes it.
     */
    private String reportLiveId = "";//日志上报 liveid
    private String mMediaId;//视频回放点
    private String mOtherToken;//第三方token

    private int showExit;

    private String videoId;//视频id
    private int media_type;//媒体类型
    /**
     * Whiteboard type and page both start at 1, not 0, and keep that value until their setters
     * run.
     */
    private int whiteboardType = 1;
    private int whiteboardPage = 1;

    /**
     * Explicitly 0 until setPubCdnSwitch changes it.
     */
    private int pubCdnSwitch = 0;//旁路直播开关
    private int max_resolution;//最大分辨率
    private int default_resolution;//默认分辨率
    private String cameraAngle;
    private int trtc_appid;
    private String trtc_user_sig;
    private String trtc_user_id;

    private int big_room;//大房间开关

    private boolean question_answer;//是否开启问答
    private boolean allow_question;//问答是否允许提问
    private boolean switch_background;//背景开关
    private CCVersionInfo versionInfo;
    private boolean private_chat;
    private int wheat_condition;
    /**
     * CCPracticeInfo implements Serializable, so default serialization writes this object along
     * with the bean when it is non-null.
     */
    private CCPracticeInfo practiceInfo;//陪练信息
    private CCInteractiveInfo mCCInteractiveInfo;//互动相关信息

    public String getmGroupId() {
        return mGroupId;
    }

    public void setmGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }

    public CCInteractiveInfo getmCCInteractiveInfo() {
        return mCCInteractiveInfo;
    }

    public void setmCCInteractiveInfo(CCInteractiveInfo mCCInteractiveInfo) {
        this.mCCInteractiveInfo = mCCInteractiveInfo;
    }

    public CCPracticeInfo getPracticeInfo() {
        return practiceInfo;
    }

    public void setPracticeInfo(CCPracticeInfo practiceInfo) {
        this.practiceInfo = practiceInfo;
    }

    public CCVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(CCVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public int getWhiteboardType() {
        return whiteboardType;
    }

    public void setWhiteboardType(int whiteboardType) {
        this.whiteboardType = whiteboardType;
    }

    public boolean isRoomAutoUpMic() {
        return mRoomAutoUpMic;
    }

    public void setRoomAutoUpMic(boolean mRoomAutoUpMic) {
        this.mRoomAutoUpMic = mRoomAutoUpMic;
    }

    public int getInsertMediaType() {
        return mInsertMediaType;
    }

    public void setInsertMediaType(int mInsertMediaType) {
        this.mInsertMediaType = mInsertMediaType;
    }

    /**
     * These are declared among the accessors, but as non-transient instance fields they are still
     * written by default serialization, like the fields at the top.
     */
    private String mRoomBackgroundUrl;//背景图
    private String mRoomBackgroundColor;//背景色

    public String getRoomBackgroundUrl() {
        return mRoomBackgroundUrl;
    }

    public void setRoomBackgroundUrl(String mRoomBackgroundUrl) {
        this.mRoomBackgroundUrl = mRoomBackgroundUrl;
    }

    public String getRoomBackgroundColor() {
        return mRoomBackgroundColor;
    }

    public void setRoomBackgroundColor(String mRoomBackgroundColor) {
        this.mRoomBackgroundColor = mRoomBackgroundColor;
    }

    public boolean isRoomMirror() {
        return mRoomMirror;
    }

    public void setRoomMirror(boolean mRoomMirror) {
        this.mRoomMirror = mRoomMirror;
    }



    public boolean getAssistCamera() {
        return mAssistCamera;
    }

    public void setAssistCamera(boolean mAssistCamera) {
        this.mAssistCamera = mAssistCamera;
    }

    public boolean getPipPermison() {
        return mPipPermison;
    }

    public void setPipPermison(boolean mPipPermison) {
        this.mPipPermison = mPipPermison;
    }

    public String getChatURL() {
        return mChatURL;
    }

    public void setChatURL(String chatURL) {
        this.mChatURL = chatURL;
    }

    public String getDocServer() {
        return mDocServer;
    }

    public void setDocServer(String mDocServer) {
        this.mDocServer = mDocServer;
    }

    public String getPushUrl() {
        return mPushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.mPushUrl = pushUrl;
    }

    public String getLiveToken() {
        return mLiveToken;
    }

    public void setLiveToken(String liveToken) {
        this.mLiveToken = liveToken;
    }

    public int getLiveStatus() {
        return mLiveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.mLiveStatus = liveStatus;
    }

    public String getLiveTime() {
        return mLiveTime;
    }

    public void setLiveTime(String liveTime) {
        this.mLiveTime = liveTime;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getUserRole() {
        return mUserRole;
    }

    public void setUserRole(String mUserRole) {
        this.mUserRole = mUserRole;
    }

    public String getUserSessionId() {
        return mUserSessionId;
    }

    public void setUserSessionId(String mUserSessionId) {
        this.mUserSessionId = mUserSessionId;
    }

    /**
     * Declared beside their accessors; both longs are stored and returned unchanged and read 0
     * until set.
     */
    private long mStartTime;
    private long mLastTime;
    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    public long getLastTime() {
        return mLastTime;
    }

    public void setLastTime(long lastTime) {
        this.mLastTime = lastTime;
    }

    public UserSetting getUserSetting() {
        return mUserSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.mUserSetting = userSetting;
    }

    public Room getRoom() {
        return mRoom;
    }

    public void setRoom(Room mRoom) {
        this.mRoom = mRoom;
    }

    public int getMediaMode() {
        return mMediaMode;
    }

    public void setMediaMode(int mMediaMode) {
        this.mMediaMode = mMediaMode;
    }

    public int getLianmaiMode() {
        return mLianmaiMode;
    }

    public void setLianmaiMode(int mLianmaiMode) {
        this.mLianmaiMode = mLianmaiMode;
    }

    public int getTalkerBitrate() {
        return mTalkerBitrate;
    }

    public void setTalkerBitrate(int mTalkerBitrate) {
        this.mTalkerBitrate = mTalkerBitrate;
    }

    public int getPresenterBitrate() {
        return mPresenterBitrate;
    }

    public void setPresenterBitrate(int mPresenterBitrate) {
        this.mPresenterBitrate = mPresenterBitrate;
    }

    public int getTemplate() {
        return mTemplate;
    }

    public void setTemplate(int mTemplate) {
        this.mTemplate = mTemplate;
    }

    public String getFollowId() {
        return mFollowId;
    }

    public void setFollowId(String mFollowId) {
        this.mFollowId = mFollowId;
    }
    /**
     * mRoomMaxMaiCount and mVunionCount below are separate fields, and setting one never changes
     * the other.
     */
    public int getRoomMaxMaiCount() {
        return mRoomMaxMaiCount;
    }

    public void setRoomMaxMaiCount(int maicount) {
        this.mRoomMaxMaiCount = maicount;
    }
    private int mVunionCount;//连麦人数上限
    public int getVunionCount() {
        return mVunionCount;
    }
    public void setVunionCount(int count) {
        this.mVunionCount = count;
    }

    public boolean isAollowChat() {
        return isAollowChat;
    }

    public void setAollowChat(boolean aollowChat) {
        isAollowChat = aollowChat;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public boolean isAllAllowAudio() {
        return isAllAllowAudio;
    }

    public void setAllAllowAudio(boolean allAllowAudio) {
        isAllAllowAudio = allAllowAudio;
    }

    public SpeakRotate getSpeakRotate() {
        return mSpeakRotate;
    }

    public void setSpeakRotate(SpeakRotate mSpeakRotate) {
        this.mSpeakRotate = mSpeakRotate;
    }

    /** 是否有录像回放权限 */
    private boolean hasMedia = false;
    /**
     * hasMedia, hasAudioMedia and hasVideoMedia are three independent flags. No setter updates
     * another, and none is derived from whether mAudio or mVideo is set.
     */
    public boolean hasMedia() {
        return hasMedia;
    }
    public void setHasMedia(boolean hasMedia) {
        this.hasMedia = hasMedia;
    }

    /** 录音回放 */
    public JSONObject getAudio() {
        // Returns the instance given to setAudio; after deserialization it is a new object parsed
        // from the stored text, or null if none was stored.
        return mAudio;
    }

    public void setAudio(JSONObject audio) {
        this.mAudio = audio;
    }

    /** 视屏回放 */
    public JSONObject getVideo() {
        // Works as getAudio does: the setVideo instance, or after deserialization a freshly parsed
        // object or null.
        return mVideo;
    }
    public void setVideo(JSONObject video) {
        this.mVideo = video;
    }

    /**
     * Writes the default fields first, then the audio text, then the video text, each as a String
     * or null. readObject reads in exactly this order, so swapping or inserting a write here
     * without the matching read puts one value into the wrong field.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Must come first because readObject calls defaultReadObject before it reads the two extra
        // objects.
        out.defaultWriteObject();
        // A null field is written as a null object rather than skipped, so the stream always holds
        // two extra entries and readObject can restore null.
        out.writeObject(mAudio == null ? null : mAudio.toString());
        out.writeObject(mVideo == null ? null : mVideo.toString());
    }

    /**
     * Mirrors writeObject: restores the default fields, then rebuilds mAudio and mVideo from the
     * two strings in the order they were written.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The value at this position was written as a String or null, so the cast holds for
        // streams made by writeObject; a null reference casts without error and toJson returns
        // null.
        mAudio = toJson((String) in.readObject());
        mVideo = toJson((String) in.readObject());
    }

    /**
     * Returns null for null so an absent replay field stays absent, and otherwise parses the text
     * into a new JSONObject. For example, the text {"a":1} written by writeObject comes back as an
     * object whose key a holds 1.
     */
    private static JSONObject toJson(String s) throws IOException {
        if (s == null) {
            return null;
        }
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }

    public int getShowExit() {
        return showExit;
    }
    public void setShowExit(int showExit) {
        this.showExit = showExit;
    }

    public String getVideZoom() {
        return video_zoom;
    }

    public void setVideZoom(String video_zoom) {
        this.video_zoom = video_zoom;
    }


    //区域代码
    public void setAreaCode(String areaCode) {
        this.mAreaCode = areaCode;
    }
    public String getAreaCode(){
        return this.mAreaCode;
    }

    //isp
    public void setIsp(String isp){
        this.mIsp = isp;
    }
    public String getIsp(){
        return this.mIsp;
    }

    public void setAssistantSwitch(int assistantswitch){
        this.mAssistantSwitch = assistantswitch;
    }

    public int getAssistantSwitch(){
        return this.mAssistantSwitch;
    }

    private boolean hasAudioMedia;
    public boolean getHasAudioMedia(){
        return hasAudioMedia;
    }
    public void setHasAudioMedia(boolean hasAudioMedia){
        this.hasAudioMedia = hasAudioMedia;
    }
    private boolean hasVideoMedia;
    public boolean getHasVideoMedia(){
        return hasVideoMedia;
    }
    public void setHasVideoMedia(boolean hasVideoMedia){
        this.hasVideoMedia = hasVideoMedia;
    }

    //录制
    public void setManualRecord(int manualRecord){
        this.mManualRecord = manualRecord;
    }
    public int getManualRecord(){
        return this.mManualRecord;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getMediaType() {
        return media_type;
    }

    public void setMediaType(int media_type) {
        this.media_type = media_type;
    }

    public String getWarmVideoUrl() {
        return mWarmVideoUrl;
    }

    public void setWarmVideoUrl(String mWarmVideoUrl) {
        this.mWarmVideoUrl = mWarmVideoUrl;
    }

    public void setMqServerToken(String mqServerToken) {
        this.mMqServerToken = mqServerToken;
    }
    public String getMqServerToken() {
        return this.mMqServerToken;
    }

    public void setNewMqServer(String newMqServer) {
        this.mNewMqServer = newMqServer;
    }
    public String getNewMqServer() {
        return this.mNewMqServer;
    }

    public void setLiveId(String liveId) {
        this.mLiveID = liveId;
    }
    public String getLiveId() {
        return this.mLiveID;
    }
    public String getReportLiveId() {
        return reportLiveId;
    }

    public void setReportLiveId(String reportLiveId) {
        this.reportLiveId = reportLiveId;
    }
    public String getMediaId() {
        return mMediaId;
    }

    public void setMediaId(String mediaId) {
        this.mMediaId = mediaId;
    }

    public String getOtherToken() {
        return mOtherToken;
    }

    public void setOtherToken(String otherToken) {
        this.mOtherToken = otherToken;
    }
    public int getDoubleTechSwitch() {
        return mDoubleTechSwitch;
    }
    public void setDoubleTechSwitch(int doubleTechSwitch) {
        this.mDoubleTechSwitch = doubleTechSwitch;
    }


    public void setTechRoomId(String techRoomId) {
        this.mTechRoomId = techRoomId;
    }
    public String getTechRoomId() {
        return mTechRoomId;
    }
    /**
     * Stored and returned as given; nothing here clamps mTalkerBitrate or mPresenterBitrate to
     * this limit.
     */
    public int getBitrateLimit() {
        return mBitrateLimit;
    }

    public void setBitrateLimit(int limit) {
        this.mBitrateLimit = limit;
    }

    public int getTalkerOpenAudio() {
        return mTalkerOpenAudio;
    }

    public void setTalkerOpenAudio(int talkerOpenAudio) {
        this.mTalkerOpenAudio = talkerOpenAudio;
    }
    // Allow subscribe
    public int getAllowSubscribe() {
        return mAllowSubscribe;
    }

    public void setAllowSubscribe(int mAllowSubscribe) {
        this.mAllowSubscribe = mAllowSubscribe;
    }
    //用户平台
    public int getPlatform() {
        return mPlatform;
    }

    public void setPlatform(int mPlatform) {
        this.mPlatform = mPlatform;
    }
    //声网连麦
    public String getAgoAppId() {
        return mAgoAppId;
    }

    public void setAgoAppId(String appId) {
        this.mAgoAppId = appId;
    }

    public String getAgoToken() {
        return mAgoToken;
    }

    public void setAgoToken(String token) {
        this.mAgoToken = token;
    }

    public int getAid() {
        return mAid;
    }

    public void setAid(int aid) {
        this.mAid = aid;
    }

    public String getAgoRtmpCdn() {
        return mAgoRtmpCdn;
    }

    public void setAgoRtmpCdn(String cdn) {
        this.mAgoRtmpCdn = cdn;
    }

    //即构联麦
    public String getZegoStreamId() {
        return mZegoStreamId;
    }

    public void setZegoStreamId(String mZegoStreamId) {
        this.mZegoStreamId = mZegoStreamId;
    }

    /**
     * Reads the array stored by setZegoAppsign. The getters for the Zego app sign, app id and
     * token keep an m in their names, while the setters do not.
     */
    public byte[] getmZegoAppsign() {
        return mZegoAppsign;
    }

    public void setZegoAppsign(byte[] mZegoAppsign) {
        this.mZegoAppsign = mZegoAppsign;
    }

    public long getmZegoAppId() {
        return mZegoAppId;
    }

    public void setZegoAppId(long mZegoAppId) {
        this.mZegoAppId = mZegoAppId;
    }

    public String getmZegoToken() {
        return mZegoToken;
    }

    public void setZegoToken(String mZegoToken) {
        this.mZegoToken = mZegoToken;
    }

    public int getPubCdnSwitch() {
        return pubCdnSwitch;
    }

    public void setPubCdnSwitch(int pubCdnSwitch) {
        this.pubCdnSwitch = pubCdnSwitch;
    }

    /**
     * max_resolution and default_resolution are stored independently; nothing here checks that the
     * default does not exceed the maximum.
     */
    public int getMax_resolution() {
        return max_resolution;
    }

    public void setMax_resolution(int max_resolution) {
        this.max_resolution = max_resolution;
    }

    public int getDefault_resolution() {
        return default_resolution;
    }

    public void setDefault_resolution(int default_resolution) {
        this.default_resolution = default_resolution;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    /**
     * trtc_appid is an int while the other two trtc values are strings; all three are plain stored
     * values, 0 or null until set.
     */
    public int getTrtc_appid() {
        return trtc_appid;
    }

    public void setTrtc_appid(int trtc_appid) {
        this.trtc_appid = trtc_appid;
    }

    public String getTrtc_user_sig() {
        return trtc_user_sig;
    }

    public void setTrtc_user_sig(String trtc_user_sig) {
        this.trtc_user_sig = trtc_user_sig;
    }

    public String getTrtc_user_id() {
        return trtc_user_id;
    }

    public void setTrtc_user_id(String trtc_user_id) {
        this.trtc_user_id = trtc_user_id;
    }

    public int getBig_room() {
        return big_room;
    }

    public void setBig_room(int big_room) {
        this.big_room = big_room;
    }

    public int getWhiteboardPage() {
        return whiteboardPage;
    }

    public void setWhiteboardPage(int whiteboardPage) {
        this.whiteboardPage = whiteboardPage;
    }

    public int getAssistant_stealth() {
        return assistant_stealth;
    }

    public void setAssistant_stealth(int assistant_stealth) {
        this.assistant_stealth = assistant_stealth;
    }
    /**
     * Declared next to its accessors; an int read through getIn_out_sound, and 0 until set.
     */
    private int in_out_sound;

    public int getIn_out_sound() {
        return in_out_sound;
    }

    public void setIn_out_sound(int in_out_sound) {
        this.in_out_sound = in_out_sound;
    }

    /**
     * question_answer and allow_question are separate flags; setting question_answer to false does
     * not clear allow_question.
     */
    public boolean isQuestion_answer() {
        return question_answer;
    }

    public void setQuestion_answer(boolean question_answer) {
        this.question_answer = question_answer;
    }

    public boolean isAllow_question() {
        return allow_question;
    }

    public void setAllow_question(boolean allow_question) {
        this.allow_question = allow_question;
    }

    public boolean isSwitch_background() {
        return switch_background;
    }

    public void setSwitch_background(boolean switch_background) {
        this.switch_background = switch_background;
    }

    /**
     * private_chat is stored independently of isAollowChat, so changing one leaves the other as it
     * was.
     */
    public boolean isPrivate_chat() {
        return private_chat;
    }

    public void setPrivate_chat(boolean private_chat) {
        this.private_chat = private_chat;
    }

    public int getWheat_condition() {
        return wheat_condition;
    }

    public void setWheat_condition(int wheat_condition) {
        this.wheat_condition = wheat_condition;
    }
}
