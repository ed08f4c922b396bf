/*
 * Two no-argument callbacks: one for speaking turned on, one for off.
 */
package com.bokecc.sskt.base.callback;

/**
 * The teacher turning speaking on and off.
 */
public interface OnSwitchSpeak {
    void OnSwitchSpeakOn();

    void OnSwitchSpeakOff();
}
