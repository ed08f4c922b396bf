/*
 * A mutable bean that starts as not publishing with a null start time. startTime is kept as text,
 * so its format is whatever the setter was given.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * Whether the room is broadcasting at login, and since when.
 */
public class PublishInfo {
    private boolean publishing;
    private String startTime;

    public boolean isPublishing() {
        return publishing;
    }

    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
