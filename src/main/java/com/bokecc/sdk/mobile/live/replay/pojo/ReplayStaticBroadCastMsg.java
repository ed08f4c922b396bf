/*
 * Holds a broadcast as stored in the replay's metadata and parses a JSON array text into a list of
 * them.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A broadcast as stored in the replay's metadata files.
 */
public class ReplayStaticBroadCastMsg {
    private String content;
    private int time;

    public static List<ReplayStaticBroadCastMsg> toReplayBroadCastMsg(String json) throws JSONException {
        // Keeps array order. A text that is not an array of objects throws JSONException and
        // nothing is returned. Missing content becomes empty and a missing time 0.
        JSONArray array = new JSONArray(json);
        List<ReplayStaticBroadCastMsg> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            ReplayStaticBroadCastMsg msg = new ReplayStaticBroadCastMsg();
            msg.content = object.optString("content");
            msg.time = object.optInt("time");
            list.add(msg);
        }
        return list;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }
}
