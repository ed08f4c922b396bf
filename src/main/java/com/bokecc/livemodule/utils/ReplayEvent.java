/*
 * An immutable status holder for EventBus subscribers, read through getStatus. The constructor
 * takes any int and does not limit it to the four constants.
 */
package com.bokecc.livemodule.utils;

/**
 * Posted on the app's EventBus by the replay player: 1 start, 2 play, 3 pause, 4 stop.
 */
public class ReplayEvent {

    public static final int START = 1;
    public static final int PLAY = 2;
    public static final int PAUSE = 3;
    public static final int STOP = 4;

    private final int status;

    public ReplayEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
