/*
 * Turns the SDK's publisher callbacks into calls on the manager's listener. A null listener or a
 * null quality drops the event.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStreamQuality;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

/**
 * Publish results and publish quality of the local stream, passed to the manager's listener.
 */
class ZegoPublisherCallbackImpl implements IZegoLivePublisherCallback {
    final ZegoLiveManager manager;

    ZegoPublisherCallbackImpl(ZegoLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        Tools.log("ZegoLiveManager", "onPublishStateUpdate:" + stateCode + "," + streamID);
        if (manager.liveManagerListener == null) {
            return;
        }
        // 0 means success. Other codes go to onPublishFailure with a fixed message; streamInfo is
        // not passed on.
        if (stateCode == 0) {
            manager.liveManagerListener.onPublishSuccess(streamID);
        } else {
            manager.liveManagerListener.onPublishFailure(streamID, stateCode, "publish stream failed");
        }
    }

    @Override
    public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
        if (manager.liveManagerListener == null || quality == null) {
            return;
        }
        CCStreamQuality q = new CCStreamQuality();
        // Unlike the play side, the download loss rate is left unset. The frame rates are the
        // encode and capture rates, truncated to int, so 24.7 fps becomes 24.
        q.setRtt(quality.rtt);
        q.setPktLostRate(quality.pktLostRate);
        q.setTxQuality(quality.quality);
        q.setRxQuality(quality.quality);
        q.setAkbps((int) quality.akbps);
        q.setVkbps((int) quality.vkbps);
        q.setFps((int) quality.vencFps);
        q.setAfps((int) quality.acapFps);
        // No stream id goes with the quality, so the listener receives reports from every
        // published stream without knowing which one they came from.
        manager.liveManagerListener.onPublishQuality(q);
    }
}
