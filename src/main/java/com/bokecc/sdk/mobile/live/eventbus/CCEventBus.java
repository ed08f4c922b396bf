/*
 * One EventBus is built when the class loads, and every getDefault call returns that same
 * instance.
 */
package com.bokecc.sdk.mobile.live.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The live SDK's own event bus, apart from the app's default one, so SDK events reach only the
 * SDK subscribers.
 */
public final class CCEventBus {

    /**
     * With both no-subscriber options off, posting an event that nobody listens for neither logs a
     * message nor posts a NoSubscriberEvent.
     */
    private static final EventBus BUS = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    private CCEventBus() {
    }

    public static EventBus getDefault() {
        return BUS;
    }
}
