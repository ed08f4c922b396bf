/*
 * Read once per TrtcLiveManager.joinChannel; a null callback sends no business info.
 */
package com.bokecc.stream.trtc;

/**
 * What the TRTC manager asks its owner: the current live id (sent as the room's business info).
 */
public interface CCTrtcLiveCallback {
    String getLiveid();
}
