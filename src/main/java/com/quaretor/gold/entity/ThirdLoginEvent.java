/*
 * Immutable event carrying one app type string, set in the constructor.
 */
package com.quaretor.gold.entity;

/**
 * 第三方登录
 */

public class ThirdLoginEvent {
    private String appType;

    public ThirdLoginEvent(String appType) {
        this.appType = appType;
    }

    public String getAppType() {
        return appType;
    }
}
