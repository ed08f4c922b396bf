/*
 * Keeps one process-wide instance, created lazily with double-checked locking by the first
 * getInstance(Application). That call fixes the stored context, and later calls ignore their
 * argument. initialize() only sets a flag and writes a log line.
 */
package com.bokecc.sdk.mobile.play;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the initialisation of the CC VOD SDK: keeps the application context for the
 * player and the download manager. The vendor's initialisation (device registration and log
 * upload to its cloud) is not part of this build.
 */
public class InitializeManager {

    /**
     * volatile is what makes the double-checked locking in getInstance correct, because other
     * threads then see a fully constructed instance.
     */
    private static volatile InitializeManager instance;
    private final Context context;
    private boolean initialized;

    private InitializeManager(Context context) {
        // Prefers the application context so no activity is held; it falls back to the given
        // context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call's application is used; later calls return the same instance whatever
     * they pass.
     */
    public static InitializeManager getInstance(Application application) {
        if (instance == null) {
            synchronized (InitializeManager.class) {
                if (instance == null) {
                    instance = new InitializeManager(application);
                }
            }
        }
        return instance;
    }

    /** The manager of an earlier getInstance(Application), or null before it. */
    public static InitializeManager getInstance() {
        return instance;
    }

    public void initialize() {
        initialized = true;
        Log.i("InitializeManager", "VOD SDK initialized");
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }
}
