/*
 * Turns the SDK's player callbacks into calls on the manager's listener. liveManagerListener is
 * read at each event, so the event is dropped while it is null.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStreamQuality;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

/**
 * Play results and play quality of remote streams, passed to the manager's listener.
 */
class ZegoPlayerCallbackImpl implements IZegoLivePlayerCallback {
    final ZegoLiveManager manager;

    ZegoPlayerCallbackImpl(ZegoLiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        Tools.log("ZegoLiveManager", "onPlayStateUpdate:" + stateCode + "," + streamID);
        if (manager.liveManagerListener == null) {
            return;
        }
        // 0 means success. Any other state code goes on as the error code with a fixed message.
        if (stateCode == 0) {
            manager.liveManagerListener.onRemoteStreamSuccess(streamID);
        } else {
            manager.liveManagerListener.onRemoteStreamFailure(streamID, stateCode, "play stream failed");
        }
    }

    @Override
    public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
        if (manager.liveManagerListener == null || quality == null) {
            return;
        }
        CCStreamQuality q = new CCStreamQuality();
        q.setRtt(quality.rtt);
        q.setPktLostRate(quality.pktLostRate);
        // The SDK quality has one loss rate and one quality grade, so the same values fill both
        // the total and download loss fields and both the rx and tx quality fields.
        q.setDownLostRate(quality.pktLostRate);
        q.setRxQuality(quality.quality);
        q.setTxQuality(quality.quality);
        // Bitrates and frame rates are truncated to int, so 12.9 kbps becomes 12. The frame rates
        // are the rendered video and audio rates.
        q.setAkbps((int) quality.akbps);
        q.setVkbps((int) quality.vkbps);
        q.setFps((int) quality.vrndFps);
        q.setAfps((int) quality.arndFps);
        manager.liveManagerListener.onPlayQuality(streamID, q);
    }
}
