/*
 * Starts screens directly with the extras they read and checks that each shows what the server
 * StandIn starts holds for them. open builds the activity from an Intent, waits until the view
 * nameId reads name, lays the window out at phone size, and asserts the name and that the screen
 * has not finished. course builds that Intent with a course id under a given key. The last test
 * instead follows taps from settings through About to the guide.
 */
package com.quaretor.gold.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.activity.CourseDetailActivity;
import com.quaretor.gold.activity.MyMsgActivity;
import com.quaretor.gold.activity.SplashActivity;
import com.quaretor.gold.activity.SysAboutActivity;
import com.quaretor.gold.activity.SysSettingActivity;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.exam.acticity.CurriculumActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screens of the older version that stay in the manifest (no screen opens them): each, started
 * with the extras its code reads, opens and shows its course, categories or messages from the stand-in.
 * Also the About screen, which settings open.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void returningGuest() {
        // Marks the install as not first before initApp, so the start follows a returning user's
        // path.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        DemoApplication.getInstance().initApp(); // as a returning user's start does (Fresco for the teachers' heads)
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen, int nameId, String name) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The null check comes first because the view may not be in the layout until the screen
        // has set its content.
        Screens.waitFor(() -> activity.findViewById(nameId) != null
                && name.equals(((TextView) activity.findViewById(nameId)).getText().toString()));
        Screens.layout(activity.getWindow().getDecorView(), 1080, 1920);
        assertEquals(name, ((TextView) activity.findViewById(nameId)).getText().toString());
        // A screen that finished itself after showing its data would still pass the text check;
        // isFinishing rules that out.
        assertFalse(activity.isFinishing());
        return activity;
    }

    private static Intent course(Class<?> screen, String key, int courseId) {
        // The id goes in as an int extra under key, so a screen reading that key with getIntExtra
        // gets courseId.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, courseId);
    }

    @Test
    public void courseDetailShowsItsCourseAndCatalogue() throws Exception {
        // Course 2 is 内科查房精讲, opened as a "COURSE" type.
        Intent intent = course(CourseDetailActivity.class, Constant.COURSEID, 2).putExtra(Constant.COURSE_TYPE_KEY, "COURSE");
        CourseDetailActivity detail = open(intent, CourseDetailActivity.class, R.id.course_detail_course_name, "内科查房精讲");
        // the catalogue comes with an answer of its own
        Screens.waitFor("the catalogue shows", () -> Screens.shown(Screens.onPhone(detail).findViewById(R.id.course_detail_directory_recyclerView))
                .containsAll(Arrays.asList("第一章 查房", "1.1 试听", "1.2 进阶")));
    }

    @Test
    public void liveDetailShowsItsCourseAndLesson() throws Exception {
        // These two live screens read the literal key "courseId"; courses 3 and 4 are the seed's
        // two lives.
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

    @Test
    public void curriculumListsTheCourseCategories() throws Exception {
        CurriculumActivity curriculum = Robolectric.buildActivity(CurriculumActivity.class).setup().get();
        // Waits for the categories to arrive before laying out and reading the screen.
        Screens.waitForText(curriculum, "录播课");
        View screen = Screens.onPhone(curriculum);
        assertNotNull(Screens.shownText(screen, "选择专业"));
        assertNotNull(Screens.shownText(screen, "直播课"));
    }

    @Test
    public void myMessagesListTheUsersMessages() throws Exception {
        Screens.logIn("13800000001", "secret01");
        MyMsgActivity messages = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        Screens.waitForText(messages, "欢迎加入");
        View screen = Screens.onPhone(messages);
        assertNotNull(Screens.shownText(screen, "我的消息"));
        assertNotNull(Screens.shownText(screen, "优惠券已到账"));
        // More than 1200 of the 1920 pixels: the message list fills most of the screen.
        assertTrue(messages.findViewById(R.id.msg_recyclerView).getHeight() > 1200);
    }

    @Test
    public void aboutFromSettingsReopensTheGuide() throws Exception {
        SysSettingActivity settings = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        // The path is settings, then 关于我们, then 功能介绍, each tap starting the next screen that
        // Screens.next builds.
        Screens.tap(settings, "关于我们");
        SysAboutActivity about = Screens.next(settings, SysAboutActivity.class);
        Screens.tap(about, "功能介绍");
        SplashActivity guide = Screens.next(about, SplashActivity.class);
        assertTrue(guide.findViewById(R.id.welcomeListView).isShown());
    }
}
