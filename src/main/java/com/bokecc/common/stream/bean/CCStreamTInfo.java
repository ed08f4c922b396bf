/*
 * Serializable pair of TRTC values set and read only through the accessors; sdkAppId stays 0 and
 * secretkey stays null until they are set.
 */
package com.bokecc.common.stream.bean;

import java.io.Serializable;

/**
 * TRTC settings of the room's streams: the SDK app id and the secret key.
 */
public class CCStreamTInfo implements Serializable {
    private int sdkAppId;
    private String secretkey;

    public int getSdkAppId() {
        return sdkAppId;
    }

    public void setSdkAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }
}
