/*
 * Callback contract taking one string for each of three events, plus a no-argument reconnect
 * notification.
 */
package com.bokecc.sskt.base.push.listener;

public interface CCDocSocketListener {
    void PageChangeListener(String string);
    void PPtAnimationListener(String string);
    void drawlistenerlistener(String string);

    void onReconnect();
}
