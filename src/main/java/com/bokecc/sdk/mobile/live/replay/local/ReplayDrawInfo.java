/*
 * Mutable record of one draw event: an int type, a timestamp, a name and three untyped slots for a
 * marker, a payload and draw data, each set and read through plain accessors.
 */
package com.bokecc.sdk.mobile.live.replay.local;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;

import java.util.List;

public class ReplayDrawInfo {

    // 绘制事件类型
    public final static int TYPE_1 = 1;
    /**
     * The constants run from 1 to 10 matching their suffix; setType accepts any int, not only
     * these.
     */
    public final static int TYPE_2 = 2;
    public final static int TYPE_3 = 3;
    public final static int TYPE_4 = 4;
    public final static int TYPE_5 = 5;
    public final static int TYPE_6 = 6;
    public final static int TYPE_7 = 7;
    public final static int TYPE_8 = 8;
    public final static int TYPE_9 = 9;
    public final static int TYPE_10 = 10;

    private int type;
    private long timestamp;
    private String name;
    private Object marker;
    private Object payload;
    private Object drawData;

    public Object getPayload() {
        return payload;
    }

    public Object getMarker() {
        return marker;
    }

    public void setDrawData(Object drawData) {
        this.drawData = drawData;
    }

    public String getName() {
        return this.name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getType() {
        return this.type;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setMarker(Object marker) {
        this.marker = marker;
    }

    /**
     * drawData is stored as Object, so getDrawData throws ClassCastException if something other
     * than a List was set, and element types surface only when elements are read.
     */
    @SuppressWarnings("unchecked")
    public List<ReplayDrawData> getDrawData() {
        return (List<ReplayDrawData>) drawData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }
}
