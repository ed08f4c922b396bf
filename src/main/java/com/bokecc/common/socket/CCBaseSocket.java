/*
 * Wraps one socket.io client at a time. init rewrites the url through ClassroomHost, tears down
 * any earlier client, creates a new one, attaches the lifecycle listeners and then the subclass's
 * own, and only then connects. Lifecycle events become the no-argument on* hooks, which drop the
 * event's arguments, while events bound through on() forward their arguments to a Listener.
 * release is the single teardown path, used both by init and by callers.
 */
package com.bokecc.common.socket;

import com.bokecc.common.utils.Tools;
import com.bokecc.common.http.ClassroomHost;

import java.util.ArrayList;
import java.util.List;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Base of the SDK's socket.io connections. {@link #init(String)} opens the connection to the
 * url (reconnecting on its own), reports its life cycle through the on* hooks, and calls
 * {@link #bindInteractEvent()} so that the subclass binds its events with {@link #on}.
 * Listeners run on the socket library's thread.
 */
public class CCBaseSocket {

    private static final String TAG = "CCBaseSocket";

    protected Socket socket;
    private final List<String> boundEvents = new ArrayList<>();

    /** Opens the connection to url; a previous connection is released first. */
    public void init(String url) {
        url = ClassroomHost.socket(url); // the socket server is a setting
        release();
        try {
            IO.Options options = new IO.Options();
            // forceNew gives each init its own connection manager instead of one shared per
            // address. Reconnection waits 1 s, growing up to 5 s between tries, and a connect
            // attempt times out after 20 s.
            options.forceNew = true;
            options.reconnection = true;
            options.reconnectionDelay = 1000;
            options.reconnectionDelayMax = 5000;
            options.timeout = 20000;
            // Websocket only, with no HTTP long-polling first.
            options.transports = new String[]{"websocket"};
            socket = IO.socket(url, options);
        } catch (Exception e) {
            Tools.handleException(TAG, e);
            socket = null;
            onConnectError();
            return;
        }
        // Listeners are attached before connect() so that no early connect or error event can
        // arrive unheard.
        bindLifecycle();
        bindInteractEvent();
        socket.connect();
    }

    private void bindLifecycle() {
        socket.on(Socket.EVENT_CONNECT, hook(new Runnable() { public void run() { onConnet(); } }));
        socket.on(Socket.EVENT_CONNECTING, hook(new Runnable() { public void run() { onConnecting(); } }));
        socket.on(Socket.EVENT_CONNECT_ERROR, hook(new Runnable() { public void run() { onConnectError(); } }));
        socket.on(Socket.EVENT_CONNECT_TIMEOUT, hook(new Runnable() { public void run() { onConnectTimeout(); } }));
        socket.on(Socket.EVENT_ERROR, hook(new Runnable() { public void run() { onError(); } }));
        socket.on(Socket.EVENT_DISCONNECT, hook(new Runnable() { public void run() { onDisconnect(); } }));
        socket.on(Socket.EVENT_RECONNECT, hook(new Runnable() { public void run() { onReconnect(); } }));
        socket.on(Socket.EVENT_RECONNECT_ATTEMPT, hook(new Runnable() { public void run() { onReconnectAttempt(); } }));
        socket.on(Socket.EVENT_RECONNECTING, hook(new Runnable() { public void run() { onReconnecting(); } }));
        socket.on(Socket.EVENT_RECONNECT_ERROR, hook(new Runnable() { public void run() { onReConnectError(); } }));
        socket.on(Socket.EVENT_RECONNECT_FAILED, hook(new Runnable() { public void run() { onReconnectFailed(); } }));
    }

    /**
     * The hooks receive none of the event's arguments.
     */
    private static Emitter.Listener hook(final Runnable r) {
        return new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                r.run();
            }
        };
    }

    /** Binds a listener to an event of the open connection; ignored before init. */
    public void on(String event, final Listener listener) {
        // Calls made before init, after release or after a failed init are dropped silently. A
        // binding lasts until the next release.
        if (socket == null || listener == null) {
            return;
        }
        boundEvents.add(event);
        socket.on(event, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                listener.call(args);
            }
        });
    }

    public void emit(String event) {
        if (socket != null) {
            socket.emit(event);
        }
    }

    public void emit(String event, Object... args) {
        if (socket != null) {
            // args reach the server as separate arguments of the event, not as one array.
            socket.emit(event, args);
        }
    }

    public boolean isConnected() {
        return socket != null && socket.connected();
    }

    /** Closes the connection and drops every listener. */
    public void release() {
        if (socket != null) {
            // off() runs before disconnect(), so a deliberate release does not reach onDisconnect
            // or any bound listener.
            socket.off();
            socket.disconnect();
            socket.close();
            socket = null;
        }
        boundEvents.clear();
    }

    // ---------------------------------------------------------------- hooks for subclasses

    /** Binds the subclass's events; called by init before connecting. */
    public void bindInteractEvent() {
    }

    public void onConnet() {
    }

    public void onConnecting() {
    }

    public void onConnectError() {
    }

    public void onConnectTimeout() {
    }

    public void onError() {
    }

    public void onDisconnect() {
    }

    public void onReconnect() {
    }

    public void onReconnectAttempt() {
    }

    public void onReconnecting() {
    }

    public void onReConnectError() {
    }

    public void onReconnectFailed() {
    }
}
