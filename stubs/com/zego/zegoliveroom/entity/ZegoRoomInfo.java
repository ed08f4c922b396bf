// Stand-in for the ZEGO LiveRoom SDK (old vendor jar): room information pushed by the server.
package com.zego.zegoliveroom.entity;

public class ZegoRoomInfo {
    public String roomID;
    public String roomName;
    public int onlineCount;
}
