// Stand-in for ZEGO Express 2.x (vendor repo): a barrage (bullet) room message.
package im.zego.zegoexpress.entity;

public class ZegoBarrageMessageInfo {
    public String message;
    public String messageID;
    public long sendTime;
    public ZegoUser fromUser;
}
