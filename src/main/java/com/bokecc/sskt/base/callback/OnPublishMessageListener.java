/*
 * Single-method callback that receives each published message as raw JSON.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

/**
 * Receives the messages the teacher publishes to the room.
 */
public interface OnPublishMessageListener {
    void onPublishMessage(JSONObject data);
}
