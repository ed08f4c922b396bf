/*
 * Single-method callback that receives an int time when it is notified.
 */
package com.bokecc.sskt.base.callback;

/**
 * Room callback of CCAtlasClient.
 */
public interface OnReceiveNamedListener {
    void onReceived(int time);
}
