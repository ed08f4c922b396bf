/*
 * A serializable pair of a user id and an int custom value; custom starts at 0, so an unset value
 * looks the same as 0.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

/**
 * A user's custom state value.
 */
public class CCCustomBean implements Serializable {
    private String userId;
    private int custom;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }
}
