// Stand-in for TakePhoto 4.x (com.jph.takephoto.compress.CompressConfig), which no registry here serves.
// Written from the callers in this tree: new CompressConfig.Builder().enableQualityCompress(b).setMaxSize(bytes).create().
package com.jph.takephoto.compress;

import java.io.Serializable;

public class CompressConfig implements Serializable {

    /** Longest side kept by the pixel step. */
    private int maxPixel = 1200;
    /** Largest file size, in bytes, the quality step aims for. */
    private int maxSize = 100 * 1024;
    private boolean enablePixelCompress = true;
    private boolean enableQualityCompress = true;

    private CompressConfig() {
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isEnablePixelCompress() {
        return enablePixelCompress;
    }

    public boolean isEnableQualityCompress() {
        return enableQualityCompress;
    }

    /**
     * Only the maximum size and the quality switch can be set here; the TakePhoto builder also
     * sets the maximum pixel, the pixel step and whether the raw file is kept.
     */
    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder enableQualityCompress(boolean enable) {
            config.enableQualityCompress = enable;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
