/*
 * A mutable record with plain accessors; its four values tie a media item to one page of a
 * document.
 */
package com.bokecc.room.drag.model;

/**
 * A media item played inside a document page: the document, page, player data and handle.
 */
public class DocMediaBean {

    private String docId;
    /**
     * pageNum is an int, while docId, dpData and handle are Strings stored without parsing.
     */
    private int pageNum;
    private String dpData;
    private String handle;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getDpData() {
        return dpData;
    }

    public void setDpData(String dpData) {
        this.dpData = dpData;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }
}
