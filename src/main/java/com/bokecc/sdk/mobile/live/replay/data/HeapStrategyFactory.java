/*
 * Chooses a ReplayDrawControl implementation from the device's total RAM, read as ActivityManager
 * memory info through the given Context, and logs which branch was taken.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import android.app.ActivityManager;
import android.content.Context;

import com.bokecc.sdk.mobile.live.logging.ELog;

@Deprecated
public class HeapStrategyFactory {

    public static final String CLASS_NAME = "com.bokecc.sdk.mobile.live.replay.data.f";

    private static final long Gig = 1073741824;

    public static ReplayDrawControl createHeapStrategy(Context context) {
        if (context == null) {
            return new ReplayDrawHandler();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(mi);
        }
        long allMem = mi.totalMem;
        // A totalMem of 0, as when no ActivityManager was returned and the MemoryInfo stays
        // unfilled, selects ReplayDrawHandler; only a positive total up to Gig (2^30 bytes)
        // selects ReplayDrawRangeHandler.
        if (allMem > 0 && allMem <= Gig) {
            ELog.d(CLASS_NAME, "low heap");
            return new ReplayDrawRangeHandler();
        } else {
            ELog.d(CLASS_NAME, "high heap");
            return new ReplayDrawHandler();
        }
    }
}
