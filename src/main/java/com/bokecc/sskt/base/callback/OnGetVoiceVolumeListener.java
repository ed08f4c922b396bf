/*
 * Receives a voice volume as a double through setVoiceVolume.
 */
package com.bokecc.sskt.base.callback;

public interface OnGetVoiceVolumeListener {

    void setVoiceVolume(double volume);
}
