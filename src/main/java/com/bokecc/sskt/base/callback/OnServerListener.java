/*
 * Connection callbacks; onDisconnect is overloaded, so an implementer must handle both the bare
 * form and the one carrying a reason.
 */
package com.bokecc.sskt.base.callback;

/**
 * Connection state of the room's message server.
 */
public interface OnServerListener {
    void onConnect();

    void onReconnect();

    void onReconnecting();

    void onReconnectFailed();

    void onDisconnect();

    void onDisconnect(int reason);
}
