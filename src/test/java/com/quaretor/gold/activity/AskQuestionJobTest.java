/*
 * Drives the forum's question flows through Robolectric against the server that StandIn.start()
 * brings up, signing in with FreshUser, posting through CreateQuestionActivity and then reading
 * the lists inside MyQuestionActivity. The helpers myQuestions, openQuestions and openList walk
 * the activity's fragment manager and look only at fragments that already have a view. They
 * therefore return an empty list or null until a tab is inflated, which is why every read is
 * polled with waitFor before any assertion. Each question text ends in System.nanoTime() % 1000,
 * so a run's own question can be told from similar texts already stored on the server.
 */
package com.quaretor.gold.activity;

import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.adapter.MyQuestionAdapter;
import com.quaretor.gold.entity.MyQuestionEntity;
import com.quaretor.gold.adapter.QuestionListAdapter;
import com.quaretor.gold.fragment.MyQuestionFragment;
import com.quaretor.gold.fragment.QuestionListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Ask a question from the forum page and find it under "my questions". */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionJobTest {

    /**
     * Runs once for the whole class before any test, so whatever StandIn.start() sets up is shared
     * by every test here.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    private static MyQuestionActivity openForum() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQuestionActivity.class);
        // The activity is built with the "FROM" extra set to false and taken through setup(), so
        // its fragments are created and resumed before their lists are read.
        intent.putExtra("FROM", false);
        return Robolectric.buildActivity(MyQuestionActivity.class, intent).setup().get();
    }

    /**
     * Gathers the text of every question the MyQuestionFragment list's adapter holds, in adapter
     * order; the list is empty while that fragment has no view.
     */
    private static List<String> myQuestions(MyQuestionActivity forum) {
        List<String> texts = new ArrayList<>();
        for (Fragment f : forum.getSupportFragmentManager().getFragments()) {
            // A fragment without a view has not been inflated yet, and skipping it keeps
            // findViewById from being called on null.
            if (f instanceof MyQuestionFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.my_question_recyclerView);
                for (MyQuestionEntity.EntityBean.ListBean q : ((MyQuestionAdapter) list.getAdapter()).getData()) {
                    texts.add(q.getContext());
                }
            }
        }
        return texts;
    }

    /** The open questions tab (QuestionListFragment) as the signed-in user sees it. */
    private static List<String> openQuestions(MyQuestionActivity forum) {
        List<String> texts = new ArrayList<>();
        for (Fragment f : forum.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionListFragment && f.getView() != null) {
                // Both tabs use the same list id, so only the fragment's type decides which tab is
                // read.
                RecyclerView list = f.getView().findViewById(R.id.my_question_recyclerView);
                for (MyQuestionEntity.EntityBean.ListBean q : ((QuestionListAdapter) list.getAdapter()).getData()) {
                    texts.add(q.getContext());
                }
            }
        }
        return texts;
    }

    /** The open questions tab's list. */
    private static RecyclerView openList(MyQuestionActivity forum) {
        // Returns the list of the first QuestionListFragment that has a view, or null when there
        // is none yet.
        for (Fragment f : forum.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionListFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.my_question_recyclerView);
            }
        }
        return null;
    }

    /**
     * Posts one question from a freshly built CreateQuestionActivity and counts the post as
     * accepted only when that screen finishes.
     */
    private static void ask(String text, boolean secret) throws InterruptedException {
        CreateQuestionActivity ask = Robolectric.buildActivity(CreateQuestionActivity.class).setup().get();
        Spinner types = ask.findViewById(R.id.spr_scale_type);
        // Waits until the spinner of question types has at least one entry, so the commit is made
        // with the types already loaded.
        waitFor(() -> types.getAdapter().getCount() > 0);
        Screens.<EditText>inWindow(ask, R.id.et_question).setText(text);
        Screens.<CheckBox>inWindow(ask, R.id.ckb_secrecy).setChecked(secret);
        Screens.inWindow(ask, R.id.bt_commit).performClick();
        waitFor(ask::isFinishing);
        // The latest toast becomes the assertion message, so a post that did not finish reports
        // what the screen said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ask.isFinishing());
    }

    @Test
    public void secretQuestionIsLeftOutOfTheOpenListOfOthers() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        String open = "查房时家属不在场怎么办？" + System.nanoTime() % 1000;
        String secret = "我的处方权问题" + System.nanoTime() % 1000;
        ask(open, false);
        ask(secret, true);

        // The second signIn comes between asking and reading, so the open list is read under a
        // later sign-in than the one that posted both questions.
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        MyQuestionActivity forum = openForum();
        // Seeing the open question first proves the list has loaded, so the absence of the secret
        // one below is not just an empty list.
        waitFor(() -> openQuestions(forum).contains(open));
        assertTrue(openQuestions(forum).contains(open));
        assertFalse(openQuestions(forum).contains(secret));
    }

    @Test
    public void askedQuestionShowsUnderMyQuestions() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        MyQuestionActivity forum = openForum();
        Screens.inWindow(forum, R.id.iv_create_question).performClick();
        // Under Robolectric the tap only records the started intent; the test builds
        // CreateQuestionActivity from that intent itself.
        Intent next = shadowOf(forum).getNextStartedActivity();
        assertEquals(CreateQuestionActivity.class.getName(), next.getComponent().getClassName());

        CreateQuestionActivity ask = Robolectric.buildActivity(CreateQuestionActivity.class, next).setup().get();
        Spinner types = ask.findViewById(R.id.spr_scale_type);
        waitFor(() -> types.getAdapter().getCount() > 0);
        assertEquals("课程问题", types.getAdapter().getItem(0));
        // Spinner position 1 is the second kind; the record check at the end expects typeId 2 for
        // it, so position and stored id differ by one.
        Screens.<Spinner>inWindow(ask, R.id.spr_scale_type).setSelection(1);
        // Lets the spinner's selection callbacks run on the main looper before the text is entered
        // and committed.
        ShadowLooper.idleMainLooper();

        String text = "心电图导联接反了怎么识别？" + System.nanoTime() % 1000;
        Screens.<EditText>inWindow(ask, R.id.et_question).setText(text);
        Screens.inWindow(ask, R.id.bt_commit).performClick();
        waitFor(ask::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), ask.isFinishing());

        MyQuestionActivity again = openForum();
        waitFor(() -> myQuestions(again).contains(text));
        // The new question must be first in my questions, not merely somewhere in the list.
        assertEquals(text, myQuestions(again).get(0));
        // the chosen kind (the second, 考试问题) went with it
        for (com.google.gson.JsonElement q : server.StandInServer.records("questions")) {
            // Matches the stored record by its context field, the same text that was entered, to
            // check the typeId sent with it.
            if (text.equals(q.getAsJsonObject().get("context").getAsString())) {
                assertEquals(2, q.getAsJsonObject().get("typeId").getAsInt());
            }
        }
    }

    /** A like tapped on a row of the open questions counts on that row. */
    @Test
    public void likeTappedOnAnOpenQuestionCountsOnItsRow() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        String text = "夜班交接漏项怎么补？" + System.nanoTime() % 1000;
        ask(text, false);
        MyQuestionActivity forum = openForum();
        waitFor("the question listed", () -> openQuestions(forum).contains(text));
        int row = openQuestions(forum).indexOf(text);
        // Lays the window out at 1080x1920 so the RecyclerView attaches rows; without a layout
        // findViewHolderForAdapterPosition finds no holder.
        Screens.layout(forum.getWindow().getDecorView(), 1080, 1920);
        // The row index comes from the adapter's data, so the holder at that adapter position is
        // the row showing this question.
        TextView likes = openList(forum).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_collect);
        assertEquals("0", likes.getText().toString());
        likes.performClick();
        // The holder is looked up again on every poll, because the row may be rebound or replaced
        // after the like.
        waitFor("the like counted on its row", () -> "1".equals(((TextView) openList(forum).findViewHolderForAdapterPosition(row)
                .itemView.findViewById(R.id.tv_collect)).getText().toString()));
    }
}
