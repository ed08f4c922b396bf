/*
 * Single-method callback reporting a publish error with a user id and message.
 */
package com.bokecc.sskt.base.callback;

/**
 * Room callback of CCAtlasClient.
 */
public interface OnRecivePublishError {
    void onError(String userId, String msg);
}
