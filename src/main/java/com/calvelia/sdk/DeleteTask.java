/*
 * Removes a download from disk and marks it deleted, with isRunning set from pre- to post-execute.
 * The directory goes only after its db file is deleted; the status becomes deleted whether or not
 * either removal succeeded.
 */
package com.calvelia.sdk;

import java.io.File;

final class DeleteTask extends Task {

    DeleteTask(Downloader downloader) {
        super(downloader);
    }

    @Override
    protected void onPreExecute() {
        this.downloader.isRunning = true;
        super.onPreExecute();
    }

    @Override
    void run() throws Exception {
        if (new File(downloader.database()).delete()) {
            //删除文件夹
            FileDeleter.delete(downloader.dir());
        }
        downloader.downloadInfo.setStatus(DownloadInfo.STATUS_DELETED);
    }

    @Override
    protected void onPostExecute(Exception e) {
        this.downloader.isRunning = false;
        super.onPostExecute(e);
    }

}
