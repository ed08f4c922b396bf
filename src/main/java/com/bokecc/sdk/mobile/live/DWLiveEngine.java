/*
 * Keeps one application context for the SDK: the static init sets it and the singleton's
 * getContext reads it, returning null before init has run.
 */
package com.bokecc.sdk.mobile.live;

import android.content.Context;

/**
 * Holds the application context for the live and replay SDK (set by LiveSDKHelper.initSDK).
 */
public class DWLiveEngine {

    private static final DWLiveEngine INSTANCE = new DWLiveEngine();
    private Context context;

    private DWLiveEngine() {
    }

    public static DWLiveEngine getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
