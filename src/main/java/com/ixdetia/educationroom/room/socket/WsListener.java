/*
 * Callbacks the room socket service delivers on the main thread. After a break, webSocketDisIng
 * comes first; once the socket reopens, webSocketDiSuccessful is followed by onSocketConnected.
 */
package com.ixdetia.educationroom.room.socket;

/**
 * Events of the room socket.
 */
public interface WsListener {

    void onSocketConnected();

    /**
     * One message: its JSON text and its sequence id ("service_heartbeat" for heartbeats).
     */
    void handleData(String json, String seqId);

    /**
     * The connection broke; the service is reconnecting.
     */
    void webSocketDisIng();

    /**
     * The connection is back after a break.
     */
    void webSocketDiSuccessful();
}
