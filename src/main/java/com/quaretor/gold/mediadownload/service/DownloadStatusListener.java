/*
 * Callback that DownloadService uses to notify bound clients of download status changes.
 */
package com.quaretor.gold.mediadownload.service;

import com.calvelia.sdk.DownloadInfo;

public interface DownloadStatusListener {
    void onDownloadStatus(DownloadInfo downloadInfo);
}
