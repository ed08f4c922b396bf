/*
 * Shared helpers for the handler classes. json turns an event's first argument into a JSONObject,
 * and logOnly registers an event whose payload is only written to the log.
 */
package com.bokecc.sdk.mobile.live.realtime.event.handler;

import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.realtime.event.base.BaseSocketManager;
import com.bokecc.sdk.mobile.live.realtime.event.base.SocketEventListener;

import org.json.JSONObject;

/**
 * Helpers of the live socket's event handlers.
 */
abstract class SocketHandler {

    /** The first argument of a socket event as JSON, or null when it is missing or not JSON. */
    static JSONObject json(Object... args) {
        if (args == null || args.length == 0 || args[0] == null) {
            return null;
        }
        if (args[0] instanceof JSONObject) {
            return (JSONObject) args[0];
        }
        // Any other argument is parsed from its string form. "{\"a\":1}" parses, while "abc" or
        // array text such as "[1]" fails and yields null.
        try {
            return new JSONObject(String.valueOf(args[0]));
        } catch (Exception e) {
            return null;
        }
    }

    /** Registers event so that it is only logged (the app has no screen for it). */
    static void logOnly(BaseSocketManager manager, final String tag, final String event) {
        manager.on(event, new SocketEventListener() {
            @Override
            public void call(Object... args) {
                ELog.i(tag, event + ": " + (args != null && args.length > 0 ? args[0] : ""));
            }
        });
    }
}
