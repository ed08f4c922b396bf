/*
 * Describes one room participant: identity, mic and stream state, hand-raising, rewards, group and
 * mute flags, mostly as plain accessors. equals and hashCode treat two users as the same when
 * their user ids match, and setFlowerIndex keeps a running flower count instead of storing its
 * argument. Because identity rests on mUserId, that field must be set before a user is compared or
 * placed in a hash-based collection. The class implements Serializable so a user can be passed
 * whole as a serialized object.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.io.Serializable;

public class CCUser implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用户id
     */
    private String mUserId;

    /**
     * 用户姓名
     */
    private String mUserName;

    /**
     * 用户ip
     */
    private String mUserIp;

    /**
     * 用户设备
     */
    private int mPlatForm;

    /**
     * A separate flag from isHandup; it starts false and is changed only through setHandupAgain.
     */
    private boolean isHandupAgain;

    /**
     * 用户角色
     */
    private int mUserRole;

    /**
     * 上麦情况
     * -1 连麦没有占用，0 发布流 1 从学生到老师，2 从学生到学生
     */
    private int mLianmaiStatus;

    public boolean isHandupAgain() {
        return isHandupAgain;
    }

    public void setHandupAgain(boolean handupAgain) {
        isHandupAgain = handupAgain;
    }

    /**
     * Holds a second status value, set only through setLianmaiStatusPre and starting at 0.
     */
    private int mLianmaiStatusPre = 0;

    /**
     * 用户头像
     */
    private String mUserAvatar;

    /**
     * 用户流id
     */
    private String mStreamId;

    /**
     * 请求连麦时间
     */
    private String mRequestTime;

    /**
     * 发布流时间
     */
    private String mPublishTime;

    /**
     * socket的id
     */
    private String mSocketId;

    private boolean isLock = false;

    private boolean isUpmai = false;

    private boolean isDownmai = false;

    /**
     * Null until setUserSetting is called; no default settings object is created.
     */
    private UserSetting mUserSetting;

    private boolean isSendFlower = false;

    private boolean isSendCup = false;

    private int custom = 0;

    private int rewardCupIndex = 0;

    private int rewardHammerIndex = 0;
    private int CupIndex = 0;
    private int FlowerIndex = 0;
    /**
     * Mirrors FlowerIndex after each setFlowerIndex call and is what getFlowerIndex returns.
     */
    private int rewardFlowerIndex = 0;

    private boolean isHandup = false;

    /**
     * A long, unlike joinTime and the request and publish times, which are kept as strings.
     */
    private long handUpTime = 0;

    private String joinTime;

    private String uid;

    public int getRewardHammerIndex() {
        return rewardHammerIndex;
    }

    public void setRewardHammerIndex(int rewardHammerIndex) {
        this.rewardHammerIndex = rewardHammerIndex;
    }

    /**
     * 分组名称
     */
    private String groupName;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public String getUserIp() {
        return mUserIp;
    }

    public void setUserIp(String userIp) {
        this.mUserIp = userIp;
    }

    public int getPlatForm() {
        return mPlatForm;
    }

    public void setPlatForm(int platForm) {
        this.mPlatForm = platForm;
    }

    public int getUserRole() {
        return mUserRole;
    }

    public String getStreamId() {
        return mStreamId;
    }

    public void setStreamId(String streamId) {
        this.mStreamId = streamId;
    }

    public void setUserRole(int userRole) {
        this.mUserRole = userRole;
    }

    public String getUserAvatar() {
        return mUserAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.mUserAvatar = userAvatar;
    }

    public int getLianmaiStatusPre() {
        return mLianmaiStatusPre;
    }

    public void setLianmaiStatusPre(int lianmaiStatusPre) {
        this.mLianmaiStatusPre = lianmaiStatusPre;
    }

    public int getLianmaiStatus() {
        return mLianmaiStatus;
    }

    public void setLianmaiStatus(int lianmaiStatus) {
        this.mLianmaiStatus = lianmaiStatus;
    }

    public String getRequestTime() {
        return mRequestTime;
    }

    public void setRequestTime(String requestTime) {
        this.mRequestTime = requestTime;
    }

    public String getPublishTime() {
        return mPublishTime;
    }

    public void setPublishTime(String publishTime) {
        this.mPublishTime = publishTime;
    }

    public String getSocketId() {
        return mSocketId;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setSocketId(String socketId) {
        this.mSocketId = socketId;
    }

    public boolean isUpmai() {
        return isUpmai;
    }

    public void setUpmai(boolean upmai) {
        isUpmai = upmai;
    }

    public boolean isDownmai() {
        return isDownmai;
    }

    public void setDownmai(boolean downmai) {
        isDownmai = downmai;
    }

    public UserSetting getUserSetting() {
        return mUserSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.mUserSetting = userSetting;
    }

    /**
     * Two CCUser objects are equal when their mUserId strings are equal, whatever their names or
     * states differ in; getClass excludes subclasses, a null mUserId on this object throws a
     * NullPointerException, and a null id on the other side yields false.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 645, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CCUser ccUser = (CCUser) o;
        return mUserId.equals(ccUser.mUserId);
    }

    /**
     * Uses only mUserId, matching equals; changing the id of a user already stored in a HashSet or
     * HashMap key leaves it under the old hash and unreachable by lookup.
     */
    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 646, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return ((Integer) result.result).intValue();
        return mUserId.hashCode();
    }

    public void setSendCup(boolean INSTANCE) {
        this.isSendCup = INSTANCE;
    }

    public boolean getSendCup() {
        return isSendCup;
    }

    public void setSendFlower(boolean INSTANCE) {
        this.isSendFlower = INSTANCE;
    }

    public boolean getSendFlower() {
        return isSendFlower;
    }

    /**
     * Stores its argument directly in rewardCupIndex, which getCupIndex returns; unlike
     * setFlowerIndex, nothing accumulates.
     */
    public void setCupIndex(int instance) {
        rewardCupIndex = instance;
    }

    public int getCupIndex() {
        return rewardCupIndex;
    }

    /**
     * A positive number adds that many, and zero or a negative number adds exactly one; for
     * example, from 0, setFlowerIndex(3) gives 3, then setFlowerIndex(0) gives 4 and
     * setFlowerIndex(-5) gives 5.
     */
    public void setFlowerIndex(int number) {
        if (number > 0) {
            FlowerIndex += number;
        } else {
            FlowerIndex++;
        }
        rewardFlowerIndex = FlowerIndex;
    }

    public int getFlowerIndex() {
        return rewardFlowerIndex;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public boolean isHandup() {
        return isHandup;
    }

    public void setHandup(boolean handup) {
        isHandup = handup;
    }

    public long getHandUpTime() {
        return handUpTime;
    }

    public void setHandUpTime(long handUpTime) {
        this.handUpTime = handUpTime;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    /**
     * The uid is stored apart from mUserId, and equals and hashCode ignore it.
     */
    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getUID() {
        return uid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * 是否禁用了视频
     * 老师打开且不在他人的黑名单才为false
     * true:不发流
     * false:发
     */
    private boolean isMuteVideo = false;

    /**
     * 是否禁用了音频
     * 老师打开且不在他人的黑名单才为false
     * true:不发流
     * false:发
     */
    private boolean isMuteAudio = false;

    /**
     * Both mute flags start false, meaning the streams are sent until set otherwise.
     */
    public boolean isMuteVideo() {
        return isMuteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        isMuteVideo = muteVideo;
    }

    public boolean isMuteAudio() {
        return isMuteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        isMuteAudio = muteAudio;
    }
}
