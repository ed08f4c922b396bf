/*
 * Drives the course screen end to end against the server StandIn.start() launches once for the
 * class. Each test reaches the screen through openCourse, which checks that the home tab's tap
 * targeted CourseDetailV2Activity and waits until the intro shows the course. The test then works
 * the intro, the catalogue tab, the coursePay button or the rating button. Screens a tap starts
 * are only recorded by Robolectric, so the tests build the order and feedback screens themselves
 * from the captured Intent. The enrolment and rating tests then search StandInServer.records for
 * the row the action stored.
 */
package com.quaretor.gold.main;

import static com.quaretor.gold.Screens.homeCourse;
import static com.quaretor.gold.Screens.waitFor;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.activity.FeedBackActivity;
import com.quaretor.gold.activity.FreshUser;
import com.quaretor.gold.activity.SubmitOrderActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.FirstFrame;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The home tab lists a seeded course; tapping it opens the course screen, whose intro
 * shows the course, its teachers and comments, and whose catalogue tab lists the lessons; from there a guest's
 * "立即购买" leads to the order screen, "免费报名" enrols in a free course, and an owner rates a lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCourseJobTest {

    /**
     * Runs once for the whole class, so every test talks to the same server. For that reason the
     * record checks below search all rows for a match instead of assuming a table holds only this
     * test's rows.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Runs before every test. Tests that need a user sign in themselves after this.
     */
    @Before
    public void appStarted() {
        FirstFrame.appStarted();
    }

    /**
     * JUnit runs this even after a failed test, so screens a test opened are closed before the
     * next one starts.
     */
    @After
    public void closeScreens() {
        FirstFrame.closeAll();
    }

    /** The course screen as the home tab's tap opens it, once its intro shows the course. */
    private static CourseDetailV2Activity openCourse(String name) throws Exception {
        // homeCourse yields the Intent that the home tab's tap on the named course started. The
        // class-name check fails fast if the tap led anywhere else.
        Intent opened = homeCourse(name);
        assertEquals(CourseDetailV2Activity.class.getName(), opened.getComponent().getClassName());
        CourseDetailV2Activity detail = FirstFrame.open(CourseDetailV2Activity.class, opened);
        // The intro prefixes a recorded course's title with 【录播】, so a match on "【录播】" + name
        // means the course's data has arrived, not just the empty layout.
        waitFor("the intro shows " + name, () -> Screens.shown(detail.findViewById(R.id.courseDetailListView)).contains("【录播】" + name));
        return detail;
    }

    /** The catalogue tab's list, once the catalogue has come, as the screen shows it at a phone's size. */
    private static RecyclerView catalogue(CourseDetailV2Activity detail) throws Exception {
        // The list can be null or have no adapter before the tab has built it. More than two items
        // means a chapter with its lessons has come, e.g. 第一章 基础 with 1.1 导联 and 1.2 波形 gives
        // three.
        waitFor("the catalogue lists the lessons", () -> {
            RecyclerView list = detail.findViewById(R.id.course_detail_directory_recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 2;
        });
        // Lays out at phone size only after the rows exist, so the RecyclerView creates a view for
        // each row before its texts are read.
        Screens.onPhone(detail);
        return detail.findViewById(R.id.course_detail_directory_recyclerView);
    }

    @Test
    public void homeCourseOpensItsIntroWithTeachersAndCommentsAndItsCatalogue() throws Exception {
        CourseDetailV2Activity detail = openCourse("心电图入门");
        RecyclerView intro = detail.findViewById(R.id.courseDetailListView);
        List<String> shown = Screens.shown(intro);
        // 免费 marks 心电图入门 as the free course, the same one that later offers 免费报名.
        assertTrue(shown.toString(), shown.contains("免费"));
        assertTrue(shown.toString(), shown.contains("张医生"));
        assertTrue(shown.toString(), shown.contains("录播课"));
        // the comments come below the course: the user scrolls the intro down to them
        intro.scrollToPosition(1);
        waitFor("the intro shows the course's comments", () -> Screens.shown(intro).contains("讲得清楚"));
        assertTrue(Screens.shown(intro).contains("李雷"));

        // tab2Item is the catalogue tab; catalogue() then waits for the lessons it loads.
        Screens.inWindow(detail, R.id.tab2Item).performClick();
        shown = Screens.shown(catalogue(detail));
        assertTrue(shown.toString(), shown.contains("1.2 波形"));
        assertTrue(shown.toString(), shown.contains("第一章 基础"));
        assertTrue(shown.toString(), shown.contains("1.1 导联"));
        // This test signs no one in, so every lesson reads 未学习 and none shows full progress.
        assertTrue(shown.toString(), shown.contains("未学习"));
        assertFalse(shown.toString(), shown.contains("学习至100%"));
    }

    @Test
    public void buyOfAPaidCourseLeadsToItsOrderScreen() throws Exception {
        // A new user owns nothing, so the paid course offers its enrol button rather than the
        // catalogue-only view of an owner.
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        CourseDetailV2Activity detail = openCourse("内科查房精讲");
        TextView pay = Screens.inWindow(detail, R.id.coursePay);
        assertEquals("马上报名", pay.getText().toString());
        pay.performClick();
        // peekNextStartedActivity leaves the Intent queued, so the getNextStartedActivity that
        // follows still returns it.
        waitFor("the order screen opens", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the order screen is
        // built from the captured Intent.
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, order).setup().get();
        TextView price = submit.findViewById(R.id.commodity_price_2);
        // The price is filled in after the order screen's own request answers, so the test waits
        // for non-empty text before comparing.
        waitFor("the order shows the price", () -> price.getText().length() > 0);
        assertEquals("内科查房精讲", ((TextView) submit.findViewById(R.id.commodity_name)).getText().toString());
        assertEquals("99.0", price.getText().toString());
    }

    @Test
    public void freeEnrolmentRecordsTheCourseAsBought() throws Exception {
        // Keeps the new user's id so the buys row can be matched to this user and not to rows left
        // by other tests.
        int user = FreshUser.signIn(RuntimeEnvironment.getApplication());
        CourseDetailV2Activity detail = openCourse("心电图入门");
        TextView pay = Screens.inWindow(detail, R.id.coursePay);
        assertEquals("免费报名", pay.getText().toString());
        pay.performClick();
        // Enrolment finishes the course screen. Waiting on isFinishing gives the request time to
        // answer before the toast and the records are read.
        waitFor("the enrolment closes the course screen", detail::isFinishing);
        assertEquals("报名成功，快去加入班级吧", ShadowToast.getTextOfLatestToast());
        boolean bought = false;
        for (JsonElement e : StandInServer.records("buys")) {
            JsonObject buy = e.getAsJsonObject();
            // The results are OR-ed so that any matching row counts, whatever else the table
            // holds. courseId 1 is the id the test expects for 心电图入门.
            bought |= buy.get("userId").getAsInt() == user && buy.get("courseId").getAsInt() == 1;
        }
        assertTrue(bought);
    }

    @Test
    public void ownerRatesALessonOnTheFeedbackScreen() throws Exception {
        // Logs in the account that owns 内科查房精讲, so the screen opens as an owner's.
        Screens.logIn("13800000001", "secret01");
        CourseDetailV2Activity detail = openCourse("内科查房精讲");
        // a bought course opens on its catalogue, with no buy button
        assertEquals(View.GONE, detail.findViewById(R.id.coursePay).getVisibility());
        // Tapping 1.2 进阶 selects that lesson, so the rating sent below is tied to it. The stored
        // catalogId 203 confirms this.
        Screens.tap(catalogue(detail), "1.2 进阶");
        Screens.inWindow(detail, R.id.courseComment).performClick();
        waitFor("the rating screen opens", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());

        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        Screens.<EditText>inWindow(feedback, R.id.replay_edit).setText("查房思路清楚");
        Screens.enableClicks();
        Screens.inWindow(feedback, R.id.replay_put_btn).performClick();
        waitFor("the rating is sent", feedback::isFinishing);
        // The loop keeps the last comments row whose text matches what this test typed. stored
        // stays null if no row matched.
        JsonObject stored = null;
        for (JsonElement e : StandInServer.records("comments")) {
            if ("查房思路清楚".equals(e.getAsJsonObject().get("comment").getAsString())) {
                stored = e.getAsJsonObject();
            }
        }
        // 2 is 内科查房精讲, 203 its lesson 1.2 进阶, and user id 1 the account logged in above.
        assertEquals(2, stored.get("courseId").getAsInt());
        assertEquals(203, stored.get("catalogId").getAsInt());
        assertEquals(1, stored.getAsJsonObject("user").get("id").getAsInt());
    }
}
