/*
 * Holds back the app's io-scheduled work while a test builds and shows a screen, then releases it,
 * so server answers reach the screen only after its first layout. open points RxJava's io
 * scheduler at run, turns holding on, sets the activity up, and in its finally block releases what
 * was held and removes the handler. Controllers it builds are kept in OPENED, which hostOf
 * searches and closeAll empties. appStarted marks the first start as done and then runs initApp.
 */
package com.quaretor.gold.v2.coursedetail;

import android.app.Activity;
import android.content.Intent;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * For tests: opens a detail screen the way a device orders it, first frame before the server's answer. The
 * stand-in answers within a millisecond, so under Robolectric the course/live details could arrive before the
 * ViewPager's first layout has made the tab pages (CourseDetailV2Activity.initTablayout needs them). The app's
 * requests run on Schedulers.io(); while the screen is created and shown (Robolectric lays the window out as it
 * shows it) they are held, and sent after.
 */
public final class FirstFrame {
    /**
     * A cached pool gives each task its own thread, so released tasks run side by side, not one
     * after another.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * HELD and holding are touched only inside the synchronized run and hold, which share the
     * class's lock.
     */
    private static final List<Runnable> HELD = new ArrayList<>();
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private static boolean holding;

    private FirstFrame() {
    }

    /**
     * The executor behind the io scheduler in open: while holding, tasks queue in arrival order
     * instead of starting.
     */
    private static synchronized void run(Runnable task) {
        if (holding) {
            HELD.add(task);
        } else {
            POOL.execute(task);
        }
    }

    /**
     * Turning holding off hands every queued task to the pool before clearing, so none is lost or
     * run twice; turning it on leaves HELD as it is.
     */
    private static synchronized void hold(boolean on) {
        holding = on;
        if (!on) {
            HELD.forEach(POOL::execute);
            HELD.clear();
        }
    }

    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        // Each Schedulers.io() call made while this handler is set gets a scheduler built on run.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(FirstFrame::run));
        hold(true);
        try {
            // Requests sent while setup creates, starts, resumes and shows the screen land in
            // HELD.
            ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
            OPENED.add(controller);
            return controller.get();
        } finally {
            // In finally, so a failing setup still releases the held requests and leaves holding
            // off for later tests.
            hold(false);
            // Null restores the default io scheduler for everything after this open.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    /** The host of a screen opened here, for Screens.turn. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> ActivityController<A> hostOf(A screen) {
        // Matches by identity; a screen not opened here, or already closed by closeAll, fails with
        // AssertionError.
        return (ActivityController<A>) OPENED.stream().filter(c -> c.get() == screen).findFirst().orElseThrow(AssertionError::new);
    }

    /**
     * Destroys the screens opened here, as leaving them does on a device: a screen left open keeps its
     * catalogue fragment on EventBus, where it would take the next course's sticky catalogue too.
     */
    public static void closeAll() {
        // Copying before clearing leaves OPENED empty for the next test while the loop destroys
        // the old screens.
        List<ActivityController<?>> opened = new ArrayList<>(OPENED);
        OPENED.clear();
        for (ActivityController<?> controller : opened) {
            // Steps down from the resumed state that setup left, in the lifecycle's order.
            controller.pause().stop().destroy();
        }
    }

    /**
     * The app as it runs after its first start: DemoApplication.onCreate sets up the SDKs (the video player's
     * DRM server among them) only once the policy was agreed, which under Robolectric comes after onCreate.
     */
    public static void appStarted() {
        // The flag is written before initApp runs, so it is already in the preferences when
        // initApp reads them.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        DemoApplication.getInstance().initApp();
    }
}
