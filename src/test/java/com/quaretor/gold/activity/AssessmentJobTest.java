package com.quaretor.gold.activity;

import static com.quaretor.gold.Screens.idle;
import static com.quaretor.gold.Screens.logIn;
import static com.quaretor.gold.Screens.next;
import static com.quaretor.gold.Screens.onPhone;
import static com.quaretor.gold.Screens.shownText;
import static com.quaretor.gold.Screens.tap;
import static com.quaretor.gold.Screens.waitFor;
import static com.quaretor.gold.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.api.DemoApi;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.fragment.PersonalCenterFragment;
import com.quaretor.gold.main.ActivityRecordActivity;
import com.quaretor.gold.main.AssessmentMCQActivity;
import com.quaretor.gold.main.AssessmentSwitchActivity;
import com.quaretor.gold.main.MCQCancelActivity;
import com.quaretor.gold.main.MCQReportActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;

import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * Assessment and activity jobs from their entries (the home's 考核 and 活动 shortcuts, the
 * Me tab's assessment entries) against the stand-in, each screen laid out at a phone's size and
 * tapped where it shows its words. Seed (user 13800000001): OSCE 临床技能考核 finished with a report
 * and a video; MCQ 内科MCQ考核 finished (86 %), a paid (30) sign-up still to come and one on now; a paid (20)
 * sign-up for the activity 急救志愿服务; the simulated patient of 全科OSCE考核.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessmentJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    private static MainActivity main() throws Exception {
        logIn("13800000001", "secret01");
        DemoApplication.getInstance().initApp();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The home's shortcut with this label (its row of shortcuts laid out at a phone's width), tapped. */
    private static MainActivity homeShortcut(String label) throws Exception {
        MainActivity main = main();
        RecyclerView row = main.findViewById(R.id.rec_navigation);
        waitFor("home shortcuts", () -> row.getAdapter() != null && row.getAdapter().getItemCount() > 0);
        Screens.relayout(row, 1080, 200);
        tap(row, label);
        return main;
    }

    /**
     * The Me tab's entry with this id, tapped once the tab has the user's data. (The Me tab's
     * layout gives these entries no words yet; they are found by id.)
     */
    private static MainActivity meEntry(int entry) throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.main_five_lin).performClick();
        idle();
        View[] me = new View[1];
        waitFor("me tab loaded", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PersonalCenterFragment && f.getView() != null) {
                    me[0] = f.getView();
                }
            }
            if (me[0] != null) {
                Screens.relayout(me[0], 1080, 1920);
            }
            return me[0] != null && shownText(me[0], "李雷") != null;
        });
        Thread.sleep(600);
        me[0].findViewById(entry).performClick();
        idle();
        return main;
    }

    /** The row of the shown list that shows text. */
    private static View rowOf(View list, String text) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shownText(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The list of one page of a screen's pager, once it shows rows. */
    private static View pageList(android.support.v4.app.FragmentActivity screen, int pagerId, int page) throws Exception {
        ViewPager pager = screen.findViewById(pagerId);
        View[] list = new View[1];
        waitFor("page " + page + " loaded", () -> {
            onPhone(screen);
            Fragment shown = pager.getAdapter() instanceof android.support.v4.app.FragmentPagerAdapter
                    ? ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page)
                    : ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
            list[0] = shown.getView() == null ? null : shown.getView().findViewById(R.id.recyclerView);
            return list[0] != null && ((ViewGroup) list[0]).getChildCount() > 0;
        });
        return list[0];
    }

    private static View pageList(android.support.v4.app.FragmentActivity screen, int page) throws Exception {
        return pageList(screen, R.id.svg_list, page);
    }

    private static JsonObject record(String table, String key, int value) {
        for (JsonElement e : server.StandInServer.records(table)) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The home's 考核 lists the OSCE projects open for sign-up and, apart, the MCQ ones; a row opens its details. */
    @Test
    public void browseTheAssessments() throws Exception {
        MainActivity main = homeShortcut("考核");
        AssessmentSwitchActivity kinds = next(main, AssessmentSwitchActivity.class);
        tap(kinds, "OSCE考核");
        AssessmentActivity osce = next(kinds, AssessmentActivity.class);
        waitForText(osce, "急救技能考核");
        assertNull("MCQ projects are not OSCE ones", shownText(onPhone(osce), "内科MCQ考核"));
        tap(osce, "急救技能考核");
        AssessmentDetailsActivity details = next(osce, AssessmentDetailsActivity.class);
        waitForText(details, "心肺复苏与气道管理");
        assertNotNull(shownText(onPhone(details), "50.0"));

        tap(kinds, "MCQ考核");
        StartMCQAssessmentActivity mcq = next(kinds, StartMCQAssessmentActivity.class);
        waitForText(mcq, "内科MCQ考核");
        assertNull(shownText(onPhone(mcq), "急救技能考核"));
    }

    /** Details the server refuses (the session ended on another device) show its message, for an OSCE and an MCQ project. */
    @Test
    public void assessmentDetailsTheServerRefusesSaySo() throws Exception {
        MainActivity main = homeShortcut("考核");
        AssessmentSwitchActivity kinds = next(main, AssessmentSwitchActivity.class);
        tap(kinds, "OSCE考核");
        AssessmentActivity osce = next(kinds, AssessmentActivity.class);
        waitForText(osce, "急救技能考核");
        tap(kinds, "MCQ考核");
        StartMCQAssessmentActivity mcq = next(kinds, StartMCQAssessmentActivity.class);
        waitForText(mcq, "内科MCQ考核");
        StandInServer.expireSession(PreferencesUtils.getInt(main, Constant.USERIDKEY, -1));
        tap(osce, "急救技能考核");
        next(osce, AssessmentDetailsActivity.class);
        waitFor("the refusal told", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        tap(mcq, "内科MCQ考核");
        next(mcq, MCQAssessmentDetailsActivity.class);
        waitFor("the MCQ refusal told", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sign-up for a paid OSCE session up to its order, which stays unpaid, and for a free
     * activity from the home's 活动 up to 报名成功.
     */
    @Test
    public void signUpForAnAssessmentAndAnActivity() throws Exception {
        MainActivity main = homeShortcut("考核");
        AssessmentSwitchActivity kinds = next(main, AssessmentSwitchActivity.class);
        tap(kinds, "OSCE考核");
        AssessmentActivity osce = next(kinds, AssessmentActivity.class);
        waitForText(osce, "急救技能考核");
        tap(osce, "急救技能考核");
        AssessmentDetailsActivity details = next(osce, AssessmentDetailsActivity.class);
        waitForText(details, "50.0");
        tap(details, "立即报名");
        SelectionSessionsActivity sessions = next(details, SelectionSessionsActivity.class);
        assertNotNull(shownText(onPhone(sessions), "报名费：¥50.0"));
        tap(sessions, "09:00-11:00");
        tap(sessions, "确认报名");
        RegistrationActivity confirm = next(sessions, RegistrationActivity.class);
        assertNotNull(shownText(onPhone(confirm), "2027-01-05 09:00-11:00"));
        assertNotNull(shownText(onPhone(confirm), "李雷"));
        tap(confirm, "确认并支付");
        AssessmentOrderActivity order = next(confirm, AssessmentOrderActivity.class);
        TextView total = order.findViewById(R.id.commodity_price_2);
        waitFor("order priced", () -> total.getText().length() > 0);
        assertEquals("50.0", total.getText().toString());
        tap(order, "立即支付");
        SureOrderActivity pay = next(order, SureOrderActivity.class);
        assertNotNull(shownText(onPhone(pay), "50.0"));
        tap(pay, "确认支付");
        waitFor("payment answered", () -> "支付未完成，订单待支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = null;
        for (JsonElement e : server.StandInServer.records("orders")) {
            stored = e.getAsJsonObject();
        }
        assertEquals("INIT", stored.get("orderStatus").getAsString());
        assertEquals(50.0, stored.get("realPrice").getAsDouble(), 0.001);

        MainActivity home = homeShortcut("活动");
        StartMCQAssessmentActivity activities = next(home, StartMCQAssessmentActivity.class);
        waitForText(activities, "护理技能大赛");
        tap(activities, "护理技能大赛");
        MCQAssessmentDetailsActivity activity = next(activities, MCQAssessmentDetailsActivity.class);
        waitForText(activity, "北京市朝阳区");
        tap(activity, "立即报名");
        SelectionSessionsActivity slots = next(activity, SelectionSessionsActivity.class);
        assertNotNull(shownText(onPhone(slots), "免费报名"));
        tap(slots, "14:00-17:00");
        tap(slots, "确认报名");
        RegistrationActivity sign = next(slots, RegistrationActivity.class);
        assertNotNull(shownText(onPhone(sign), "活动场次"));
        tap(sign, "确认并支付");
        SignUpResultActivity done = next(sign, SignUpResultActivity.class);
        assertNotNull(shownText(onPhone(done), "您已成功报名"));
        assertNotNull(shownText(onPhone(done), "护理技能大赛"));
        waitFor("sign-up confirmed", () -> {
            JsonObject reg = null;
            for (JsonElement e : server.StandInServer.records("registrations")) {
                JsonObject r = e.getAsJsonObject();
                reg = "activities".equals(r.get("kind").getAsString()) && r.get("projectId").getAsInt() == 1 ? r : reg;
            }
            return reg != null && reg.get("status").getAsInt() == 1 && "2027-01-10".equals(reg.get("testTime").getAsString());
        });
    }

    /** The Me tab's 测评报告 lists the finished OSCE assessment; its report shows the computed score, its video page the recording. */
    @Test
    public void readAFinishedAssessmentsReportAndVideo() throws Exception {
        MainActivity main = meEntry(R.id.tv_assessment_repor);
        ExamListActivity records = next(main, ExamListActivity.class);
        View row = rowOf(pageList(records, R.id.qa_viewpager, 0), "临床技能考核");
        tap(row, "查看报告");
        AssessmentReportActivity report = next(records, AssessmentReportActivity.class);
        // 问诊 10 (完整) + 查体 12 (部分规范): the score the stand-in adds up from the chosen items
        waitForText(report, "成绩：22.0分");
        View shown = onPhone(report);
        assertNotNull(shownText(shown, "李明"));
        assertNotNull(shownText(shown, "KH20261120"));
        assertNotNull(shownText(shown, "2026-11-20"));

        tap(row, "考试视频");
        ExamVideoActivity video = next(records, ExamVideoActivity.class);
        waitForText(video, "病例一 胸痛");
        assertNotNull(shownText(onPhone(video), "2026-11-20 09:30:00"));
        // the recording plays through the VOD cloud, with the account the app's video SDK is set up with
        com.peldetec.videomodule.player.PlayerView player = video.findViewById(R.id.detail_player);
        waitFor("the exam video plays", player::isPlaying);
        assertEquals("OSCE9001CASE1", org.robolectric.util.ReflectionHelpers.getField(player, "currentSourceId"));
        // full screen turns the phone to landscape: the same screen stays, the recording plays on from where it was, full screen
        waitFor("the exam video moves on", () -> player.getCurrentPosition() >= 1000);
        Screens.inWindow(video, R.id.player_fullscreen).performClick();
        long at = player.getCurrentPosition();
        assertSame("the turn keeps the video screen", video, Screens.turn(video, "land"));
        idle();
        assertTrue("the exam video plays on after the turn", player.isPlaying() && player.getCurrentPosition() >= at);
        Screens.relayout(video.getWindow().getDecorView(), 1920, 1080);
        assertTrue("the exam video fills the turned window: " + player.getWidth() + "x" + player.getHeight(),
                player.isFullScreen() && player.getWidth() == 1920 && player.getHeight() == 1080);
    }

    /** The MCQ records: a finished one's report shows its score; a paid one still to come is cancelled with a refund less the fee. */
    @Test
    public void mcqReportAndCancellation() throws Exception {
        MainActivity main = meEntry(R.id.tv_assessment_record);
        AssessmentSwitchActivity kinds = next(main, AssessmentSwitchActivity.class);
        tap(kinds, "MCQ考核记录");
        AssessmentMCQActivity mcq = next(kinds, AssessmentMCQActivity.class);
        View coming = rowOf(pageList(mcq, 0), "内科MCQ考核");
        tap(coming, "取消报名");
        MCQCancelActivity cancel = next(mcq, MCQCancelActivity.class);
        waitForText(cancel, "27.0元");
        assertNotNull(shownText(onPhone(cancel), "3.0元"));
        tap(cancel, "确认取消");
        waitForText(cancel, "取消报名成功");
        assertNotNull(shownText(onPhone(cancel), "2027-02-01 14:00-15:00"));
        assertEquals(3, record("registrations", "id", 9003).get("status").getAsInt());
        assertEquals(27.0, record("refunds", "registrationId", 9003).get("refundAmount").getAsDouble(), 0.001);

        tap(mcq, "已完成");
        View finished = rowOf(pageList(mcq, 1), "内科MCQ考核");
        tap(finished, "查看报告");
        MCQReportActivity report = next(mcq, MCQReportActivity.class);
        waitForText(report, "86%");
        assertNotNull(shownText(onPhone(report), "2026-10-10  14:00 - 15:00"));
    }

    /** Confirming a cancellation while the refund cannot be saved (the request fails) says so; the screen stays, nothing is refunded. */
    @Test
    public void mcqRefundThatCannotBeSavedSaysSo() throws Exception {
        main();
        DemoApi api = RetrofitUtil.getDemoApi();
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), MCQCancelActivity.class)
                .putExtra("assessmentrecordId", "9003").putExtra("id", "3").putExtra("name", "内科MCQ考核");
        MCQCancelActivity cancel = Robolectric.buildActivity(MCQCancelActivity.class, open).setup().get();
        idle();
        int refunds = server.StandInServer.records("refunds").size();
        // on a phone an error no consumer takes, or one thrown by the error consumer, is a crash
        List<Throwable> undelivered = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        StandIn.setDemoApi(failing(api, "saveOsceRefund"));
        try {
            tap(cancel, "确认取消");
            waitFor("the failure told", () -> "保存失败,请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));
            idle();
        } finally {
            StandIn.setDemoApi(api);
            RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(undelivered.toString(), undelivered.isEmpty());
        assertEquals(View.GONE, cancel.findViewById(R.id.ll_cancel_success).getVisibility());
        assertEquals(refunds, server.StandInServer.records("refunds").size());
    }

    /** As simulated patient: the assessment to come lists its cases; a case shows the patient, the examinee's questions and the script. */
    @Test
    public void simulatedPatientReadsTheCaseScript() throws Exception {
        MainActivity main = meEntry(R.id.tv_analog_recording);
        AnalogRecordingActivity duties = next(main, AnalogRecordingActivity.class);
        tap(rowOf(pageList(duties, 0), "全科OSCE考核"), "剧本信息");
        CaseListActivity cases = next(duties, CaseListActivity.class);
        waitForText(cases, "案例1");
        tap(cases, "案例1");
        ScriptInformationActivity script = next(cases, ScriptInformationActivity.class);
        waitForText(script, "张伟");
        assertNotNull(shownText(onPhone(script), "56岁"));
        tap(script, "考生问题");
        waitForText(script, "胸痛持续多久了？");
        tap(script, "剧本内容");
        waitForText(script, "胸口痛了两个小时。");
    }

    /** My activities: a paid sign-up's details; cancelling it refunds the fee less the service fee and lists it as over. */
    @Test
    public void myActivityDetailsAndCancellation() throws Exception {
        MainActivity main = meEntry(R.id.tv_my_activity);
        ActivityRecordActivity mine = next(main, ActivityRecordActivity.class);
        tap(rowOf(pageList(mine, 0), "急救志愿服务"), "急救志愿服务");
        MyActivityDetailActivity detail = next(mine, MyActivityDetailActivity.class);
        waitForText(detail, "AC20261206001");
        assertNotNull(shownText(onPhone(detail), "北京市海淀区"));
        assertNotNull(shownText(onPhone(detail), "已付款"));

        tap(rowOf(pageList(mine, 0), "急救志愿服务"), "取消报名");
        CancelMyActivityActivity cancel = next(mine, CancelMyActivityActivity.class);
        waitForText(cancel, "20.0元");
        // the confirm button does nothing until the refund quote has come
        waitFor("the refund quote", () -> org.robolectric.util.ReflectionHelpers.getField(cancel, "findActivityRefundBean") != null);
        // while the refund cannot be saved (the request fails) the screen says so and stays; a second later it is tried again
        DemoApi api = RetrofitUtil.getDemoApi();
        StandIn.setDemoApi(failing(api, "saveActivityRefund"));
        try {
            tap(cancel, "确认取消");
            waitFor("the failure told", () -> "保存失败,请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StandIn.setDemoApi(api);
        }
        assertTrue(!cancel.isFinishing() && record("refunds", "registrationId", 9004) == null);
        Thread.sleep(1000);
        tap(cancel, "确认取消");
        CancelMyActivitySuccessActivity done = next(cancel, CancelMyActivitySuccessActivity.class);
        assertNotNull(shownText(onPhone(done), "急救志愿服务"));
        assertEquals(3, record("registrations", "id", 9004).get("status").getAsInt());
        assertEquals(18.0, record("refunds", "registrationId", 9004).get("refundAmount").getAsDouble(), 0.001);
        assertTrue(cancel.isFinishing());
    }

    /** My activity's details that cannot be fetched (the request fails) say so. */
    @Test
    public void myActivityDetailsThatCannotBeFetchedSaySo() throws Exception {
        ActivityRecordActivity mine = next(meEntry(R.id.tv_my_activity), ActivityRecordActivity.class);
        View row = rowOf(pageList(mine, 0), "急救志愿服务");
        DemoApi api = RetrofitUtil.getDemoApi();
        StandIn.setDemoApi(failing(api, "findActivityProjectByRecordId"));
        try {
            tap(row, "急救志愿服务");
            next(mine, MyActivityDetailActivity.class);
            waitFor("the failure told", () -> "获取活动信息失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            StandIn.setDemoApi(api);
        }
    }

    /** The API client with the named request failing as on a lost connection. */
    private static DemoApi failing(DemoApi api, String request) {
        return (DemoApi) Proxy.newProxyInstance(DemoApi.class.getClassLoader(), new Class<?>[]{DemoApi.class},
                (proxy, method, args) -> method.getName().equals(request)
                        ? Observable.error(new SocketTimeoutException("timeout")) : method.invoke(api, args));
    }

    /** My activity's time shows its start once, then 至 and its end. */
    @Test
    public void myActivityTimeShowsItsStartOnce() throws Exception {
        ActivityRecordActivity mine = next(meEntry(R.id.tv_my_activity), ActivityRecordActivity.class);
        tap(rowOf(pageList(mine, 0), "急救志愿服务"), "急救志愿服务");
        MyActivityDetailActivity detail = next(mine, MyActivityDetailActivity.class);
        waitForText(detail, "AC20261206001");
        assertEquals("2027-02-20 09:00 至 2027-02-20 12:00", ((TextView) detail.findViewById(R.id.tv_activity_time)).getText().toString());
    }

    /** A sign-up whose MCQ assessment is on (考核中) offers 进入考核, which opens the online exam page of its paper. */
    @Test
    public void enterAnOnlineMcqExam() throws Exception {
        MainActivity main = meEntry(R.id.tv_assessment_record);
        AssessmentSwitchActivity kinds = next(main, AssessmentSwitchActivity.class);
        tap(kinds, "MCQ考核记录");
        AssessmentMCQActivity mcq = next(kinds, AssessmentMCQActivity.class);
        View on = rowOf(pageList(mcq, 0), "进入考核");
        assertNotNull(shownText(on, "2026-12-20  09:00 - 10:00"));
        tap(on, "进入考核");
        H5Activity exam = next(mcq, H5Activity.class);
        String url = org.robolectric.Shadows.shadowOf(H5PageJobTest.webViewOf(exam)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("gold.host") + "mobile/uc/mcq/exam/toReadyStart?"));
        assertTrue(url, url.contains("examPaperId=303"));
    }
}
