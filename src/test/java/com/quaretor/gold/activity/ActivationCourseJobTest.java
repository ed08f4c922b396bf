package com.quaretor.gold.activity;

import static com.quaretor.gold.Screens.logIn;
import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.FirstFrame;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A bought package (seed user 赵答疑, 内科精品套餐: pick one of its two courses) is activated from the
 * screen the course detail opens for a purchase record that is not active yet.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationCourseJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** Taps the row, as a user ticks a course. */
    private static void tick(ListView list, int position) {
        // performItemClick needs a row view, so one is built from the adapter on the spot, and the
        // position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void pickedCourseOfThePackageIsActivatedAndTooManyAreRefused() throws Exception {
        // The buys records checked below are those with userId 243, this login's.
        logIn("13800000243", "secret243");
        FirstFrame.appStarted();
        // the bought package's detail offers 立即激活 (its purchase record is not active yet), which opens the activation
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailV2Activity.class)
                .putExtra(Constant.COURSEID, 24).putExtra(Constant.COURSE_TYPE_KEY, "COURSE");
        CourseDetailV2Activity detail = FirstFrame.open(CourseDetailV2Activity.class, intent);
        Screens.waitForText(detail, "立即激活");
        // the button acts on the detail tab's own load of the course (a tap before it does nothing)
        waitFor("detail tab loaded", () -> {
            android.widget.TextView name = Screens.onPhone(detail).findViewById(R.id.courseName);
            return name != null && name.getText().toString().endsWith("内科精品套餐");
        });
        // the intro shows who the package is for and, membership being open, its member entry
        assertNotNull(Screens.shownText(Screens.onPhone(detail), "内科住院医师、进修医师"));
        assertNotNull(Screens.shownText(Screens.onPhone(detail), "开通会员可享受会员价格"));
        Screens.tap(detail, "立即激活");
        ActivationCourseActivity page = Screens.next(detail, ActivationCourseActivity.class);
        // shownText finds the view that shows the text, and that view's whole text equals the
        // package name.
        assertEquals("内科精品套餐", Screens.shownText(Screens.onPhone(page), "内科精品套餐").getText().toString());
        ListView courses = page.findViewById(R.id.activation_course_list);
        // The list fills once the package's courses arrive from the server; its items are plain
        // course names.
        waitFor("package courses", () -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);
        assertEquals("心电图入门", courses.getAdapter().getItem(0));
        assertEquals("内科查房精讲", courses.getAdapter().getItem(1));

        // Ticking both rows goes past the limit of one, so the submit is refused with a toast and
        // the screen stays open.
        tick(courses, 0);
        tick(courses, 1);
        page.findViewById(R.id.activation_course_submit).performClick();
        waitFor("refused", () -> "最多可激活1门课程".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        // Tapping row 0 again unticks it and leaves only the second course, so the next submit
        // goes through.
        tick(courses, 0);
        page.findViewById(R.id.activation_course_submit).performClick();
        waitFor("activated", page::isFinishing);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        boolean second = false;
        boolean first = false;
        // Scans this user's buys: a record for course 2, the second row, must exist and none for
        // course 1, and the package's own record, course 24, must now have status 1.
        for (JsonElement e : server.StandInServer.records("buys")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("userId").getAsInt() == 243) {
                second |= b.get("courseId").getAsInt() == 2;
                first |= b.get("courseId").getAsInt() == 1;
                if (b.get("courseId").getAsInt() == 24) {
                    assertEquals(1, b.get("status").getAsInt());
                }
            }
        }
        assertTrue(second);
        assertFalse(first);

        // the package, once activated, is no longer offered for activation
        CourseDetailV2Activity again = FirstFrame.open(CourseDetailV2Activity.class, intent);
        // a bought course opens on its catalogue tab (its intro, with the name, is the page to its left)
        Screens.waitFor("detail shown", () -> ((ViewPager) again.findViewById(R.id.courseDetailViewPager)).getCurrentItem() == 1);
        // A null from shownText means that no visible view shows 立即激活.
        assertEquals(null, Screens.shownText(Screens.onPhone(again), "立即激活"));
    }

    @After
    public void closeScreens() {
        // Closes the screens FirstFrame opened so later tests start without them.
        FirstFrame.closeAll();
    }
}
