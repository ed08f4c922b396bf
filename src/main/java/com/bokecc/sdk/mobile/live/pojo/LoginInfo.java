/*
 * A mutable bean filled through setters before login; every field is null until it is set, and
 * nothing validates the values.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * What a viewer logs into a live room with: the room, the CC account (userId), the viewer name
 * and the viewer token (password).
 */
public class LoginInfo {
    private String roomId;
    private String userId;
    private String viewerName;
    private String viewerToken;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getViewerName() {
        return viewerName;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public String getViewerToken() {
        return viewerToken;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }

    @Override
    public String toString() {
        // Leaves viewerToken out, so logging the object does not print the password.
        return "LoginInfo{roomId='" + roomId + "', userId='" + userId + "', viewerName='" + viewerName + "'}";
    }
}
