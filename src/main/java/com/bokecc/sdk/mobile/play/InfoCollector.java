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

    public void setStatisticsListener(StatisticsListener statisticsListener) {
        this.statisticsListener = statisticsListener;
    }

    /** Requests the statistics at url; the result goes to the listener. */
    public void requestStatistics(String url) {
        new Thread(new StatisticsTask(this, url), "InfoCollector").start();
    }

    /** Sends a report to url and ignores the answer. */
    public void report(String url) {
        new Thread(new UrlFetchTask(url), "InfoCollector").start();
    }
}
