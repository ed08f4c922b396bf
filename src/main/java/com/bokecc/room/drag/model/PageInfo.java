/*
 * Describes one document page: id, file name, page index, page URL, an SDK flag, a mode code, and
 * width and height. It is filled by the JSON constructor, by setHistoryPageInfo, or field by field
 * through setters. The constructor and setHistoryPageInfo read overlapping but different key
 * names.
 */
package com.bokecc.room.drag.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档相关信息
 */

public class PageInfo implements Serializable {

    /**
     * These defaults hold only with the no-argument constructor, or when a JSON read throws before
     * reaching that field; otherwise both JSON readers assign all eight fields.
     */
    private String docId = "WhiteBorad";
    private String fileName = "WhiteBorad";
    private int pageIndex = -1;
    private String pageUrl = "#";
    private boolean isUseSDK;
    private int mDocMode;
    private int with;
    private int height;

    public PageInfo() {

    }

    /**
     * Each of the first three fields prefers one key and falls back to another. For example,
     * {"page":3} gives pageIndex 3 and {"pageNum":2} gives 2, while neither key gives 0 from
     * optInt rather than the -1 default.
     */
    public PageInfo(JSONObject json) {
        try {
            if (json.has("fileName")) {
                fileName = json.getString("fileName");
            } else {
                fileName = json.optString("docName");
            }
            if (json.has("docid")) {
                docId = json.getString("docid");
            } else {
                docId = json.optString("docId");
            }
            if (json.has("page")) {
                pageIndex = json.getInt("page");
            } else {
                pageIndex = json.optInt("pageNum");
            }
            pageUrl = json.optString("url");
            isUseSDK = json.optBoolean("useSDK");
            mDocMode = json.optInt("mode");
            // The JSON width value is kept in the field named with.
            with = json.optInt("width");
            height = json.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setWith(int with) {
        this.with = with;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Reads docId only from encryptDocId and pageIndex only from pageNum, with the same fileName
     * fallback as the constructor; exceptions are caught inside, so callers never receive a
     * JSONException from here.
     */
    public void setHistoryPageInfo(JSONObject json) throws JSONException {
        try {
            docId = json.optString("encryptDocId");
            if (json.has("fileName")) {
                fileName = json.getString("fileName");
            } else {
                fileName = json.optString("docName");
            }
            pageIndex = json.optInt("pageNum");
            pageUrl = json.optString("url");
            isUseSDK = json.optBoolean("useSDK");
            mDocMode = json.optInt("mode");
            with = json.optInt("width");
            height = json.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isUseSDK() {
        return isUseSDK;
    }

    public void setUseSDK(boolean bool) {
        this.isUseSDK = bool;
    }

    public void setDocId(String mDocId) {
        this.docId = mDocId;
    }

    public void setPageIndex(int mPageIndex) {
        this.pageIndex = mPageIndex;
    }

    public void setPageUrl(String mPageUrl) {
        this.pageUrl = mPageUrl;
    }

    public String getDocId() {
        return docId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setDocMode(int docMode) {
        this.mDocMode = docMode;
    }

    public int getDocMode() {
        return mDocMode;
    }

    public int getWith() {
        return with;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // Lists only docId, pageIndex and pageUrl.
        return "PageInfo{" +
                "docId='" + docId + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageUrl='" + pageUrl + '\'' +
                '}';
    }
}
