/*
 * Callbacks that report the socket's state: connect, disconnect, reconnecting and reconnect.
 */
package com.bokecc.sskt.base.im.listener;

public interface CCSocketListener {

    void onConnect();

    void onDisconnect();

    void onReconnecting();

    void onReconnect();

}
