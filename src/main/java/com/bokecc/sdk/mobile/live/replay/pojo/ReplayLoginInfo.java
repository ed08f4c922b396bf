/*
 * Mutable holder of a viewer's replay login values. DWLiveReplay reads it when logging in, and
 * later for the record and live ids of its data requests. Nothing is checked here; startLogin
 * requires userId, roomId and recordId to be non-empty.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * What a viewer logs into a replay with: the CC account (userId), room, live and record ids, the
 * viewer name and token (password).
 */
public class ReplayLoginInfo {
    private String userId;
    private String roomId;
    private String liveId;
    private String recordId;
    private String viewerName;
    private String viewerToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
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
        // viewerToken is left out of this text, so printing the object does not show the token.
        return "ReplayLoginInfo{userId='" + userId + "', roomId='" + roomId + "', liveId='" + liveId
                + "', recordId='" + recordId + "', viewerName='" + viewerName + "'}";
    }
}
