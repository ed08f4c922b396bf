/*
 * Exercises the medical forum reached from the main screen's me tab, against the StandIn server
 * and its seeded accounts. forumFromMeTab logs in, builds MainActivity, waits until the me tab
 * shows the expected nickname, taps the forum entry and builds MyQuestionActivity from the
 * captured intent. firstTab then finds the question-list page of type 1. The tests use these to
 * open a question's detail and reply to its first reply, to open and close the filter panel, and
 * to open the earnings screen and cash out. RecyclerView rows exist only after Screens.layout
 * sizes the list, so every row lookup follows a layout.
 */
package com.quaretor.gold.activity;

import static com.quaretor.gold.Screens.logIn;
import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.fragment.MyQuestionFragment;
import com.quaretor.gold.fragment.PersonalCenterFragment;
import com.quaretor.gold.util.Constant;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** From the me tab's forum entry: a question's replies and replying, the filter, the viewing earnings. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** Logs in, opens the me tab and taps 医疗论坛 once the user's info is shown; returns the forum screen. */
    private static MyQuestionActivity forumFromMeTab(String account, String password, String name) throws Exception {
        logIn(account, password);
        // initApp sits between logIn and building MainActivity, the same step FreshUser.signIn
        // takes after storing a login.
        DemoApplication.getInstance().initApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_five_lin).performClick();
        // Waiting for the nickname in PersonalCenterFragment's view means the user's info has
        // loaded before the forum entry is tapped.
        waitFor(name + " shown", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PersonalCenterFragment && f.getView() != null) {
                    return name.equals(((TextView) f.getView().findViewById(R.id.me_nickName)).getText().toString());
                }
            }
            return false;
        });
        // 600 ms clears the 500 ms window that opens with the me tab tap, so the forum tap is not
        // dropped.
        Thread.sleep(600); // the me tab ignores a second tap within half a second of the last
        main.findViewById(R.id.tv_medical_forum).performClick();
        // The shadow only records the started intent. The test builds the next activity itself
        // from that intent, so the intent's extras reach it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyQuestionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyQuestionActivity.class, next).setup().get();
    }

    private static View firstTab(MyQuestionActivity forum) {
        for (Fragment f : forum.getSupportFragmentManager().getFragments()) {
            // The forum holds several MyQuestionFragment pages; the one whose QUESTION_TYPE
            // argument is 1 is used. Null comes back until that page has a view, and callers poll
            // on that.
            if (f instanceof MyQuestionFragment && f.getView() != null && f.getArguments().getInt(Constant.QUESTION_TYPE) == 1) {
                return f.getView();
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void questionShowsItsReplyAndAReplyToItShowsUnderIt() throws Exception {
        MyQuestionActivity forum = forumFromMeTab("13800000001", "secret01", "李雷");
        waitFor("my questions", () -> firstTab(forum) != null
                && ((RecyclerView) firstTab(forum).findViewById(R.id.my_question_recyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView mine = firstTab(forum).findViewById(R.id.my_question_recyclerView);
        // A 1080x1920 layout makes the RecyclerView bind view holders; without it,
        // findViewHolderForAdapterPosition returns null for every row.
        Screens.layout(mine, 1080, 1920);
        View question = null;
        // Positions with no bound holder are skipped, and the last row whose text equals the
        // wanted question is kept.
        for (int i = 0; i < mine.getAdapter().getItemCount(); i++) {
            View row = mine.findViewHolderForAdapterPosition(i) == null ? null : mine.findViewHolderForAdapterPosition(i).itemView;
            question = row != null && "导联怎么接？".equals(text(row, R.id.tv_context)) ? row : question;
        }
        question.performClick();
        Intent next = shadowOf(forum).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());

        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, next).setup().get();
        RecyclerView replies = detail.findViewById(R.id.comment_recyclerView);
        waitFor("question and reply shown", () -> {
            // Layout repeats on every poll because the question and its replies arrive after the
            // detail screen is built, and new rows need binding.
            Screens.layout(replies, 1080, 1920);
            return replies.findViewHolderForAdapterPosition(0) != null
                    && "#课程问题".equals(text(detail.findViewById(R.id.ll_content), R.id.tv_scale_type));
        });
        assertEquals("#课程问题", text(detail.findViewById(R.id.ll_content), R.id.tv_scale_type));
        View reply = replies.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("韩梅梅", text(reply, R.id.tv_phone));
        assertEquals("按颜色对应", text(reply, R.id.tv_context));
        // Before replying, the first reply's child-comment block is hidden; the later wait checks
        // that it turns visible.
        assertEquals(View.GONE, reply.findViewById(R.id.ll_comment_child).getVisibility());

        // Tapping the reply's message icon points the input at that reply, as its hint shows, so
        // the sent text becomes a child of that reply.
        reply.findViewById(R.id.iv_comment_message).performClick();
        EditText input = detail.findViewById(R.id.et_push_chat_input);
        assertEquals("回复：韩梅梅", input.getHint().toString());
        // System.nanoTime() % 1000 appends a number from 0 to 999, so this run's text is unlikely
        // to equal a reply stored by an earlier run.
        String answer = "红黄绿黑各对一肢" + System.nanoTime() % 1000;
        input.setText(answer);
        detail.findViewById(R.id.tv_push).performClick();
        waitFor("reply to the reply shown", () -> {
            Screens.layout(replies, 1080, 1920);
            RecyclerView.ViewHolder row = replies.findViewHolderForAdapterPosition(0);
            // Child rows read "replier 回复 replied-to : text", so the check covers both names and
            // the sent text at once.
            return row != null && row.itemView.findViewById(R.id.ll_comment_child).getVisibility() == View.VISIBLE
                    && Screens.shown(row.itemView.findViewById(R.id.comment_child_recyclerview)).contains("李雷 回复 韩梅梅 : " + answer);
        });
        boolean stored = false;
        // The |= keeps stored true once any qaReplies record has this text and parentId 1; later
        // records cannot reset it.
        for (JsonElement r : server.StandInServer.records("qaReplies")) {
            stored |= answer.equals(r.getAsJsonObject().get("replyContext").getAsString()) && r.getAsJsonObject().get("parentId").getAsInt() == 1;
        }
        assertTrue(stored);
    }

    @Test
    public void filterPanelStartsClosedAndOffersTheQuestionKinds() throws Exception {
        MyQuestionActivity forum = forumFromMeTab("13800000001", "secret01", "李雷");
        waitFor(() -> firstTab(forum) != null);
        View tab = firstTab(forum);
        assertEquals("筛选", text(tab, R.id.qus_filter));
        // The panel is hidden until 筛选 is tapped, and tapping confirm hides it again.
        assertEquals(View.GONE, tab.findViewById(R.id.filter_layout).getVisibility());

        tab.findViewById(R.id.qus_filter).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.filter_layout).getVisibility());
        RecyclerView kinds = tab.findViewById(R.id.filter_list_view);
        // The kinds list fills asynchronously, so every poll lays it out again and reads its shown
        // texts.
        waitFor("kinds offered", () -> {
            Screens.layout(kinds, 1080, 1920);
            List<String> shown = Screens.shown(kinds);
            return shown.contains("按分类") && shown.contains("课程问题") && shown.contains("考试问题");
        });
        tab.findViewById(R.id.confirm_filter).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.filter_layout).getVisibility());
    }

    @Test
    public void earningsShowTheServersTotalsAndExtractingMovesThemToTheBalance() throws Exception {
        // This account's seeded earnings give the totals checked below. The cash-out result is
        // then read from the server's users record with id 243.
        MyQuestionActivity forum = forumFromMeTab("13800000243", "secret243", "赵答疑");
        forum.findViewById(R.id.qus_more_gains).performClick();
        Intent next = shadowOf(forum).getNextStartedActivity();
        assertEquals(QaGainsActivity.class.getName(), next.getComponent().getClassName());

        QaGainsActivity gains = Robolectric.buildActivity(QaGainsActivity.class, next).setup().get();
        TextView total = gains.findViewById(R.id.all_gains);
        TextView ready = gains.findViewById(R.id.ready_cash);
        // Only the total is polled; the ready amount and the rows are checked right after it shows
        // 4.50.
        waitFor("totals shown", () -> "4.50".equals(total.getText().toString()));
        assertEquals("3.00", ready.getText().toString());
        RecyclerView rows = gains.findViewById(R.id.gains_list);
        Screens.layout(rows, 1080, 1920);
        // Three earning rows are listed; position 0 is the row that holds +2.00.
        assertEquals(3, rows.getAdapter().getItemCount());
        View newest = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王红", text(newest, R.id.item_gains_list_user));
        assertEquals("+2.00", text(newest, R.id.item_gains_list_money));

        gains.findViewById(R.id.cash_to_account).performClick();
        // A one-element array is used because a lambda can only capture effectively final locals;
        // the wait stores the found dialog in it.
        DialogFragment[] shown = new DialogFragment[1];
        // The dialog is looked up by its fragment tag and accepted only once it has a view,
        // because the amount check reads that view.
        waitFor("cash-out dialog", () -> (shown[0] = (DialogFragment) gains.getSupportFragmentManager().findFragmentByTag("QaGainsCashDialog")) != null
                && shown[0].getView() != null);
        DialogFragment dialog = shown[0];
        // The dialog offers the whole ready amount, 3.00.
        assertEquals("3.00", text(dialog.getView(), R.id.cash_tv));
        dialog.getView().findViewById(R.id.confirm_tv).performClick();
        // After confirming, the ready amount drops from 3.00 to 0.00 while the total stays at
        // 4.50. Extracting changes only what can still be taken, not what was earned.
        waitFor("extracted", () -> "0.00".equals(ready.getText().toString()));
        assertEquals("4.50", total.getText().toString());
        assertEquals("围观收益提取成功", ShadowToast.getTextOfLatestToast());
        // The server's record for user 243 then holds balance "3.00", the amount that was ready
        // before extraction.
        for (JsonElement u : server.StandInServer.records("users")) {
            if (u.getAsJsonObject().get("id").getAsInt() == 243) {
                assertEquals("3.00", u.getAsJsonObject().get("balance").getAsString());
            }
        }
    }
}
