/*
 * Logs each Zego live event code under the manager's log tag and ignores the info map and all
 * stream events.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;

import java.util.HashMap;

/**
 * Zego直播事件回调输出
 */
class ZegoLiveEventLogger implements IZegoLiveEventCallback {
    final ZegoSdkManager manager;

    ZegoLiveEventLogger(ZegoSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLiveEvent(int event, HashMap<String, String> info) {
        Tools.log(manager.logTag, "onLiveEvent：" + event);
    }

    /**
     * Stream events produce no log output.
     */
    @Override
    public void onStreamEvent(int event, String streamID, HashMap<String, String> info) {

    }
}
