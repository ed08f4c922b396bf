/*
 * Registers the chat events of a LiveSocketManager and emits chat messages. Only chat_message is
 * decoded, into a ChatMessage for the room listener; the other chat events go through logOnly.
 * Receiving and sending both depend on hasChat, which treats a missing template as having a chat
 * panel.
 */
package com.bokecc.sdk.mobile.live.realtime.event.handler;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.realtime.event.base.SocketEventListener;
import com.bokecc.sdk.mobile.live.socket.event.LiveSocketManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat events of the live socket. Public messages go to the room listener when the room has a
 * chat panel; the management events (bans, deletions, private chat) are logged.
 */
public class ChatHandler extends SocketHandler {

    private static final String TAG = "ChatHandler";

    /**
     * True for a null template and for a chatView of "1". Any other value, such as "0" or null,
     * turns chat off in both directions.
     */
    private static boolean hasChat(TemplateInfo templateInfo) {
        return templateInfo == null || "1".equals(templateInfo.getChatView());
    }

    public void registerChatMessageEvent(final DWLiveListener listener, LiveSocketManager manager, final TemplateInfo templateInfo) {
        manager.on("chat_message", new SocketEventListener() {
            @Override
            public void call(Object... args) {
                JSONObject json = json(args);
                // A null listener or a first argument that is not JSON drops the message silently,
                // as does a template without a chat panel.
                if (listener == null || json == null || !hasChat(templateInfo)) {
                    return;
                }
                // Missing fields become empty strings through optString. A payload with only msg
                // still reaches the listener, with a blank user id, name and time.
                listener.onPublicChatMessage(new ChatMessage(json.optString("userid"), json.optString("username"),
                        json.optString("msg"), json.optString("time")));
            }
        });
    }

    public void registerChatLogManageEvent(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo) {
        logOnly(manager, TAG, "chat_log_manage");
    }

    public void registerSilenceUserEvent(DWLiveListener listener, LiveSocketManager manager) {
        logOnly(manager, TAG, "silence_user_chat_message");
    }

    public void registerBanChatEvent(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo) {
        logOnly(manager, TAG, "ban_chat");
    }

    public void registerUnbanChatEvent(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo) {
        logOnly(manager, TAG, "unban_chat");
    }

    public void registerBanDeleteChatEvent(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo) {
        logOnly(manager, TAG, "ban_delete_chat");
    }

    public void registerBanChatBroadcastEvent(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo) {
        logOnly(manager, TAG, "ban_chat_broadcast");
    }

    public void registerPrivateChatSelfEvent(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo) {
        logOnly(manager, TAG, "private_chat_self");
    }

    public void registerPrivateChatEvent(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo) {
        logOnly(manager, TAG, "private_chat");
    }

    /** Sends msg (JSON text) to the room as a broadcast of the chat panel. */
    public void broadcast(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo, String msg) {
        // msg is emitted as given, without parsing. It is dropped silently when the template has
        // no chat panel.
        if (hasChat(templateInfo)) {
            manager.emit("broadcast_msg", msg);
        }
    }

    /** Sends a public chat message of viewer. */
    public void sendChatMessage(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo, Viewer viewer,
                                String id, String msg) {
        // Returns before building anything when chat is off or there is no viewer. Nothing is
        // emitted and the caller gets no signal.
        if (!hasChat(templateInfo) || viewer == null) {
            return;
        }
        JSONObject json = new JSONObject();
        // A null id, name, chatid or msg leaves that key out of the message, because org.json's
        // put with a null value removes the key.
        try {
            json.put("userid", viewer.getId());
            json.put("username", viewer.getName());
            json.put("chatid", id);
            json.put("msg", msg);
        } catch (JSONException e) {
            return;
        }
        manager.emit("chat_message", json.toString());
    }

    public void sendChatStatus(DWLiveListener listener, LiveSocketManager manager, TemplateInfo templateInfo, String msg) {
        // Unlike the other sends, this skips the hasChat check and emits msg unchanged.
        manager.emit("chat_log_manage", msg);
    }
}
