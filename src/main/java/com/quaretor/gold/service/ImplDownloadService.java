package com.quaretor.gold.service;

import java.util.ArrayList;

/**
 * What the download screens may ask of the download service
 * ({@link com.quaretor.gold.course96k.service.MyDownLoadService}) once bound: its binder implements
 * this interface; {@link com.quaretor.gold.binder.DownloadBinder} keeps it. Downloads are named by
 * their download id (the SDK's id for videos, the lesson's id for other files).
 */
public interface ImplDownloadService {

    /** Starts or resumes a download. */
    void callGoOnDownload(String downloadId, String url, boolean isVideo);

    /** Pauses a download; it can be resumed with callGoOnDownload. */
    void callPauseDownload(String downloadId, String url, boolean isVideo);

    /** Marks a running download as chosen (or not) in the list being edited. */
    void callUpdateLocalDb(boolean isChecked, String downloadId);

    /** Deletes the downloads and their files. */
    void calldeleteDownloadInfo(ArrayList<String> downloadIds);

    /** Pauses every running download and records it as paused, so it resumes at the next start. */
    void callSaveDownload();
}
