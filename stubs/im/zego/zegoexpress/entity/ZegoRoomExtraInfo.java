// Stand-in for ZEGO Express 2.x (vendor repo): one room extra-info entry.
package im.zego.zegoexpress.entity;

public class ZegoRoomExtraInfo {
    public String key;
    public String value;
    public ZegoUser updateUser;
    public long updateTime;
}
