/*
 * onTimer gets left and startTime as longs; onStop gets no arguments.
 */
package com.bokecc.sskt.base.callback;

/**
 * The room timer: time left and stop.
 */
public interface OnRoomTimerListener {
    void onTimer(long left, long startTime);

    void onStop();
}
