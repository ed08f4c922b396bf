/*
 * Receives the message strings decoded by MqttManager, and its setup failures as status -1 with
 * text.
 */
package com.bokecc.sskt.base.mqtt2;

public interface MqttMessageCallback {
    void onMessage(String message);

    void onError(int status, String msg);

}
