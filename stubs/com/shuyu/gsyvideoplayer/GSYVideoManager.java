// Stand-in for GSYVideoPlayer 6-7.x GSYVideoManager (not served): tracks the player now playing and the one shown full screen.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYBaseVideoPlayer current;
    private GSYBaseVideoPlayer fullscreen;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return current;
    }

    /** Called by a player that starts playing; another playing player is paused first. */
    public void setCurrentPlayer(GSYBaseVideoPlayer player) {
        if (current != null && current != player) {
            current.onVideoPause();
        }
        current = player;
    }

    public void setFullscreenPlayer(GSYBaseVideoPlayer player) {
        fullscreen = player;
    }

    public GSYBaseVideoPlayer getFullscreenPlayer() {
        return fullscreen;
    }

    /** Leaves full screen if a player is in it; true when it did (the back press is then consumed). */
    public static boolean backFromWindowFull(Context context) {
        // The context argument is not used in this stub, which checks only the player recorded by
        // setFullscreenPlayer; the library looks for the full-screen player view in the activity's
        // window.
        GSYBaseVideoPlayer full = INSTANCE.fullscreen;
        if (full == null) {
            return false;
        }
        full.exitWindowFullscreen();
        return true;
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume(false);
        }
    }

}
