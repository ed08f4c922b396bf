package com.quaretor.gold.exam.acticity;

import static com.quaretor.gold.Screens.idle;
import static com.quaretor.gold.Screens.logIn;
import static com.quaretor.gold.Screens.layout;
import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaretor.gold.R;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.exam.fragment.ExamContentFragment;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs F2/F7/F8: take the free seeded paper "内科基础测试" from the real-paper list, answer it in
 * ExamBeginAcitivity, hand it in and read the score the stand-in computed from the saved answers
 * in ExamExerciseReportActivity; then review the wrong answer in ExamAnalysisActivity.
 * Seed paper 1: Q11 single (B, 5 points), Q12 multiple (A+B, 5 points), Q13 single (A, 5 points).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** The real-paper list, "马上考试" on the named paper: the exam screen it opens, loaded. */
    static ExamBeginAcitivity openPaper(String name) throws Exception {
        logIn("13800000001", "secret01");
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.REALMSGKEY, true);
        ExamRealTopicTestActivity list = Robolectric.buildActivity(ExamRealTopicTestActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.real_topic_recyclerView);
        waitFor("paper list loaded", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        layout(rv, 1080, 5000);
        View row = null;
        for (int i = 0; i < rv.getChildCount() && row == null; i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.real_exam_Name);
            if (title != null && name.contentEquals(title.getText())) {
                row = rv.getChildAt(i);
            }
        }
        assertNotNull("list shows " + name, row);
        row.findViewById(R.id.exam_now_in).performClick();
        Intent[] next = new Intent[1];
        waitFor("exam started", () -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(ExamBeginAcitivity.class.getName(), next[0].getComponent().getClassName());
        ExamBeginAcitivity exam = Robolectric.buildActivity(ExamBeginAcitivity.class, next[0]).setup().get();
        ViewPager pager = exam.findViewById(R.id.exam_viewpager);
        waitFor("questions loaded", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        return exam;
    }

    /** Clicks option index (0 = A) on question page (0-based) through the page's option list. */
    static void choose(ExamBeginAcitivity exam, int page, int option) throws Exception {
        ViewPager pager = exam.findViewById(R.id.exam_viewpager);
        pager.setCurrentItem(page, false);
        idle();
        Fragment f = exam.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof ExamContentFragment && x.getArguments().getInt(Constant.EXAM_NOW_NUM) == page + 1)
                .findFirst().orElse(null);
        assertNotNull("page " + page, f);
        RecyclerView options = f.getView().findViewById(R.id.exam_option_recyclerView);
        layout(options, 1080, 5000);
        // the list starts with the question header
        int header = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) options.getAdapter()).getHeaderLayoutCount();
        RecyclerView.ViewHolder holder = options.findViewHolderForAdapterPosition(header + option);
        if (holder != null) {
            holder.itemView.performClick();
        } else {
            // the option row is below the laid-out height: the same call its click makes
            com.chad.library.adapter.base.BaseQuickAdapter a = (com.chad.library.adapter.base.BaseQuickAdapter) options.getAdapter();
            a.getOnItemClickListener().onItemClick(a, null, option);
        }
        idle();
    }

    /** The saved answers of the user's last exam record on the stand-in, by question id. */
    static JsonObject lastRecord() {
        JsonElement last = null;
        for (JsonElement e : server.StandInServer.records("examRecords")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == 1) {
                last = e;
            }
        }
        return last.getAsJsonObject();
    }

    static String savedAnswer(JsonObject record, int questionId) {
        for (JsonElement e : record.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("questionId").getAsInt() == questionId) {
                return a.get("userAnswerJson") == null || a.get("userAnswerJson").isJsonNull() ? null
                        : a.getAsJsonObject("userAnswerJson").getAsJsonArray("answerOptList").toString();
            }
        }
        return null;
    }

    /** The texts of every TextView with this id under v (list headers and footers included). */
    static String texts(View v, int id) {
        StringBuilder out = new StringBuilder();
        if (v.getId() == id && v instanceof TextView) {
            out.append(((TextView) v).getText());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.append(texts(g.getChildAt(i), id));
            }
        }
        return out.toString();
    }

    static void clickPopup(int id) throws Exception {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a popup shows", pop);
        View button = pop.getContentView().findViewById(id);
        assertNotNull("popup button", button);
        button.performClick();
        idle();
    }

    @Test
    public void answerHandInAndSeeComputedScoreThenReviewWrongAnswer() throws Exception {
        ExamBeginAcitivity exam = openPaper("内科基础测试");
        choose(exam, 0, 1);          // Q11: B (right)
        choose(exam, 1, 0);          // Q12: A
        choose(exam, 1, 2);          // Q12: A + C (wrong)
        choose(exam, 2, 0);          // Q13: A (right)
        waitFor("answers saved", () -> "[\"A\"]".equals(savedAnswer(lastRecord(), 13)));
        JsonObject record = lastRecord();
        assertEquals("[\"B\"]", savedAnswer(record, 11));
        assertEquals("[\"A\",\"C\"]", savedAnswer(record, 12));

        exam.findViewById(R.id.exam_true_answer_time).performClick();
        clickPopup(R.id.exam_finish_yes);
        Intent[] next = new Intent[1];
        waitFor("report opened", () -> (next[0] = shadowOf(exam).getNextStartedActivity()) != null);
        assertEquals(ExamExerciseReportActivity.class.getName(), next[0].getComponent().getClassName());

        ExamExerciseReportActivity report = Robolectric.buildActivity(ExamExerciseReportActivity.class, next[0]).setup().get();
        TextView score = report.findViewById(R.id.exam_report_user_score);
        waitFor("score shown", () -> score.getText().length() > 0);
        assertEquals("10分/15分", score.getText().toString());
        assertEquals("2", ((TextView) report.findViewById(R.id.exam_report_right_count)).getText().toString());
        assertEquals("66", ((TextView) report.findViewById(R.id.exam_report_percent)).getText().toString());

        // F8: the answer card's second cell opens the analysis at the wrong multiple-choice question
        RecyclerView card = report.findViewById(R.id.gridView);
        layout(card, 1080, 5000);
        card.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] analysis = new Intent[1];
        waitFor("analysis opened", () -> (analysis[0] = shadowOf(report).getNextStartedActivity()) != null);
        assertEquals(ExamAnalysisActivity.class.getName(), analysis[0].getComponent().getClassName());
        ExamAnalysisActivity review = Robolectric.buildActivity(ExamAnalysisActivity.class, analysis[0]).setup().get();
        ViewPager pages = review.findViewById(R.id.analysis_viewpager);
        waitFor("analysis pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        idle();
        assertEquals(1, pages.getCurrentItem());
        Fragment shown = review.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x.getArguments() != null && x.getArguments().getInt(Constant.EXAM_NOW_NUM) == 2)
                .findFirst().orElse(null);
        assertNotNull(shown);
        // the answers are in the footer of the question's option list
        RecyclerView list = shown.getView().findViewById(R.id.analysis_recyclerView);
        View foot = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getFooterLayout();
        assertEquals("A,B", texts(foot, R.id.exam_right_answer));
        assertEquals("A,C", texts(foot, R.id.exam_your_answer));
    }

    /**
     * Exam rules: the answer card counts a question answered only while it has a chosen option
     * (un-choosing every option of a multiple choice makes it unanswered again), the card button
     * goes to the first unanswered question, handing in with unanswered questions asks first
     * (ExamUnFinishPop, not ExamFinishPop), and the options chosen on a multiple choice go to the
     * server as one answer joined in option order.
     */
    @Test
    public void answerCardStateAndMultipleChoiceJoining() throws Exception {
        ExamBeginAcitivity exam = openPaper("内科基础测试");
        choose(exam, 0, 1);          // Q11: B
        choose(exam, 1, 1);          // Q12: B
        choose(exam, 1, 0);          // Q12: B, then A: sent in option order
        waitFor("joined multiple choice saved", () -> "[\"A\",\"B\"]".equals(savedAnswer(lastRecord(), 12)));
        choose(exam, 2, 0);          // Q13: A

        choose(exam, 1, 0);          // Q12: un-choose A
        choose(exam, 1, 1);          // Q12: un-choose B: nothing chosen
        waitFor("emptied answer saved", () -> "[]".equals(savedAnswer(lastRecord(), 12)));
        ViewPager pager = exam.findViewById(R.id.exam_viewpager);
        pager.setCurrentItem(2, false);
        exam.findViewById(R.id.exam_question_card).performClick();
        idle();
        assertEquals("card goes to the unanswered question", 1, pager.getCurrentItem());

        exam.findViewById(R.id.exam_true_answer_time).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("unfinished hand-in asks first", pop.getContentView().findViewById(R.id.exam_still_put));
        assertEquals(null, pop.getContentView().findViewById(R.id.exam_finish_yes));
        clickPopup(R.id.exam_goon_exam);
        assertEquals("still open", 0, lastRecord().get("status").getAsInt());
    }
}
