/*
 * Produces the classroom's reports as log lines: the device make and model with the room and user
 * ids, and the attendance time measured from joinTime. startUploadUserLongTime resets joinTime and
 * starts an RxJava interval that logs the time on each tick. All such timers sit in one
 * CompositeSubscription, which unsubscribeTasks clears.
 */
package com.ixdetia.educationroom.room;

import android.content.Context;
import android.os.Build;

import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.util.DateUtils;
import com.ixdetia.educationroom.util.LogAarUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The classroom's periodic reports: the device configuration when the user joins the mic, and the
 * attendance time (every heartbeat interval, and once with a reason when leaving). The report
 * service of the classroom is not part of this tree, so the reports are written to the log.
 */
public class RoomPresenter {

    private static final String TAG = "RoomPresenter";
    private final Context context;
    private final CompositeSubscription tasks = new CompositeSubscription();
    /**
     * Starts at construction and is reset by startUploadUserLongTime, so attendance counts from
     * the latest start.
     */
    private long joinTime = DateUtils.getTimeSeconds();

    public RoomPresenter(Context context) {
        this.context = context;
    }

    public void uploadDevicesConfig() {
        LogAarUtil.i(TAG, "devices: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + ", room " + GlobalParams.getInstance().getRoomId() + ", user " + GlobalParams.getInstance().getUID());
    }

    public void uploadUserLongTime(String reason) {
        // Whole seconds since joinTime. For example, a start at 1000 and a call at 1090 give 90 s.
        long seconds = DateUtils.getTimeSeconds() - joinTime;
        LogAarUtil.i(TAG, "attendance: user " + GlobalParams.getInstance().getUID() + " in room "
                + GlobalParams.getInstance().getRoomId() + " for " + seconds + " s" + (reason == null ? "" : ", " + reason));
    }

    /**
     * Reports the attendance time every intervalSeconds until unsubscribeTasks.
     */
    public void startUploadUserLongTime(int intervalSeconds) {
        joinTime = DateUtils.getTimeSeconds();
        long period = intervalSeconds > 0 ? intervalSeconds : 30;
        // The first tick comes after one full period, not at once: an interval of 30 logs at 30 s,
        // 60 s and so on. RxJava's interval ticks on its computation scheduler, off the main
        // thread.
        Subscription s = Observable.interval(period, period, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        uploadUserLongTime(null);
                    }
                });
        // Each call adds one more timer and leaves earlier ones running, and all of them run until
        // unsubscribeTasks.
        tasks.add(s);
    }

    public void unsubscribeTasks() {
        // clear unsubscribes every timer but keeps the CompositeSubscription usable, so
        // startUploadUserLongTime can start a timer again afterwards.
        tasks.clear();
    }
}
