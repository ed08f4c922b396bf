/*
 * Tests the main screen's "me" tab under Robolectric after a user is logged in, with StandIn's
 * server started once for the class. meTabShown builds MainActivity, switches to the tab and lays
 * it out again on each wait round until the user's name appears. tap then clicks a view inside the
 * PersonalCenterFragment and returns the intent of the screen it started, and the tests build that
 * screen from it. Taps are spaced 600 ms apart because the tab drops a second tap within half a
 * second. The agreement pages are checked with LoginJobTest.pageShows.
 */
package com.quaretor.gold.activity;

import static com.quaretor.gold.Screens.logIn;
import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.fragment.PersonalCenterFragment;
import com.quaretor.gold.main.AssessmentSwitchActivity;
import com.quaretor.gold.util.StudyRecordHelper;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.FirstFrame;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Main screen, tab 4 ("me"): a logged-in user sees the name, the balance the stand-in keeps for them and
 * the entries, each with its word, and a tap on the header or an entry opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobTest {

    /** The entries and the word each shows. */
    private static final Object[][] ENTRIES = {
            {R.id.me_my_setting, "设置"}, {R.id.ll_my_course, "我的课程"}, {R.id.ll_learning_records, "学习中心"},
            {R.id.ll_my_exercises, "我的作业"}, {R.id.tv_assessment_record, "测评记录"}, {R.id.tv_assessment_repor, "测评报告"},
            {R.id.tv_analog_recording, "模拟病人考核"}, {R.id.tv_my_activity, "我的活动"}, {R.id.ll_my_order, "我的订单"},
            {R.id.ll_promotion_center, "推广中心"}, {R.id.tv_medical_forum, "医疗论坛"}, {R.id.tv_meessage_center, "消息中心"},
            {R.id.tv_online_consultation, "在线咨询"}, {R.id.tv_feedback, "意见反馈"}};

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before all tests; every login and tab load here talks to it.
        StandIn.start();
    }

    /**
     * Returns the first PersonalCenterFragment whose view exists, or null before the tab has been
     * created, so callers check for null or wait.
     */
    private static View meTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalCenterFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Taps the view of this id, as a user does half a second after the last tap, and checks the screen it opens. */
    private static Intent tap(MainActivity main, int id, Class<? extends Activity> screen) throws Exception {
        Thread.sleep(600); // the me tab ignores a second tap within half a second of the last
        Screens.enableClicks();
        meTab(main).findViewById(id).performClick();
        // The returned intent lets the caller build the opened screen itself.
        return Screens.opened(main, screen);
    }

    /** MainActivity on its "me" tab, once the user's name shows. */
    private static MainActivity meTabShown(String name) throws Exception {
        // a later start, as SplashActivity runs it
        DemoApplication.getInstance().initApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking main_five_lin switches to the me tab, which the wait below depends on.
        main.findViewById(R.id.main_five_lin).performClick();
        waitFor("name shown", () -> {
            // Layout runs inside each round so every check sees a freshly measured tree once the
            // name has arrived.
            Screens.layout(main.getWindow().getDecorView(), 1080, 1920);
            return meTab(main) != null && Screens.shown(meTab(main)).contains(name);
        });
        return main;
    }

    @Test
    public void meTabShowsTheUsersNameBalanceAndEntries() throws Exception {
        logIn("13800000001", "secret01");
        MainActivity main = meTabShown("李雷");
        // The name and the balance are waited on together; while the fragment is absent an empty
        // list keeps the check false.
        waitFor("name and balance shown", () -> {
            Screens.layout(main.getWindow().getDecorView(), 1080, 1920);
            List<String> shown = meTab(main) == null ? Arrays.asList() : Screens.shown(meTab(main));
            return shown.contains("李雷") && shown.contains("100.00");
        });
        View me = meTab(main);
        assertTrue("the figures' words shown", Screens.shown(me).containsAll(Arrays.asList("余额", "优惠券", "礼品卡")));
        // Each ENTRIES pair gives a view id and the word it must show; a height of at least one
        // line height means the row has room for a full line.
        for (Object[] entry : ENTRIES) {
            TextView row = me.findViewById((Integer) entry[0]);
            assertEquals(entry[1], row.getText().toString());
            assertTrue(entry[1] + " shown with room", row.isShown() && row.getWidth() > 0 && row.getHeight() >= row.getLineHeight());
        }
        // the UpToDate renewal is offered only to a user whose flag the server sets
        assertEquals(View.GONE, me.findViewById(R.id.ll_utd_renew).getVisibility());

        // Each tap sleeps 600 ms first, so these four opens take at least 2.4 s; each one checks
        // its own target screen.
        tap(main, R.id.me_personal_center, PersonalCenterActivity.class);
        tap(main, R.id.me_my_setting, SysSettingActivity.class);
        tap(main, R.id.ll_my_order, MyOrderActivity.class);
        tap(main, R.id.tv_assessment_record, AssessmentSwitchActivity.class);
    }

    /** The coupons the "me" tab offers in its dialog: one taken there shows as taken in the dialog still open. */
    @Test
    public void couponTakenInTheMeTabsDialogShowsAsTaken() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        DemoApplication.getInstance().initApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The coupon dialog must appear after switching to the tab, and it is looked up by the tag
        // TakeCouponDialog.
        main.findViewById(R.id.main_five_lin).performClick();
        waitFor("coupon dialog shown", () -> {
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TakeCouponDialog");
            // A view holder exists at position 1 only once the list is laid out with at least two
            // coupons, so the wait covers both.
            return dialog != null && dialog.getView() != null
                    && ((RecyclerView) dialog.getView().findViewById(R.id.take_coupon_list_view)).findViewHolderForAdapterPosition(1) != null;
        });
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TakeCouponDialog");
        RecyclerView offered = dialog.getView().findViewById(R.id.take_coupon_list_view);
        View second = offered.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("立即领取", ((TextView) second.findViewById(R.id.tv_take_coupon)).getText().toString());
        second.performClick();
        // The holder is fetched again each round because the list may rebind the row after the
        // take reply.
        waitFor("the taken coupon marked as taken", () -> offered.findViewHolderForAdapterPosition(1) != null && "领取成功".equals(
                ((TextView) offered.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_take_coupon)).getText().toString()));
        // The dialog must still be showing, so taking a coupon updates the row without closing the
        // dialog.
        assertTrue(dialog.isVisible());
    }

    /** The settings' 用户协议 and 隐私政策 show the agreement and the privacy policy. */
    @Test
    public void settingsShowTheAgreementAndThePrivacyPolicy() throws Exception {
        logIn("13800000001", "secret01");
        // The settings screen is built from the intent the me tab's setting entry started.
        SysSettingActivity settings = Robolectric.buildActivity(SysSettingActivity.class, tap(meTabShown("李雷"), R.id.me_my_setting, SysSettingActivity.class)).setup().get();
        Screens.tap(settings, "用户协议");
        LoginJobTest.pageShows(settings, "用户协议", "用户协议正文");
        Screens.tap(settings, "隐私政策");
        LoginJobTest.pageShows(settings, "隐私政策", "隐私政策正文");
    }

    @Test
    public void myCoursesAndTheStudyCentreShowTillWhenAndTheWelcomeMessageOpensItsCourse() throws Exception {
        logIn("13800000001", "secret01");
        // 1.1 试听, one of the course's 6 lessons, watched to its end: the player's records (none left from before), sent
        StudyRecordHelper records = StudyRecordHelper.getHelper();
        // Both tables are cleared so only the item and record inserted next are posted, and
        // leftovers cannot hold up the wait below.
        records.removeAllItem();
        records.removeAllRecord();
        records.insertItem(2, 2, 202, "VIDEO", 0, 0, 1);
        records.insertRecord(2, 2, 202, "VIDEO", 0, 1, 0);
        records.updateItem(600, 2);
        records.updateRecord(202, 600, 600, 2);
        records.postRecord("VIDEO", false);
        // An empty local record store is taken as the post having gone through.
        waitFor("records sent", () -> records.loadAllRecord().isEmpty());
        MainActivity main = meTabShown("李雷");
        // the bought course (seed purchase valid till 2027-12-31) in my courses and in the study centre, with the share of its lessons finished (已学习 16%)
        MyCourseActivity courses = Robolectric.buildActivity(MyCourseActivity.class, tap(main, R.id.ll_my_course, MyCourseActivity.class)).setup().get();
        // The validity line showing means the course list has loaded, and the progress is then
        // read from that screen.
        Screens.waitForText(courses, "有效期：2027-12-31");
        // One finished lesson of six is 16.7 percent, and the screen must show 16%.
        assertEquals("16%", Screens.<TextView>inWindow(courses, R.id.item_study_progress_tv).getText().toString());
        StudyCenterActivity centre = Robolectric.buildActivity(StudyCenterActivity.class, tap(main, R.id.ll_learning_records, StudyCenterActivity.class)).setup().get();
        Screens.waitForText(centre, "有效期：2027-12-31");
        assertEquals("16%", Screens.<TextView>inWindow(centre, R.id.item_study_progress_tv).getText().toString());

        // the welcome message opens the course it names
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class, tap(main, R.id.tv_meessage_center, SystemMessageActivity.class)).setup().get();
        Screens.waitForText(messages, "欢迎加入");
        Screens.tap(messages, "欢迎加入");
        // FirstFrame.open builds the course screen from the intent the message tap started.
        CourseDetailV2Activity course = FirstFrame.open(CourseDetailV2Activity.class, Screens.opened(messages, CourseDetailV2Activity.class));
        Screens.waitForText(course, "心电图入门");
        FirstFrame.closeAll();
    }
}
