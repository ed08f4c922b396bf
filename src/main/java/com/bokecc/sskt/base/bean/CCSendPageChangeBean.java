/*
 * Holds one page change as plain mutable fields with getters and setters, and checks none of them,
 * so a page beyond totalPage or a null url is carried exactly as set; being Serializable, the
 * whole bean can be passed between components.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page change of a document, to be sent to everyone (broadcast) or to the listed users.
 */
public class CCSendPageChangeBean implements Serializable {
    private String docId;
    private String fileName;
    /**
     * Nothing ties page to totalPage; any int, including a negative one, is stored as given.
     */
    private int page;
    private int totalPage;
    private String url;
    private boolean useSDK;
    private int mode;
    private int width;
    private int height;
    /**
     * The setters do not link broadcast to toUserIdList: both are stored as set, and the list may
     * stay null whatever broadcast is.
     */
    private boolean broadcast;
    /**
     * Stored and returned by reference, so changes made to the list after setToUserIdList show
     * through the bean.
     */
    private ArrayList<String> toUserIdList;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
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

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public ArrayList<String> getToUserIdList() {
        return toUserIdList;
    }

    public void setToUserIdList(ArrayList<String> toUserIdList) {
        this.toUserIdList = toUserIdList;
    }
}
