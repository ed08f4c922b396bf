/*
 * Parses the practice records of a replay's metadata into plain objects. Each record's options
 * array is kept as its JSON text and not parsed further.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A practice (in-class quiz) as stored in the replay's metadata files.
 */
public class ReplayStaticPracticeMsg {
    private String id;
    private int type;
    private int time;
    private String options;

    public static List<ReplayStaticPracticeMsg> toReplayPracticeList(String json) throws JSONException {
        // An element that is not an object makes getJSONObject throw, which aborts the whole list;
        // a missing type or time reads as 0.
        JSONArray array = new JSONArray(json);
        List<ReplayStaticPracticeMsg> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            ReplayStaticPracticeMsg msg = new ReplayStaticPracticeMsg();
            msg.id = object.optString("id");
            msg.type = object.optInt("type");
            msg.time = object.optInt("time");
            JSONArray options = object.optJSONArray("options");
            // A missing or non-array options value leaves options null, so getOptions callers must
            // handle null.
            msg.options = options == null ? null : options.toString();
            list.add(msg);
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getTime() {
        return time;
    }

    /** The options as a JSON array text. */
    public String getOptions() {
        return options;
    }
}
