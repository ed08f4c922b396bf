/*
 * Drives the class page end to end under Robolectric against the server started by StandIn. A
 * signed-in user joins class "1", and the same button then opens PublishTopicActivity. There a
 * topic type is picked from a dialog and a title with a varying suffix is submitted, and a freshly
 * built class page must list that title first. A signed-out user who taps the same button is sent
 * to LoginActivity instead. openClass is the shared entry: it waits until the action button has
 * any label, which both tests need before they assert what the label says.
 */
package com.quaretor.gold.community;

import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.activity.FreshUser;
import com.quaretor.gold.adapter.ClassDetailsListAdapter;
import com.quaretor.gold.entity.ClassTopicListEntity;
import com.quaretor.gold.util.Constant;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Join a class, post a topic from its page and find it in the class's topic list. */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicJobTest {

    /**
     * Runs once for the class, so both tests and every activity they build talk to the same
     * running server and see each other's data.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Uses the same class id in both calls of one test, so the page built after publishing reads
     * the class the topic was posted to.
     */
    private static ClassDetailsActivity openClass(String classId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailsActivity.class);
        intent.putExtra(Constant.CLASS_ID_KEY, classId);
        intent.putExtra(Constant.CLASS_NAME, "内科交流班");
        ClassDetailsActivity page = Robolectric.buildActivity(ClassDetailsActivity.class, intent).setup().get();
        TextView button = page.findViewById(R.id.add_tv);
        // The label is empty until the page knows whether the user has joined, so reading it
        // earlier would compare against an empty view.
        waitFor(() -> button.getText().length() > 0);
        return page;
    }

    private static List<String> topicTitles(ClassDetailsActivity page) {
        RecyclerView list = page.findViewById(R.id.class_details_list);
        List<String> titles = new ArrayList<>();
        // Each adapter item is cast to ListBean, so this assumes the list holds only topic rows;
        // titles keep the adapter's order.
        for (Object o : ((ClassDetailsListAdapter) list.getAdapter()).getData()) {
            titles.add(((ClassTopicListEntity.EntityBean.ListBean) o).getTitle());
        }
        return titles;
    }

    @Test
    public void joinedMemberPostsTopicAndSeesItInTheClassList() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        ClassDetailsActivity page = openClass("1");
        TextView button = page.findViewById(R.id.add_tv);
        assertEquals("加入班级", button.getText().toString());

        // The same add_class view does two jobs in turn: this first click joins the class (label
        // becomes 发表话题, toast 加入成功), and the second click starts PublishTopicActivity, so the two
        // clicks cannot be swapped.
        Screens.inWindow(page, R.id.add_class).performClick();
        waitFor(() -> "发表话题".equals(button.getText().toString()));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());

        Screens.inWindow(page, R.id.add_class).performClick();
        // getNextStartedActivity hands over the intent that the second click started, and that
        // intent then builds the publish screen.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PublishTopicActivity.class.getName(), next.getComponent().getClassName());

        PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class, next).setup().get();
        // The type picker opens once the class's topic types have come; choose the first one.
        waitFor(() -> {
            Screens.inWindow(publish, R.id.publish_topic_type).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.program_ok).performClick();
        assertEquals("讨论", ((TextView) publish.findViewById(R.id.publish_topic_type)).getText().toString());

        // The suffix is nanoTime modulo 1000, a value from 0 to 999; for example a nanoTime ending
        // in 123456 gives 456, so this run's title differs from earlier runs' titles on the same
        // server in most cases.
        String title = "夜班交接要点" + System.nanoTime() % 1000;
        Screens.<EditText>inWindow(publish, R.id.publish_topic_title).setText(title);
        Screens.<EditText>inWindow(publish, R.id.publish_topic_content).setText("交接时先看危重病人。");
        Screens.inWindow(publish, R.id.publish_topic_submit).performClick();
        waitFor(publish::isFinishing);
        assertTrue(publish.isFinishing());

        // A second page is built rather than reusing the first, and index 0 must hold the new
        // title, so the newest topic has to be listed first.
        ClassDetailsActivity again = openClass("1");
        waitFor(() -> topicTitles(again).contains(title));
        assertEquals(title, topicTitles(again).get(0));
    }

    @Test
    public void guestWhoTapsJoinIsSentToLogin() throws Exception {
        // With the user signed out, the add_class click must start the login screen instead of
        // joining.
        FreshUser.signOut(RuntimeEnvironment.getApplication());
        ClassDetailsActivity page = openClass("1");
        assertEquals("加入班级", ((TextView) page.findViewById(R.id.add_tv)).getText().toString());

        Screens.inWindow(page, R.id.add_class).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(com.quaretor.gold.activity.LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
