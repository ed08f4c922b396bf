/*
 * Opens ZegoLargeActivity with Robolectric from createIntent and a CourseInfo built in the test.
 * Beforehand, WebSocketService is declared unbindable, so the screen's bind is refused. Each test
 * checks the lifecycle state and which of the notice badge, share button and marquee are visible.
 * Screens.inWindow lays the window out at 1080x1920 and asserts that the view is shown inside it.
 */
package com.ixdetia.educationroom.zegoLive.zegoLarge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.arch.lifecycle.Lifecycle;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.socket.WebSocketService;
import com.quaretor.gold.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The large-class screen opened from createIntent reaches the resumed state and shows, before its
 * socket connects, the course's notice badge, share button and marquee as the course sets them.
 * The room's socket service is not bound here (it would connect to the network).
 */
@RunWith(RobolectricTestRunner.class)
public class ZegoLargeActivityTest {

    @Before
    public void noSocketService() {
        Application app = RuntimeEnvironment.getApplication();
        // With this, bindService to the component fails, so the screen never opens its socket.
        Shadows.shadowOf(app).declareComponentUnbindable(new ComponentName(app, WebSocketService.class));
    }

    private static ZegoLargeActivity open(CourseInfo course) {
        Intent intent = ZegoLargeActivity.createIntent(RuntimeEnvironment.getApplication(), course);
        // setup drives create, start, post-create, resume and visible, so the activity comes back
        // resumed.
        return Robolectric.buildActivity(ZegoLargeActivity.class, intent).setup().get();
    }

    /**
     * Every course gets teacher1 as teacher. switchShare goes into the config bean and, across the
     * two tests, 0 leaves the share button gone while 1 shows it.
     */
    private static CourseInfo course(String notice, int switchShare) {
        CourseInfo course = new CourseInfo();
        course.setTeacherId("teacher1");
        course.setNotice(notice);
        CourseInfo.ConfigBean config = new CourseInfo.ConfigBean();
        config.setSwitchShare(switchShare);
        course.setConfig(config);
        return course;
    }

    @Test
    public void opensResumedWithTheCoursesNoticeShareAndMarquee() {
        // The UID supplies the marquee's user text, so it has to be set before the screen opens.
        GlobalParams.getInstance().setUID("student42");
        CourseInfo course = course("Bring a pen", 0);
        course.setIsMarquee("1");

        ZegoLargeActivity activity = open(course);

        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertFalse(activity.isFinishing());
        // the room's status bar, the notice's badge and the marquee show in the window at a phone's size
        Screens.inWindow(activity, R.id.ping_state_root);
        Screens.inWindow(activity, R.id.iv_ring_background);
        // A share switch of 0 hides the share button even when the other views show.
        assertEquals(View.GONE, activity.findViewById(R.id.land_image_view_share).getVisibility());
        TextView marquee = Screens.inWindow(activity, R.id.tv_horse_race_lamp);
        // The marquee text ends with the UID set above.
        assertEquals("用户：student42", marquee.getText().toString());
    }

    @Test
    public void withoutNoticeOrMarqueeShowsShareOnly() {
        // An empty notice and no marquee flag leave the badge and the marquee gone, while the
        // share switch of 1 shows the button.
        ZegoLargeActivity activity = open(course("", 1));

        assertEquals(View.GONE, activity.findViewById(R.id.iv_ring_background).getVisibility());
        Screens.inWindow(activity, R.id.land_image_view_share);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_horse_race_lamp).getVisibility());
    }
}
