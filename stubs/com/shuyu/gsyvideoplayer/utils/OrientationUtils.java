// Stand-in for GSYVideoPlayer 6-7.x OrientationUtils (not served): turns the activity to landscape for full screen and back to portrait.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final GSYBaseVideoPlayer player;
    private boolean enable = true;
    private boolean land;

    /**
     * Unlike the library, no orientation sensor listener starts here, so the screen turns only
     * through resolveByClick and backToProtVideo.
     */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /** Toggles between landscape and portrait (the full-screen button). */
    public void resolveByClick() {
        if (land) {
            backToProtVideo();
        } else {
            land = true;
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /** Back to portrait; returns the delay (ms) callers wait before leaving full screen. */
    public int backToProtVideo() {
        if (land) {
            land = false;
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return 500;
        }
        return 0;
    }

}
