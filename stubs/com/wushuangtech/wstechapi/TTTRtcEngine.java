// Stand-in for the 3T (Wushuang) SDK's TTTRtcEngine (vendor jar), only its ijk URL-player part.
package com.wushuangtech.wstechapi;

import android.content.Context;

import ttt.ijk.media.exo.widget.media.IjkVideoView;

/**
 * It makes
 * IjkVideoView players and plays/stops a URL in the last one made.
 */
public class TTTRtcEngine {
    private static final TTTRtcEngine INSTANCE = new TTTRtcEngine();

    private IjkVideoView ijkView;

    private TTTRtcEngine() {
    }

    public static TTTRtcEngine getInstance() {
        return INSTANCE;
    }

    public IjkVideoView CreateIjkRendererView(Context context) {
        ijkView = new IjkVideoView(context);
        return ijkView;
    }

    /** Plays the url in the view from CreateIjkRendererView; false when there is none. */
    public boolean startIjkPlayer(String url, boolean isLive) {
        if (ijkView == null || url == null || url.isEmpty()) {
            return false;
        }
        ijkView.setVideoPath(url);
        ijkView.start();
        return true;
    }

    public void stopIjkPlayer() {
        if (ijkView != null) {
            ijkView.stopPlayback();
        }
    }
}
