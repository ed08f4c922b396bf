/*
 * Declares the playback commands that the screens of a course's audio send to
 * CourseAudioPlayService once bound. Each call goes straight to the service's binder, so the
 * service alone decides how it changes playback; seeking, looping and catalog clicks carry their
 * arguments through unchanged.
 */
package com.quaretor.gold.service;

import java.util.HashMap;

/**
 * What the screens of a course's audio may ask of {@link CourseAudioPlayService} once bound: its
 * binder implements this interface, and the screens cast the IBinder they get to it.
 */
public interface ImplCourseAudioPlayService {

    void callPlayCourse();

    void callPauseCourse();

    void callrePlayCourse();

    void callSeekToPosition(int seekPosition);

    void callNextCourse();

    void callLastCourse();

    void callSingleLoopCourse(boolean isSingle);

    /**
     * Plays the lesson clicked in the catalog.
     *
     * @param changeDirUIMap the position of the lesson in the catalog (group and child indexes)
     * @param position       the index of the lesson in the play list
     */
    void callClickPositionPlay(HashMap<String, Integer> changeDirUIMap, int position);
}
