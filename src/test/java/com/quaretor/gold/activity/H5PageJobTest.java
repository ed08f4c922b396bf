/*
 * Checks the JavaScript bridge that H5Activity registers on its WebView under the name "android".
 * Calling its enterCourse directly, as a page script would, must start the matching detail screen.
 * The course type picks the target: "COURSE" opens CourseDetailV2Activity and "LIVE" opens
 * LiveDetailNewV2Act. Each carries the id, passed as a string, as an int extra. webViewOf finds
 * the WebView, and Live3TJobTest reuses it.
 */
package com.quaretor.gold.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quaretor.gold.StandIn;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.JsCallBack;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;

import java.util.ArrayDeque;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** A page's enterCourse call (courseId, course type, image, name) opens that course's detail. */
@RunWith(RobolectricTestRunner.class)
public class H5PageJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Test
    public void pagesEnterCourseOpensTheCourseItNames() {
        Application app = RuntimeEnvironment.getApplication();
        // about:blank loads no real page; the bridge is reached through the shadow WebView's
        // registered interfaces instead.
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, new Intent(app, H5Activity.class).putExtra("url", "about:blank"))
                .setup().get();
        JsCallBack bridge = (JsCallBack) Shadows.shadowOf(webViewOf(h5)).getJavascriptInterface("android");

        bridge.enterCourse("2", "COURSE", "", "内科查房精讲");
        // Idling the main looper runs any work the bridge posted to the main thread, so the start
        // is recorded before the intent is read.
        ShadowLooper.idleMainLooper();
        // Each getNextStartedActivity call consumes one recorded start, so the second check sees
        // only the live course's intent.
        Intent course = Shadows.shadowOf(h5).getNextStartedActivity();
        assertEquals(CourseDetailV2Activity.class.getName(), course.getComponent().getClassName());
        // The id went in as the string "2" and comes out as int extra 2; 0 is the default if the
        // extra is missing.
        assertEquals(2, course.getIntExtra(Constant.COURSEID, 0));
        assertEquals("内科查房精讲", course.getStringExtra(Constant.COURSE_NAME));

        bridge.enterCourse("3", "LIVE", "", "护理公开直播");
        ShadowLooper.idleMainLooper();
        Intent live = Shadows.shadowOf(h5).getNextStartedActivity();
        assertEquals(LiveDetailNewV2Act.class.getName(), live.getComponent().getClassName());
        assertEquals(3, live.getIntExtra(Constant.COURSEID, 0));
    }

    /** The page's WebView, which carries the app's JS bridge under the name "android". */
    static WebView webViewOf(H5Activity h5) {
        // Breadth-first walk from the decor view; the first WebView met is returned, and an
        // AssertionError is thrown if the tree holds none.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(h5.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof WebView) {
                return (WebView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no WebView on the H5 page");
    }
}
