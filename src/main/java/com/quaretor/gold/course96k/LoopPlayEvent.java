/*
 * Event carrying one immutable flag that says whether playback should loop.
 */
package com.quaretor.gold.course96k;

public class LoopPlayEvent {

    private boolean isLoop;

    public LoopPlayEvent(boolean loop){
        isLoop = loop;

    }

    public boolean isLoop() {
        return isLoop;
    }
}
