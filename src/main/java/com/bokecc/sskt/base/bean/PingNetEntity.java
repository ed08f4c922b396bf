/*
 * Holds the inputs of one ping and, once filled in, its outcome; unlike the other beans it is not
 * Serializable and is built through its constructor, with setters for every field.
 */
package com.bokecc.sskt.base.bean;


/**
 * A ping of a host: the address, how many packets, the timeout in seconds, the raw output,
 * and the result (pingTime: average round trip in ms, "" when it failed).
 */
public class PingNetEntity {
    private String ip;
    private int pingCount;
    private int pingWtime;
    /**
     * The buffer passed in is kept by reference, so whatever is appended to it is also visible to
     * the caller that supplied it.
     */
    private StringBuffer resultBuffer;
    private String pingTime;
    private boolean result;

    public PingNetEntity(String ip, int pingCount, int pingWtime, StringBuffer resultBuffer) {
        this.ip = ip;
        this.pingCount = pingCount;
        this.pingWtime = pingWtime;
        this.resultBuffer = resultBuffer;
        // pingTime starts as the empty string, so a ping that never sets it reads as failed;
        // result also starts false, by field default.
        this.pingTime = "";
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPingCount() {
        return pingCount;
    }

    public void setPingCount(int pingCount) {
        this.pingCount = pingCount;
    }

    public int getPingWtime() {
        return pingWtime;
    }

    public void setPingWtime(int pingWtime) {
        this.pingWtime = pingWtime;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public void setResultBuffer(StringBuffer resultBuffer) {
        this.resultBuffer = resultBuffer;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
