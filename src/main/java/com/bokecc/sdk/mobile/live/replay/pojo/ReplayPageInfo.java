/*
 * Holds one document page for the app, read from JSON or built field by field; only the url can be
 * changed after construction.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

/**
 * A page of a replay's document for the app: document, page, title, image URL, watermark sign and
 * the time (seconds) it is shown.
 */
public class ReplayPageInfo {
    private String encryptDocId;
    private String docName;
    private int pageNum;
    private String url;
    private int sign;
    private int time;

    public ReplayPageInfo(JSONObject json) {
        // Prefers encryptDocId and falls back to docId. Missing strings become empty and missing
        // numbers 0.
        encryptDocId = json.optString("encryptDocId", json.optString("docId"));
        docName = json.optString("docName");
        pageNum = json.optInt("pageNum");
        url = json.optString("url");
        sign = json.optInt("sign");
        time = json.optInt("time");
    }

    ReplayPageInfo(String encryptDocId, String docName, int pageNum, String url, int sign, int time) {
        this.encryptDocId = encryptDocId;
        this.docName = docName;
        this.pageNum = pageNum;
        this.url = url;
        this.sign = sign;
        this.time = time;
    }

    public String getEncryptDocId() {
        return encryptDocId;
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

    /**
     * The only setter, so the image URL can be replaced after the page is built.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public int getSign() {
        return sign;
    }

    public int getTime() {
        return time;
    }
}
