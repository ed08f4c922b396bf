// Stand-in for ZEGO Express 2.x (vendor repo): state of relaying a stream to a CDN url.
package im.zego.zegoexpress.entity;

public class ZegoStreamRelayCDNInfo {
    public String url;
    public int state;
    public int updateReason;
    public long stateTime;
}
