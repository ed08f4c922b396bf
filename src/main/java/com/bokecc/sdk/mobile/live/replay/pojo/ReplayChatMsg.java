/*
 * Holds one chat message of a replay, built from JSON or from a stored ReplayStaticChatMsg. It
 * also serves as the comparator of the TreeSets that chats are kept in.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A chat message of a replay, at its time (seconds from the start). As a Comparator it orders
 * messages by time, then by chat id.
 */
public class ReplayChatMsg implements Comparator<ReplayChatMsg> {
    private String chatId;
    private String userId;
    private String userName;
    private String userAvatar;
    private String content;
    private int time;

    /**
     * Empty instance, used as the TreeSet comparator and as the starting point of of().
     */
    public ReplayChatMsg() {
    }

    public ReplayChatMsg(JSONObject json) {
        // chatId falls back to the id key when chatId is absent. Other missing strings become
        // empty, and a missing time becomes 0.
        chatId = json.optString("chatId", json.optString("id"));
        userId = json.optString("userId");
        userName = json.optString("userName");
        userAvatar = json.optString("userAvatar");
        content = json.optString("content");
        time = json.optInt("time");
    }

    static ReplayChatMsg of(ReplayStaticChatMsg msg) {
        ReplayChatMsg chatMsg = new ReplayChatMsg();
        chatMsg.chatId = msg.getId();
        chatMsg.userId = msg.getUserId();
        chatMsg.userName = msg.getUserName();
        chatMsg.userAvatar = msg.getUserAvatar();
        chatMsg.content = msg.getContent();
        chatMsg.time = msg.getTime();
        return chatMsg;
    }

    /**
     * Converts in input order, skips null entries and gives an empty list for a null input;
     * sorting is left to the caller's TreeSet.
     */
    public static List<ReplayChatMsg> toReplayChatMsgList(List<ReplayStaticChatMsg> msgs) {
        List<ReplayChatMsg> list = new ArrayList<>();
        if (msgs != null) {
            for (ReplayStaticChatMsg msg : msgs) {
                if (msg != null) {
                    list.add(of(msg));
                }
            }
        }
        return list;
    }

    public String getChatId() {
        return chatId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int compare(ReplayChatMsg o1, ReplayChatMsg o2) {
        // Returning -1 or 1 instead of subtracting the times avoids int overflow when the values
        // are far apart.
        if (o1.time != o2.time) {
            return o1.time < o2.time ? -1 : 1;
        }
        // A null chat id sorts like an empty one, so two messages at the same time with null ids
        // compare equal and a TreeSet keeps only one. At time 5, ids "a" and "b" put a before b.
        String id1 = o1.chatId == null ? "" : o1.chatId;
        String id2 = o2.chatId == null ? "" : o2.chatId;
        return id1.compareTo(id2);
    }
}
