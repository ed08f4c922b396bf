/*
 * Keeps the last video size in two fields. setVideoSize starts a new layout only when that size
 * changes, and onMeasure shrinks one side of the offered space to match the video's ratio.
 */
package com.bokecc.stream.ali;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The players' render view. Once the video size is known it measures itself to the video's aspect
 * ratio inside the space its parent offers (letterboxed); until then it fills that space.
 */
public class CCTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public CCTextureView(Context context) {
        super(context);
    }

    public CCTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the video frame size and relayouts to its aspect ratio.
     */
    public void setVideoSize(int width, int height) {
        if (width == videoWidth && height == videoHeight) {
            return;
        }
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the parent's size for AT_MOST and EXACTLY specs, and uses the video
        // size only for UNSPECIFIED.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // The sides are cross-multiplied in long to avoid int overflow. Example: for space
            // 1080x1920 and video 640x480, 640*1920 is larger than 1080*480, so height =
            // 1080*480/640 = 810.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else if ((long) videoWidth * height < (long) width * videoHeight) {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
