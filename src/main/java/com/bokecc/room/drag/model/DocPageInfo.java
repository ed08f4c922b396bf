/*
 * A mutable page record with a getter and setter for each field; it is also the value carried by
 * DocAddPage.
 */
package com.bokecc.room.drag.model;

/**
 * A document page shown on the board.
 */
public class DocPageInfo {

    /**
     * Spelled docid, unlike docId in CCDotDocInfo and DocMediaBean; userid likewise keeps
     * lowercase.
     */
    private String docid;
    private String fileName;
    /**
     * page and totalPage are ints stored as given; nothing checks page against totalPage.
     */
    private int page;
    private String pageTitle;
    private int totalPage;
    /**
     * A single URL string; unlike CCDotDocInfo, there is no separate picDomain field.
     */
    private String url;
    private int mode;
    /**
     * A boolean here, whereas DocLibDocBean stores useSDK as an int.
     */
    private boolean useSDK;
    private String userid;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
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

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
