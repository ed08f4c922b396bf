/*
 * Opens MainActivity on its home tab against the server StandIn starts, checks the texts its lists
 * show, and checks where two of their rows lead. openHome marks the install as not first, builds
 * MainActivity through a kept ActivityController, and waits until six RecyclerViews each have an
 * adapter with rows. It then lays the window out again until each of them has child views. A local
 * shown walks the view tree and collects the texts of shown views with nonzero height.
 * closeScreens drives the controller through pause, stop and destroy before FirstFrame.closeAll.
 */
package com.quaretor.gold.main;

import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.zegoLive.zegoLarge.ZegoLargeActivity;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.activity.MainActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.FirstFrame;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home tab: in MainActivity's window at a phone's size it shows its sections with the
 * seed's courses and lives; a free live's tap opens the large class of its 3T lesson, and a hot live's tap
 * opens the live detail, whose intro shows the course and its teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobTest {

    /**
     * Set by openHome so closeScreens can tear down the activity. It stays null if a test failed
     * before openHome built it.
     */
    private ActivityController<MainActivity> home;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @After
    public void closeScreens() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        FirstFrame.closeAll();
    }

    /** MainActivity on its home tab, once the lists have come, in its window laid out at 1080x1920. */
    private MainActivity openHome() throws InterruptedException {
        // Clears Constant.FIRSTINSTALL before MainActivity is built, so the home opens as it does
        // for a returning install.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        for (int list : new int[]{R.id.rec_course_selected, R.id.rec_course_hot, R.id.rec_live, R.id.rec_course_free, R.id.rec_navigation, R.id.class_live_list_view}) {
            RecyclerView view = main.findViewById(list);
            // getResourceEntryName puts the list's id name in the timeout message, so a failure
            // says which list never filled.
            waitFor("home list " + main.getResources().getResourceEntryName(list),
                    () -> view.getAdapter() != null && view.getAdapter().getItemCount() > 0);
        }
        // a later answer may set a list's adapter again: lay the window out until every list shows its rows
        waitFor("home lists laid out", () -> {
            // Relays out on every poll because an adapter set again by a later answer leaves its
            // RecyclerView with no children until the next layout.
            Screens.relayout(main.getWindow().getDecorView(), 1080, 1920);
            for (int list : new int[]{R.id.rec_course_selected, R.id.rec_course_hot, R.id.rec_live, R.id.rec_course_free, R.id.rec_navigation, R.id.class_live_list_view}) {
                if (((RecyclerView) main.findViewById(list)).getChildCount() == 0) {
                    return false;
                }
            }
            return true;
        });
        return main;
    }

    /** The texts a user sees in view (shown views with room). */
    private static List<String> shown(View view, List<String> into) {
        // Returning here skips the children too, so a hidden or collapsed section contributes none
        // of its texts.
        if (!view.isShown() || view.getHeight() == 0) {
            return into;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static List<String> shown(MainActivity main, int id) {
        return shown(main.findViewById(id), new ArrayList<>());
    }

    @Test
    public void homeTabShowsItsSectionsAndAFreeLivesTapOpensItsLargeClass() throws Exception {
        // Grants storage, camera, audio and phone-state permissions before the free live's tap,
        // which opens the large class.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        FirstFrame.appStarted();
        Screens.logIn("13800000001", "secret01");
        MainActivity main = openHome();
        assertTrue(shown(main, R.id.rec_course_selected).containsAll(List.of("心电图入门", "内科查房精讲")));
        assertTrue(shown(main, R.id.rec_course_hot).containsAll(List.of("心电图入门", "内科查房精讲")));
        assertTrue(shown(main, R.id.rec_live).toString(), shown(main, R.id.rec_live).contains("护理公开直播"));
        List<String> free = shown(main, R.id.rec_course_free);
        assertTrue(free.toString(), free.containsAll(List.of("护理公开直播", "进入直播")));
        assertTrue(shown(main, R.id.homeContent).containsAll(List.of("热门直播", "免费直播", "精选课程", "热门课程", "我的课程")));
        // 课堂直播 lists the classroom course (seed course 4), with no 暂无 block
        assertTrue(shown(main, R.id.class_live_list_view).toString(), shown(main, R.id.class_live_list_view).contains("外科小班课"));
        // Together with the check above, this shows the classroom course filled the section in
        // place of its empty notice.
        assertFalse(shown(main, R.id.homeContent).contains("暂无课堂直播，点击更多查看"));

        // the free live's room is its 3T lesson's (seed course 3, lesson 304)
        GlobalParams.getInstance().setUID("");
        ((RecyclerView) main.findViewById(R.id.rec_course_free)).getChildAt(0).performClick();
        // The large class starts after a request answers, so the test waits for the started Intent
        // before reading it.
        waitFor("the large class opens", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ZegoLargeActivity.class.getName(), started.getComponent().getClassName());
        CourseInfo course = started.getParcelableExtra("key_course_info");
        // "large-3" is the class id the test expects for seed course 3's room.
        assertEquals("large-3", course.getClass_id());
        assertEquals("护理公开直播", course.getCourse_name());
        // The tap set UID from "" to "1", the id of the account logged in above.
        assertEquals("1", GlobalParams.getInstance().getUID());
    }

    @Test
    public void hotLiveOpensTheLiveDetailWhoseIntroShowsTheCourseAndItsTeacher() throws Exception {
        FirstFrame.appStarted();
        MainActivity main = openHome();
        ((RecyclerView) main.findViewById(R.id.rec_live)).getChildAt(0).performClick();
        // Read without waiting: the hot live's tap has to start the detail at once.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveDetailNewV2Act.class.getName(), opened.getComponent().getClassName());

        LiveDetailNewV2Act detail = FirstFrame.open(LiveDetailNewV2Act.class, opened);
        View intro = detail.findViewById(R.id.live_detail_viewpager);
        waitFor("the intro shows the course and its teacher", () -> {
            // Relays out on every poll so the intro's texts gain height once they arrive and pass
            // shown's zero-height check.
            Screens.layout(detail.getWindow().getDecorView(), 1080, 1920);
            List<String> texts = shown(intro, new ArrayList<>());
            return texts.contains("【直播】护理公开直播") && texts.contains("刘护士长");
        });
        // More than 800 of the 1920 pixels: the intro has to take real room on the screen, not
        // merely exist.
        assertTrue(intro.getHeight() > 800);
    }
}
