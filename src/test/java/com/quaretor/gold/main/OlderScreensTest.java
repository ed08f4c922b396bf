package com.quaretor.gold.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.activity.CourseDetailActivity;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The course screens of the older version that stay in the manifest (no screen opens them): each,
 * started with the extras its code reads, opens and shows its course from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void returningGuest() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        DemoApplication.getInstance().initApp(); // as a returning user's start does (Fresco for the teachers' heads)
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen, int nameId, String name) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Screens.waitFor(() -> activity.findViewById(nameId) != null
                && name.equals(((TextView) activity.findViewById(nameId)).getText().toString()));
        Screens.layout(activity.getWindow().getDecorView(), 1080, 1920);
        assertEquals(name, ((TextView) activity.findViewById(nameId)).getText().toString());
        assertFalse(activity.isFinishing());
        return activity;
    }

    private static Intent course(Class<?> screen, String key, int courseId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, courseId);
    }

    @Test
    public void courseDetailShowsItsCourseAndCatalogue() throws Exception {
        Intent intent = course(CourseDetailActivity.class, Constant.COURSEID, 2).putExtra(Constant.COURSE_TYPE_KEY, "COURSE");
        CourseDetailActivity detail = open(intent, CourseDetailActivity.class, R.id.course_detail_course_name, "内科查房精讲");
        List<String> catalogue = Screens.shown(detail.findViewById(R.id.course_detail_directory_recyclerView));
        assertTrue(catalogue.toString(), catalogue.containsAll(Arrays.asList("第一章 查房", "1.1 试听", "1.2 进阶")));
    }

    @Test
    public void liveDetailShowsItsCourseAndLesson() throws Exception {
        LiveDetailNewAct live = open(course(LiveDetailNewAct.class, "courseId", 3), LiveDetailNewAct.class, R.id.title, "护理公开直播");
        assertEquals("第一讲", ((TextView) live.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("护理公开直播", ((TextView) live.findViewById(R.id.live_detail_name)).getText().toString());
    }

    @Test
    public void classroomDetailShowsItsCourseAndLesson() throws Exception {
        ClassroomLiveDetailActivity classroom = open(course(ClassroomLiveDetailActivity.class, "courseId", 4),
                ClassroomLiveDetailActivity.class, R.id.title, "外科小班课");
        assertEquals("第一课", ((TextView) classroom.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("外科小班课", ((TextView) classroom.findViewById(R.id.live_detail_name)).getText().toString());
    }
}
