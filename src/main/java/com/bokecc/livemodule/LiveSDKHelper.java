/*
 * Static entry points for the CC SDK: one starts the live engine when the app starts, the other
 * tears down both the live and the replay singletons when the app ends. The private constructor
 * keeps the class from being instantiated.
 */
package com.bokecc.livemodule;

import android.content.Context;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;

/**
 * Sets up the CC live and replay SDK for the app.
 */
public final class LiveSDKHelper {

    private LiveSDKHelper() {
    }

    /** Call once from Application.onCreate. */
    public static void initSDK(Context context) {
        DWLiveEngine.init(context);
    }

    /** Call from Application.onTerminate: leaves any room and drops the player listeners. */
    public static void onTerminate() {
        DWLive.getInstance().onDestroy();
        DWLiveReplay.getInstance().onDestroy();
    }
}
