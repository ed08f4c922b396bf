// Stand-in for RichText 3.0 (com.zzhoujay.richtext.RichTextConfig): the settings of one rich text (source,
// click handling, image scale type, auto-fix, image callbacks). RichText.from(...) returns its builder,
// RichTextConfigBuild, whose chain ends with into(TextView).
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.DrawableGetter;
import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

public final class RichTextConfig {
    public final String source;
    boolean clickable;
    boolean clickableSet;
    ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.none;
    boolean autoFix = true;
    boolean autoPlay;
    boolean singleLoad = true;
    ImageFixCallback imageFixCallback;
    OnImageClickListener onImageClickListener;
    OnUrlClickListener onUrlClickListener;
    DrawableGetter errorImage;
    Object tag;

    private RichTextConfig(String source) {
        this.source = source;
    }

    /** True when taps on images and links are handled. */
    public boolean isClickable() {
        return clickableSet ? clickable : (onImageClickListener != null || onUrlClickListener != null);
    }

    public static final class RichTextConfigBuild {
        private final RichTextConfig config;

        RichTextConfigBuild(String source) {
            config = new RichTextConfig(source);
        }

        public RichTextConfigBuild clickable(boolean clickable) {
            config.clickable = clickable;
            config.clickableSet = true;
            return this;
        }

        public RichTextConfigBuild scaleType(ImageHolder.ScaleType scaleType) {
            config.scaleType = scaleType;
            return this;
        }

        /** Images wider than the TextView are scaled down to its width (on by default). */
        public RichTextConfigBuild autoFix(boolean autoFix) {
            config.autoFix = autoFix;
            return this;
        }

        /** Kept for the chain: GIFs are shown as still images here. */
        public RichTextConfigBuild autoPlay(boolean autoPlay) {
            config.autoPlay = autoPlay;
            return this;
        }

        /** Kept for the chain: each rich text loads its own images here anyway. */
        public RichTextConfigBuild singleLoad(boolean singleLoad) {
            config.singleLoad = singleLoad;
            return this;
        }

        public RichTextConfigBuild fix(ImageFixCallback callback) {
            config.imageFixCallback = callback;
            return this;
        }

        public RichTextConfigBuild imageClick(OnImageClickListener listener) {
            config.onImageClickListener = listener;
            return this;
        }

        public RichTextConfigBuild urlClick(OnUrlClickListener listener) {
            config.onUrlClickListener = listener;
            return this;
        }

    public RichTextConfigBuild errorImage(DrawableGetter errorImage) {
            config.errorImage = errorImage;
            return this;
        }

        /** Groups the rich text under a tag for RichText.clear(tag). */
        public RichTextConfigBuild bind(Object tag) {
            config.tag = tag;
            return this;
        }

        /** Renders the text into the TextView and starts loading its images. */
        public RichText into(TextView textView) {
            RichText richText = new RichText(config, textView);
            richText.generateAndSet();
            return richText;
        }
    }
}
