// Stand-in for the ZEGO LiveRoom SDK (old vendor jar): quality figures of a played stream.
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
    public double vrndFps;
    public double vdecFps;
    public double vnetFps;
    public double vkbps;
    public double arndFps;
    public double anetFps;
    public double akbps;
    public int rtt;
    public int pktLostRate;
    public int quality;
    public int width;
    public int height;
}
