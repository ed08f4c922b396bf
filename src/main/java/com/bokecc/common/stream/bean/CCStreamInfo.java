/*
 * Plain serializable holder that the caller fills through setters and an engine wrapper reads
 * through getters. Nothing is checked, so each field keeps its Java default (null, 0 or false)
 * until it is set. The three engine settings objects sit side by side, and nothing here makes sure
 * exactly one of them is filled.
 */
package com.bokecc.common.stream.bean;

import java.io.Serializable;

/**
 * What an RTC engine wrapper needs to join the room: room, user, role and platform, the music
 * audio quality switch, and the settings of the engine in use.
 */
public class CCStreamInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
     * adding or renaming fields changes it.
     */
    private String roomId;
    private String userId;
    /**
     * role and platform are plain ints with no range check here; their meaning comes from the code
     * that reads them.
     */
    private int role;
    private int platform;
    /**
     * The getter is named isAudio_quality_music after the field, so it is a boolean bean property
     * spelled with the underscore.
     */
    private boolean audio_quality_music;
    private CCStreamAInfo agoraInfo;
    private CCStreamZInfo zegoInfo;
    private CCStreamTInfo trtcInfo;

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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public boolean isAudio_quality_music() {
        return audio_quality_music;
    }

    public void setAudio_quality_music(boolean audio_quality_music) {
        this.audio_quality_music = audio_quality_music;
    }

    public CCStreamAInfo getAgoraInfo() {
        return agoraInfo;
    }

    public void setAgoraInfo(CCStreamAInfo agoraInfo) {
        this.agoraInfo = agoraInfo;
    }

    public CCStreamZInfo getZegoInfo() {
        return zegoInfo;
    }

    public void setZegoInfo(CCStreamZInfo zegoInfo) {
        this.zegoInfo = zegoInfo;
    }

    public CCStreamTInfo getTrtcInfo() {
        return trtcInfo;
    }

    public void setTrtcInfo(CCStreamTInfo trtcInfo) {
        this.trtcInfo = trtcInfo;
    }
}
