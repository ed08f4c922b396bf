/*
 * Connection-state callback contract of five no-argument notifications.
 */
package com.bokecc.sskt.base.push.listener;

public interface CCSocketListener {
    void onConnect();
    void onReconnect();
    void onDisconnect();
    void onReconnecting();
    void onReconnectFailed();
}
