/*
 * Single-method callback with one flag that is true on success.
 */
package com.bokecc.sskt.base.callback;

/**
 * Reports the RTMP relay state of the room.
 */
public interface OnRtmpSyncListener {
    void onRtmpSync(boolean success);
}
