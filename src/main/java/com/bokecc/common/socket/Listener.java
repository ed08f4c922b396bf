/*
 * Callback for one named socket event, given the raw arguments.
 */
package com.bokecc.common.socket;

/**
 * Receives one socket event with its arguments (as sent by the server, usually one String).
 */
public interface Listener {
    void call(Object... args);
}
