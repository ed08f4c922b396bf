/*
 * Serializable record of one document's metadata: ids, name, step and position, checksum, page
 * count, room, size, thumbnail and page image URLs, mode, teacher flag, dimensions and status. It
 * holds no logic. Each getter returns its field and each setter overwrites it without checks.
 */
package com.bokecc.ccdocview.model;

import com.bokecc.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class DocInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String docId;
    private String mName;
    /**
     * step and position start at -1 until set, while the other int fields start at 0 and the
     * strings at null.
     */
    private int step = -1;
    private int position = -1;
    private String md5;
    private int pageTotalNum;
    private String roomId;
    private boolean useSDK;
    private long size;
    private String thumbnailsUrl;
    private int docMode;
    /**
     * setAllImgUrls stores the given list itself and getAllImgUrls returns that same list, so
     * every holder sees changes made through any of them.
     */
    private ArrayList<String> allImgUrls;
    /**
     * 是否设置了老师
     */
    private boolean setupTeacher = false;
    private int mWidth;
    private int mHeight;
    /**
     * 文档状态
     */
    private int docStatus;

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * 返回 step
     */
    public int getStep() {
        return step;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getMD5() {
        return md5;
    }

    public void setMD5(String md5) {
        this.md5 = md5;
    }

    public int getPageTotalNum() {
        return pageTotalNum;
    }

    public void setPageTotalNum(int pageTotalNum) {
        this.pageTotalNum = pageTotalNum;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        this.thumbnailsUrl = thumbnailsUrl;
    }

    public ArrayList<String> getAllImgUrls() {
        return allImgUrls;
    }

    public void setAllImgUrls(ArrayList<String> allImgUrls) {
        this.allImgUrls = allImgUrls;
    }

    public boolean isSetupTeacher() {
        return setupTeacher;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        this.setupTeacher = setupTeacher;
    }


    public void setDocMode(int docMode) {
        this.docMode = docMode;
    }

    public int getDocMode() {
        return docMode;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    /**
     * getWith is the getter paired with setWidth and returns mWidth.
     */
    public int getWith() {
        return mWidth;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setDocStatus(int docStatus) {
        this.docStatus = docStatus;
    }

    /**
     * Returns 0 until setDocStatus is called; this class gives the values no meaning of its own.
     */
    public int getDocStatus() {
        return docStatus;
    }
}
