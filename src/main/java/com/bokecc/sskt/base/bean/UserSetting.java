/*
 * Per-user switches for chat, video, audio, drawing, hand-up, setup-teacher, PPT and sharing, plus
 * a camera angle and a device status kept as strings. The defaults allow chat, video and audio and
 * deny the rest, with angle "0" and device status "111". Each constructor overwrites only the
 * fields it takes, so the others keep their defaults. For example, the three-argument form leaves
 * drawing off and the angle at "0".
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

/**
 * user 的各项设置
 */
public class UserSetting {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isAllowChat = true;
    /**
     * volatile makes writes to this one flag visible across threads. The other fields have no such
     * guarantee, and no update made here is atomic.
     */
    private volatile boolean isAllowVideo = true;
    private boolean isAllowAudio = true;
    private boolean isAllowDraw = false;
    private boolean isHandUp = false;
    private boolean isAllSetupTeacher = false;
    private boolean isAllowPPT = false;
    private String cameraAngle = "0";
    /**
     * Kept as an opaque string. This class never splits or checks it, so any value given to a
     * constructor or setter is stored as it is.
     */
    private String deviceStatus = "111";
    private boolean isAllowShare = false;


    public UserSetting() {
    }

    public UserSetting(boolean allowChat, boolean allowVideo, boolean allowAudio) {
        isAllowChat = allowChat;
        isAllowVideo = allowVideo;
        isAllowAudio = allowAudio;
    }

    /**
     * The seven-argument form leaves hand-up, share and device status at their defaults (false,
     * false and "111"). A null cameraAngle is stored as null and replaces the "0" default.
     */
    public UserSetting(boolean allowChat, boolean allowVideo, boolean allowAudio, boolean allowDraw, boolean setupTeacher, boolean allowPPT, String cameraAngle) {
        isAllowChat = allowChat;
        isAllowVideo = allowVideo;
        isAllowAudio = allowAudio;
        isAllowDraw = allowDraw;
        isAllSetupTeacher = setupTeacher;
        isAllowPPT = allowPPT;
        this.cameraAngle = cameraAngle;
    }

    /**
     * Same as the seven-argument form, but it also sets the device status. Hand-up and share still
     * start false.
     */
    public UserSetting(boolean allowChat, boolean allowVideo, boolean allowAudio, boolean allowDraw, boolean setupTeacher, boolean allowPPT, String cameraAngle, String deviceStatus) {
        isAllowChat = allowChat;
        isAllowVideo = allowVideo;
        isAllowAudio = allowAudio;
        isAllowDraw = allowDraw;
        isAllSetupTeacher = setupTeacher;
        isAllowPPT = allowPPT;
        this.cameraAngle = cameraAngle;
        this.deviceStatus = deviceStatus;
    }


    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public boolean isAllowShare() {
        return isAllowShare;
    }

    public void setAllowShare(boolean allowShare) {
        isAllowShare = allowShare;
    }

    public boolean isAllowChat() {
        return isAllowChat;
    }

    public void setAllowChat(boolean allowChat) {
        isAllowChat = allowChat;
    }

    public boolean isAllowVideo() {
        return isAllowVideo;
    }

    public void setAllowVideo(boolean allowVideo) {
        isAllowVideo = allowVideo;
    }

    public boolean isAllowAudio() {
        return isAllowAudio;
    }

    public void setAllowAudio(boolean allowAudio) {
        isAllowAudio = allowAudio;
    }

    public boolean isAllowDraw() {
        return isAllowDraw;
    }

    public void setAllowDraw(boolean allowDraw) {
        isAllowDraw = allowDraw;
    }

    /**
     * Reads and writes the field isAllSetupTeacher, so the accessor name and the field name
     * differ.
     */
    public boolean isSetupTeacher() {
        return isAllSetupTeacher;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        isAllSetupTeacher = setupTeacher;
    }

    public boolean isHandUp() {
        return isHandUp;
    }

    public void setHandUp(boolean handUp) {
        isHandUp = handUp;
    }

    public boolean isAllowPPT() {
        return isAllowPPT;
    }

    public void setAllowPPT(boolean allowPPT) {
        isAllowPPT = allowPPT;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }
}
