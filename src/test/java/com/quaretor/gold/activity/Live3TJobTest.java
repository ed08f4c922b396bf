package com.quaretor.gold.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.socket.WebSocketService;
import com.ixdetia.educationroom.zegoLive.zegoLarge.ZegoLargeActivity;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.util.JsCallBack;

import java.util.ArrayDeque;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Job D5: the H5 page's 3T call opens the large-class room with the course the page names. */
@RunWith(RobolectricTestRunner.class)
public class Live3TJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Test
    public void jsEnterLiveRoomBy3TOpensTheLargeClassWithItsCourse() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        Intent page = new Intent(app, H5Activity.class).putExtra("url", "about:blank");
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        JsCallBack bridge = (JsCallBack) Shadows.shadowOf(webViewOf(h5)).getJavascriptInterface("android");

        // classId, startTime, endTime, courseName, managerUrl (checked as the numeric user id), classCode, channelId, stuName
        bridge.enterLiveRoomBy3T("class7", "1765700000000", "1765703600000", "Ward rounds", "42", "c7", "ch7", "Li");
        ShadowLooper.idleMainLooper();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ZegoLargeActivity.class.getName(), started.getComponent().getClassName());
        CourseInfo course = started.getParcelableExtra("key_course_info");
        assertEquals("class7", course.getClass_id());
        assertEquals("1765700000000", course.getClass_btime());
        assertEquals("1765703600000", course.getClass_etime());
        assertEquals("Ward rounds", course.getCourse_name());

        Shadows.shadowOf(app).declareComponentUnbindable(new ComponentName(app, WebSocketService.class));
        ZegoLargeActivity room = Robolectric.buildActivity(ZegoLargeActivity.class, started).setup().get();
        assertFalse(room.isFinishing());
        assertEquals("class7", GlobalParams.getInstance().getmCourseInfo().getClass_id());
        assertEquals("Ward rounds", GlobalParams.getInstance().getmCourseInfo().getCourse_name());
    }

    /** The page's WebView, which carries the app's JS bridge under the name "android". */
    private static WebView webViewOf(H5Activity h5) {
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
