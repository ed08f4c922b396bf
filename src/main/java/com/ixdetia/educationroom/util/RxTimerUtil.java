/*
 * Runs one process-wide RxJava interval and delivers its ticks to a callback on the main thread.
 * interval and cancel are synchronized on the class, so starting and stopping cannot interleave.
 */
package com.ixdetia.educationroom.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One shared seconds counter on the main thread (0, 1, 2, ...); a new interval replaces the
 * running one.
 */
public final class RxTimerUtil {

    private static Subscription sSubscription;

    private RxTimerUtil() {
    }

    public interface IRxNext {
        void doNext(long number);
    }

    public static synchronized void interval(final IRxNext next) {
        cancel();
        // The first tick, 0, comes at once, then one per second.
        sSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long number) {
                        // A null callback still leaves the interval running until cancel is
                        // called.
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
    }

    public static synchronized void cancel() {
        if (sSubscription != null && !sSubscription.isUnsubscribed()) {
            sSubscription.unsubscribe();
        }
        sSubscription = null;
    }
}
