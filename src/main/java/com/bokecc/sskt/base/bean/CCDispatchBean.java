/*
 * Holds the values returned by a dispatch service, namely a domain, an area code and an abroad
 * flag, behind plain accessors that store whatever they are given.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

/**
 * 调度服务返回参数
 */
public class CCDispatchBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 兼容调度URL
     */
    private String mDomain;
    /**
     * 区域信息
     */
    private String mAreaCode;
    /**
     * 1该地区为海外，其余值为不是海外
     */
    private int mAbroad;

    public void setDomain(String domain) {
        mDomain = domain;
    }

    public String getDomain() {
        return mDomain;
    }

    public void setAreaCode(String areaCode) {
        mAreaCode = areaCode;
    }

    public String getAreaCode() {
        return mAreaCode;
    }

    /**
     * No check is made on the value; a bean that was never set reports 0.
     */
    public void setAbroad(int abroad) {
        mAbroad = abroad;
    }

    public int getAbroad() {
        return mAbroad;
    }

}
