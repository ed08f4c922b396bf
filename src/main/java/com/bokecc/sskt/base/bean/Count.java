/*
 * Mutable, serializable holder of head-count figures: a class count, an audience count and three
 * more integers named auLow, auMiddle and auHigh. Each value is stored and returned unchanged with
 * no validation, so negative numbers are accepted, and every field reads 0 until it is set.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 人数信息对象
 */
public class Count implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int mClassCount;
    private int mAudienceCount;
    private int auLow;
    private int auMiddle;
    private int auHigh;

    public int getClassCount() {
        return mClassCount;
    }

    public void setClassCount(int mClassCount) {
        this.mClassCount = mClassCount;
    }

    public int getAudienceCount() {
        return mAudienceCount;
    }

    public void setAudienceCount(int mAudienceCount) {
        this.mAudienceCount = mAudienceCount;
    }

    public int getAuLow() {
        return auLow;
    }

    public void setAuLow(int auLow) {
        this.auLow = auLow;
    }

    public int getAuMiddle() {
        return auMiddle;
    }

    public void setAuMiddle(int auMiddle) {
        this.auMiddle = auMiddle;
    }

    public int getAuHigh() {
        return auHigh;
    }

    public void setAuHigh(int auHigh) {
        this.auHigh = auHigh;
    }

}
