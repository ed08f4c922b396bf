/*
 * Converts chat JSON of several shapes into ChatPublic objects. Every path ends in build, which
 * reads the sender, time, filter flag and optional receiver from whichever alias key is filled.
 * The entry points differ only in how they find the text and type: plain text, an "[img_" tag
 * whose url is cut out, or a nested JSON object in msg or data. Chat history sends each log entry
 * down the text path or the image path, depending on how its text starts.
 */
package com.example.ccchatlibrary;

import android.text.TextUtils;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns the room's chat messages into {@link ChatPublic}s. A message names its sender with
 * userid/username/userrole (or fromuserid/fromusername for private chat), the receiver of a
 * private message with touserid/tousername, and carries the text in msg (or content) with a time.
 * Message type 0 is text, 1 an image (the text is then the image url).
 */
public final class MessageParser {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    private static final String IMG_PREFIX = "[img_";

    private MessageParser() {
    }

    /** A text chat message. */
    public static ChatPublic parseChatMsg(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        return build(json, TYPE_TEXT, text(json));
    }

    /** A chat message whose text is an image tag "[img_URL]"; the message text becomes the url. */
    public static ChatPublic parseChatImageMessage(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        String text = text(json);
        // The tag may sit anywhere in the text; with no tag, the message is kept as plain text
        // rather than failing.
        int start = text.indexOf(IMG_PREFIX);
        if (start < 0) {
            return build(json, TYPE_TEXT, text);
        }
        int end = text.indexOf(']', start);
        String url = end < 0 ? text.substring(start + IMG_PREFIX.length())
                : text.substring(start + IMG_PREFIX.length(), end);
        return build(json, TYPE_IMAGE, url);
    }

    /**
     * A media chat message: the sender fields around a msg (or data) that is itself JSON,
     * {"type":"img","content":URL} for an image, otherwise text.
     */
    public static ChatPublic parseNestedChatMessage(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        Object inner = json.opt("msg");
        // msg is kept when it is already an object, or a string starting with "{". A msg string
        // like "hello", or a missing msg, makes data the source instead.
        if (inner == null || (inner instanceof String && !((String) inner).trim().startsWith("{"))) {
            inner = json.opt("data");
        }
        JSONObject content = null;
        if (inner instanceof JSONObject) {
            content = (JSONObject) inner;
        } else if (inner instanceof String && ((String) inner).trim().startsWith("{")) {
            content = new JSONObject((String) inner);
        }
        // When neither field yields an object, the plain text path is used, so a msg of "hello"
        // with no data still gives "hello".
        if (content == null) {
            return build(json, TYPE_TEXT, text(json));
        }
        // Any type other than exactly "img" counts as text, and a missing content gives "".
        boolean image = "img".equals(content.optString("type"));
        return build(json, image ? TYPE_IMAGE : TYPE_TEXT, content.optString("content"));
    }

    /** The chat log of the room (oldest first); an entry that is not an object is skipped. */
    public static ChatMsgHistory parseChatHistory(JSONArray chatLog) throws JSONException {
        ArrayList<ChatPublic> list = new ArrayList<>();
        for (int i = 0; i < chatLog.length(); i++) {
            // optJSONObject gives null for entries that are not objects; these are skipped, so the
            // list can be shorter than the log.
            JSONObject item = chatLog.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String text = text(item);
            // Here only text that begins with the tag takes the image path; a tag in the middle of
            // the text stays plain text, unlike in parseChatImageMessage.
            if (text.startsWith(IMG_PREFIX)) {
                list.add(parseChatImageMessage(item.toString()));
            } else {
                list.add(build(item, TYPE_TEXT, text));
            }
        }
        ChatMsgHistory history = new ChatMsgHistory();
        history.setChatHistoryData(list);
        return history;
    }

    private static String text(JSONObject json) {
        // A non-empty msg wins; content is read only when msg is missing or empty.
        String text = json.optString("msg", "");
        if (TextUtils.isEmpty(text)) {
            text = json.optString("content", "");
        }
        return text;
    }

    /**
     * Returns the first non-empty value among the alias keys, in order, or "" when none is filled,
     * so the fields it sets are never null.
     */
    private static String first(JSONObject json, String... keys) {
        for (String key : keys) {
            String value = json.optString(key, "");
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private static ChatPublic build(JSONObject json, int type, String text) {
        CCUser from = new CCUser();
        // When a message carries both userid and fromuserid, userid is the one taken.
        from.setUserId(first(json, "userid", "fromuserid", "userId"));
        from.setUserName(first(json, "username", "fromusername", "userName"));
        from.setUserRole(roleOf(first(json, "userrole", "role", "userRole")));
        from.setUserAvatar(first(json, "useravatar", "userAvatar"));

        ChatMsg msg = new ChatMsg();
        msg.setType(type);
        msg.setMsg(text);
        msg.setTime(first(json, "time"));
        // filterChat defaults to 0 when it is absent or not a number.
        msg.setFilterChat(json.optInt("filterChat", 0));

        ChatPublic chat = new ChatPublic();
        chat.setFrom(from);
        chat.setMsg(msg);
        String toId = first(json, "touserid", "toUserId");
        // A receiver is attached only when an id is present; a tousername alone is ignored.
        if (!TextUtils.isEmpty(toId)) {
            CCUser to = new CCUser();
            to.setUserId(toId);
            to.setUserName(first(json, "tousername", "toUserName"));
            chat.setmToUser(to);
        }
        return chat;
    }

    /** A role given as a number, or as a name (presenter, talker, inspector, ...). */
    static int roleOf(String role) {
        // An empty role maps to -1, the same value as an unknown name.
        if (TextUtils.isEmpty(role)) {
            return -1;
        }
        try {
            // Numeric strings pass through as given; for example, "3" gives 3 whether or not it
            // matches a CCAtlasClient constant.
            return Integer.parseInt(role);
        } catch (NumberFormatException e) {
            // Names must match exactly, including case, so "Presenter" gives -1.
            switch (role) {
                case "presenter":
                    return CCAtlasClient.PRESENTER;
                case "talker":
                    return CCAtlasClient.TALKER;
                case "inspector":
                    return CCAtlasClient.INSPECTOR;
                case "assistant":
                    return CCAtlasClient.ASSISTANT;
                case "aul":
                    return CCAtlasClient.AULOW;
                case "aum":
                    return CCAtlasClient.AUMIDDLE;
                case "auh":
                    return CCAtlasClient.AUHIGH;
                default:
                    return -1;
            }
        }
    }
}
