/*
 * Pairs a user id with a UserSetting and two more values: a sequence number and a string named
 * changed. The sequence is a boxed Integer, so it is null until set, and unboxing it to int before
 * then throws NullPointerException.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

/**
 * 用户设置结果
 */
public class UserSettingResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Integer mSettingSeq;
    private String mChanged;
    private String mUserId;
    private UserSetting mUserSetting;

    public Integer getSettingSeq() {
        return mSettingSeq;
    }

    public void setSettingSeq(Integer settingSeq) {
        mSettingSeq = settingSeq;
    }

    public String getChanged() {
        return mChanged;
    }

    public void setChanged(String changed) {
        mChanged = changed;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public UserSetting getUserSetting() {
        return mUserSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        mUserSetting = userSetting;
    }
}
