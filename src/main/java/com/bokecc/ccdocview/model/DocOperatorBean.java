package com.bokecc.ccdocview.model;

import com.bokecc.robust.ChangeQuickRedirect;

/**
 * Mutable bean for one operation on a shared document. It carries the room and document, the
 * operation type, an image record with position and size as relative values, a display flag and
 * layer index, page and mode data, URLs, and user and file details. It has no logic or validation,
 * and each setter overwrites one field. Every field starts at its Java default (null, 0, 0.0 or
 * false). Unlike DocInfo and PageInfo, it does not implement Serializable.
 */
public class DocOperatorBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 房间id
     */
    private String roomId;

    /**
     * 文档id
     */
    private String docId;
    /**
     * 操作类型
     */
    private String operation;
    /**
     * 图片操作记录id
     */
    private String recordId;
    /**
     * 水平坐标相对值
     */
    private double leftR;
    /**
     * 垂直坐标的相对值
     */
    private double topR;
    /**
     * 图片宽度的相对值
     */
    private double widthR;
    /**
     * 图片高度的相对值
     */
    private double heightR;

    /**
     * 是否显示对应图片
     */
    private int display;
    /**
     * 层级索引
     */
    private int zIndex;
    /**
     * pptDisplay, page, totalPage and mode are stored as given; nothing here checks that page lies
     * within totalPage.
     */
    private int pptDisplay;
    private int page;
    private int totalPage;
    private int mode;
    private boolean useSDK;
    private String url;
    private String userid;
    /**
     * The in-prefixed values are a second set of four relative values, kept apart from leftR,
     * topR, widthR and heightR; setting one set never changes the other.
     */
    private double inLeftR;
    private double inTopR;
    private double inWidthR;
    private double inHeightR;
    /**
     * docRoomId is its own field, independent of roomId, with its own setter and getter at the end
     * of the class.
     */
    private String docRoomId;
    private String pageTitle;
    private String fileName;
    /**
     * picDomain is held separately from url; this class never joins the two.
     */
    private String picDomain;

    public double getInLeftR() {
        return inLeftR;
    }

    public void setInLeftR(double inLeftR) {
        this.inLeftR = inLeftR;
    }

    public double getInTopR() {
        return inTopR;
    }

    public void setInTopR(double inTopR) {
        this.inTopR = inTopR;
    }

    public double getInWidthR() {
        return inWidthR;
    }

    public void setInWidthR(double inWidthR) {
        this.inWidthR = inWidthR;
    }

    public double getInHeightR() {
        return inHeightR;
    }

    public void setInHeightR(double inHeightR) {
        this.inHeightR = inHeightR;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPicDomain() {
        return picDomain;
    }

    public void setPicDomain(String picDomain) {
        this.picDomain = picDomain;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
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

    public int getPptDisplay() {
        return pptDisplay;
    }

    public void setPptDisplay(int pptDisplay) {
        this.pptDisplay = pptDisplay;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public double getLeftR() {
        return leftR;
    }

    public void setLeftR(double leftR) {
        this.leftR = leftR;
    }

    public double getTopR() {
        return topR;
    }

    public void setTopR(double topR) {
        this.topR = topR;
    }

    public double getWidthR() {
        return widthR;
    }

    public void setWidthR(double widthR) {
        this.widthR = widthR;
    }

    public double getHeightR() {
        return heightR;
    }

    public void setHeightR(double heightR) {
        this.heightR = heightR;
    }

    /**
     * getzIndex and setzIndex read and write the zIndex layer index.
     */
    public int getzIndex() {
        return zIndex;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getDisplay() {
        return display;
    }

    /**
     * display is an int rather than a boolean, and any int value is accepted.
     */
    public void setDisplay(int display) {
        this.display = display;
    }

    public void setDocRoomId(String docRoomId) {
        this.docRoomId = docRoomId;
    }

    public String getDocRoomId() {
        return docRoomId;
    }
}
