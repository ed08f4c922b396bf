/*
 * Keeps at most one pending class-end timer in a shared instance. Each call cancels the previous
 * timer, parses class_etime as epoch seconds, and calls the listener on the main thread once that
 * second is reached.
 */
package com.ixdetia.educationroom.util;

import android.text.TextUtils;

import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.bean.CourseInfo;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Ends the class at the course's end time: when the time (class_etime, seconds) is reached the
 * screen gets sendExtendClassTime("0"). A later extension cancels the pending end.
 */
public class LiveRoomTimer {

    private static LiveRoomTimer sInstance;
    /**
     * Null while no end is pending; it is cleared both when the timer fires and when it is
     * cancelled.
     */
    private Subscription classEndDelay;

    private LiveRoomTimer() {
    }

    public static synchronized LiveRoomTimer getInstance() {
        if (sInstance == null) {
            sInstance = new LiveRoomTimer();
        }
        return sInstance;
    }

    public void extendClassTime(CourseInfo courseInfo, final JsAndroidChangeInterface listener) {
        // Because cancelling comes first, a call with missing or malformed data still removes the
        // earlier pending end.
        unsubscribeClassEndDelay();
        if (courseInfo == null || TextUtils.isEmpty(courseInfo.getClass_etime()) || listener == null) {
            return;
        }
        long end;
        try {
            end = Long.parseLong(courseInfo.getClass_etime().trim());
        } catch (NumberFormatException e) {
            LogAarUtil.e("LiveRoomTimer", "class end time not numeric: " + courseInfo.getClass_etime());
            return;
        }
        // With an end of 1000 and a current time of 940, the timer waits 60 seconds; an end
        // already past gives 0 and fires right away.
        long delay = Math.max(0, end - DateUtils.getTimeSeconds());
        classEndDelay = Observable.timer(delay, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Cleared before the callback, so a later unsubscribeClassEndDelay finds
                        // nothing pending.
                        classEndDelay = null;
                        listener.sendExtendClassTime("0");
                    }
                });
    }

    public void unsubscribeClassEndDelay() {
        if (classEndDelay != null && !classEndDelay.isUnsubscribed()) {
            classEndDelay.unsubscribe();
        }
        classEndDelay = null;
    }
}
