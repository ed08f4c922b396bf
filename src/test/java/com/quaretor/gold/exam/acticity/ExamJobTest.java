/*
 * Exercises the exam features end to end with Robolectric against the server started by StandIn,
 * reaching each screen the way a user would. examHome logs in, builds MainActivity, posts a sticky
 * TO_MY_EXAM message on EventBus and waits for the exam home fragment's summary. From there, next
 * follows the intent a screen started, onPhone lays a screen out at a phone's size, and tap
 * presses whatever view shows the given text. Results are checked twice: on screen, and in the
 * server's stored JSON through lastRecord, savedAnswer and questionIds. All tests share one
 * server, so records pile up across tests: lastRecord always takes a user's newest record, and
 * checks are written to hold when earlier tests left more.
 */
package com.quaretor.gold.exam.acticity;

import static com.quaretor.gold.Screens.idle;
import static com.quaretor.gold.Screens.logIn;
import static com.quaretor.gold.Screens.next;
import static com.quaretor.gold.Screens.onPhone;
import static com.quaretor.gold.Screens.shownText;
import static com.quaretor.gold.Screens.tap;
import static com.quaretor.gold.Screens.waitFor;
import static com.quaretor.gold.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.activity.MainActivity;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.exam.fragment.ExamAnalysisFragment;
import com.quaretor.gold.exam.fragment.ExamContentFragment;
import com.quaretor.gold.main.ExamMainNewFragment;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.FirstFrame;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Exam jobs from the exam home, which MainActivity shows on the TO_MY_EXAM page event, against
 * the stand-in: each screen laid out at a phone's size, tapped where it shows its words.
 * Seed paper 1 "内科基础测试": Q11 single (B), Q12 multiple (A+B), Q13 single (A), 5 points each.
 * Seed paper 3 "护理综合题型练习": one question of each type the player handles (single, multiple, judgement,
 * fill-in, subjective and a case question with single, fill-in and subjective sub-questions), 23 points.
 * Seed user 13800000021 has a finished 考点练习 "心血管系统": Q11 right, Q12 and Q13 wrong, Q11 collected.
 * Seed user 13800000022 bought the course 心电图入门.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamJobTest {

    /**
     * One server for the whole class; nothing resets it between tests, so a test can meet records
     * that earlier tests created.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** Logs in, starts the main screen and posts its TO_MY_EXAM page event; returns the exam home's view, loaded. */
    static View examHome(String account, String password, MainActivity[] main) throws Exception {
        logIn(account, password);
        // the past-paper list's first-visit tip was seen before
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.REALMSGKEY, true);
        DemoApplication.getInstance().initApp();
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home is reached by a Message whose what is TO_MY_EXAM, posted sticky so EventBus
        // keeps it for subscribers as well as delivering it now; idle then lets the resulting
        // fragment switch run before the fragments are searched.
        Message page = Message.obtain();
        page.what = Constant.TO_MY_EXAM;
        EventBus.getDefault().postSticky(page);
        idle();
        ExamMainNewFragment home = null;
        // Keeps the last ExamMainNewFragment in the manager's list; if none is there, home stays
        // null and the assert below fails with "exam home shown".
        for (Fragment f : main[0].getSupportFragmentManager().getFragments()) {
            home = f instanceof ExamMainNewFragment ? (ExamMainNewFragment) f : home;
        }
        assertNotNull("exam home shown", home);
        assertTrue(home.isVisible());
        View root = home.getView();
        // the summary has come (it brings the subjects 错题练习 and 考点练习 need): a user's exam count, or for a user with
        // no subject (and no exams) the subject label's 科目
        waitFor("exam data loaded", () -> !"0".equals(((TextView) root.findViewById(R.id.exam_totalNum)).getText().toString())
                || "科目".equals(((TextView) root.findViewById(R.id.to_subject_major)).getText().toString()));
        idle();
        // The layout is done only after the data has come, so the rows and labels that tests tap
        // by text are laid out at their final size.
        onPhone(main[0]);
        return root;
    }

    /** Paper 内科基础测试 (3 questions), opened by 马上考试 from 真题模考 of the exam home of 13800000001. */
    static ExamBeginAcitivity firstPaper() throws Exception {
        // A one-element array lets examHome hand back the MainActivity alongside the view it
        // returns.
        MainActivity[] main = new MainActivity[1];
        View home = examHome("13800000001", "secret01", main);
        tap(home, "真题模考");
        ExamRealTopicTestActivity papers = next(main[0], ExamRealTopicTestActivity.class);
        waitForText(papers, "内科基础测试");
        tap(papers, "马上考试");
        // 3 is the number of questions of paper 1 given in the class comment; exam waits until the
        // pager holds exactly that many.
        return exam(papers, 3);
    }

    /** The exam screen the activity opened, with its questions loaded. */
    static ExamBeginAcitivity exam(Activity from, int questions) throws Exception {
        ExamBeginAcitivity exam = next(from, ExamBeginAcitivity.class);
        ViewPager pager = exam.findViewById(R.id.exam_viewpager);
        // Waiting for the exact count, not just a non-null adapter, keeps a test from reading
        // pages before all questions have arrived; for paper 1 that is 3, for the case-question
        // paper 6.
        waitFor("questions loaded", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == questions);
        idle();
        return exam;
    }

    /** Shows question page (0-based) and taps its option with this text, as the page shows it. */
    static void choose(ExamBeginAcitivity exam, int page, String option) throws Exception {
        tap(page(exam, page), option);
    }

    /** Shows question page (0-based) of the exam and gives its view, laid out at a phone's size. */
    static View page(ExamBeginAcitivity exam, int page) throws Exception {
        ViewPager pager = exam.findViewById(R.id.exam_viewpager);
        // false skips the scroll animation, so after idle the pager has already made the target
        // page's fragment.
        pager.setCurrentItem(page, false);
        idle();
        View shown = null;
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            // EXAM_NOW_NUM is 1-based, so page 0 matches the argument 1. The pager keeps
            // neighbouring pages alive too, which is why the argument, not the first
            // ExamContentFragment found, picks the view.
            if (f instanceof ExamContentFragment && f.getArguments().getInt(Constant.EXAM_NOW_NUM) == page + 1) {
                shown = f.getView();
            }
        }
        assertNotNull("page " + page, shown);
        onPhone(exam);
        return shown;
    }

    /** The shown text fields under root, in layout order. */
    static java.util.List<android.widget.EditText> fields(View root) {
        java.util.List<android.widget.EditText> out = new java.util.ArrayList<>();
        // Hidden fields are skipped, and children are walked depth-first in child order, so the
        // result follows layout order; the fill-in page of the case-question paper, for example,
        // yields its 2 blanks.
        if (root instanceof android.widget.EditText && root.isShown()) {
            out.add((android.widget.EditText) root);
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(fields(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Types text into a shown field inside the window (laid out) as a user does (its watchers see the change). */
    static void type(android.widget.EditText field, String text) throws Exception {
        assertTrue("the field shows inside the window", Screens.insideWindow(field));
        // Focus comes first so the field takes the text as the focused view, and idle lets the
        // text watchers' work, such as saving the answer, run before the caller goes on.
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Taps, with a finger's down and up, the row of a list that shows text (rows that take touches, not clicks). */
    static void touchRow(View root, String text) throws Exception {
        View row = shownText(root, text);
        assertNotNull("\"" + text + "\" shown", row);
        // Climbs from the text's view to the direct child of the nearest RecyclerView, so the text
        // must lie inside a row of such a list.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        View list = (View) row.getParent();
        // getLeft and getTop are relative to the parent, so this is the row's centre in the list's
        // own coordinates; a row at left 0, width 1080, top 200 and height 100 gives (540, 250).
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up fall on the same point 50 ms apart, which reads as a tap rather than a drag
        // or long press.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The analysis page (0-based) shown in the analysis screen, laid out at a phone's size. */
    static View analysisPage(ExamAnalysisActivity analysis, int page) throws Exception {
        ((ViewPager) analysis.findViewById(R.id.analysis_viewpager)).setCurrentItem(page, false);
        idle();
        View shown = null;
        for (Fragment f : analysis.getSupportFragmentManager().getFragments()) {
            // Same 1-based match as in page: analysis page 2 is the fragment whose EXAM_NOW_NUM is
            // 3.
            if (f instanceof ExamAnalysisFragment && f.getArguments().getInt(Constant.EXAM_NOW_NUM) == page + 1) {
                shown = f.getView();
            }
        }
        assertNotNull("analysis page " + page, shown);
        onPhone(analysis);
        return shown;
    }

    /** The 得分 shown with the given answer: in the answer's row of a list, else on the page. */
    static String gradeOf(View page, String answer) {
        View at = shownText(page, answer);
        assertNotNull("\"" + answer + "\" shown", at);
        // Stops either at the answer's row (a direct child of a RecyclerView) or at page itself,
        // so user_exam_grade is looked up in that answer's row when answers are listed and on the
        // whole page otherwise.
        while (at != page && !(at.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            at = (View) at.getParent();
        }
        TextView grade = at.findViewById(R.id.user_exam_grade);
        // isShown alone would pass for a view placed outside the screen; insideWindow also
        // requires it within the window.
        assertTrue("得分 shown", grade.isShown() && Screens.insideWindow(grade));
        return grade.getText().toString().trim();
    }

    /** Taps a button of the popup that shows. */
    static void tapPopup(String text) throws Exception {
        // The application's latest popup is taken, so this relies on the popup just opened being
        // the newest one.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup shows", pop);
        // the popup's own window, laid out at a phone's size
        View root = pop.getContentView().getRootView();
        // The popup has a window of its own that is not laid out with the activity, so it is laid
        // out here at 1080 by 1920 before tapping by text.
        Screens.relayout(root, 1080, 1920);
        tap(root, text);
    }

    /** The newest exam record of the user on the stand-in. */
    static JsonObject lastRecord(int userId) {
        // Records are scanned in stored order and the last match wins, so the newest record is the
        // one stored last; the result is null when the user has none.
        JsonElement last = null;
        for (JsonElement e : server.StandInServer.records("examRecords")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                last = e;
            }
        }
        return last == null ? null : last.getAsJsonObject();
    }

    /**
     * Returns the stored answerOptList as compact JSON text, for example ["A","C"] for a multiple
     * choice of A and C.
     */
    static String savedAnswer(JsonObject record, int questionId) {
        for (JsonElement e : record.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("questionId").getAsInt() == questionId) {
                // Gives null both when userAnswerJson is missing or JSON null and, below, when the
                // question has no entry, so callers cannot tell the two apart.
                return a.get("userAnswerJson") == null || a.get("userAnswerJson").isJsonNull() ? null
                        : a.getAsJsonObject("userAnswerJson").getAsJsonArray("answerOptList").toString();
            }
        }
        return null;
    }

    static java.util.List<Integer> questionIds(JsonObject record) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        // Ids stay in the record's order, which tests compare with ordered lists to check the
        // order the server chose.
        record.getAsJsonArray("answers").forEach(a -> ids.add(a.getAsJsonObject().get("questionId").getAsInt()));
        return ids;
    }

    /** The view of the dialog fragment shown under this tag, laid out at a phone's size. */
    static View dialog(Activity activity, String tag) throws Exception {
        // idle first lets a pending fragment transaction add the dialog, so findFragmentByTag can
        // find it.
        idle();
        DialogFragment d = (DialogFragment) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " shows", d);
        // The dialog's decor view is laid out on its own at phone size because the dialog is a
        // separate window.
        View root = d.getDialog().getWindow().getDecorView();
        Screens.layout(root, 1080, 1920);
        return root;
    }

    /** The row of the shown list (laid out) that shows text. */
    static View rowOf(View list, String text) {
        android.view.ViewGroup rows = (android.view.ViewGroup) list;
        // Only direct children are checked, in child order, and the first match wins; a
        // RecyclerView has children only for rows that are bound, so a row off screen is not found
        // and the error names the text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shownText(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the seek bar as a finger does, at the given share of its width. */
    static void touch(android.widget.SeekBar bar, float share) throws Exception {
        // x is the given share of the track between the paddings; with width 1000 and paddings of
        // 20 each, 0.67 gives 20 + 960 × 0.67 ≈ 663. y is the bar's vertical middle.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * share;
        float y = bar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A user with no exam subject picks one on the subject page; the home then shows it and its summary. */
    @Test
    public void pickTheExamSubject() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View home = examHome("13800000022", "secret22", main);
        // Before any subject is picked, the subject label reads 科目.
        assertNotNull(shownText(home, "科目"));
        tap(home, "科目");
        ExamSubjectNewAct subjects = next(main[0], ExamSubjectNewAct.class);
        waitForText(subjects, "外科");
        tap(subjects, "外科");
        waitFor("subject saved", subjects::isFinishing);
        // The subject page finishes itself with RESULT_OK once the choice is saved.
        assertEquals(Activity.RESULT_OK, shadowOf(subjects).getResultCode());
        JsonObject user = null;
        for (JsonElement u : server.StandInServer.records("users")) {
            // Keeps the users record whose id is 22, the user logged in above.
            user = u.getAsJsonObject().get("id").getAsInt() == 22 ? u.getAsJsonObject() : user;
        }
        assertEquals("[1,3]", user.get("examSubjectIds").toString());
        // Robolectric does not pass results between activities by itself, so the intent
        // MainActivity started for a result is handed back with RESULT_OK; the home shows the new
        // subject only after that.
        shadowOf(main[0]).receiveResult(shadowOf(main[0]).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor("home shows the subject", () -> shownText(home, "临床医学") != null);
    }

    /**
     * The free paper from 真题模考, answered on its pages, handed in; the report shows the
     * score the stand-in computed (its 得分 too); its answer card opens the analysis of the wrong multiple choice.
     */
    @Test
    public void takeAPaperHandInAndReadTheReport() throws Exception {
        ExamBeginAcitivity exam = firstPaper();
        // The record id is read while the paper is still open, so the check after hand-in proves
        // the hand-in finished this record rather than making a new one.
        int record = lastRecord(1).get("id").getAsInt();
        choose(exam, 0, "60-100");     // Q11: B (right)
        choose(exam, 1, "房颤");        // Q12: A
        choose(exam, 1, "感冒");        // Q12: A + C (wrong)
        choose(exam, 2, "心梗");        // Q13: A (right)
        // Each choice is saved when made, not at hand-in; the wait is on Q13, the last answer
        // chosen, and Q12's saved answer is then read without waiting.
        waitFor("answers saved", () -> "[\"A\"]".equals(savedAnswer(lastRecord(1), 13)));
        assertEquals("[\"A\",\"C\"]", savedAnswer(lastRecord(1), 12));

        // The screen's 交卷 only opens a popup; the popup's own 交卷 confirms the hand-in.
        tap(exam, "交卷");
        tapPopup("交卷");
        ExamExerciseReportActivity report = next(exam, ExamExerciseReportActivity.class);
        // Marks at 5 each: Q11 right 5, Q12 given A+C against A+B 0, Q13 right 5, so 10 of 15 with
        // 2 right.
        waitForText(report, "10分/15分");
        assertEquals("2", ((TextView) report.findViewById(R.id.exam_report_right_count)).getText().toString());
        // a past paper's report: its big figure is the 得分
        assertEquals("10", ((TextView) report.findViewById(R.id.exam_report_percent)).getText().toString());
        // Status 2 after hand-in, against 1 while open (see the still-open check in the next
        // test).
        assertEquals(2, lastRecord(1).get("status").getAsInt());
        assertEquals(record, lastRecord(1).get("id").getAsInt());

        // the second cell of the answer card: the analysis of Q12 with both answers
        onPhone(report);
        // The grid cell showing "2" is question 2, so the analysis opens at pager index 1.
        tap(report.findViewById(R.id.gridView), "2");
        ExamAnalysisActivity analysis = next(report, ExamAnalysisActivity.class);
        ViewPager pages = analysis.findViewById(R.id.analysis_viewpager);
        waitFor("analysis pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        idle();
        assertEquals(1, pages.getCurrentItem());
        View q12 = null;
        for (Fragment f : analysis.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExamAnalysisFragment && f.getArguments().getInt(Constant.EXAM_NOW_NUM) == 2) {
                q12 = f.getView();
            }
        }
        onPhone(analysis);
        assertNotNull(shownText(q12, "属于心律失常的是"));
        // A,B is the right answer and A,C the given one; both must show on Q12's analysis.
        assertEquals("A,B", ((TextView) shownText(q12, "A,B")).getText().toString());
        assertNotNull(shownText(q12, "A,C"));

        // the report knows it reports a past paper: its last button offers the paper list again
        tap(report, "再做一遍");
        next(report, ExamRealTopicTestActivity.class);
    }

    /**
     * Exam rules: the answer card counts a question answered only while an option is chosen
     * (un-choosing every option of a multiple choice makes it unanswered), the card button goes to the
     * first unanswered question, handing in then asks first (仍然交卷), and the options of a multiple
     * choice go to the server as one answer in option order.
     */
    @Test
    public void answerCardStateAndMultipleChoiceJoining() throws Exception {
        ExamBeginAcitivity exam = firstPaper();
        choose(exam, 0, "60-100");     // Q11: B
        choose(exam, 1, "早搏");        // Q12: B
        // Chosen B first, then A, yet saved as ["A","B"]: options are joined in option order, not
        // tap order.
        choose(exam, 1, "房颤");        // Q12: B, then A: sent in option order
        waitFor("joined multiple choice saved", () -> "[\"A\",\"B\"]".equals(savedAnswer(lastRecord(1), 12)));
        choose(exam, 2, "心梗");        // Q13: A
        choose(exam, 1, "房颤");        // Q12: un-choose A
        choose(exam, 1, "早搏");        // Q12: un-choose B: nothing chosen
        // Un-choosing every option saves an empty list [] rather than dropping the answer.
        waitFor("emptied answer saved", () -> "[]".equals(savedAnswer(lastRecord(1), 12)));

        ViewPager pager = exam.findViewById(R.id.exam_viewpager);
        // The pager is moved to the last page first, so reaching index 1 proves the card moved it
        // to Q12, the only question left unanswered.
        pager.setCurrentItem(2, false);
        tap(exam, "答题卡");
        assertEquals("card goes to the unanswered question", 1, pager.getCurrentItem());

        tap(exam, "交卷");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("unfinished hand-in asks first", shownText(pop.getContentView(), "仍然交卷"));
        // The plain hand-in confirm exam_finish_yes is absent, so this is the popup for an
        // unfinished paper.
        assertNull(pop.getContentView().findViewById(R.id.exam_finish_yes));
        tapPopup("继续考试");
        // 继续考试 leaves the record open, status 1.
        assertEquals("still open", 1, lastRecord(1).get("status").getAsInt());
    }
    /** A single choice left unanswered at the hand-in (仍然交卷) has its analysis, with the right answer. */
    @Test
    public void analysisOfAnUnansweredQuestion() throws Exception {
        ExamBeginAcitivity exam = firstPaper();
        choose(exam, 0, "60-100");
        tap(exam, "交卷");
        tapPopup("仍然交卷");
        ExamExerciseReportActivity report = next(exam, ExamExerciseReportActivity.class);
        // Only Q11 answered and right: 5 of 15.
        waitForText(report, "5分/15分");
        onPhone(report);
        // Cell "3" is Q13, the question left unanswered.
        tap(report.findViewById(R.id.gridView), "3");
        ExamAnalysisActivity analysis = next(report, ExamAnalysisActivity.class);
        ViewPager pages = analysis.findViewById(R.id.analysis_viewpager);
        waitFor("analysis pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        idle();
        View q13 = analysisPage(analysis, 2);
        assertNotNull(shownText(q13, "ST段抬高提示"));
        assertNotNull(shownText(q13, "心梗"));
    }

    /** The player's settings: unticking 隐藏答案和解析 shows each page's analysis in the open paper, ticking hides it. */
    @Test
    public void settingShowsAndHidesTheAnalysis() throws Exception {
        ExamBeginAcitivity exam = firstPaper();
        // Before any change the analysis text 见教材 does not show.
        assertNull(shownText(page(exam, 0), "见教材"));
        // First pass: the box starts ticked (answers hidden), the click unticks it and every page
        // must show 见教材; second pass: it starts unticked, the click ticks it and every page must
        // hide it.
        for (boolean show : new boolean[] {true, false}) {
            Screens.enableClicks();
            Screens.inWindow(exam, R.id.exam_setting).performClick();
            ExamSettingActivity setting = next(exam, ExamSettingActivity.class);
            android.widget.CheckBox hide = Screens.inWindow(setting, R.id.exam_set_answerbox);
            assertEquals("隐藏答案和解析", hide.getText().toString());
            assertEquals("ticked while the answers are hidden", show, hide.isChecked());
            hide.performClick();
            Screens.enableClicks();
            Screens.inWindow(setting, R.id.exam_setting_back).performClick();
            // The setting screen's result is handed to the exam by hand, as Robolectric does not
            // deliver it.
            shadowOf(exam).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
            idle();
            // Every page is checked, including ones made before the change, so the setting must
            // reach pages already built.
            for (int i = 2; i >= 0; i--) {
                assertEquals("page " + i, show, shownText(page(exam, i), "见教材") != null);
            }
        }
    }

    /** A knowledge point of the user's subjects starts a 考点练习 over its questions. */
    @Test
    public void practiseAKnowledgePoint() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View home = examHome("13800000021", "secret21", main);
        tap(home, "考点练习");
        ExamPracticeActivity points = next(main[0], ExamPracticeActivity.class);
        // The point 心律失常 has 2 questions and its parent 心血管系统 3.
        waitForText(points, "心律失常（2道）");
        assertNotNull(shownText(onPhone(points), "心血管系统（3道）"));
        tap(points, "心律失常（2道）");
        tap(dialog(points, "PointExamDialog"), "开始练习");
        ExamBeginAcitivity exam = exam(points, 2);
        JsonObject record = lastRecord(21);
        // Type 2 is the record type of a 考点练习, as the seed's practice; the record holds the
        // point's two questions in order.
        assertEquals(2, record.get("type").getAsInt());
        assertEquals("心律失常", record.get("name").getAsString());
        assertEquals(java.util.Arrays.asList(11, 12), questionIds(record));
        assertNotNull(shownText(onPhone(exam), "正常窦性心率为"));
    }

    /** A point's 练习模式 shows each question's answer and analysis while answering; its 考试模式 does not. */
    @Test
    public void practiceModeShowsTheAnalysisWhileAnswering() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View home = examHome("13800000021", "secret21", main);
        tap(home, "考点练习");
        ExamPracticeActivity points = next(main[0], ExamPracticeActivity.class);
        waitForText(points, "心律失常（2道）");
        for (String mode : new String[] {"练习模式", "考试模式"}) {
            // The list is laid out again on each pass before tapping, since an exam screen was
            // opened over it in between.
            tap(onPhone(points), "心律失常（2道）");
            View dialog = dialog(points, "PointExamDialog");
            tap(dialog, mode);
            tap(dialog, "开始练习");
            ExamBeginAcitivity exam = exam(points, 2);
            // Q11's analysis 见教材
            assertEquals(mode, "练习模式".equals(mode), shownText(page(exam, 0), "见教材") != null);
            // The exam is finished so the next pass starts from the point list again.
            exam.finish();
        }
    }

    /** 真题模考 -> 筛选: the year tags show apart; a second one replaces the first, marked, so 全部课程 then lists every paper. */
    @Test
    public void filterYearTakesTheLastTappedTag() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View home = examHome("13800000001", "secret01", main);
        tap(home, "真题模考");
        ExamRealTopicTestActivity papers = next(main[0], ExamRealTopicTestActivity.class);
        waitForText(papers, "内科基础测试");
        tap(papers, "筛选");
        // 2025 is tapped first and 全部课程 after it; the list then holds both seed papers, so the
        // second tag replaced the first rather than narrowing it.
        tapPopup("2025");
        tapPopup("全部课程");
        // the year tags stand apart and the chosen one looks unlike the one it replaced
        android.view.ViewGroup years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.filter_year_flowlayout);
        // apart asserts the year tags do not overlap, and look compares how the chosen and the
        // replaced tag are drawn.
        Screens.apart(years);
        assertNotEquals(Screens.look(shownText(years, "2025")), Screens.look(shownText(years, "全部课程")));
        tapPopup("确定");
        waitForText(papers, "内科基础测试");
        assertNotNull(shownText(onPhone(papers), "护理综合题型练习"));
    }

    /** 真题模考: the list pulled up past its end (no more papers), then 排序 -> 综合排序 lists the papers again from the first page. */
    @Test
    public void sortAfterLoadingMoreListsThePapers() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View home = examHome("13800000001", "secret01", main);
        tap(home, "真题模考");
        ExamRealTopicTestActivity papers = next(main[0], ExamRealTopicTestActivity.class);
        waitForText(papers, "内科基础测试");
        // a finger drags the list up at its end: the next page is asked for (empty: all papers shown)
        View list = Screens.inWindow(papers, R.id.exam_list_refresh);
        float x = list.getWidth() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts at y 900 and moves up 40 px per step for 10 steps, 10 ms apart, ending
        // at y 500 with the up at 120 ms.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 900, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, 900 - 40 * i, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, 500, 0));
        // Right after the finger lifts the layout must be loading more, proving the drag asked for
        // the next page; the wait below lasts until that page has come back empty.
        assertTrue("next page asked for", ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) list).isLoadingMore());
        waitFor("next page come", () -> !((cn.bingoogolapple.refreshlayout.BGARefreshLayout) list).isLoadingMore());
        assertNotNull(shownText(onPhone(papers), "内科基础测试"));
        tap(papers, "排序");
        tapPopup("综合排序");
        waitForText(papers, "内科基础测试");
        // Both papers show after 综合排序, so the sort listed from page one again rather than
        // continuing after the empty page.
        assertNotNull(shownText(onPhone(papers), "护理综合题型练习"));
    }

    /** 错题练习 from the home: the user's wrong questions, most often wrong first. */
    @Test
    public void practiseTheWrongQuestions() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View home = examHome("13800000021", "secret21", main);
        tap(home, "错题练习");
        ExamErrorTestActivity modes = next(main[0], ExamErrorTestActivity.class);
        tap(modes, "高频错题");
        exam(modes, 2);
        JsonObject record = lastRecord(21);
        assertEquals(3, record.get("type").getAsInt());
        // Type 3 is the record type of a wrong-question practice; the ids are compared in order,
        // so the server's most-often-wrong-first order is checked.
        assertEquals(java.util.Arrays.asList(12, 13), questionIds(record));
    }

    /**
     * The wrong-question book lists the wrong answers of the 考点练习 (not of the other type);
     * its analysis list opens a question's analysis, its practice starts an exam over them; the
     * favourites book counts the collected question.
     */
    @Test
    public void reviewTheWrongQuestionAndFavouriteBooks() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View home = examHome("13800000021", "secret21", main);
        tap(home, "错题本");
        ErrorAndCollectionActivity books = next(main[0], ErrorAndCollectionActivity.class);
        waitForText(books, "共做错2道题");
        View pointRow = rowOf(books.findViewById(R.id.error_type_list_view), "考点练习");
        assertNotNull(shownText(pointRow, "2026-03-01至2026-03-01共做错2道题"));
        // The 错题练习 row shows 暂无相关数据, so wrong answers of that type are not counted with the 考点练习
        // ones.
        assertNotNull(shownText(rowOf(books.findViewById(R.id.error_type_list_view), "错题练习"), "暂无相关数据"));

        tap(pointRow, "查看解析");
        ErrorAndCollectionParsingActivity list = next(books, ErrorAndCollectionParsingActivity.class);
        waitForText(list, "ST段抬高提示？");
        assertNotNull(shownText(onPhone(list), "属于心律失常的是？"));
        assertNotNull(shownText(rowOf(list.findViewById(R.id.live_list_view), "ST段抬高提示？"), "本题作答1次，做错1次"));
        tap(list, "ST段抬高提示？");
        ExamAnalysisActivity analysis = next(list, ExamAnalysisActivity.class);
        ViewPager pages = analysis.findViewById(R.id.analysis_viewpager);
        // Opening one question's analysis gives a pager of exactly 1 page.
        waitFor("the question's analysis", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        idle();
        assertNotNull(shownText(onPhone(analysis), "ST段抬高提示？"));

        tap(onPhone(books), "练习");
        tap(dialog(books, "BeginExamDialog"), "开始练习");
        exam(books, 2);
        JsonObject record = lastRecord(21);
        assertEquals(3, record.get("type").getAsInt());
        // 随机练习 (the dialog's first mode): the two wrong questions in any order
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList(12, 13)), new java.util.TreeSet<>(questionIds(record)));

        ((ViewPager) books.findViewById(R.id.error_collection_view_pager)).setCurrentItem(1, false);
        waitForText(books, "共收藏1道题");
    }

    /** A custom paper from all questions with a chosen number of single choices. */
    @Test
    public void buildACustomPaper() throws Exception {
        ExamFreeTestPaperNextActivity counts = customTypeCounts();
        View singles = rowOf(counts.findViewById(R.id.free_exam_RecyclerView), "单选题");
        // The single-choice row shows its total 3 before the count is lowered.
        assertNotNull(shownText(singles, "3"));
        // 0.67 of the track lowers the chosen count from 3 to 2.
        touch(singles.findViewById(R.id.free_question_totalNum_seek), 0.67f);
        assertEquals("2", ((TextView) singles.findViewById(R.id.free_question_Num)).getText().toString());
        tap(counts, "开始考试");
        exam(counts, 2);
        JsonObject record = lastRecord(21);
        assertEquals(4, record.get("type").getAsInt());
        assertEquals("心血管自测", record.get("name").getAsString());
        for (int id : questionIds(record)) {
            // Only single choices may be picked: ids 11, 13 and 21.
            assertTrue("single choices only", id == 11 || id == 13 || id == 21);
        }
    }

    /** User 21's 自由组卷 心血管自测 (30 minutes, all questions, 自定义题型): the screen of each type's count. */
    private static ExamFreeTestPaperNextActivity customTypeCounts() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View home = examHome("13800000021", "secret21", main);
        tap(home, "自由组卷");
        ExamFreeTestPaperActivity rules = next(main[0], ExamFreeTestPaperActivity.class);
        waitForText(rules, "内科");
        // Name and time are set straight into the fields, before the paper's source and type mode
        // are chosen.
        Screens.<android.widget.EditText>inWindow(rules, R.id.free_exam_name).setText("心血管自测");
        Screens.<android.widget.EditText>inWindow(rules, R.id.free_exam_time).setText("30");
        tap(rules, "全部试题");
        tap(rules, "自定义题型");
        tap(rules, "下一步");
        ExamFreeTestPaperNextActivity counts = next(rules, ExamFreeTestPaperNextActivity.class);
        waitForText(counts, "单选题");
        return counts;
    }

    /** A type's count lowered on its seek bar, its row bound again (as scrolled out and back): the type keeps its total. */
    @Test
    public void aLoweredCountKeepsTheTypeTotal() throws Exception {
        ExamFreeTestPaperNextActivity counts = customTypeCounts();
        android.support.v7.widget.RecyclerView list = counts.findViewById(R.id.free_exam_RecyclerView);
        touch(rowOf(list, "单选题").findViewById(R.id.free_question_totalNum_seek), 0.67f);
        // Rebinding every row stands in for the row scrolling out and back; afterwards the chosen
        // count must stay 2 and the total 3.
        list.getAdapter().notifyDataSetChanged();
        idle();
        onPhone(counts);
        View singles = rowOf(list, "单选题");
        assertEquals("2", ((TextView) singles.findViewById(R.id.free_question_Num)).getText().toString());
        assertEquals("3", ((TextView) singles.findViewById(R.id.free_question_totalNum)).getText().toString());
        // Touching at the full width must reach 3 again, so lowering the count did not shrink the
        // bar's range to 2.
        touch(singles.findViewById(R.id.free_question_totalNum_seek), 1f);
        assertEquals("all 3 still selectable", "3", ((TextView) singles.findViewById(R.id.free_question_Num)).getText().toString());
    }

    /**
     * An owner of 心电图入门 (seed: user 22 bought it) opens it from the home tab, and on its 目录 tab taps
     * the 练习 of lesson 1.1 (questions 11 and 13): the exercise's record comes from listInClassExercise, the
     * hand-in goes to saveExercises and the exercise report shows the score the stand-in computed.
     */
    @Test
    public void courseChapterExercise() throws Exception {
        logIn("13800000022", "secret22");
        // FirstFrame starts the app and opens the course; closeAll in the finally block closes
        // what it opened even when an assert fails.
        FirstFrame.appStarted();
        CourseDetailV2Activity detail = FirstFrame.open(CourseDetailV2Activity.class, Screens.homeCourse("心电图入门"));
        try {
            waitForText(detail, "目录");
            tap(detail, "目录");
            android.support.v7.widget.RecyclerView catalogue = detail.findViewById(R.id.course_detail_directory_recyclerView);
            waitFor("the catalogue lists the lessons", () -> catalogue.getAdapter() != null && catalogue.getAdapter().getItemCount() > 1);
            onPhone(detail);
            tap(rowOf(catalogue, "1.1 导联"), "练习");
            ExamBeginAcitivity exam = exam(detail, 2);
            JsonObject record = lastRecord(22);
            // Type 5 is the record type of a course exercise; it holds lesson 1.1's questions 11
            // and 13 in order.
            assertEquals(5, record.get("type").getAsInt());
            assertEquals(java.util.Arrays.asList(11, 13), questionIds(record));
            assertNotNull(shownText(onPhone(exam), "随堂练习"));
            choose(exam, 0, "60-100");     // Q11: B (right)
            choose(exam, 1, "贫血");        // Q13: B (wrong)
            waitFor("answers saved", () -> "[\"B\"]".equals(savedAnswer(lastRecord(22), 13)));
            tap(exam, "交卷");
            tapPopup("交卷");
            com.quaretor.gold.activity.CourseExamReportActivity report = next(exam, com.quaretor.gold.activity.CourseExamReportActivity.class);
            // Q11 right and Q13 wrong: 1 of 2 right is 50%, a score of 5 out of a total of 10.
            waitForText(report, "正确率 50%  总分 10");
            assertEquals("5", ((TextView) report.findViewById(R.id.course_exam_report_score)).getText().toString());
            assertNotNull(shownText(onPhone(report), "1.1 导联随堂练习"));
            // The hand-in marks the exercise's record finished, status 2.
            assertEquals(2, lastRecord(22).get("status").getAsInt());
        } finally {
            FirstFrame.closeAll();
        }
    }

    /** The history shows a finished exam with its analysis (no 继续考试); a question's error report is stored. */
    @Test
    public void historyAnalysisAndErrorReport() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View home = examHome("13800000021", "secret21", main);
        tap(home, "考试记录");
        ExamMyHistoryActivity history = next(main[0], ExamMyHistoryActivity.class);
        waitForText(history, "心血管系统");
        // the seed's record (a redone one, newer, may stand above it)
        View row = rowOf(history.findViewById(R.id.exam_history_recyclerView), "2026-03-01");
        assertNotNull(shownText(row, "心血管系统"));
        assertNotNull(shownText(row, "再来一套"));
        assertNull(shownText(row, "继续考试"));
        tap(row, "查看解析");
        ExamAnalysisActivity analysis = next(history, ExamAnalysisActivity.class);
        ViewPager pages = analysis.findViewById(R.id.analysis_viewpager);
        waitFor("analysis pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        idle();
        assertNotNull(shownText(onPhone(analysis), "正常窦性心率为"));

        tap(analysis, "纠错");
        ErrorCorrectionActivity report = next(analysis, ErrorCorrectionActivity.class);
        Screens.<android.widget.EditText>inWindow(report, R.id.error_correction_describe).setText("选项B的范围应为60-100次/分");
        tap(report, "提交");
        waitFor("report sent", report::isFinishing);
        // Index 0 is the first correction stored, so this check relies on no earlier test having
        // stored one.
        JsonObject stored = server.StandInServer.records("questionCorrections").get(0).getAsJsonObject();
        assertEquals(11, stored.get("questionId").getAsInt());
        assertEquals(21, stored.get("userId").getAsInt());
        assertEquals("选项B的范围应为60-100次/分", stored.get("content").getAsString());

        // reports with two and with three photos: each photo stored at its own address, in the order picked
        for (int photos = 2; photos <= 3; photos++) {
            tap(analysis, "纠错");
            report = next(analysis, ErrorCorrectionActivity.class);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
            Screens.<android.view.ViewGroup>inWindow(report, R.id.error_correction_imgSet).getChildAt(0).performClick();
            java.util.ArrayList<String> picked = new java.util.ArrayList<>();
            for (int i = 0; i < photos; i++) {
                java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
                // Each photo file holds one byte equal to its index, so reading the stored files
                // back proves the order the photos were kept in.
                java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) i});
                picked.add(photo.getPath());
            }
            // the picker answers with the picked photos' paths
            shadowOf(report).receiveResult(Screens.opened(report, cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity.class),
                    Activity.RESULT_OK, cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity.newIntent(report, null, 4, picked, false));
            Screens.<android.widget.EditText>inWindow(report, R.id.error_correction_describe).setText(photos + "张图");
            tap(report, "提交");
            waitFor("report with photos sent", report::isFinishing);
            com.google.gson.JsonArray all = server.StandInServer.records("questionCorrections");
            // The newest correction is the last one stored.
            stored = all.get(all.size() - 1).getAsJsonObject();
            assertEquals(photos + "张图", stored.get("content").getAsString());
            // images is one string of URIs joined by commas, one per photo.
            String[] urls = stored.get("images").getAsString().split(",");
            assertEquals(photos, urls.length);
            for (int i = 0; i < photos; i++) {
                // Each URI points at a local file; its first byte must equal i, so urls[i] is the
                // i-th photo picked.
                assertEquals(i, java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(java.net.URI.create(urls[i])))[0]);
            }
        }
    }

    /** 再来一套 on the finished 考点练习 of the history starts a new 考点练习 over the same questions. */
    @Test
    public void redoAPracticeRecord() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View home = examHome("13800000021", "secret21", main);
        tap(home, "考试记录");
        ExamMyHistoryActivity history = next(main[0], ExamMyHistoryActivity.class);
        waitForText(history, "心血管系统");
        tap(rowOf(history.findViewById(R.id.exam_history_recyclerView), "2026-03-01"), "再来一套");
        ExamBeginAcitivity exam = exam(history, 3);
        JsonObject record = lastRecord(21);
        assertEquals(2, record.get("type").getAsInt());
        // The redo makes a new open record, status 1, of the same type and name.
        assertEquals(1, record.get("status").getAsInt());
        assertEquals("心血管系统", record.get("name").getAsString());
        // The same three questions, in the seed record's order.
        assertEquals(java.util.Arrays.asList(11, 12, 13), questionIds(record));
        assertNotNull(shownText(onPhone(exam), "正常窦性心率为"));
    }

    /**
     * For each question type the player handles (seed paper 护理综合题型练习): choices tapped, a
     * fill-in's blanks and a subjective answer typed, a case question's sub-questions answered on its page;
     * the stand-in marks the hand-in (the subjective answers wait for self-marking: 14 of 23) and the
     * analysis shows each type with the right and the given answers. Then 考试记录 -> 圈评: the subjective
     * answer (4) and the case question's text (3) marked on their pages; the report adds the marks to the
     * case question's other parts (21 of 23) and the analysis shows each mark.
     */
    @Test
    public void answerAndAnalyseEachQuestionType() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View home = examHome("13800000001", "secret01", main);
        tap(home, "真题模考");
        ExamRealTopicTestActivity papers = next(main[0], ExamRealTopicTestActivity.class);
        waitForText(papers, "护理综合题型练习");
        tap(rowOf(papers.findViewById(R.id.real_topic_recyclerView), "护理综合题型练习"), "马上考试");
        ExamBeginAcitivity exam = exam(papers, 6);
        choose(exam, 0, "手背静脉");
        choose(exam, 1, "无菌纱布");
        choose(exam, 1, "灭菌手套");
        choose(exam, 2, "正确");
        View fill = page(exam, 3);
        assertNotNull(shownText(fill, "成人胸外按压频率为每分钟"));
        java.util.List<android.widget.EditText> blanks = fields(fill);
        // The fill-in question shows one field per blank: 2.
        assertEquals("one field a blank", 2, blanks.size());
        type(blanks.get(0), "100");
        type(blanks.get(1), "120");
        View essay = page(exam, 4);
        assertNotNull(shownText(essay, "简述压疮的预防措施"));
        type(fields(essay).get(0), "定时翻身，保持皮肤清洁干燥，加强营养。");
        View kase = page(exam, 5);
        assertNotNull(shownText(kase, "骶尾部皮肤发红"));
        assertNotNull(shownText(kase, "问题(1): 该患者的压疮属于几期？"));
        // The case question's single-choice sub-question takes touches, not clicks, so its row is
        // touched.
        touchRow(kase, "一期");
        // The page is laid out again after the choice, before its fields are collected.
        onPhone(exam);
        java.util.List<android.widget.EditText> subFields = fields(kase);
        assertEquals("the sub-questions' blank and answer", 2, subFields.size());
        type(subFields.get(0), "2");
        type(subFields.get(1), "局部减压，定时翻身。");
        // Waits for the last text typed to reach the record; the multiple choice, saved earlier,
        // is then read without waiting.
        waitFor("answers saved", () -> lastRecord(1).toString().contains("局部减压"));
        assertEquals("[\"A\",\"B\"]", savedAnswer(lastRecord(1), 32));

        tap(exam, "交卷");
        tapPopup("交卷");
        ExamExerciseReportActivity report = next(exam, ExamExerciseReportActivity.class);
        // The subjective answers wait for self-marking, so only 14 of the 23 points are counted at
        // hand-in.
        waitForText(report, "14分/23分");

        onPhone(report);
        // Cell "4" is the fill-in question, analysis page index 3.
        tap(report.findViewById(R.id.gridView), "4");
        ExamAnalysisActivity analysis = next(report, ExamAnalysisActivity.class);
        ViewPager pages = analysis.findViewById(R.id.analysis_viewpager);
        waitFor("analysis pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 6);
        idle();
        View fillIn = analysisPage(analysis, 3);
        assertNotNull(shownText(fillIn, "空2：120"));
        assertNotNull(shownText(fillIn, "见心肺复苏指南"));
        View subjective = analysisPage(analysis, 4);
        assertNotNull(shownText(subjective, "定时翻身，保持皮肤清洁干燥，加强营养。"));
        View judged = analysisPage(analysis, 2);
        assertNotNull(shownText(judged, "见手卫生规范"));
        View caseAnalysis = analysisPage(analysis, 5);
        assertNotNull(shownText(caseAnalysis, "皮肤完整、发红不褪色为一期"));
        assertNotNull(shownText(caseAnalysis, "空1：2"));
        assertNotNull(shownText(caseAnalysis, "局部减压，定时翻身。"));
        assertNotNull(shownText(caseAnalysis, "局部减压，定时翻身，营养支持。"));

        tap(report, "考试记录");
        ExamMyHistoryActivity history = next(report, ExamMyHistoryActivity.class);
        waitForText(history, "护理综合题型练习");
        tap(rowOf(history.findViewById(R.id.exam_history_recyclerView), "护理综合题型练习"), "圈评");
        ExamAnalysisActivity marking = next(history, ExamAnalysisActivity.class);
        ViewPager toMark = marking.findViewById(R.id.analysis_viewpager);
        // Marking shows only the two answers that wait for a self-mark: the subjective question
        // and the case question's subjective part.
        waitFor("pages to mark", () -> toMark.getAdapter() != null && toMark.getAdapter().getCount() == 2);
        idle();
        type(fields(analysisPage(marking, 0)).get(0), "4");
        type(fields(analysisPage(marking, 1)).get(0), "3");
        // Each typed mark is saved as it is typed, before 提交自评: 14 + 4 + 3 = 21.
        waitFor("both marks saved: 14 + 4 + 3", () -> lastRecord(1).get("userScore").getAsInt() == 21);
        tap(marking, "提交自评");
        ExamExerciseReportActivity marked = next(marking, ExamExerciseReportActivity.class);
        waitForText(marked, "21分/23分");
        onPhone(marked);
        tap(marked.findViewById(R.id.gridView), "5");
        ExamAnalysisActivity marks = next(marked, ExamAnalysisActivity.class);
        ViewPager markedPages = marks.findViewById(R.id.analysis_viewpager);
        waitFor("analysis pages", () -> markedPages.getAdapter() != null && markedPages.getAdapter().getCount() == 6);
        idle();
        // The marks show in the 得分 of the answer's row, or on the page where answers are not in a
        // list.
        assertEquals("4", gradeOf(analysisPage(marks, 4), "定时翻身，保持皮肤清洁干燥，加强营养。"));
        assertEquals("3", gradeOf(analysisPage(marks, 5), "局部减压，定时翻身。"));
    }
}
