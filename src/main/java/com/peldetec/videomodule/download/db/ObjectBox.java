/*
 * Keeps one process-wide ObjectBox store. init opens it once from the application context, and get
 * and getDownloadInfoBox hand it out, or hand out null when opening failed, so every caller has to
 * check for null.
 */
package com.peldetec.videomodule.download.db;

import android.content.Context;
import android.util.Log;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * Holds the ObjectBox store of the VOD downloads. Opening the store needs ObjectBox's native
 * library; where it cannot be loaded the store stays null and the download list is empty.
 */
public class ObjectBox {

    private static final String TAG = "ObjectBox";
    private static BoxStore boxStore;

    private ObjectBox() {
    }

    /**
     * Once the store is open, repeat calls return at once; after a failed open the store is still
     * null, so a later call tries to open it again.
     */
    public static synchronized void init(Context context) {
        if (boxStore != null) {
            return;
        }
        try {
            boxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
        } catch (Throwable e) {
            // UnsatisfiedLinkError / LinkageError when the native library is missing
            Log.e(TAG, "ObjectBox could not be opened: " + e);
            boxStore = null;
        }
    }

    public static synchronized BoxStore get() {
        return boxStore;
    }

    /** The box of downloads, or null when the store is not open. */
    public static synchronized Box<DownloadInfo> getDownloadInfoBox() {
        return boxStore == null ? null : boxStore.boxFor(DownloadInfo.class);
    }
}
