/*
 * An immutable pair set once in the constructor. Either value may be null, since the constructor
 * does not check them.
 */
package com.bokecc.sdk.mobile.live.net.replay.model;

/**
 * The session of a replay login: room and session token.
 */
public class LoginResponse {
    private final String roomId;
    private final String sessionToken;

    public LoginResponse(String roomId, String sessionToken) {
        this.roomId = roomId;
        this.sessionToken = sessionToken;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
