/*
 * Wraps one animation record from the replay metadata. Document, page and time are read from the
 * JSON once, in the constructor, while the whole object is kept, so toString returns the record
 * unchanged, including any extra keys.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An animation step of a document page as stored in a replay's metadata, at its time (seconds).
 * toString gives the JSON the document view takes.
 */
public class ReplayStaticPageAnimation {
    private final JSONObject json;
    private final String docId;
    private final int pageNum;
    private final int time;

    public ReplayStaticPageAnimation(JSONObject json) {
        this.json = json;
        // Takes docId when present and otherwise encryptDocId; a missing pageNum or time reads as
        // 0.
        docId = json.optString("docId", json.optString("encryptDocId"));
        pageNum = json.optInt("pageNum");
        time = json.optInt("time");
    }

    public static List<ReplayStaticPageAnimation> toList(String text) throws JSONException {
        // Throws JSONException if the text is not an array or an element is not an object; an
        // empty array gives an empty list.
        JSONArray array = new JSONArray(text);
        List<ReplayStaticPageAnimation> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new ReplayStaticPageAnimation(array.getJSONObject(i)));
        }
        return list;
    }

    public String getDocId() {
        return docId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
