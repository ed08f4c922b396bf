/*
 * Carries one subscribed stream's connection figures as a plain bean with no checks or logic;
 * fields stay 0 or null until set.
 */
package com.bokecc.sskt.base.common.util;

import java.io.Serializable;

/**
 * Connection statistics of a subscribed stream (the deprecated getConnectionSubStats result):
 * the stream, round-trip time, packet loss and the receive bitrates.
 */
public class ConnectionStatsWrapper implements Serializable {
    /**
     * Serializable without a serialVersionUID, so the runtime derives one from the class shape,
     * and adding or renaming fields stops older serialized copies from being read.
     */
    private String streamId;
    private int rtt;
    private float packetLossRate;
    private int videoKbps;
    private int audioKbps;

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public int getRtt() {
        return rtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public float getPacketLossRate() {
        return packetLossRate;
    }

    public void setPacketLossRate(float packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    public int getVideoKbps() {
        return videoKbps;
    }

    public void setVideoKbps(int videoKbps) {
        this.videoKbps = videoKbps;
    }

    public int getAudioKbps() {
        return audioKbps;
    }

    public void setAudioKbps(int audioKbps) {
        this.audioKbps = audioKbps;
    }
}
