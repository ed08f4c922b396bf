/*
 * Plain holder pairing a document id with a room id through getters and setters, with no
 * validation or patch hook in its accessors.
 */
package com.bokecc.ccdocview;

import com.bokecc.robust.ChangeQuickRedirect;

/**
 * 文档与房间关系对象
 */
public class RoomDocRelate {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String docId;// 文档ID
    private String roomId;// 房间ID

    public void setmRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getmRoomId() {
        return roomId;
    }

    public void setmDocid(String docId) {
        this.docId = docId;
    }

    public String getmDocid() {
        return docId;
    }
}
