/*
 * Pauses like StopTask and inherits its cancel flag and isRunning handling. It records PAUSED,
 * which resume accepts, and leaves completed, stopped, failed or deleted downloads as they are.
 */
package com.calvelia.sdk;

final class PauseTask extends StopTask {

    PauseTask(Downloader downloader) {
        super(downloader);
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();
        if (status == com.calvelia.sdk.Status.COMPLETED || status == com.calvelia.sdk.Status.STOPPED
                || status == com.calvelia.sdk.Status.ERROR || status == com.calvelia.sdk.Status.DELETED) {
            return;
        }

        downloader.downloadInfo.setStatus(com.calvelia.sdk.Status.PAUSED);
        downloader.save();
    }
}
