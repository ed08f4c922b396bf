/*
 * A thin wrapper over a socket.io client Socket that exposes the SDK's SocketEventListener in
 * place of the library's Emitter.Listener and Ack types. Each on call wraps the listener in a new
 * Emitter.Listener. Because of that, off(event) removes every handler of the event at once, not a
 * single listener.
 */
package com.bokecc.sdk.mobile.live.realtime.event.base;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The socket.io connection of a live room, with the few calls the SDK makes on it.
 */
public class RealtimeSocket {

    private final Socket socket;

    public RealtimeSocket(Socket socket) {
        this.socket = socket;
    }

    public boolean isConnected() {
        return socket.connected();
    }

    public void on(String event, final SocketEventListener listener) {
        socket.on(event, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                listener.call(args);
            }
        });
    }

    public void off(String event) {
        socket.off(event);
    }

    public void emit(String event, Object... args) {
        socket.emit(event, args);
    }

    /**
     * The ack listener receives the arguments of the server's reply, passed through unchanged.
     */
    public void emitWithAck(String event, Object[] args, final SocketEventListener ack) {
        socket.emit(event, args, new Ack() {
            @Override
            public void call(Object... response) {
                ack.call(response);
            }
        });
    }

    public void connect() {
        socket.connect();
    }

    public void disconnect() {
        socket.disconnect();
    }
}
