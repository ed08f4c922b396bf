/*
 * Serializable bag of Zego values passed through plain accessors; until they are set, zegoAppId is
 * 0 and the other fields are null.
 */
package com.bokecc.common.stream.bean;

import java.io.Serializable;

/**
 * Zego settings of the room's streams: app id and sign, token and stream id.
 */
public class CCStreamZInfo implements Serializable {
    private long zegoAppId;
    /**
     * The getter and setter hand over this same array rather than a copy, so a caller's later
     * changes to it show here.
     */
    private byte[] zegoAppSign;
    private String zegoToken;
    private String zegoStreamId;

    public long getZegoAppId() {
        return zegoAppId;
    }

    public void setZegoAppId(long zegoAppId) {
        this.zegoAppId = zegoAppId;
    }

    public byte[] getZegoAppSign() {
        return zegoAppSign;
    }

    public void setZegoAppSign(byte[] zegoAppSign) {
        this.zegoAppSign = zegoAppSign;
    }

    public String getZegoToken() {
        return zegoToken;
    }

    public void setZegoToken(String zegoToken) {
        this.zegoToken = zegoToken;
    }

    public String getZegoStreamId() {
        return zegoStreamId;
    }

    public void setZegoStreamId(String zegoStreamId) {
        this.zegoStreamId = zegoStreamId;
    }
}
