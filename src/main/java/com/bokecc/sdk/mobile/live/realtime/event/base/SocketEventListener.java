/*
 * A callback type used in place of the socket.io library's listener interfaces.
 */
package com.bokecc.sdk.mobile.live.realtime.event.base;

/**
 * A socket event handler: called with the event's arguments on the socket's thread.
 */
public interface SocketEventListener {
    void call(Object... args);
}
