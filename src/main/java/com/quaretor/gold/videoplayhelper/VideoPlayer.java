/*
 * Contract for a video player: play a URL with a title, then pause, resume or release it, react to
 * prepare, error and completion, switch to full screen, handle UI clicks, and report duration and
 * position.
 */
package com.quaretor.gold.videoplayhelper;

import android.app.Activity;
import android.view.View;

public interface VideoPlayer {
    void play(String url, String title, int defaultShow);

    void resume();

    void pause();

    void release();

    void prepared();

    void playError();

    void complete();

    void playRestart();

    void switchFullScreen(Activity activity);

    void setCover(View view);

    void nextClick();

    void playClick();

    void centerPlayVisibility(int visibility);

    void back();

    boolean isActive();

    void audioClick();

    int getDuration();

    int getCurrentPosition();

    void seekTo();
}
