/*
 * Mutable retry counters for a page-data download, kept as plain ints with getters and setters.
 * All start at 0, so a new instance means the first address of the first host, with no retries
 * yet.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * The retry state of a page-data download: which host and which address on it are tried, and how
 * many retries were made.
 */
public class ReplayDownloadPageInfo {
    private int currentRequestHostIndex;
    private int currentRequestHAddressIndex;
    private int retryCount;

    public int getCurrentRequestHostIndex() {
        return currentRequestHostIndex;
    }

    public void setCurrentRequestHostIndex(int currentRequestHostIndex) {
        this.currentRequestHostIndex = currentRequestHostIndex;
    }

    public int getCurrentRequestHAddressIndex() {
        return currentRequestHAddressIndex;
    }

    public void setCurrentRequestHAddressIndex(int currentRequestHAddressIndex) {
        this.currentRequestHAddressIndex = currentRequestHAddressIndex;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
