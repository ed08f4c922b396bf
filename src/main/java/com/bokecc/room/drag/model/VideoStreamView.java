/*
 * A mutable holder with a getter and setter for each field, except addViewGroup, which has only a
 * setter. Nothing is derived or checked: every flag keeps its value until a setter changes it. All
 * fields start false, 0 or null, so a new tile shows no placeholder, loading sign, hand or pip tip
 * until told to.
 */
package com.bokecc.room.drag.model;

import android.view.View;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

/**
 * One tile of the video wall: the stream it shows, the view the stream renders into (texture), the
 * user it belongs to, and the flags the tile draws (placeholder, loading, hand up, pip tip, sound).
 */
public class VideoStreamView {

    /**
     * Null until setStream is called, so readers must allow for a tile that has no stream.
     */
    private SubscribeRemoteStream stream;
    /**
     * Only a reference is kept; this class never adds the view to a parent or removes it from one.
     */
    private View texture;
    /**
     * userId and userName are separate fields, and nothing here keeps them consistent with the
     * stream's owner.
     */
    private String userId;
    private String userName;
    private int role;
    private int type;
    /**
     * Kept as text, so any conversion to a number or a time is up to the reader.
     */
    private String joinTime;
    private String cameraAngle;
    /** Where the local video sits on the wall: 0 first, 1 second. */
    private int localVideoLocation;
    private boolean showPipTip;
    /**
     * showPlaceHolder, showVideoLoading and haveVideo are independent. Code that changes one must
     * update the others itself if they are meant to agree.
     */
    private boolean showPlaceHolder;
    private boolean showVideoLoading;
    private boolean showHandUp;
    private boolean haveVideo;
    /**
     * A plain flag; this class does not resize or move anything when it changes.
     */
    private boolean full;
    private boolean addViewGroup;
    /**
     * Stored as given; nothing clamps it to a range.
     */
    private float soundLevel;

    public SubscribeRemoteStream getStream() {
        return stream;
    }

    public void setStream(SubscribeRemoteStream stream) {
        this.stream = stream;
    }

    public View getTexture() {
        return texture;
    }

    public void setTexture(View texture) {
        this.texture = texture;
    }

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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public int getLocalVideoLocation() {
        return localVideoLocation;
    }

    public void setLocalVideoLocation(int localVideoLocation) {
        this.localVideoLocation = localVideoLocation;
    }

    public boolean getShowPipTip() {
        return showPipTip;
    }

    public void setShowPipTip(boolean showPipTip) {
        this.showPipTip = showPipTip;
    }

    public boolean getShowPlaceHolder() {
        return showPlaceHolder;
    }

    public void setShowPlaceHolder(boolean showPlaceHolder) {
        this.showPlaceHolder = showPlaceHolder;
    }

    public boolean getShowVideoLoading() {
        return showVideoLoading;
    }

    public void setShowVideoLoading(boolean showVideoLoading) {
        this.showVideoLoading = showVideoLoading;
    }

    public boolean getShowHandUp() {
        return showHandUp;
    }

    public void setShowHandUp(boolean showHandUp) {
        this.showHandUp = showHandUp;
    }

    public boolean getHaveVideo() {
        return haveVideo;
    }

    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    public boolean getFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public void setAddViewGroup(boolean addViewGroup) {
        this.addViewGroup = addViewGroup;
    }

    public float getSoundLevel() {
        return soundLevel;
    }

    public void setSoundLevel(float soundLevel) {
        this.soundLevel = soundLevel;
    }
}
