package com.bokecc.stream.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Mutable per-channel settings; reset clears only the channel name.
 */
public class AgoraChannelConfig {
    public int mClientRole;
    public VideoEncoderConfiguration.VideoDimensions encoderDimensions;
    public int mUid;
    public String channelName;
    /**
     * The joined channel's name, as AgoraLiveManager reads it when leaving; kept equal to
     * channelName.
     */
    public String channel;

    AgoraChannelConfig() {
    }

    public void reset() {
        // Role, uid and dimensions stay as they were.
        channelName = null;
        channel = null;
    }

}
