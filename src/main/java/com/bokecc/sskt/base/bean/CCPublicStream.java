/*
 * Carries one stream's status for reporting: a CCStream reference plus delay, bandwidth, a
 * first-black-stream flag and an exception record, each stored as given. The state id starts at
 * 1001 and the action at "streamInfo" until their setters change them.
 */
package com.bokecc.sskt.base.bean;

import com.bokecc.stream.bean.CCStream;

/**
 * 通讯的流信息 Bean
 * 
 */
public class CCPublicStream
{
    private int stateId = 1001;//流信息状态
    private String action = "streamInfo";
    private int type;
    private CCStream ccStream;

    private int delay = 0;// 延迟
    private int bandWidth = 0;// 带宽
    private long lostPcakage = 0;// 丢包率
    /**
     * Starts false and changes only through setFirstBlackStream.
     */
    private boolean isFirstBlackStream = false;
    /**
     * An int starting at 0; setStreamException replaces it rather than adding to it.
     */
    private int streamException = 0;//记录流的异常情况

    public int getType() {
        return type;
    }

    public void setType(int mtype) {
        this.type = mtype;
    }

    /**
     * Returns the same CCStream reference given to setStream, or null before setStream is called.
     */
    public CCStream getStream() {
        return ccStream;
    }

    public void setStream(CCStream ccStream) {
        this.ccStream = ccStream;
    }

    public int getStateId()
    {
        return stateId;
    }

    public void setStateId(int stateId)
    {
        this.stateId = stateId;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public int getDelay()
    {
        return delay;
    }

    public void setDelay(int delay)
    {
        this.delay = delay;
    }

    public int getBandWidth()
    {
        return bandWidth;
    }

    public void setBandWidth(int bandWidth)
    {
        this.bandWidth = bandWidth;
    }

    public boolean isFirstBlackStream() {
        return isFirstBlackStream;
    }

    public void setFirstBlackStream(boolean firstBlackStream) {
        isFirstBlackStream = firstBlackStream;
    }

    public int getStreamException() {
        return streamException;
    }

    public void setStreamException(int streamException) {
        this.streamException = streamException;
    }
}
