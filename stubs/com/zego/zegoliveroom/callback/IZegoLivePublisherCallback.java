// Stand-in for the ZEGO LiveRoom SDK (old vendor jar): publishing events (state 0 = publishing started, other = error code).
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

public interface IZegoLivePublisherCallback {
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo);

    void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality);

    default void onJoinLiveResponse(int result, String fromUserID, String fromUserName, int seq) {
    }

    default void onCaptureVideoSizeChangedTo(int width, int height) {
    }

    default void onCaptureVideoFirstFrame() {
    }

    default void onCaptureAudioFirstFrame() {
    }
}
