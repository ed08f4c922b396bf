/*
 * Holds a broadcast's content and its time as text, built from JSON or converted from stored
 * ReplayStaticBroadCastMsg entries.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A broadcast (notice) of a replay, at its time in seconds.
 */
public class ReplayBroadCastMsg {
    private String content;
    private String time;

    public ReplayBroadCastMsg(JSONObject json) {
        content = json.optString("content");
        // The time is read as an int and kept as a decimal string, so a missing time becomes "0".
        time = String.valueOf(json.optInt("time"));
    }

    ReplayBroadCastMsg(String content, String time) {
        this.content = content;
        this.time = time;
    }

    /**
     * Keeps the input order, skips null entries and gives an empty list for a null input.
     */
    public static ArrayList<ReplayBroadCastMsg> toReplayBroadCastMsgList(ArrayList<ReplayStaticBroadCastMsg> msgs) {
        ArrayList<ReplayBroadCastMsg> list = new ArrayList<>();
        if (msgs != null) {
            for (ReplayStaticBroadCastMsg msg : msgs) {
                if (msg != null) {
                    list.add(new ReplayBroadCastMsg(msg.getContent(), String.valueOf(msg.getTime())));
                }
            }
        }
        return list;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
