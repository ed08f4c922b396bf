/*
 * Holds three int settings with plain accessors; each is zero until set, and no range is checked,
 * so a zero or negative amount or period is stored as given.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

/**
 * The rotating-speaker setting: status, how many speak at a time and the period.
 */
public class SpeakRotate implements Serializable {
    private int status;
    private int amount;
    private int period;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
