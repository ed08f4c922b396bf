/*
 * Single-method callback with a user id and a control type, both strings.
 */
package com.bokecc.sskt.base.callback;

/**
 * Room callback of CCAtlasClient.
 */
public interface OnVideoControlListener {
    void OnVideoControl(String userId, String type);
}
