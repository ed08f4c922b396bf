/*
 * Exercises the home tab's banner, 继续学习 bar and shortcuts, the message list, my courses, the study
 * centre and daily check-in against the server StandIn starts once for the class. home() builds
 * MainActivity and drains its main looper. open() builds the screen a tap started from the Intent
 * that Screens.opened captured. screenTexts lays a window out at 1080x1920 before reading its
 * texts. The study tests first fill StudyRecordHelper through lessonRecords, send the records with
 * postRecord, and wait for the local record table to empty. Only then do they open home, so the
 * server already holds the progress that the 继续学习 bar and the study centre figures show.
 */
package com.quaretor.gold.main;

import static com.quaretor.gold.Screens.shown;
import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetec.videomodule.player.PlayerView;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.activity.DateCheckInActivity;
import com.quaretor.gold.activity.FreshUser;
import com.quaretor.gold.activity.MainActivity;
import com.quaretor.gold.activity.MyCourseActivity;
import com.quaretor.gold.activity.StudyCenterActivity;
import com.quaretor.gold.activity.SystemMessageActivity;
import com.quaretor.gold.activity.WebBrowserActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.StudyRecordHelper;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.FirstFrame;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home tab's banner and 继续学习 bar and the lists a logged-in user opens from home and "me": system messages
 * with their read marks, my courses and the study centre with its figures, each showing the
 * stand-in's rows on a phone-sized screen, and the daily check-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListsJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void appStarted() throws Exception {
        // Every test starts from the app's first frame with clicks enabled; tests that need a user
        // sign in afterwards.
        FirstFrame.appStarted();
        Screens.enableClicks();
    }

    private static MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup posted to the main thread, so callers start from a home whose
        // queued tasks have run. Answers from the server may still arrive later, which is why
        // tests wait with waitFor.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static List<String> screenTexts(Activity screen) {
        // Laying the decor view out at phone size before each read gives the views real bounds, so
        // the texts returned are those a 1080x1920 screen holds.
        Screens.layout(screen.getWindow().getDecorView(), 1080, 1920);
        return shown(screen.getWindow().getDecorView());
    }

    private static <A extends Activity> A open(Activity from, Class<A> screen) {
        // Robolectric does not launch what an activity starts. Screens.opened returns the Intent
        // aimed at screen, and the activity is built from it with setup().
        return Robolectric.buildActivity(screen, Screens.opened(from, screen)).setup().get();
    }

    @Test
    public void bannersOpenTheirCourseAndTheirPage() throws Exception {
        MainActivity main = home();
        ViewGroup banner = main.findViewById(R.id.homeBanner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // The seed has exactly two banners, and a count of 2 shows the pager's adapter holds both.
        waitFor("the banners load", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        // Layout makes the ViewPager create its page views, so getChildAt(0) and getChildAt(1) are
        // the two banners.
        Screens.layout(main.getWindow().getDecorView(), 1080, 1920);
        pages.getChildAt(0).performClick();
        Intent course = Screens.opened(main, CourseDetailV2Activity.class);
        // The first banner carries course id 1 under Constant.COURSEID. A result of -1 would mean
        // the extra is absent.
        assertEquals(1, course.getIntExtra(Constant.COURSEID, -1));
        pages.getChildAt(1).performClick();
        // The second banner opens the web screen with the page address as its "url" extra.
        assertEquals("http://127.0.0.1/", Screens.opened(main, WebBrowserActivity.class).getStringExtra("url"));
    }

    @Test
    public void bellShowsTheUsersMessages() throws Exception {
        Screens.logIn("13800000001", "secret01");
        MainActivity main = home();
        main.findViewById(R.id.messageHome).performClick();
        SystemMessageActivity messages = open(main, SystemMessageActivity.class);
        // The list arrives after the screen opens, so the test waits for the welcome message
        // before reading the other rows.
        waitFor("the messages show", () -> screenTexts(messages).toString().contains("欢迎加入"));
        String texts = screenTexts(messages).toString();
        // Each row shows its title, its send time and the sender text 编辑.
        assertTrue(texts, texts.contains("优惠券已到账") && texts.contains("2026-04-02 08:00") && texts.contains("编辑"));
        // the coupon message is read (no mark); the welcome one bears a red 1 while unread, as many as the bell's badge counts
        assertEquals("", mark(messages, "优惠券已到账"));
        TextView badge = main.findViewById(R.id.messageHomeNum);
        // The welcome row's mark must equal the badge's text when the badge shows, and "" when it
        // does not. For example, one unread message gives "1" on both.
        assertEquals(badge.isShown() ? badge.getText().toString() : "", mark(messages, "欢迎加入"));
    }

    /** The read mark of the message row showing text: a red "1" while unread. */
    private static String mark(Activity messages, String text) {
        // Starts from the view showing text and walks up through its parents until one holds
        // itemMessageStatus; that ancestor is the message row.
        View row = Screens.shownText(Screens.onPhone(messages), text);
        while (row.findViewById(R.id.itemMessageStatus) == null) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.itemMessageStatus)).getText().toString();
    }

    /** The player's records of 1.2 进阶 (lesson 203 of 内科查房精讲), begun afresh. */
    private static StudyRecordHelper lessonRecords() {
        // Clears both tables so that the only rows are lesson 203's one item and one record,
        // inserted here.
        StudyRecordHelper records = StudyRecordHelper.getHelper();
        records.removeAllItem();
        records.removeAllRecord();
        records.insertItem(2, 2, 203, "VIDEO", 0, 0, 1);
        records.insertRecord(2, 2, 203, "VIDEO", 0, 1, 0);
        return records;
    }

    @Test
    public void aLessonStudiedShowsOnHomeAndInTheStudyCentresFigures() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        // 1.2 进阶 of 内科查房精讲 watched to its end in 150 s: the player's records, sent at its end and again at the
        // app's next start before the first answer came
        StudyRecordHelper records = lessonRecords();
        // The progress updates run before any send, so both posts below carry the same 150 s.
        records.updateItem(150, 2);
        records.updateRecord(203, 150, 600, 2);
        // Two sends of the same records, the second before the first has answered. The total must
        // still read 2 分 30 秒, the 150 s counted once.
        records.postRecord("VIDEO", false);
        records.postRecord("VIDEO", true);
        // The record table empties once the sends are answered, so empty means the records have
        // reached the server.
        waitFor("records sent", () -> records.loadAllRecord().isEmpty());
        MainActivity main = home();
        View bar = main.findViewById(R.id.homeHistory);
        // Lays the home out at phone size on each poll, so the bar's texts count only once they
        // have room on screen.
        waitFor("继续学习 offers the lesson", () -> Screens.shownText(Screens.onPhone(main), "继续学习") != null && Screens.shownText(bar, "1.2 进阶") != null);
        assertNotNull(Screens.shownText(bar, "内科查房精讲"));

        // The 150 s show as 0 时 2 分 30 秒 in total and as 2 分钟 for today. The one finished lesson
        // counts as 1 节.
        String figures = studyCentreFigures(main, "累计学习 0 时 2 分 30 秒");
        assertTrue(figures, figures.contains("2 分钟 今日学习") && figures.contains("1 节 完成课程"));
    }

    /** The study centre's figures, opened from the "me" tab once they show total. */
    private static String studyCentreFigures(MainActivity main, String total) throws Exception {
        // main_five_lin is the "me" tab; its profile has to arrive before the tab's entries
        // respond.
        main.findViewById(R.id.main_five_lin).performClick();
        // the "me" tab opens its entries once the user's profile (a new user's name: 用户 and four digits) has come
        waitFor("the profile shows", () -> screenTexts(main).stream().anyMatch(t -> t.startsWith("用户")));
        Thread.sleep(600); // the me tab ignores a second tap within half a second of the last
        main.findViewById(R.id.ll_learning_records).performClick();
        StudyCenterActivity centre = open(main, StudyCenterActivity.class);
        // The figures come from the server after the centre opens, so the test polls until the
        // expected total appears.
        waitFor("the total shows", () -> String.join(" ", screenTexts(centre)).contains(total));
        return String.join(" ", screenTexts(centre));
    }

    @Test
    public void aLessonFinishedWhileTheRecordsOfAnotherGoCountsInTheStudyCentre() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        // 1.2 进阶 watched to its end: its records go; a moment later, before the answer came, 1.1 试听 is finished too
        StudyRecordHelper records = lessonRecords();
        records.updateItem(150, 2);
        records.updateRecord(203, 150, 600, 2);
        records.postRecord("VIDEO", false);
        // A short pause so the second lesson's rows are written after the first send has begun.
        Thread.sleep(5);
        records.insertItem(2, 2, 202, "VIDEO", 0, 0, 1);
        records.insertRecord(2, 2, 202, "VIDEO", 0, 1, 0);
        records.updateItem(120, 2);
        records.updateRecord(202, 120, 600, 2);
        // Waits only for lesson 203's records to go, which leaves lesson 202's rows for the next
        // send.
        waitFor("the first records sent", () -> records.loadAllRecordByCatalogId(203).isEmpty());
        // the next send takes the second lesson's records
        records.postRecord("VIDEO", false);
        waitFor("records sent", () -> records.loadAllRecord().isEmpty());
        // Only the hours part of the total is matched. The check that matters is that both lessons
        // count: 2 节.
        String figures = studyCentreFigures(home(), "累计学习 0 时");
        assertTrue(figures, figures.contains("2 节 完成课程"));
    }

    @Test
    public void continueStudyPlaysTheLessonTheBarNamesFromItsTime() throws Exception {
        // A different account owns 内科查房精讲 here, so this test's progress does not mix with the
        // other tests' users.
        Screens.logIn("13800000031", "secret31");
        // the owner of 内科查房精讲 watched its second lesson, 1.2 进阶, for 75 s: the player's records, sent
        StudyRecordHelper records = lessonRecords();
        records.updateItem(75, 1);
        // The 75 s of progress is what the player should resume from.
        records.updateRecord(203, 75, 75, 1);
        records.postRecord("VIDEO", true);
        waitFor("records sent", () -> records.loadAllRecord().isEmpty());
        MainActivity main = home();
        waitFor("继续学习 offers the lesson", () -> Screens.shownText(Screens.onPhone(main).findViewById(R.id.homeHistory), "1.2 进阶") != null);
        Screens.tap(main, "继续学习");
        CourseDetailV2Activity detail = FirstFrame.open(CourseDetailV2Activity.class, Screens.opened(main, CourseDetailV2Activity.class));
        try {
            PlayerView player = detail.findViewById(R.id.detail_player);
            waitFor("the lesson plays", player::isPlaying);
            assertEquals("1.2 进阶", Screens.<TextView>inWindow(detail, R.id.player_title).getText().toString());
            String at = Screens.<TextView>inWindow(detail, R.id.player_position).getText().toString();
            // 75 s is 01:15. The pattern also allows 01:16 and 01:17 because playback runs while
            // the test waits for isPlaying and reads the title.
            assertTrue(at, at.matches("01:1[5-7]"));
        } finally {
            // This class has no @After, so the finally block closes the playing screen even when
            // an assertion fails.
            FirstFrame.closeAll();
        }
    }

    @Test
    public void myCoursesShortcutListsTheBoughtCourse() throws Exception {
        Screens.logIn("13800000001", "secret01");
        MainActivity main = home();
        RecyclerView shortcuts = main.findViewById(R.id.rec_navigation);
        waitFor("the shortcuts show", () -> shortcuts.getAdapter() != null && shortcuts.getAdapter().getItemCount() > 0);
        // Layout creates views for the shortcut rows. Before that,
        // findViewHolderForAdapterPosition(0) returns null.
        Screens.layout(main.getWindow().getDecorView(), 1080, 1920);
        View mine = shortcuts.findViewHolderForAdapterPosition(0).itemView;
        // The first shortcut has to be 我的课程 for the click below to lead to MyCourseActivity.
        assertTrue(shown(mine).contains("我的课程"));
        mine.performClick();
        MyCourseActivity courses = open(main, MyCourseActivity.class);
        waitFor("the course shows", () -> screenTexts(courses).contains("内科查房精讲"));
        assertTrue(screenTexts(courses).toString(), screenTexts(courses).contains("我的课程"));
    }

    @Test
    public void studyCentreListsTheCourseStudied() throws Exception {
        Screens.logIn("13800000001", "secret01");
        MainActivity main = home();
        main.findViewById(R.id.main_five_lin).performClick();
        // the "me" tab opens its entries once the user's profile has come
        waitFor("the profile shows", () -> screenTexts(main).contains("李雷"));
        Thread.sleep(600); // the me tab ignores a second tap within half a second of the last
        main.findViewById(R.id.ll_learning_records).performClick();
        StudyCenterActivity centre = open(main, StudyCenterActivity.class);
        // The centre lists the bought course together with its title and the user's name.
        waitFor("the course and the user show", () -> screenTexts(centre).containsAll(List.of("内科查房精讲", "学习中心", "李雷")));
    }

    @Test
    public void dailyCheckInSignsTheUserInAndShowsTheDays() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = home();
        Screens.tap(main, "签到");
        // Screens.next yields the check-in screen that the 签到 tap started.
        DateCheckInActivity checkIn = Screens.next(main, DateCheckInActivity.class);
        // a user not signed in today is signed in as the page opens
        Screens.waitForText(checkIn, "累计签到1天");
        Screens.waitForText(checkIn, "已签到");
        Screens.inWindow(checkIn, R.id.checkIn_days_calendar_view);
    }
}
