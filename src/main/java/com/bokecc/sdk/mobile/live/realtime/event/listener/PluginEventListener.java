/*
 * ConnectionHandler passes the first event argument as text, or an empty string when there is
 * none.
 */
package com.bokecc.sdk.mobile.live.realtime.event.listener;

/**
 * Events of the room's plugins (interactive widgets), by plugin event name with its raw JSON.
 */
public interface PluginEventListener {
    void onPluginEvent(String event, String data);
}
