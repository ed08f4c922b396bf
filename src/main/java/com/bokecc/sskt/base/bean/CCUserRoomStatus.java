/*
 * Carries one user's id and name as two mutable fields with plain accessors; neither is checked,
 * so either may be null.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

/**
 * A user who joined or left the room.
 */
public class CCUserRoomStatus implements Serializable {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
