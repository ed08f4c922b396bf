/*
 * Keeps one process-wide record of the VOD account and the download folder. init stores the values
 * and creates the folder, and the getters read them back. isInitialized only tells whether init
 * has run.
 */
package com.bokecc.sdk.mobile.download;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the download manager of the CC VOD SDK: keeps the account and the download
 * directory. Fetching VOD copies needs the vendor cloud, which this build does not reach.
 */
public class VodDownloadManager {

    private static final VodDownloadManager INSTANCE = new VodDownloadManager();

    private Context context;
    private String userId;
    private String apiKey;
    private String downloadPath;

    private VodDownloadManager() {
    }

    public static VodDownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String userId, String apiKey, String downloadPath) {
        // Prefers the application context so the singleton does not hold an activity; a context
        // without an application context is kept as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userId = userId;
        this.apiKey = apiKey;
        this.downloadPath = downloadPath;
        // A null path skips creating the folder, and getDownloadPath then returns null.
        if (downloadPath != null) {
            new File(downloadPath).mkdirs();
        }
    }

    public boolean isInitialized() {
        return context != null;
    }

    public String getUserId() {
        return userId;
    }

    public String getDownloadPath() {
        return downloadPath;
    }
}
