// Stand-in for the ZEGO LiveRoom SDK (old vendor jar): playing events (state 0 = playing started, other = error code).
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

public interface IZegoLivePlayerCallback {
    void onPlayStateUpdate(int stateCode, String streamID);

    void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality);

    default void onVideoSizeChangedTo(String streamID, int width, int height) {
    }

    default void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
    }

    default void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {
    }
}
