/*
 * Wraps one socket.io connection at a time for a subclass that supplies the event registrations
 * and the lifecycle hooks. connectSocket replaces any earlier socket and routes the six
 * connection-state events to the matching on* hooks. It then calls registerListeners before
 * connect, so the subclass's handlers are attached before any traffic arrives, and finishes with
 * onStart. on, off and emit forward to the current socket and do nothing while none is set.
 * disconnect clears the socket and calls onStop.
 */
package com.bokecc.sdk.mobile.live.realtime.event.base;

import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.socket.event.SocketIOHelper;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Base of the SDK's socket managers: opens the socket.io connection, reports its state to the
 * on* hooks and lets the subclass register its events (registerListeners) before connecting.
 */
public abstract class BaseSocketManager {

    private static final String TAG = "BaseSocketManager";

    /**
     * Null until connectSocket runs and null again after disconnect, which is why every public
     * call checks it first.
     */
    protected RealtimeSocket socket;

    protected abstract void registerListeners();

    protected abstract void onConnected();

    protected abstract void onDisconnected();

    protected abstract void onReconnected();

    protected abstract void onReconnecting();

    protected abstract void onReconnectFailed();

    protected abstract void onConnectError();

    protected abstract void onStart();

    protected abstract void onResume();

    protected abstract void onPause();

    protected abstract void onStop();

    protected abstract void onRelease();

    /** Registers a handler for event on the current socket; ignored while there is none. */
    public void on(String event, SocketEventListener listener) {
        if (socket != null) {
            socket.on(event, listener);
        }
    }

    public void off(String event) {
        if (socket != null) {
            socket.off(event);
        }
    }

    public void emit(String event, Object... args) {
        if (socket != null) {
            socket.emit(event, args);
        }
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    /** Opens a new connection to url (the previous one is closed). */
    protected void connectSocket(String url) throws Exception {
        // The earlier socket is disconnected here, but onStop is not called. Its handlers stay on
        // that old object, whose reference is then replaced.
        if (socket != null) {
            socket.disconnect();
        }
        IO.Options options = SocketIOHelper.createSocketOptions();
        socket = new RealtimeSocket(IO.socket(url, options));
        socket.on(Socket.EVENT_CONNECT, new SocketEventListener() {
            @Override
            public void call(Object... args) {
                onConnected();
            }
        });
        socket.on(Socket.EVENT_DISCONNECT, new SocketEventListener() {
            @Override
            public void call(Object... args) {
                onDisconnected();
            }
        });
        socket.on(Socket.EVENT_RECONNECT, new SocketEventListener() {
            @Override
            public void call(Object... args) {
                onReconnected();
            }
        });
        socket.on(Socket.EVENT_RECONNECTING, new SocketEventListener() {
            @Override
            public void call(Object... args) {
                onReconnecting();
            }
        });
        socket.on(Socket.EVENT_RECONNECT_FAILED, new SocketEventListener() {
            @Override
            public void call(Object... args) {
                onReconnectFailed();
            }
        });
        socket.on(Socket.EVENT_CONNECT_ERROR, new SocketEventListener() {
            @Override
            public void call(Object... args) {
                // The first argument, when the library supplies one, is the error, and it is only
                // logged. An empty argument array logs an empty suffix.
                ELog.e(TAG, "connect error " + (args.length > 0 ? args[0] : ""));
                onConnectError();
            }
        });
        // This must come after the field is assigned, because the subclass's on calls go through
        // the socket field and would be ignored while it is null.
        registerListeners();
        socket.connect();
        onStart();
    }

    /** Closes the connection. */
    public void disconnect() {
        if (socket != null) {
            socket.disconnect();
            // The field is cleared before onStop, so isConnected already reports false inside that
            // hook.
            socket = null;
            onStop();
        }
    }
}
