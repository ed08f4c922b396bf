/*
 * A mutable bean filled through setters; type says whether the check-in starts or stops. Until
 * setType is called, type is null, so a switch on it would throw a NullPointerException.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * A check-in ("punch") the teacher starts or stops in the room.
 */
public class PunchAction {

    public enum Action {
        START_PUNCH,
        STOP_PUNCH
    }

    private String id;
    private String expireTime;
    /**
     * An int that defaults to 0, so 0 also means never set. expireTime, by contrast, is kept as
     * text and stays null until set.
     */
    private int remainDuration;
    private Action type;
    private String tips;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getRemainDuration() {
        return remainDuration;
    }

    public void setRemainDuration(int remainDuration) {
        this.remainDuration = remainDuration;
    }

    public Action getType() {
        return type;
    }

    public void setType(Action type) {
        this.type = type;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
