/*
 * Each report call starts a new named worker thread that runs a UrlFetchTask for the given URL and
 * returns at once. The class also declares a listener type with success and error callbacks.
 */
package com.bokecc.sdk.mobile.play;

import org.json.JSONArray;

/**
 * Fetches playback statistics on a worker thread and hands them to its listener.
 */
public class InfoCollector {

    public interface StatisticsListener {
        void onSuccess(JSONArray accuracy);

        void onError(String message);
    }

    StatisticsListener statisticsListener;

    /** Sends a report to url and ignores the answer. */
    public void report(String url) {
        new Thread(new UrlFetchTask(url), "InfoCollector").start();
    }
}
