/*
 * Holds one stroke event of a replay's document, built from a JSON object or filled by Gson
 * through the private no-argument constructor. It also parses JSON array texts into lists of these
 * events.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One stroke event of a replay's document: its id, time (seconds), page, the stroke data (a JSON
 * text) and the draw data id it belongs to. Gson fills it from the metadata files as well.
 */
public class ReplayDrawData {
    public long id;
    public int time;
    public int pageNum;
    public String data;
    public long drawData;
    public String docId;

    /** For Gson. */
    private ReplayDrawData() {
        // data starts as empty text, so an entry without data is read as empty rather than null.
        data = "";
    }

    public ReplayDrawData(JSONObject json) {
        id = json.optLong("id");
        time = json.optInt("time");
        pageNum = json.optInt("pageNum");
        // data may be an object, array or string in the JSON; it is kept in its text form, and an
        // absent key gives empty text.
        Object raw = json.opt("data");
        data = raw == null ? "" : String.valueOf(raw);
        drawData = json.optLong("drawData");
        // docId stays null when the key is absent.
        docId = json.optString("docId", null);
    }

    /** The draws of a JSON array text that belong to every page. */
    public static List<ReplayDrawData> toGlobalList(String json) throws JSONException {
        // Parsed exactly like toDrawList.
        return toDrawList(json);
    }

    /** The draws of a JSON array text. */
    public static List<ReplayDrawData> toDrawList(String json) throws JSONException {
        // Throws JSONException if the text is not an array or an element is not an object; no
        // partial list is returned.
        JSONArray array = new JSONArray(json);
        List<ReplayDrawData> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new ReplayDrawData(array.getJSONObject(i)));
        }
        return list;
    }

    public long getId() {
        return id;
    }

    public int getTime() {
        return time;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getData() {
        return data;
    }

    public long getDrawData() {
        return drawData;
    }

    public String getDocId() {
        return docId;
    }
}
