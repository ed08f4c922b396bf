/*
 * Single-method callback that receives a publish error as a message string.
 */
package com.bokecc.sskt.base.callback;

/**
 * Room callback of CCAtlasClient.
 */
public interface OnPublishStreamErrListener {
    void publishStreamErr(String msg);
}
