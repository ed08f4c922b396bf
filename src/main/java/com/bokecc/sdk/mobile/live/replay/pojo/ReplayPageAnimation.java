/*
 * Wraps the JSON of one animation step. It reads the page number and time once at construction and
 * keeps the whole object for toString.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

/**
 * An animation step (build) of a page of a replay's document, at its time in seconds.
 */
public class ReplayPageAnimation implements ReplayDrawInterface {
    private final JSONObject json;
    private final int pageNum;
    private final int time;

    public ReplayPageAnimation(JSONObject json) {
        this.json = json;
        pageNum = json.optInt("pageNum");
        time = json.optInt("time");
    }

    public int getPageNum() {
        return pageNum;
    }

    @Override
    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Returns the stored JSON text unchanged.
        return json.toString();
    }
}
