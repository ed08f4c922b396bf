/*
 * Carries a single int isNeedBuy, which stays 0 until set because the class has only the default
 * constructor.
 */
package com.quaretor.gold.entity;

public class AudioPayEvent {
    private int isNeedBuy;

    public int getIsNeedBuy() {
        return isNeedBuy;
    }

    public void setIsNeedBuy(int isNeedBuy) {
        this.isNeedBuy = isNeedBuy;
    }
}
