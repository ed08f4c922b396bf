/*
 * Mutable record of the draw download progress for one page: its page info and number, the shard
 * index being loaded, the host index tried, the retry count and a status int. It keeps no rules of
 * its own; whoever drives the download sets every field.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * The state of the draw download of one page: the page, which shard is loading, the host tried,
 * retries and status (0 idle, 1 loading).
 */
public class ReplayDownloadDrawInfo {
    private ReplayStaticPageInfo currentReplayStaticPageInfo;
    private int currentPageNum;
    private int downloadIndex;
    private int currentRequestHostIndex;
    private int retryCount;
    /**
     * The setter takes any int; nothing here limits it to the two documented values.
     */
    private int status;

    public ReplayStaticPageInfo getCurrentReplayStaticPageInfo() {
        return currentReplayStaticPageInfo;
    }

    public void setCurrentReplayStaticPageInfo(ReplayStaticPageInfo currentReplayStaticPageInfo) {
        this.currentReplayStaticPageInfo = currentReplayStaticPageInfo;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public void setCurrentPageNum(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public int getDownloadIndex() {
        return downloadIndex;
    }

    public void setDownloadIndex(int downloadIndex) {
        this.downloadIndex = downloadIndex;
    }

    public int getCurrentRequestHostIndex() {
        return currentRequestHostIndex;
    }

    public void setCurrentRequestHostIndex(int currentRequestHostIndex) {
        this.currentRequestHostIndex = currentRequestHostIndex;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
