/*
 * Holds the state of one download row: its id, URL, catalog name, a video flag, an int status, an
 * int progress, a double size, and flags for showing delete and for the check mark. All members
 * are plain fields with get/set pairs and no logic.
 */
package com.quaretor.gold.entity;

public class DownloadingNewEntity {
    private String downloadId;
    private String url;
    private boolean video;
    /**
     * A plain int with no named constants in this class; what each value means is up to whoever
     * sets it.
     */
    private int status;
    private String catalogName;
    private boolean showDel;
    private boolean check;
    /**
     * An unbounded int. Nothing clamps it, so callers must keep it within the range their display
     * expects.
     */
    private int progress;
    /**
     * A double with no unit recorded here; callers must agree on the unit when formatting.
     */
    private double size;

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
