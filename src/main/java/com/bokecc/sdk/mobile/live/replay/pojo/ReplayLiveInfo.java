/*
 * Keeps the start and end time of the live lesson behind a replay as text, set key by key by parse
 * or through the setters.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * When the live lesson behind a replay started and ended.
 */
public class ReplayLiveInfo {
    private String startTime;
    private String endTime;

    /** Sets one field from a liveinfo.json key; unknown keys are ignored. */
    public void parse(String key, Object value) {
        if ("startTime".equals(key)) {
            // Stored via String.valueOf, so a number becomes its digits and a null value the text
            // "null".
            startTime = String.valueOf(value);
        } else if ("endTime".equals(key)) {
            endTime = String.valueOf(value);
        }
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
