/*
 * Holds a chat message as stored in the replay's metadata and parses a JSON array text into these
 * entries. ReplayChatMsg.of then turns each entry into the app's chat type.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat message as stored in the replay's metadata files (filled by Gson or from JSON).
 */
public class ReplayStaticChatMsg {
    private String id;
    private String userId;
    private String userName;
    private String userAvatar;
    private String content;
    private int time;

    /**
     * Returns a plain list in array order; DWLiveReplay sorts it afterwards in a TreeSet ordered
     * by time and chat id.
     */
    public static List<ReplayStaticChatMsg> toReplayChatMsgTreeSet(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<ReplayStaticChatMsg> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            ReplayStaticChatMsg msg = new ReplayStaticChatMsg();
            // id is preferred and chatId is the fallback, the reverse of ReplayChatMsg's JSON
            // constructor; with neither key, the id is empty.
            msg.id = object.optString("id", object.optString("chatId"));
            msg.userId = object.optString("userId");
            msg.userName = object.optString("userName");
            msg.userAvatar = object.optString("userAvatar");
            msg.content = object.optString("content");
            msg.time = object.optInt("time");
            list.add(msg);
        }
        return list;
    }

    public String getId() {
        return id;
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
}
