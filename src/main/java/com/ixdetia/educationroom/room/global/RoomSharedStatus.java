/*
 * Keeps the room's display mode in one shared instance, starting as "normal". The mode and state
 * names are exposed as static getters, so callers compare against the same strings.
 */
package com.ixdetia.educationroom.room.global;

/**
 * The room's display mode ("normal" courseware with small videos, "video" big teacher video) and
 * the user state names the socket uses.
 */
public class RoomSharedStatus {

    private static final String MODE_NORMAL = "normal";
    private static final String MODE_VIDEO = "video";
    private static final String STATE_CONNECTED = "connected";

    private static RoomSharedStatus sInstance;
    private String roomVideoMode = MODE_NORMAL;

    private RoomSharedStatus() {
    }

    public static synchronized RoomSharedStatus getInstance() {
        if (sInstance == null) {
            sInstance = new RoomSharedStatus();
        }
        return sInstance;
    }

    public static String getModeNormal() {
        return MODE_NORMAL;
    }

    public static String getModeVideo() {
        return MODE_VIDEO;
    }

    /**
     * The state of a user who is on the mic.
     */
    public static String getStateConnected() {
        return STATE_CONNECTED;
    }

    public void setRoomVideoMode(String mode) {
        // A null mode falls back to "normal", so the field is never null.
        roomVideoMode = mode == null ? MODE_NORMAL : mode;
    }
}
