/*
 * Describes a roll call to be started: a duration, the publisher's id and the roll call's id. It
 * can be filled through the three-argument constructor or built empty and set field by field.
 * Nothing is checked, so the strings may stay null and the duration 0.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

/**
 * 开始点名所需要的对象
 */
public class NamedInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int mDuration;
    private String mPublisherId;
    private String mRollcallId;

    public NamedInfo() {
    }

    public NamedInfo(int duration, String publisherId, String rollcallId) {
        mDuration = duration;
        mPublisherId = publisherId;
        mRollcallId = rollcallId;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public String getPublisherId() {
        return mPublisherId;
    }

    public void setPublisherId(String publisherId) {
        mPublisherId = publisherId;
    }

    public String getRollcallId() {
        return mRollcallId;
    }

    public void setRollcallId(String rollcallId) {
        mRollcallId = rollcallId;
    }
}
