/*
 * Signals connection lifecycle through four argument-free calls: connect, reconnecting,
 * reconnected and disconnect.
 */
package com.bokecc.sskt.base.callback;

public interface IMServerListener {
    void onIMConnect();

    void onIMReconnecting();

    void onIMReconnect();

    void onIMDisconnect();
}
