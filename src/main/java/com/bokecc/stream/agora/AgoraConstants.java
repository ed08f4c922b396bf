/*
 * Holds fixed keys, a retry count and the default video parameters for Agora streaming as static
 * constants.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraConstants {
    public static final String accountNameKey = "ACCOUNT_NAME";
    public static final String clientRoleKey = "USER_CLIENT_ROLE";
    public static final int defaultRetryCount = 5;

    public static final int defaultWidth = 1280;
    public static final int defaultHeight = 720;
    public static final int defaultFrameRate = 15;
    public static final int defaultBitrate = 1200;
    /**
     * Does not use defaultWidth, defaultHeight or defaultBitrate: it encodes 640x480 at 15 fps in
     * fixed portrait, with 0 passed as the bitrate argument.
     */
    public static final VideoEncoderConfiguration defaultEncoderConfig = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
}
