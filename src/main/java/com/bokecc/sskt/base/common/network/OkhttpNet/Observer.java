/*
 * update() carries no data; an observer must read any state it needs itself.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

/**
 * Registered with an {@link ObservableBroadcastReceiver}; told when the receiver notifies (for
 * NetStatusReceive: the network has been lost for the timeout).
 */
public interface Observer {
    void update();
}
