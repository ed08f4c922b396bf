// Stand-in for ZEGO Express 2.x (vendor repo): quality figures of a played stream.
package im.zego.zegoexpress.entity;

public class ZegoPlayStreamQuality {
    public double videoRecvFPS;
    public double videoDecodeFPS;
    public double videoRenderFPS;
    public double videoKBPS;
    public double audioRecvFPS;
    public double audioRenderFPS;
    public double audioKBPS;
    public int rtt;
    public double packetLostRate;
    public int delay;
    public boolean isHardwareDecode;
}
