/*
 * Plain serializable holder for a room's Agora connection values. Each field is read and written
 * only through its getter and setter, with no checks.
 */
package com.bokecc.common.stream.bean;

import java.io.Serializable;

/**
 * Agora settings of the room's streams: app id, token and uid, the CDN relay switch and address,
 * and whether the relay layout is to be updated.
 */
public class CCStreamAInfo implements Serializable {
    private String agoraAppId;
    /**
     * Numbers default to 0, strings to null and updateRtmpLayout to false until their setters run.
     * Nothing here validates them.
     */
    private int agoraUid;
    private String agoraToken;
    private int pubCdnSwitch;
    private String agoRtmpCdn;
    private boolean updateRtmpLayout;

    public String getAgoraAppId() {
        return agoraAppId;
    }

    public void setAgoraAppId(String agoraAppId) {
        this.agoraAppId = agoraAppId;
    }

    public int getAgoraUid() {
        return agoraUid;
    }

    public void setAgoraUid(int agoraUid) {
        this.agoraUid = agoraUid;
    }

    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public int getPubCdnSwitch() {
        return pubCdnSwitch;
    }

    public void setPubCdnSwitch(int pubCdnSwitch) {
        this.pubCdnSwitch = pubCdnSwitch;
    }

    public String getAgoRtmpCdn() {
        return agoRtmpCdn;
    }

    public void setAgoRtmpCdn(String agoRtmpCdn) {
        this.agoRtmpCdn = agoRtmpCdn;
    }

    public boolean isUpdateRtmpLayout() {
        return updateRtmpLayout;
    }

    public void setUpdateRtmpLayout(boolean updateRtmpLayout) {
        this.updateRtmpLayout = updateRtmpLayout;
    }
}
