/*
 * Restores url, status and segments from the db as the first queued step, unless the download is
 * already completed or deleted.
 */
package com.calvelia.sdk;

final class LoadTask extends Task {

    LoadTask(Downloader downloader) {
        super(downloader);
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();
        if (status == com.calvelia.sdk.Status.COMPLETED || status == com.calvelia.sdk.Status.DELETED) {
            return;
        }

        downloader.load();
    }
}
