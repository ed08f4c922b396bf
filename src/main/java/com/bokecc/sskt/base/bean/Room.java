/*
 * Serializable description of a classroom: an id, a name and a description. Each is a string that
 * is stored and returned unchanged, and any field that is never set stays null.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 教室类
 */
public class Room implements Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;
    private String mRoomDesc;
    private String mRoomId;
    private String mRoomName;

    public String getRoomDesc() {
        return mRoomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        mRoomDesc = roomDesc;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public void setRoomName(String roomName) {
        mRoomName = roomName;
    }
}
