/*
 * Parses page records of replay metadata and converts them into three shapes: ReplayPageInfo for
 * the app (optionally watermarked), a reduced JSON text for the document view, and the public
 * ReplayStaticPageInfo for listeners. Each conversion copies a different subset of fields, so
 * width and height reach only the JSON text, and serverTime and drawShardCount stay here.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import com.bokecc.sdk.mobile.live.replay.b.ImageWatermarker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a replay's document as stored in its metadata: document, page, image URL, the time
 * (seconds) it is shown and the server time it was recorded at, and how many draw shards it has.
 */
public class ReplayStaticPageInfo {
    private String docId;
    private String docName;
    private int pageNum;
    private String url;
    private int sign;
    private int time;
    private long serverTime;
    private int drawShardCount;
    private int width;
    private int height;

    public ReplayStaticPageInfo(JSONObject json) {
        // Prefers docId over encryptDocId; absent numeric keys read as 0.
        docId = json.optString("docId", json.optString("encryptDocId"));
        docName = json.optString("docName");
        pageNum = json.optInt("pageNum");
        url = json.optString("url");
        sign = json.optInt("sign");
        time = json.optInt("time");
        serverTime = json.optLong("serverTime");
        drawShardCount = json.optInt("drawShardCount");
        width = json.optInt("width");
        height = json.optInt("height");
    }

    public static List<ReplayStaticPageInfo> toList(String json) throws JSONException {
        // Each element must be an object, or getJSONObject throws JSONException and no list is
        // returned.
        JSONArray array = new JSONArray(json);
        List<ReplayStaticPageInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(new ReplayStaticPageInfo(array.getJSONObject(i)));
        }
        return list;
    }

    /** The pages for the app, with the watermark applied where the replay has one. */
    public static ArrayList<ReplayPageInfo> toReplayPageInfoList(ArrayList<ReplayStaticPageInfo> pages, ImageWatermarker watermarker) {
        ArrayList<ReplayPageInfo> list = new ArrayList<>();
        // A null list yields an empty list rather than null, so callers can iterate the result
        // directly.
        if (pages != null) {
            for (ReplayStaticPageInfo page : pages) {
                ReplayPageInfo info = new ReplayPageInfo(page.docId, page.docName, page.pageNum, page.url, page.sign, page.time);
                if (watermarker != null) {
                    // Each freshly built info is handed to the watermarker before it is added, so
                    // any change the watermarker makes to it shows in the returned list.
                    watermarker.applyWatermark(info);
                }
                list.add(info);
            }
        }
        return list;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getUrl() {
        return url;
    }

    public int getTime() {
        return time;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getDrawShardCount() {
        return drawShardCount;
    }

    /** The page JSON the document view takes. */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        // The keys are constants and the values are ints or strings, so put is not expected to
        // throw; on failure the partly filled object is still returned.
        try {
            json.put("docId", docId);
            json.put("docName", docName);
            json.put("pageNum", pageNum);
            json.put("url", url);
            json.put("time", time);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** The page for the app's listener. */
    public com.bokecc.sdk.mobile.live.pojo.ReplayStaticPageInfo transform() {
        // Leaves out sign, serverTime, shard count and size; only document, page, URL and time are
        // passed on.
        return new com.bokecc.sdk.mobile.live.pojo.ReplayStaticPageInfo(docId, docName, pageNum, url, time);
    }
}
