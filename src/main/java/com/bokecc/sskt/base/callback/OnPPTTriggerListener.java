/*
 * Reports a PPT page change, with the position given as a String.
 */
package com.bokecc.sskt.base.callback;

/**
 * <p>
 * PPT切页监听事件
 */
public interface OnPPTTriggerListener {
    void onPPTTrigger(String position);
}
