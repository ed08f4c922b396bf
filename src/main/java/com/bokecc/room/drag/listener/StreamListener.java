/*
 * Notified with a SubscribeRemoteStream once a remote stream is subscribed.
 */
package com.bokecc.room.drag.listener;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

public interface StreamListener {
    void onStreamSubscribed(SubscribeRemoteStream subscribeStream);

}
