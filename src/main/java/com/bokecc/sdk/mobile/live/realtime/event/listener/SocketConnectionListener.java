/*
 * One callback for each connection state that BaseSocketManager turns into its on* hooks.
 */
package com.bokecc.sdk.mobile.live.realtime.event.listener;

/**
 * State of the live socket connection.
 */
public interface SocketConnectionListener {
    void onConnect();

    void onDisconnect();

    void onReconnect();

    void onReconnecting();

    void onReconnectFailed();

    void onConnectError();
}
