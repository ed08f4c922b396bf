/*
 * Single-method callback that receives a sync message's timestamp as a long.
 */
package com.bokecc.sskt.base.callback;

/**
 * Room callback of CCAtlasClient.
 */
public interface OnUserSyncMessageListener {
    void OnUserSyncMessageReceived(long timestamp);
}
