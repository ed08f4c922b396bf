/*
 * An immutable event that carries one integer type code; subscribers compare getType() with the
 * codes they handle, such as 100.
 */
package com.bokecc.sdk.mobile.live.event;

/**
 * Posted on CCEventBus by the document web view (type 100: the page finished loading).
 */
public class DocEvent {
    private final int type;

    public DocEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
