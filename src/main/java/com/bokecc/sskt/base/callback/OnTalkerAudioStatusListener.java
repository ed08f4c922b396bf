/*
 * Single-method callback that receives a talker's audio status as an int.
 */
package com.bokecc.sskt.base.callback;

/**
 * Room callback of CCAtlasClient.
 */
public interface OnTalkerAudioStatusListener {
    void OnTalkerAudioStatus(int status);
}
