/*
 * Single-method callback that receives each room broadcast's content as a string.
 */
package com.bokecc.sskt.base.callback;

/**
 * Receives room broadcasts.
 */
public interface OnRoomBroadcastListener {
    void onReceiveContent(String data);
}
