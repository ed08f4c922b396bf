/*
 * Subclasses the GSY standard player only to hide its back, fullscreen and start buttons right
 * after construction in either constructor.
 */
package com.ixdetia.educationroom.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The CDN player of the teacher's stream: a standard GSY player without its own control bar
 * (the live stream cannot be paused or sought by the student).
 */
public class ZeGoStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public ZeGoStandardGSYVideoPlayer(Context context) {
        super(context);
        hideControls();
    }

    public ZeGoStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideControls();
    }

    private void hideControls() {
        // Each button getter is null-checked before its visibility is changed.
        if (getBackButton() != null) {
            getBackButton().setVisibility(View.GONE);
        }
        if (getFullscreenButton() != null) {
            getFullscreenButton().setVisibility(View.GONE);
        }
        if (getStartButton() != null) {
            getStartButton().setVisibility(View.GONE);
        }
    }
}
