/*
 * Holds the authentication types and the name and description of a room, read from a JSON body by
 * the second constructor or set through the setters. The no-argument constructor leaves the ints
 * at 0 and the strings null.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * The description of a room (room/desc): how talkers and inspectors authenticate
 * (authtype 2 means no password is asked).
 */
public class CCRoomInfo implements Serializable {
    private int talkerAuthtype;
    private int inspectorAuthtype;
    private String name;
    private String desc;

    public CCRoomInfo() {
    }

    /** Reads the room object of the body ("room"), or the body itself when it has none. */
    public CCRoomInfo(JSONObject body) {
        // Example: {"room":{"name":"A"}} reads the inner object, while {"name":"A"} reads the body
        // itself; a null body reads an empty object, giving 0 for both authtypes and "" for name
        // and desc.
        JSONObject room = body == null ? null : body.optJSONObject("room");
        if (room == null) {
            room = body == null ? new JSONObject() : body;
        }
        // optInt returns 0 for a missing or non-numeric key, so an absent authtype reads as 0, not
        // 2.
        talkerAuthtype = room.optInt("talker_authtype");
        inspectorAuthtype = room.optInt("inspector_authtype");
        name = room.optString("name");
        desc = room.optString("desc");
    }

    public int getTalkerAuthtype() {
        return talkerAuthtype;
    }

    public void setTalkerAuthtype(int talkerAuthtype) {
        this.talkerAuthtype = talkerAuthtype;
    }

    public int getInspectorAuthtype() {
        return inspectorAuthtype;
    }

    public void setInspectorAuthtype(int inspectorAuthtype) {
        this.inspectorAuthtype = inspectorAuthtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
