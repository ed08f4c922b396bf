package com.calvelia.sdk;

final class PauseTask extends StopTask {

    PauseTask(Downloader downloader) {
        super(downloader);
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();
        if (status == Status.COMPLETED || status == Status.STOPPED
                || status == Status.ERROR || status == Status.DELETED) {
            return;
        }

        downloader.downloadInfo.setStatus(Status.PAUSED);
        downloader.save();
    }
}
