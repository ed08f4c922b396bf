/*
 * Parses a replay's metadata JSON once, in the constructor, into fixed lists of data-file entries
 * and one draw descriptor. Every list comes from items, which accepts each array entry either as
 * an object with url and filePath or as a bare URL string, and skips entries without a URL. A
 * missing array gives an empty list, never null. A missing draw object leaves url null and
 * pathTemplate empty.
 */
package com.bokecc.sdk.mobile.live.data.replay.meta;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The metadata rule of a replay: its id and, for each kind of data (pages, animations, chats,
 * broadcasts, Q&A, practices), the files that hold it; for the draws, the global file and the
 * path template of the per-page shards.
 */
public class MetaData extends com.bokecc.sdk.mobile.live.net.replay.model.MetaData {

    /** The draw files: the global one (url) and the per-page shards (pathTemplate). */
    public static class DrawCallback {
        public String url;
        public String pathTemplate;
    }

    /** One data file: where it is served (url, relative to the data URLs) and where it is saved. */
    public static class DrawItem {
        public String url;
        public String filePath;
    }

    private final List<DrawItem> pages;
    private final List<DrawItem> animations;
    private final List<DrawItem> chats;
    private final List<DrawItem> broadCasts;
    private final List<DrawItem> qas;
    private final List<DrawItem> practices;
    private final DrawCallback drawInfo = new DrawCallback();

    public MetaData(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // The inherited metaId takes "metaId", falls back to "id", and becomes the empty string
        // when neither key exists.
        metaId = object.optString("metaId", object.optString("id"));
        pages = items(object.optJSONArray("pages"));
        animations = items(object.optJSONArray("animations"));
        chats = items(object.optJSONArray("chats"));
        // The JSON key is the lowercase "broadcasts", even though the getter is getBroadCasts.
        broadCasts = items(object.optJSONArray("broadcasts"));
        qas = items(object.optJSONArray("qas"));
        practices = items(object.optJSONArray("practices"));
        JSONObject draw = object.optJSONObject("draw");
        if (draw != null) {
            // optString with a null default keeps an absent url null instead of turning it into
            // the empty string.
            drawInfo.url = draw.optString("url", null);
            drawInfo.pathTemplate = draw.optString("pathTemplate", "");
        } else {
            drawInfo.pathTemplate = "";
        }
    }

    private static List<DrawItem> items(JSONArray array) {
        List<DrawItem> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            DrawItem item = new DrawItem();
            // optJSONObject returns null for a string entry, which sends it to the bare-URL
            // branch, where filePath stays null.
            JSONObject entry = array.optJSONObject(i);
            if (entry != null) {
                item.url = entry.optString("url", null);
                item.filePath = entry.optString("filePath", null);
            } else {
                item.url = array.optString(i, null);
            }
            // An entry such as {"filePath":"a"} has no url and is dropped, so list positions need
            // not match array positions.
            if (item.url != null) {
                list.add(item);
            }
        }
        return list;
    }

    public List<DrawItem> getPages() {
        // The getters return the internal lists themselves, so a change made by one caller is seen
        // by every other reader.
        return pages;
    }

    public List<DrawItem> getAnimations() {
        return animations;
    }

    public List<DrawItem> getChats() {
        return chats;
    }

    public List<DrawItem> getBroadCasts() {
        return broadCasts;
    }

    public List<DrawItem> getQas() {
        return qas;
    }

    public List<DrawItem> getPractices() {
        return practices;
    }

    public DrawCallback getDrawInfo() {
        return drawInfo;
    }
}
