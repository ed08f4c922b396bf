/*
 * Horizontal status bar showing a title, the class state with its elapsed time, and the network
 * type. Two RxJava interval subscriptions drive it on the main thread. A one-second timer
 * refreshes the elapsed time, and a heartbeat re-reads the network state every five seconds.
 * setClassOn records the start time when the class goes from off to on. Both subscriptions are
 * cancelled when the view leaves the window.
 */
package com.ixdetia.educationroom.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.room.socket.Networks;
import com.ixdetia.educationroom.util.DateUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The status bar of the large class: course name, class state with the time since the class
 * started (updated every second while the class is on), and the network type (checked every
 * few seconds, the "heartbeat").
 */
public class StandNetStatusView extends LinearLayout {

    /**
     * Heartbeat period in seconds. The first network check runs at once because the interval's
     * initial delay is zero.
     */
    private static final long HEART_SECONDS = 5;

    private final TextView titleView;
    private final TextView timeView;
    private final TextView netView;
    private Subscription timer;
    private Subscription heart;
    private boolean classOn;
    /**
     * Seconds from DateUtils.getTimeSeconds at the moment the class last turned on; meaningful
     * only while classOn is true.
     */
    private long classStart;

    public StandNetStatusView(Context context) {
        this(context, null);
    }

    public StandNetStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = text(context, 1f);
        timeView = text(context, 0f);
        netView = text(context, 0f);
    }

    /**
     * Creates a padded, white, single-line text view and appends it. A positive weight gets width
     * 0, so the title fills the space the two wrap-content views leave.
     */
    private TextView text(Context context, float weight) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setSingleLine(true);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        addView(tv, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    public void setData(Activity activity, CourseInfo courseInfo) {
        if (courseInfo != null) {
            // Falls back to the course name when the class name is null; a null courseInfo leaves
            // the title unchanged.
            titleView.setText(courseInfo.getClass_name() != null ? courseInfo.getClass_name() : courseInfo.getCourse_name());
        }
        updateNet();
    }

    public void setClassOn(boolean classOn) {
        // The start time is taken only on a false-to-true change, so repeated true calls keep the
        // clock counting from the first one.
        if (classOn && !this.classOn) {
            classStart = DateUtils.getTimeSeconds();
        }
        this.classOn = classOn;
        updateTime();
    }

    /**
     * Starts the class clock.
     */
    public void startTimerAndSetState() {
        // Cancels any earlier timer so that calling this twice does not leave two subscriptions
        // writing the text.
        unSubscribe();
        timer = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        updateTime();
                    }
                });
        // The interval's first tick comes after one second, so the text is refreshed right away.
        updateTime();
    }

    /**
     * Starts the network check.
     */
    public void startTimeHeart() {
        // Cancels any earlier heartbeat first, so only one network check loop runs.
        unStopTimeHeart();
        heart = Observable.interval(0, HEART_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        updateNet();
                    }
                });
    }

    public void unSubscribe() {
        if (timer != null) {
            timer.unsubscribe();
            timer = null;
        }
    }

    public void unStopTimeHeart() {
        if (heart != null) {
            heart.unsubscribe();
            heart = null;
        }
    }

    private void updateTime() {
        if (!classOn) {
            timeView.setText("未上课");
            return;
        }
        // Clamped at zero in case the clock reads earlier than classStart. For example, s = 3725
        // is shown as 01:02:05.
        long s = Math.max(0, DateUtils.getTimeSeconds() - classStart);
        timeView.setText(String.format(Locale.getDefault(), "上课中 %02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60));
    }

    private void updateNet() {
        switch (Networks.getNetWorkState(getContext())) {
            case Networks.NETWORK_WIFI:
                netView.setText("WiFi");
                break;
            case Networks.NETWORK_MOBILE:
                netView.setText("移动网络");
                break;
            default:
                netView.setText("无网络");
                break;
        }
    }

    /**
     * Stops both intervals so they do not keep updating a view that is no longer attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        unSubscribe();
        unStopTimeHeart();
        super.onDetachedFromWindow();
    }
}
