/*
 * Callback contract of two no-argument notifications that carry no payload.
 */
package com.bokecc.sskt.base.push.listener;

public interface CCPusherTimeoutListener {

    void pusherTimeout();

    void reconnect();
}
