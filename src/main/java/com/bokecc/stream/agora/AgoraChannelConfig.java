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

    AgoraChannelConfig() {
    }

    public void reset() {
        // Role, uid and dimensions stay as they were.
        channelName = null;
    }

}
