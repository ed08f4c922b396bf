/*
 * Holds the classroom session's settings in one shared instance, created lazily and reached
 * through getInstance. Most members are plain fields with getters and setters. Two setters do
 * more: setUID also derives the push stream id, and setmCourseInfo stores a course and copies its
 * time, heartbeat intervals, room server, room id and teacher id into the matching fields.
 * getGlobalParams packs the user id, safe key, timestamp and room id into a new string map under
 * the four key names.
 */
package com.ixdetia.educationroom.room.global;

import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.util.DateUtils;

import java.util.HashMap;

public class GlobalParams {

    private static String TAG_CLASS = GlobalParams.class.getSimpleName();

    /**
     * These four names are the keys getGlobalParams writes; CLASS_ID takes its value from roomId,
     * as there is no separate class field.
     */
    public static final String KEY_UID = "UID";
    public static final String KEY_SAFE_KEY = "safeKey";
    public static final String KEY_TIMESTAMP = "timeStamp";
    public static final String CLASS_ID = "classId";

    /**
     * Despite the name, calculationTimeDiff stores the course's current server time here, or the
     * local time when the server sent 0.
     */
    private long differenceTime;

    private String UID;          //用户UID
    private String teacherId;    //老师的UID
    private String assistantId;  //助教的UID

    private String sSeqID;       //推流的流id

    /**
     * Starts at 3 until setSdkRole changes it; nothing in this class checks the range.
     */
    private int sdkRole = 3;     //SDK 登录类型： 学生，老师，助教
    private String appId;        //applicaitonId
    private String iPLocationUrl;//服务Url

    /**
     * The volatile fields (safeKey, timeStamp, expires_in, channelId) make a write on one thread
     * visible to reads on other threads; the remaining fields carry no such guarantee.
     */
    private volatile String safeKey;//安全密钥
    private volatile String timeStamp;//时间戳

    /**
     * Defaults to 7200; only setExpires_in changes it, and nothing in this class acts on expiry.
     */
    private volatile long expires_in = 7200;//token 过期时间

    private volatile long channelId = 0;//通道id

    private String sdkHost;//SDK 登录 host
    private String sdkPort;//SDK 登录 端口号
    private int sdkType;

    private String pushRtmp;//推流地址
    private String pullRtmp;//拉流地址
    private String roomId;//roomID

    private String horseRaceLamp;

    private String signInId;// 签到id

    private String selfStream;//自己拉流用到的stream

    private int wbTop;

    /**
     * Both heartbeat values start at 30 and keep that only until setmCourseInfo copies in the
     * course config's intervals.
     */
    private int startServicePong = 30;
    private int startUploadLongTime = 30;

    private int screenWidth;//屏幕宽
    private int screenHeight;//屏幕高

    private CourseInfo mCourseInfo;

    //水印宽度
    private int waterMarkWidth;
    //水印高度
    private int waterMarkHeight;

    //水印位置距屏幕右边缘距离 rightMargin
    private int rightMargin;
    //水印位置距屏幕上边缘距离 TopMargin
    private int topMargin;
    //水印透明度 waterMarkAlpha
    private float waterMarkAlpha;

    private String videoProfile;//分辨率

    private String nickName;//用户昵称

    private String avatar;//头像

    private String teacherName;//老师名称
    private String marqueeFontColor;//字体颜色
    private int marqueeFontSize;//字体大小

    public int getMarqueeFontSize() {
        return marqueeFontSize;
    }

    public void setMarqueeFontSize(int marqueeFontSize) {
        this.marqueeFontSize = marqueeFontSize;
    }

    public String getMarqueeFontColor() {
        return marqueeFontColor;
    }

    public void setMarqueeFontColor(String marqueeFontColor) {
        this.marqueeFontColor = marqueeFontColor;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public float getWaterMarkAlpha() {
        return waterMarkAlpha;
    }

    public void setWaterMarkAlpha(float waterMarkAlpha) {
        this.waterMarkAlpha = waterMarkAlpha;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getWaterMarkWidth() {
        return waterMarkWidth;
    }

    public void setWaterMarkWidth(int waterMarkWidth) {
        this.waterMarkWidth = waterMarkWidth;
    }

    public int getWaterMarkHeight() {
        return waterMarkHeight;
    }

    public void setWaterMarkHeight(int waterMarkHeight) {
        this.waterMarkHeight = waterMarkHeight;
    }

    /**
     * The first call initializes the holder class, which builds the single instance then; the JVM
     * runs class initialization once, even when several threads call at the same time.
     */
    public static GlobalParams getInstance () {
        return SingleTon.instance;
    }


    /**
     * Private, so the holder's static field is the only instance and getInstance the only way to
     * reach it.
     */
    private GlobalParams () {
    }

    /**
     * Builds a new map on every call, so it is a snapshot: later setter calls don't change maps
     * already handed out. Values can be null, for example before setUID or setmCourseInfo has run,
     * and HashMap accepts null values.
     */
    public HashMap<String, String> getGlobalParams() {
        HashMap<String, String> header = new HashMap<>(4);
        header.put(GlobalParams.KEY_UID, getUID());
        header.put(GlobalParams.KEY_SAFE_KEY, getSafeKey());
        header.put(GlobalParams.KEY_TIMESTAMP, getTimeStamp());
        header.put(GlobalParams.CLASS_ID, roomId);
        return header;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPullRtmp() {
        return pullRtmp;
    }

    public void setPullRtmp(String pullRtmp) {
        this.pullRtmp = pullRtmp;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public String getUID() {
        return UID;
    }

    /**
     * Also overwrites sSeqID with "android-" plus the id. For example, UID "1001" gives
     * "android-1001", and a null UID gives "android-null". A later setUID replaces any id set
     * through setsSeqID, so call setsSeqID afterwards if a different stream id is needed.
     */
    public void setUID(String UID) {
        this.UID = UID;
        this.sSeqID = "android-" + UID;
    }

    public String getsSeqID() {
        return sSeqID;
    }

    public void setsSeqID(String sSeqID) {
        this.sSeqID = sSeqID;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getSafeKey() {
        return safeKey;
    }

    public void setSafeKey(String safeKey) {
        this.safeKey = safeKey;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setWbTop(int wbTop) {
        this.wbTop = wbTop;
    }

    public int getWbTop() {
        return wbTop;
    }

    public String getHorseRaceLamp() {
        return horseRaceLamp;
    }

    public void setHorseRaceLamp(String horseRaceLamp) {
        this.horseRaceLamp = horseRaceLamp;
    }

    /**
     * Holder idiom: instance is created when this nested class is first initialized, which happens
     * on the first getInstance call.
     */
    private static class SingleTon {
        private static GlobalParams instance = new GlobalParams();
    }

    public int getSdkRole() {
        return sdkRole;
    }

    public void setSdkRole(int sdkRole) {
        this.sdkRole = sdkRole;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getiPLocationUrl() {
        return iPLocationUrl;
    }

    public void setiPLocationUrl(String iPLocationUrl) {
        this.iPLocationUrl = iPLocationUrl;
    }

    public String getSdkHost() {
        return sdkHost;
    }

    public void setSdkHost(String sdkHost) {
        this.sdkHost = sdkHost;
    }

    public String getSdkPort() {
        return sdkPort;
    }

    public void setSdkPort(String sdkPort) {
        this.sdkPort = sdkPort;
    }

    public void setPushRtmp(String pushRtmp) {
        this.pushRtmp = pushRtmp;
    }

    public String getPushRtmp() {
        return pushRtmp;
    }

    public String getVideoProfile() {
        return videoProfile;
    }

    public void setVideoProfile(String videoProfile) {
        this.videoProfile = videoProfile;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public CourseInfo getmCourseInfo() {
        return mCourseInfo;
    }

    /**
     * Order matters: the course is stored first, then the time, both heartbeat intervals (over the
     * 30 defaults), the room server, the room and the teacher are taken from it; a null course or a
     * null config throws here, after mCourseInfo has already been replaced.
     */
    public void setmCourseInfo(CourseInfo mCourseInfo) {
        this.mCourseInfo = mCourseInfo;
        calculationTimeDiff(mCourseInfo);

        // The IM heartbeat interval goes to startServicePong, and the general heartbeat interval
        // goes to startUploadLongTime.
        setStartServicePong(mCourseInfo.getConfig().getImHeartbeatInterval());
        setStartUploadLongTime(mCourseInfo.getConfig().getHeartbeatInterval());
        // The class's room and its room server: the course's SDK block, else the setting
        // largeclass.host (this machine's room server).
        CourseInfo.ConfigBean.SdkBean sdk = mCourseInfo.getConfig().getSdk();
        setSdkHost(sdk != null ? sdk.getHost() : System.getProperty("largeclass.host", "ws://127.0.0.1:8091"));
        // Without an SDK block, the port is set to null, overwriting any port set earlier.
        setSdkPort(sdk != null ? sdk.getPort() : null);
        // This class id becomes roomId, which getGlobalParams sends under the classId key.
        setRoomId(mCourseInfo.getClass_id());
        setTeacherId(mCourseInfo.getTeacherId());
    }

    public long getDifferenceTime() {
        return differenceTime;
    }

    public void setDifferenceTime(long differenceTime) {
        this.differenceTime = differenceTime;
    }

    public int getStartServicePong() {
        return startServicePong;
    }

    public void setStartServicePong(int startServicePong) {
        this.startServicePong = startServicePong;
    }

    public int getStartUploadLongTime() {
        return startUploadLongTime;
    }

    public void setStartUploadLongTime(int startUploadLongTime) {
        this.startUploadLongTime = startUploadLongTime;
    }

    public String getSignInId() {
        return signInId;
    }

    public void setSignInId(String signInId) {
        this.signInId = signInId;
    }

    public String getSelfStream() {
        return selfStream;
    }

    public void setSelfStream(String selfStream) {
        this.selfStream = selfStream;
    }

    private void calculationTimeDiff(CourseInfo mCourseInfo) {
        long local = DateUtils.getTimeSeconds();
        // With a null course this check just skips the update; setmCourseInfo then fails on its
        // next getConfig call.
        if (mCourseInfo != null) {
            long server = mCourseInfo.getNCurrentTime();
            // A server time of 0 is treated as missing, and the local reading taken above is
            // stored instead. For example, a server time of 5000 is stored as 5000, while 0 stores
            // the local value.
            if (server == 0) {
                setDifferenceTime(local);
            } else {
                setDifferenceTime(server);
            }
        }
    }
}
