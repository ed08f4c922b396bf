/*
 * Callbacks a player sends its owner for preparation, pause and resume, errors, completion and
 * user clicks.
 */
package com.quaretor.gold.videoplayhelper;

public interface VideoPlayerListener {
    void onPrepared();

    void onPlayClick();

    void onNextClick();

    void onBack();

    void onSwitchFullScreen();

    void onAudioClick();

    void onComplete();

    void onPause();

    void onPlayError();

    void onResume();
}
