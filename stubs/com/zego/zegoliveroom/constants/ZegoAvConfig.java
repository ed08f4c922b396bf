// Stand-in for the ZEGO LiveRoom SDK (old vendor jar): a video capture/encode preset (level 0 very low .. 5 super high) whose values can be changed.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    public static final class Level {
        public static final int VeryLow = 0;
        public static final int Low = 1;
        public static final int Generic = 2;
        public static final int High = 3;
        public static final int VeryHigh = 4;
        public static final int SuperHigh = 5;
    }

    private static final int[][] SIZES = {{320, 240}, {480, 360}, {640, 480}, {1280, 720}, {1920, 1080}, {1920, 1080}};
    private static final int[] BITRATES = {250000, 300000, 480000, 850000, 1500000, 3000000};

    private int captureWidth;
    private int captureHeight;
    private int encodeWidth;
    private int encodeHeight;
    private int fps = 15;
    private int bitrate;

    public ZegoAvConfig(int level) {
        int l = Math.max(0, Math.min(SIZES.length - 1, level));
        captureWidth = encodeWidth = SIZES[l][0];
        captureHeight = encodeHeight = SIZES[l][1];
        bitrate = BITRATES[l];
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setVideoFPS(int fps) {
        this.fps = fps;
    }

    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getVideoBitrate() {
        return bitrate;
    }
}
