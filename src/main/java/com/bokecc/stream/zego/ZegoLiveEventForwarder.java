/*
 * Passes Zego live events unchanged to a ZegoLiveEvents listener and ignores stream events.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;

import java.util.HashMap;

/**
 * Zego直播事件的转发器，只有设置了监听器才有效
 */
class ZegoLiveEventForwarder implements IZegoLiveEventCallback {
    //所属的SDKManager实例
    final ZegoSdkManager manager;
    //直播事件的监听器
    final ZegoLiveEvents listener;

    ZegoLiveEventForwarder(ZegoSdkManager manager, ZegoLiveEvents listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onLiveEvent(int event, HashMap<String, String> info) {
        // With no listener set, live events are silently dropped.
        if (listener != null) {
            listener.onLiveEvent(event, info);
        }
    }

    /**
     * Stream events are accepted here but never forwarded.
     */
    @Override
    public void onStreamEvent(int event, String streamID, HashMap<String, String> info) {
    }
}
