/*
 * Single callback passing the subscription permission as an int rather than a boolean.
 */
package com.bokecc.sskt.base.callback;

/**
 * <p>
 * 流多级订阅监听器
 */
public interface OnAllowSubscribeListener {
    void onAllowSubscribe(int allow);
}
