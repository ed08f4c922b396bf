/*
 * Registers the room-level events of a LiveSocketManager. kick_out, ban_stream, stream_start,
 * stream_end and broadcast_msg reach the DWLiveListener; the two stream events also go to an
 * optional ChatEventListener, which is told first. Plugin events are forwarded as raw text to a
 * PluginEventListener unless the handler is paused. Room settings, notices, source switches,
 * custom messages, speak, disconnect and reconnect events are only logged through logOnly. The
 * paused flag is the handler's only state, and it is read each time a plugin event arrives.
 */
package com.bokecc.sdk.mobile.live.realtime.event.handler;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.realtime.event.base.SocketEventListener;
import com.bokecc.sdk.mobile.live.realtime.event.listener.ChatEventListener;
import com.bokecc.sdk.mobile.live.realtime.event.listener.PluginEventListener;
import com.bokecc.sdk.mobile.live.realtime.event.listener.SpeakEventListener;
import com.bokecc.sdk.mobile.live.socket.event.LiveSocketManager;

import org.json.JSONObject;

/**
 * Room-level events of the live socket: removal from the room, stream state, broadcasts and
 * plugin events. Those the app shows go to the room listener; the rest are logged.
 */
public class ConnectionHandler extends SocketHandler {

    private static final String TAG = "ConnectionHandler";
    /**
     * Set by pause and cleared by resume. It filters only plugin events, never stream or chat
     * events, and events that arrive while it is true are dropped, not queued.
     */
    private boolean paused;

    public void registerKickOutEvent(final DWLiveListener listener, LiveSocketManager manager) {
        manager.on("kick_out", new SocketEventListener() {
            @Override
            public void call(Object... args) {
                if (listener != null) {
                    // The payload of kick_out is not read; the listener is only notified.
                    listener.onKickOut();
                }
            }
        });
    }

    public void registerRoomSettingEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "room_setting");
    }

    public void registerInformationEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "information");
    }

    public void registerNotificationEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "notification");
    }

    public void registerBanStreamEvent(final DWLiveListener listener, LiveSocketManager manager) {
        manager.on("ban_stream", new SocketEventListener() {
            @Override
            public void call(Object... args) {
                if (listener != null) {
                    // A ban is reported as an abnormal stream end. This is the same callback
                    // stream_end makes when endNormal is false.
                    listener.onStreamEnd(false);
                }
            }
        });
    }

    public void registerUnbanStreamEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "unban_stream");
    }

    /**
     * templateInfo is not consulted, so plugin_message is always registered.
     */
    public void registerPluginEvents(LiveSocketManager manager, TemplateInfo templateInfo, PluginEventListener listener) {
        registerPlugin(manager, listener, "plugin_message");
    }

    public void registerPluginPlaybackEvents(LiveSocketManager manager, TemplateInfo templateInfo, PluginEventListener listener,
                                             boolean isPlayback) {
        // With isPlayback false nothing is registered, and plugin_playback events go unhandled by
        // this class.
        if (isPlayback) {
            registerPlugin(manager, listener, "plugin_playback");
        }
    }

    public void registerPluginStatusEvents(LiveSocketManager manager, TemplateInfo templateInfo, PluginEventListener listener) {
        registerPlugin(manager, listener, "plugin_status");
    }

    private void registerPlugin(LiveSocketManager manager, final PluginEventListener listener, final String event) {
        manager.on(event, new SocketEventListener() {
            @Override
            public void call(Object... args) {
                if (listener != null && !paused) {
                    // Only the first argument is forwarded, as its string form. An empty or null
                    // argument array gives an empty string. The event name tells the listener
                    // which of the three plugin events fired.
                    listener.onPluginEvent(event, args != null && args.length > 0 ? String.valueOf(args[0]) : "");
                }
            }
        });
    }

    /** Stream start and end go to the chat listener (if any) and to the room listener. */
    public void registerStreamEvents(final ChatEventListener chatListener, final DWLiveListener listener, LiveSocketManager manager) {
        manager.on("stream_start", new SocketEventListener() {
            @Override
            public void call(Object... args) {
                // In both stream events the chat listener is told before the room listener, and
                // either may be null.
                if (chatListener != null) {
                    chatListener.onPublishStream();
                }
                if (listener != null) {
                    listener.onStreamStart();
                }
            }
        });
        manager.on("stream_end", new SocketEventListener() {
            @Override
            public void call(Object... args) {
                JSONObject json = json(args);
                // Missing data, non-JSON data and an absent endNormal all count as a normal end.
                // Only an explicit {"endNormal":false} reports an abnormal one, and both listeners
                // then get false.
                boolean normal = json == null || json.optBoolean("endNormal", true);
                if (chatListener != null) {
                    chatListener.onEndStream(normal);
                }
                if (listener != null) {
                    listener.onStreamEnd(normal);
                }
            }
        });
    }

    public void registerSwitchSourceEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "switch_source");
    }

    public void registerBroadcastMessageEvent(final DWLiveListener listener, LiveSocketManager manager) {
        manager.on("broadcast_msg", new SocketEventListener() {
            @Override
            public void call(Object... args) {
                JSONObject json = json(args);
                if (listener != null && json != null) {
                    JSONObject value = json.optJSONObject("value");
                    // Content is read from a nested value object when one exists, otherwise from
                    // the top level. If the chosen object has no content, the listener gets an
                    // empty string.
                    String content = value != null ? value.optString("content") : json.optString("content");
                    // isRemove is always false here, because a broadcast only ever adds an
                    // announcement.
                    listener.onAnnouncement(false, content);
                }
            }
        });
    }

    public void registerCustomMessageEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "custom_message");
    }

    public void registerSpeakEvents(SpeakEventListener speakListener, DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "speak_enable");
    }

    public void registerBroadcastActionEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "broadcast_action");
    }

    public void registerDisconnectEvent(DWLiveListener listener, LiveSocketManager manager) {
        // disconnect and reconnect are the socket.io client's own connection event names. These
        // registrations only add log lines; BaseSocketManager's hooks for the same events still
        // run.
        logOnly(manager, TAG, "disconnect");
    }

    public void registerReconnectEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "reconnect");
    }

    /** Plugin events are held back while paused (the screen is in the background). */
    public void pause(LiveSocketManager manager) {
        // manager is not read. The flag belongs to this handler, so pausing affects only the
        // plugin listeners this instance registered.
        paused = true;
    }

    public void resume(LiveSocketManager manager) {
        paused = false;
    }
}
