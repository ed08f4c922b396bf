/*
 * A plain bean filled by the stream engines. It computes and checks nothing, so every figure is
 * exactly as set, and 0 before that.
 */
package com.bokecc.stream.bean;

/**
 * Network and media statistics of one published or played stream: quality grades (tx/rx), round
 * trip time, loss rates, audio/video bitrates and frame rates.
 */
public class CCStreamQuality {

    private int txQuality;
    private int rxQuality;
    private int rtt;
    private int pktLostRate;
    private int downLostRate;
    private int akbps;
    private int vkbps;
    private int fps;
    /**
     * afps is stored and returned but appears nowhere else in this class.
     */
    private int afps;

    public int getTxQuality() {
        return txQuality;
    }

    public void setTxQuality(int txQuality) {
        this.txQuality = txQuality;
    }

    public int getRxQuality() {
        return rxQuality;
    }

    public void setRxQuality(int rxQuality) {
        this.rxQuality = rxQuality;
    }

    public int getRtt() {
        return rtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public int getPktLostRate() {
        return pktLostRate;
    }

    public void setPktLostRate(int pktLostRate) {
        this.pktLostRate = pktLostRate;
    }

    public int getDownLostRate() {
        return downLostRate;
    }

    public void setDownLostRate(int downLostRate) {
        this.downLostRate = downLostRate;
    }

    public int getAkbps() {
        return akbps;
    }

    public void setAkbps(int akbps) {
        this.akbps = akbps;
    }

    public int getVkbps() {
        return vkbps;
    }

    public void setVkbps(int vkbps) {
        this.vkbps = vkbps;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getAfps() {
        return afps;
    }

    public void setAfps(int afps) {
        this.afps = afps;
    }

    @Override
    public String toString() {
        // Leaves afps out, so logged output does not show it.
        return "CCStreamQuality{tx=" + txQuality + ", rx=" + rxQuality + ", rtt=" + rtt + ", lost=" + pktLostRate
                + ", downLost=" + downLostRate + ", akbps=" + akbps + ", vkbps=" + vkbps + ", fps=" + fps + '}';
    }
}
