/*
 * Callbacks the media player fires during playback: size and load, buffering, seeks with their
 * position, start, pause, resume, stop, end and errors.
 */
package com.bokecc.common.stream;

/**
 * Events of the media player of a {@link BaseLiveManager} (inserted audio or video).
 */
public interface CCStreamPlayerCallback {

    void onSize(int width, int height);

    void onLoadComplete();

    void onBufferBegin();

    void onBufferEnd();

    void onSeekComplete(int errCode, long pts);

    void onAudioBegin();

    void onVideoBegin();

    void onPlayResume();

    void onPlayError(int errCode);

    void onPlayEnd();

    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    /** The play position in milliseconds, reported at intervals while playing. */
    void onProcessInterval(long position);
}
