// Stand-in for RichText 3.0 (com.zzhoujay.richtext.ImageHolder): one image of a rich text: its source
// url, its position among the images, the size it is shown at (-1 = not set: the image's own size, fitted
// to the TextView width when auto-fix is on), its scale type and whether it is a GIF.
package com.zzhoujay.richtext;

public class ImageHolder {

    /** How the image is drawn inside its bounds. */
    public enum ScaleType {
        none, center, center_crop, center_inside, fit_center, fit_start, fit_end, fit_xy, fit_auto
    }

    /** The size an image will get; onSizeReady callbacks may change it. */
    public static class SizeHolder {
        private int width;
        private int height;

        public SizeHolder(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final String source;
    private final int position;
    private int width = -1;
    private int height = -1;
    private ScaleType scaleType;
    private boolean autoFix;
    /** The drawable standing for this image in the text. */
    RichText.ImageDrawable drawable;

    ImageHolder(String source, int position, RichTextConfig config) {
        this.source = source;
        this.position = position;
        this.scaleType = config.scaleType;
        this.autoFix = config.autoFix;
    }

    public String getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public boolean isAutoFix() {
        return autoFix;
    }

    public void setAutoFix(boolean autoFix) {
        this.autoFix = autoFix;
    }

    /** True when the source names a .gif file (shown as a still image here). */
    public boolean isGif() {
        if (source == null) {
            return false;
        }
        String path = source;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.toLowerCase().endsWith(".gif");
    }
}
