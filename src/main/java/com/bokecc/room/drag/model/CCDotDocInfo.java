/*
 * A mutable page record that is set field by field and read back; the only logic is the null-safe
 * getDrawArray.
 */
package com.bokecc.room.drag.model;

import org.json.JSONArray;

/**
 * A dot-matrix (smart pen) practice document page: its ids, size in dots, image url and drawing data.
 */
public class CCDotDocInfo {

    private String docId;
    private String docName;
    /**
     * Width and height in dots, as plain ints with no scaling in this class.
     */
    private int dotWidth;
    private int dotHeight;
    /**
     * pageSerial is a String, while pageIndex and totalPage are ints; nothing here links them or
     * checks pageIndex against totalPage.
     */
    private String pageSerial;
    private int pageIndex;
    private int totalPage;
    private String url;
    /**
     * Stored apart from url; this class never joins the two.
     */
    private String picDomain;
    private JSONArray drawData;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getDotWidth() {
        return dotWidth;
    }

    public void setDotWidth(int dotWidth) {
        this.dotWidth = dotWidth;
    }

    public int getDotHeight() {
        return dotHeight;
    }

    public void setDotHeight(int dotHeight) {
        this.dotHeight = dotHeight;
    }

    public String getPageSerial() {
        return pageSerial;
    }

    public void setPageSerial(String pageSerial) {
        this.pageSerial = pageSerial;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicDomain() {
        return picDomain;
    }

    public void setPicDomain(String picDomain) {
        this.picDomain = picDomain;
    }

    /**
     * Returns the stored reference, which may be null; callers that need a non-null array use
     * getDrawArray.
     */
    public JSONArray getDrawData() {
        return drawData;
    }

    public void setDrawData(JSONArray drawData) {
        this.drawData = drawData;
    }
    /**
     * The drawing data kept for the page; an empty array when none was loaded.
     */
    public JSONArray getDrawArray() {
        // When drawData is null, a new empty array is made on each call and not stored, so adding
        // to it leaves the page's data unchanged.
        return drawData != null ? drawData : new JSONArray();
    }
}
