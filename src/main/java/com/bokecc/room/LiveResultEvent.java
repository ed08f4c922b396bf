/*
 * An event carrying a single start flag, set at construction and read-only afterwards.
 */
package com.bokecc.room;

public class LiveResultEvent {
    private boolean start;

    public LiveResultEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
