/*
 * Holds the process-wide defaults for the Agora engine: beauty-filter levels, unit scale, ratio
 * and gain values, a uid key string, the SDK version string and the list of offered encoder
 * resolutions. The static block fills the derived fields once, when the class is first loaded.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraConfig {

    public static final int lighteningContrastLevel = 1;
    public static final float lighteningLevel = 0.7f; //调整亮度的程度
    public static final float smoothnessLevel = 0.5f; //调整磨皮的程度
    public static final float rednessLevel = 0.1f;
    public static final float defaultScale = 1.0f;
    public static final float defaultRatio = 1.0f;
    public static final float defaultGain = 1.0f;
    public static final String uidKey = "pOCXx_uid";
    public static final String sdkVersion;
    public static boolean defaultEnabled = true;
    public static final BeautyOptions beautyOptions;
    public static VideoEncoderConfiguration.VideoDimensions[] videoResolutions;

    static {
        String ver;
        // Catching Throwable means linkage errors from the native SDK are caught as well, so class
        // loading still succeeds and sdkVersion becomes "undefined".
        try {
            ver = RtcEngine.getSdkVersion();
        } catch (Throwable e) {
            ver = "undefined";
        }
        sdkVersion = ver;
        beautyOptions = new BeautyOptions(lighteningContrastLevel, lighteningLevel, smoothnessLevel, rednessLevel);
        // The order is 1280x720, 640x480, 320x240, then 1920x1080, which is built directly because
        // it is not one of the predefined VD_ constants.
        videoResolutions = new VideoEncoderConfiguration.VideoDimensions[]{VideoEncoderConfiguration.VD_1280x720,
                VideoEncoderConfiguration.VD_640x480, VideoEncoderConfiguration.VD_320x240, new VideoEncoderConfiguration.VideoDimensions(1920, 1080)};
    }

}
