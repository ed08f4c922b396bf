/*
 * An immutable value set once in the constructor. Fields are stored exactly as given, with no
 * checks, so pageNum, time and url can be whatever the caller passed, including a negative time or
 * a null url.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * A page of a replay's document as the app sees it: document, page, image URL and time (seconds).
 */
public class ReplayStaticPageInfo {
    private final String docId;
    private final String docName;
    private final int pageNum;
    private final String url;
    /**
     * In seconds, so a player position kept in milliseconds must be divided by 1000 before
     * comparing; for example, 90500 ms is time 90.
     */
    private final int time;

    public ReplayStaticPageInfo(String docId, String docName, int pageNum, String url, int time) {
        this.docId = docId;
        this.docName = docName;
        this.pageNum = pageNum;
        this.url = url;
        this.time = time;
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
}
