/*
 * A room is filled in one of two ways: the JSON constructor reads a whole object, or the
 * no-argument constructor is followed by parse for one key at a time. Either way can set
 * baseRecordInfo, but recordInfo is set only through setReCordInfo. privateChat starts at "0" on
 * both ways.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The room: id, name, description, whether private chat is allowed ("1"), and the replay's record
 * info (from the room's "baseRecordInfo" or set by the replay).
 */
public class RoomInfo {
    private String id;
    private String name;
    private String desc;
    /**
     * Defaults to "0", so a room whose data lacks the key disallows private chat.
     */
    private String privateChat = "0";
    private RecordInfo baseRecordInfo;
    /**
     * Set only by setReCordInfo; both constructors leave it null.
     */
    private RecordInfo recordInfo;

    public RoomInfo() {
    }

    public RoomInfo(JSONObject json) throws JSONException {
        // The null fallback makes a missing key give null rather than an empty string.
        id = json.optString("id", null);
        name = json.optString("name", null);
        desc = json.optString("desc", null);
        // Passing the current value as the fallback keeps "0" when the key is absent.
        privateChat = json.optString("privateChat", privateChat);
        // A missing or non-object value leaves baseRecordInfo null.
        JSONObject base = json.optJSONObject("baseRecordInfo");
        if (base != null) {
            baseRecordInfo = new RecordInfo(base);
        }
    }

    /** Sets one field from a room.json key; unknown keys are ignored. */
    public void parse(String key, Object value) throws JSONException {
        if (key == null) {
            return;
        }
        switch (key) {
            case "id":
                // String.valueOf turns a null value into the text "null", not a null field; the
                // same holds for the other string keys.
                id = String.valueOf(value);
                break;
            case "name":
                name = String.valueOf(value);
                break;
            case "desc":
                desc = String.valueOf(value);
                break;
            case "privateChat":
                privateChat = String.valueOf(value);
                break;
            case "baseRecordInfo":
                // Accepts the record info either as an object or as its JSON text. Text that does
                // not parse throws JSONException out of parse, and a null value leaves the earlier
                // record info in place.
                if (value instanceof JSONObject) {
                    baseRecordInfo = new RecordInfo((JSONObject) value);
                } else if (value != null) {
                    baseRecordInfo = new RecordInfo(new JSONObject(String.valueOf(value)));
                }
                break;
            default:
                break;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrivateChat() {
        return privateChat;
    }

    public RecordInfo getBaseRecordInfo() {
        return baseRecordInfo;
    }

    public RecordInfo getRecordInfo() {
        return recordInfo;
    }

    public void setReCordInfo(RecordInfo recordInfo) {
        this.recordInfo = recordInfo;
    }
}
