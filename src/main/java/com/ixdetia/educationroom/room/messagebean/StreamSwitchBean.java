/*
 * Carries one stream open or close event as three read-only strings. The same bean serves both
 * RoomSocketMsg.streamOpened and streamClosed, so the direction comes from the callback, not from
 * the data.
 */
package com.ixdetia.educationroom.room.messagebean;

/**
 * A media stream opened or closed in the room: its owner, the media id (stream id) and its type
 * ("camera", "mediaVideo", "mediaAudio", ...).
 */
public class StreamSwitchBean {

    private String userId;
    private String mediaId;
    private String type;

    public String getUserId() {
        return userId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getType() {
        return type;
    }
}
