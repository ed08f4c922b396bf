/*
 * Lists the commands the downloaded-audio screen sends to LocalAudioPlayService. In
 * LocalAudioBinder each maps to one private method; the two loop calls only set whether the player
 * repeats the file or reports its end.
 */
package com.quaretor.gold.service;

/**
 * What the screen of a downloaded audio lesson may ask of {@link LocalAudioPlayService} once bound:
 * its binder implements this interface.
 */
public interface ImplLocalAudioPlayService {

    /** Plays the file (or local address) from the start. */
    void callPlayCourse(String url);

    /**
     * Pausing also stops the progress reports until the lesson resumes.
     */
    void callPauseCourse();

    /** Goes on after a pause. */
    void callrePlayCourse();

    /** At the end of a lesson the screen moves to the next one. */
    void callListLoopCourse();

    /** At the end of a lesson it starts again. */
    void callSingleLoopCourse();

    /** Moves to the position, in milliseconds. */
    void callSeekToPosition(int seekPosition);
}
