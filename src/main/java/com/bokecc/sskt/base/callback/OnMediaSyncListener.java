/*
 * Delivers audio and video sync state as a raw JSON object.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

/**
 * <p>
 * 同步音视频相关的监听器
 */
public interface OnMediaSyncListener {
    void OnMediaSync(JSONObject object);
}
