/*
 * Keeps one OkHttp WebSocket to a URL built from the GlobalParams host and port, opened when a
 * client binds, and passes its events to WsListener objects. OkHttp calls back on its own threads,
 * so every state change and listener call is posted to the main looper; that makes connected,
 * webSocket and wasBroken main-thread state. A close or failure of the current socket notifies
 * listeners and schedules connect() after RECONNECT_DELAY_MS, and the next onOpen reports recovery
 * before the plain connected event. prepareShutdown, also run by onDestroy, stops this loop until
 * the next bind.
 */
package com.ixdetia.educationroom.room.socket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.util.LogAarUtil;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The room socket: a WebSocket to the classroom server (GlobalParams sdk host and port), bound by
 * the classroom activity. Messages go to the registered listeners on the main thread; a broken
 * connection is retried every few seconds until shutdown.
 */
public class WebSocketService extends Service {

    private static final String TAG = "WebSocketService";
    private static final long RECONNECT_DELAY_MS = 3000;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets a listener remove itself or others while the main-thread loops are
     * iterating.
     */
    private final List<WsListener> listeners = new CopyOnWriteArrayList<>();
    private final ServiceBinder binder = new ServiceBinder();
    private OkHttpClient client;
    private WebSocket webSocket;
    private boolean connected;
    /**
     * Set by broken() and read by the next onOpen, so webSocketDiSuccessful goes out only for a
     * reconnect, never for the first connection.
     */
    private boolean wasBroken;
    private boolean shutdown;

    public static Intent createIntent(Context context) {
        return new Intent(context, WebSocketService.class);
    }

    public class ServiceBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clearing shutdown lets a rebind after prepareShutdown open a new socket; connect() does
        // nothing when a socket already exists.
        shutdown = false;
        connect();
        return binder;
    }

    @Override
    public void onDestroy() {
        prepareShutdown();
        super.onDestroy();
    }

    public void registerListener(WsListener listener) {
        // A listener added twice is kept once. One added while already connected gets
        // onSocketConnected at once, because the onOpen broadcast has already passed.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            if (connected) {
                listener.onSocketConnected();
            }
        }
    }

    public void removeListener(WsListener listener) {
        listeners.remove(listener);
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Sends one text message; false when the socket is not open.
     */
    public boolean send(String text) {
        // The field is read once, so the null check and the send use the same socket; OkHttp's
        // send returns false when it will not queue the text.
        WebSocket ws = webSocket;
        if (ws == null || !connected) {
            LogAarUtil.e(TAG, "send while not connected: " + text);
            return false;
        }
        return ws.send(text);
    }

    /**
     * Closes the socket and stops reconnecting.
     */
    public void prepareShutdown() {
        shutdown = true;
        // Drops the pending reconnect and any queued open, message or broken posts, so nothing
        // reaches listeners after shutdown.
        main.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            webSocket.close(1000, "shutdown");
            // With webSocket already null, the onClosed that follows this close finds a stale
            // socket in broken() and is ignored.
            webSocket = null;
        }
        connected = false;
    }

    private String url() {
        GlobalParams params = GlobalParams.getInstance();
        String host = params.getSdkHost();
        // With no host, url() returns null and connect() logs and gives up without scheduling a
        // retry.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        if (host.startsWith("ws://") || host.startsWith("wss://")) {
            return TextUtils.isEmpty(params.getSdkPort()) ? host : host + ":" + params.getSdkPort();
        }
        return "ws://" + host + (TextUtils.isEmpty(params.getSdkPort()) ? "" : ":" + params.getSdkPort());
    }

    private void connect() {
        // A non-null webSocket means a socket is open or opening, which keeps a delayed reconnect
        // from opening a second one.
        if (shutdown || webSocket != null) {
            return;
        }
        String url = url();
        if (url == null) {
            LogAarUtil.e(TAG, "no socket host");
            return;
        }
        // Built once and reused across reconnects; its ping interval comes from GlobalParams
        // getStartServicePong, in seconds.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .pingInterval(GlobalParams.getInstance().getStartServicePong(), TimeUnit.SECONDS)
                    .build();
        }
        LogAarUtil.i(TAG, "connect " + url);
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        connected = true;
                        for (WsListener l : listeners) {
                            // Each listener gets the recovery event before its onSocketConnected;
                            // wasBroken is cleared only after the loop.
                            if (wasBroken) {
                                l.webSocketDiSuccessful();
                            }
                            l.onSocketConnected();
                        }
                        wasBroken = false;
                    }
                });
            }

            @Override
            public void onMessage(WebSocket ws, final String text) {
                // Parsing runs on the OkHttp thread, and text that is not a JSON object is logged
                // and never delivered. The id is sSeqID, else seqId, else an empty string.
                String seq = "";
                try {
                    JSONObject obj = new JSONObject(text);
                    seq = obj.optString("sSeqID", obj.optString("seqId"));
                } catch (Exception e) {
                    LogAarUtil.e(TAG, "bad message: " + text);
                    return;
                }
                final String seqId = seq;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (WsListener l : listeners) {
                            l.handleData(text, seqId);
                        }
                    }
                });
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                broken(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                LogAarUtil.e(TAG, "socket failure: " + t);
                broken(ws);
            }
        });
    }

    private void broken(final WebSocket ws) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Events from a socket that is no longer current, because it was closed by
                // prepareShutdown or replaced, are ignored so they cannot tear down the newer
                // connection.
                if (ws != webSocket) {
                    return;
                }
                webSocket = null;
                connected = false;
                // After shutdown the state is cleared, but no listener is told and no reconnect is
                // scheduled.
                if (shutdown) {
                    return;
                }
                wasBroken = true;
                for (WsListener l : listeners) {
                    l.webSocketDisIng();
                }
                // If the next attempt fails too, its own failure comes back here, so retries
                // repeat every 3 seconds until the socket opens or shutdown.
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                }, RECONNECT_DELAY_MS);
            }
        });
    }
}
