/*
 * Models a room member as one class shared by several socket messages, so RoomStore can key any of
 * them by id. Every field has a setter, so a stored object can be updated in place.
 */
package com.ixdetia.educationroom.room.messagebean;

import com.google.gson.annotations.SerializedName;

/**
 * A room member as the room socket sends it (join, user info and user lists): id, nickname,
 * avatar, role, connection state, device and whiteboard flags, and reward counts.
 */
public class UserInfo {

    /**
     * Gson reads the key "id", or else "userId", into this field, so messages using either key
     * fill the same id. When both keys appear, the one read last wins.
     */
    @SerializedName(value = "id", alternate = {"userId"})
    private String id;
    private String nickName;
    private String avatar;
    private String role;
    /**
     * A state name, such as RoomSharedStatus's "connected" for a user on the mic.
     */
    private String state;
    private boolean camClosed;
    private boolean micClosed;
    private boolean whiteBoardAccess;
    /**
     * Both reward counts start at 0 and have plain setters, so any increment is up to the caller.
     */
    private int trophyCount;
    private int safflowerCount;

    /**
     * Leaves every field at null, false or 0 for Gson to fill.
     */
    public UserInfo() {
    }

    /**
     * Sets only the three display fields; role, state, the flags and the counts stay at their
     * defaults.
     */
    public UserInfo(String id, String nickName, String avatar) {
        this.id = id;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isCamClosed() {
        return camClosed;
    }

    public void setCamClosed(boolean camClosed) {
        this.camClosed = camClosed;
    }

    public boolean isMicClosed() {
        return micClosed;
    }

    public void setMicClosed(boolean micClosed) {
        this.micClosed = micClosed;
    }

    public boolean isWhiteBoardAccess() {
        return whiteBoardAccess;
    }

    public void setWhiteBoardAccess(boolean whiteBoardAccess) {
        this.whiteBoardAccess = whiteBoardAccess;
    }

    public int getTrophyCount() {
        return trophyCount;
    }

    public void setTrophyCount(int trophyCount) {
        this.trophyCount = trophyCount;
    }

    public int getSafflowerCount() {
        return safflowerCount;
    }

    public void setSafflowerCount(int safflowerCount) {
        this.safflowerCount = safflowerCount;
    }

    @Override
    public String toString() {
        // Covers the id, nickname, role, state and the two device flags; the avatar, whiteboard
        // access and counts are left out.
        return "UserInfo{id='" + id + "', nickName='" + nickName + "', role='" + role + "', state='" + state
                + "', camClosed=" + camClosed + ", micClosed=" + micClosed + '}';
    }
}
