package com.calvelia.sdk;

final class LoadTask extends Task {

    LoadTask(Downloader downloader) {
        super(downloader);
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();
        if (status == Status.COMPLETED || status == Status.DELETED) {
            return;
        }

        downloader.load();
    }
}
