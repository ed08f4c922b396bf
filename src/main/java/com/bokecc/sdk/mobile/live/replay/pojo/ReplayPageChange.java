/*
 * Wraps the JSON of one page change, reading the document id, page and time at construction.
 * toString rebuilds the page JSON for the document view.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page change of a replay's document: which document (encrypted id) and page is shown from
 * its time (seconds) on. toString gives the page JSON the document view takes.
 */
public class ReplayPageChange implements ReplayDrawInterface {
    private final JSONObject json;
    private final String encryptDocId;
    private final int pageNum;
    private final int time;
    private final boolean useSdk;

    /**
     * @param useSdk false for data read from a downloaded (offline) replay
     */
    public ReplayPageChange(JSONObject json, boolean useSdk) {
        this.json = json;
        this.useSdk = useSdk;
        // encryptDocId wins over docId when both are present; when neither is present, the id is
        // empty.
        encryptDocId = json.optString("encryptDocId", json.optString("docId"));
        pageNum = json.optInt("pageNum");
        time = json.optInt("time");
    }

    public String getEncryptDocId() {
        return encryptDocId;
    }

    public int getPageNum() {
        return pageNum;
    }

    @Override
    public int getTime() {
        return time;
    }

    public boolean isUseSdk() {
        return useSdk;
    }

    @Override
    public String toString() {
        try {
            // Works on a copy, so the stored object is not changed. docId is overwritten with the
            // chosen id: for example, {encryptDocId:"x", docId:"y"} gives docId "x".
            JSONObject page = new JSONObject(json.toString());
            page.put("docId", encryptDocId);
            page.put("pageNum", pageNum);
            page.put("time", time);
            return page.toString();
        } catch (JSONException e) {
            // On a JSON error, the stored text is returned as it is.
            return json.toString();
        }
    }
}
