/*
 * Carries one chat message: sender id, name and role, text, a time string, a type code, whether it
 * is the local user's own message, a display-time flag, translation status and translated text,
 * and an optional recipient user. All fields are set and read through plain accessors with no
 * validation.
 */
package com.bokecc.room.drag.model;

import com.bokecc.sskt.base.bean.CCUser;

/**
 * 消息实体
 */
public class ChatEntity {
    /**
     * These are four named values for translateStatus; that field starts at 0, matching
     * translateStatus0, until setTranslateStatus is called.
     */
    public static final int translateStatus0 = 0;
    public static final int translateStatus1 = 1;
    public static final int translateStatus2 = 2;
    public static final int translateStatus3 = 3;
    private int mType;
    private String mUserId;
    private String mUserName;
    private String mMsg;
    private String mTime;
    private int mUserRole;
    private boolean isSelf;
    /**
     * Stored as an int rather than a boolean and starts at 0; any value passed to setIsShowTime is
     * kept unchanged.
     */
    private int isShowTime = 0;
    private int translateStatus;
    private String targetText;
    /**
     * Null unless setToUser is called, so readers of getToUser must handle a missing recipient.
     */
    private CCUser toUser;

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        this.isSelf = self;
    }

    public int getUserRole() {
        return mUserRole;
    }

    public void setUserRole(int mUserRole) {
        this.mUserRole = mUserRole;
    }

    public int getIsShowTime() {
        return isShowTime;
    }

    public void setIsShowTime(int isShowTime) {
        this.isShowTime = isShowTime;
    }

    public String getTargetText() {
        return targetText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public int getTranslateStatus() {
        return translateStatus;
    }

    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

    public CCUser getToUser() {
        return toUser;
    }

    public void setToUser(CCUser toUser) {
        this.toUser = toUser;
    }
}
