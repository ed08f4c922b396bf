/*
 * Holds the SDK's shared context in a static field and its logging switch in a lazily created
 * singleton.
 */
package com.bokecc.common.application;

import android.content.Context;

/**
 * Process-wide data of the CC SDK modules: the application context (set by
 * CCInteractSDK.init) and whether SDK logging is on.
 */
public class ApplicationData {

    /** The application context; null until init is called. */
    public static Context globalContext;

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile ApplicationData instance;

    private boolean logEnabled;

    private ApplicationData() {
    }

    public static ApplicationData getInstance() {
        if (instance == null) {
            synchronized (ApplicationData.class) {
                if (instance == null) {
                    instance = new ApplicationData();
                }
            }
        }
        return instance;
    }

    public void init(Context context, boolean logEnabled) {
        if (context != null) {
            Context app = context.getApplicationContext();
            // Keeps the application context so that no activity is held; a null context leaves the
            // previous one in place.
            globalContext = app != null ? app : context;
        }
        this.logEnabled = logEnabled;
    }

    public void init(Context context) {
        // Keeps the current logging setting.
        init(context, logEnabled);
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    /** Forgets the context; the SDK must be initialised again before use. */
    public void onTerminate() {
        globalContext = null;
    }
}
