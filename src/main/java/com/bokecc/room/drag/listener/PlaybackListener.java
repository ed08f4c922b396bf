/*
 * Receives playback time, name and state changes as separate callbacks.
 */
package com.bokecc.room.drag.listener;

public interface PlaybackListener {
    void onTimeChanged(long time);

    void onNameChanged(String name);

    void onStateChanged(String state);
}
