/*
 * An immutable value set once in the constructor, with getters only. time is kept as the text it
 * was given, so anything that orders or formats by time must parse it first.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * A chat message of the live room.
 */
public class ChatMessage {
    private final String userId;
    private final String userName;
    private final String message;
    private final String time;

    public ChatMessage(String userId, String userName, String message, String time) {
        this.userId = userId;
        this.userName = userName;
        this.message = message;
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }
}
