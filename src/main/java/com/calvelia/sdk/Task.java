/*
 * Base class for every queued step: an AsyncTask that reports start and finish to its Downloader
 * on the main thread and calls run on a worker thread. An exception from run sets ERROR and saves
 * the db. The exception is then passed to Downloader.onPostExecute, which drops the queue instead
 * of advancing it.
 */
package com.calvelia.sdk;

import android.os.AsyncTask;
import android.util.Log;

class Task extends AsyncTask<Void, Void, Exception> {

    Downloader downloader;
    /**
     * Lets Downloader.execute tell whether the queue head has already been started.
     */
    boolean isRunning = false;

    Task(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    protected void onPreExecute() {
        isRunning = true;
        downloader.onPreExecute();
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            run();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            downloader.downloadInfo.setStatus(com.calvelia.sdk.Status.ERROR);
            downloader.save();
            Log.i("ceshi", e + "---------------------Exception");
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception e) {
        isRunning = false;
        downloader.onPostExecute(e);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        downloader.onProgressUpdate();
    }

    /**
     * Does nothing by default, so a step without an override just advances the queue.
     */
    void run() throws Exception {

    }

}
