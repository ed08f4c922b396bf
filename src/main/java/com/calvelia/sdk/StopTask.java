/*
 * Stops a download. Before running, it marks the downloader running and sets the cancel flag. It
 * then saves STOPPED unless the download is completed, failed or deleted. On completion it clears
 * isRunning so that a later start queues a fresh chain.
 */
package com.calvelia.sdk;

class StopTask extends Task {

    StopTask(Downloader downloader) {
        super(downloader);
    }

    @Override
    protected void onPreExecute() {
        downloader.isRunning = true;
        downloader.isCancelled.set(true);
        super.onPreExecute();
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();
        if (status == com.calvelia.sdk.Status.COMPLETED || status == com.calvelia.sdk.Status.ERROR || status == com.calvelia.sdk.Status.DELETED) {
            return;
        }

        downloader.downloadInfo.setStatus(com.calvelia.sdk.Status.STOPPED);
        downloader.save();
    }

    @Override
    protected void onPostExecute(Exception e) {
        downloader.isRunning = false;
        super.onPostExecute(e);
    }
}
