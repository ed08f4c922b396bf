// Stand-in for ZEGO Express 2.x (vendor repo): room login options.
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public int maxMemberCount;
    public boolean isUserStatusNotify;
    public String token = "";
}
