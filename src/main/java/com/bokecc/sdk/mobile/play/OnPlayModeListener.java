/*
 * Called synchronously with the stored mode, which is VIDEO when null was passed.
 */
package com.bokecc.sdk.mobile.play;

/**
 * Told which mode the player settled on after setDefaultPlayMode.
 */
public interface OnPlayModeListener {
    void onPlayMode(MediaMode playMode);
}
