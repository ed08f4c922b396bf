/*
 * Subclasses implement the twelve abstract getters and setters. The concrete methods below are
 * second names that route to them; for example, onMicEnabledChanged(false) calls
 * setAudioOn(false). Implementing one abstract method therefore serves both names. onExitRoom is
 * the only method whose default does nothing.
 */
package com.bokecc.room.drag.view.menu;

/**
 * What the room menu asks of the room: its name and start time, starting and stopping the class,
 * and the local camera, microphone and mirror switches.
 */
public abstract class MenuActionListener {

    public abstract long getStartTime();

    public abstract String getRoomName();

    public abstract void onMenuStop();

    public abstract void onMenuStart();

    public abstract boolean isVideoOn();

    public abstract void setVideoOn(boolean enable);

    public abstract boolean isFrontCamera();

    public abstract void setFrontCamera(boolean enable);

    public abstract boolean isAudioOn();

    public abstract void setAudioOn(boolean enable);

    public abstract boolean isMirror();

    public abstract void setMirror(boolean enable);

    /**
     * The exit button of the menu; rooms that leave from the menu override it.
     */
    public void onExitRoom() {
    }

    public void onStopLive() {
        // A subclass that overrides only onMenuStop handles both the stop-live and the menu stop
        // actions.
        onMenuStop();
    }

    public boolean isCameraEnabled() {
        return isVideoOn();
    }

    public void onCameraEnabledChanged(boolean enabled) {
        setVideoOn(enabled);
    }

    public void onFrontCameraChanged(boolean front) {
        setFrontCamera(front);
    }

    public boolean isMirrorEnabled() {
        return isMirror();
    }

    public void onMirrorChanged(boolean mirror) {
        setMirror(mirror);
    }

    public boolean isMicEnabled() {
        return isAudioOn();
    }

    public void onMicEnabledChanged(boolean enabled) {
        setAudioOn(enabled);
    }
}
