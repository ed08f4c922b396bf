/*
 * An immutable event that pairs an integer type code with a text message. Subscribers branch on
 * getType(), and getMessage() is null if the poster passed null.
 */
package com.bokecc.sdk.mobile.live.event;

/**
 * Posted on CCEventBus by the replay document loaders (type 2: the page info could not be got).
 */
public class ReplayEvent2 {
    private final int type;
    private final String message;

    public ReplayEvent2(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
