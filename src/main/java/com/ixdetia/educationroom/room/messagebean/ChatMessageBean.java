/*
 * Holds one chat line as a mutable bean filled through setters: the sender's id, name and avatar,
 * the content, its type and a time. timeType is a display flag, kept separate from the time value
 * itself.
 */
package com.ixdetia.educationroom.room.messagebean;

/**
 * One chat line: sender, content (text, or an image URL when type is "2"), time, and whether the
 * time should be shown above it.
 */
public class ChatMessageBean {

    /**
     * A string id, matching the keys of UserInfo and RoomStore.
     */
    private String userId;
    private String nickName;
    private String avatar;
    /**
     * Holds text or a URL depending on type; nothing here checks that the two agree.
     */
    private String content;
    private String type;
    private long time;
    private boolean timeType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isTimeType() {
        return timeType;
    }

    public void setTimeType(boolean timeType) {
        this.timeType = timeType;
    }
}
