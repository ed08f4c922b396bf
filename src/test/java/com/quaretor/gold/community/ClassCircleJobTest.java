/*
 * Robolectric tests of the class-circle tab. Each signs in a new user through FreshUser, opens
 * MainActivity on the tab, waits through list() until a page's rows are laid out with no state
 * layer over them, then follows the recorded intent into the next screen built from that intent.
 * Expected names and counts come from StandInServer's records through stored() and counting loops,
 * so the checks follow the server's data rather than fixed numbers. One test wraps DemoApi in a
 * dynamic proxy and puts the saved one back in a finally block.
 */
package com.quaretor.gold.community;

import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.activity.FreshUser;
import com.quaretor.gold.activity.MainActivity;
import com.quaretor.gold.activity.MyTopicActivity;
import com.quaretor.gold.activity.SearchCourseActivity;
import com.quaretor.gold.adapter.ClassDetailsListAdapter;
import com.quaretor.gold.api.DemoApi;
import com.quaretor.gold.community.fragment.ClassAllListFragment;
import com.quaretor.gold.community.fragment.ClassHotFragment;
import com.quaretor.gold.entity.ClassDetailEntity;
import com.quaretor.gold.entity.ClassTopicListEntity;
import com.quaretor.gold.fragment.ClassFragment;
import com.quaretor.gold.fragment.MyTopicFragment;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.RetrofitUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the class-circle tab: class rows, joining, class search with its history, a topic and its
 * like, and the liked topic under my topics.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassCircleJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Called once before the first test of the class, not before each test.
        StandIn.start();
    }

    /** MainActivity on its class-circle tab. */
    private static MainActivity classTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking main_four_lin switches to the class-circle tab; nothing waits here, so callers
        // wait through list().
        main.findViewById(R.id.main_four_lin).performClick();
        return main;
    }

    /**
     * The list of the class tab's page of the given kind, once the window laid out at a phone's size shows its rows
     * and no loading layer covers the page.
     */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> page, int listId) throws InterruptedException {
        // One-element arrays carry results out of the lambda, which can capture only effectively
        // final locals. Every poll rescans the fragments, so a page attached after the first poll
        // is still found; of several matches the last one wins.
        RecyclerView[] found = new RecyclerView[1];
        View[] pageView = new View[1];
        waitFor(page.getSimpleName() + " rows shown, no loading layer over them", () -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                if (tab instanceof ClassFragment) {
                    for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                        if (page.isInstance(f) && f.getView() != null) {
                            pageView[0] = f.getView();
                            found[0] = f.getView().findViewById(listId);
                        }
                    }
                }
            }
            // The window is laid out on every poll because a RecyclerView gets children only from
            // a layout pass, so getChildCount stays 0 without it.
            Screens.onPhone(main);
            return found[0] != null && found[0].isShown() && found[0].getChildCount() > 0 && !covered(pageView[0]);
        });
        return found[0];
    }

    /** Whether a state layer (loading, empty or retry) is shown over a part of view. */
    private static boolean covered(View view) {
        // isShown is false if the StateView or any ancestor is hidden, so a hidden layer does not
        // count; the walk stops at a StateView without looking inside it. A leaf that is not a
        // ViewGroup, or an empty group, gives false.
        if (view instanceof StateView) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (covered(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static String text(View row, int id) {
        // The view with that id must be a TextView; a missing id or another view type makes the
        // call throw.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The titles listed on the my-topics tab of the given kind (1 posted, 2 replied, 3 liked). */
    private static List<String> topicTitles(MyTopicActivity page, int which) {
        List<String> titles = new ArrayList<>();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Only fragments that have a view are read, and the pager creates those only for pages
            // near the shown one, so a caller selects the tab first; with no such fragment the
            // list comes back empty.
            if (f instanceof MyTopicFragment && f.getView() != null && f.getArguments().getInt("which") == which) {
                RecyclerView list = f.getView().findViewById(R.id.class_hot_list);
                for (Object t : ((ClassDetailsListAdapter) list.getAdapter()).getData()) {
                    // Each entry of the adapter's data is taken as a topic list bean and adds its
                    // title, in adapter order.
                    titles.add(((ClassTopicListEntity.EntityBean.ListBean) t).getTitle());
                }
            }
        }
        return titles;
    }

    /** The word of a tag: the flow layout holds each tag's view in a frame of its own. */
    private static String tag(TagFlowLayout tags, int position) {
        // Position counts tags from 0 in layout order; the text is the frame's first child.
        return ((TextView) ((ViewGroup) tags.getChildAt(position)).getChildAt(0)).getText().toString();
    }

    private static JsonObject stored(String table, int id) {
        // A linear scan of the table's records; each record must have a numeric id, and null comes
        // back when none matches.
        for (JsonElement e : server.StandInServer.records(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void classRowsShowTheirCountsAndARowLeadsToJoiningTheClass() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = classTab();
        RecyclerView classes = list(main, ClassAllListFragment.class, R.id.class_all_list);
        View first = classes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("内科交流班", Screens.shownText(first, "交流班").getText().toString());
        // The expected member count is the length of class 1's memberIds array in the server's
        // data.
        assertEquals(String.valueOf(stored("classes", 1).getAsJsonArray("memberIds").size()), text(first, R.id.item_class_all_member));
        int topics = 0;
        for (JsonElement t : server.StandInServer.records("topics")) {
            // Topics of class 1 are counted by classesId; for example three topic records with
            // classesId 1 should show "3".
            topics += t.getAsJsonObject().get("classesId").getAsInt() == 1 ? 1 : 0;
        }
        assertEquals(String.valueOf(topics), text(first, R.id.item_class_all_topic));

        first.performClick();
        // The click only records the intent; the detail page is then built from it, with the class
        // id carried as the string "1".
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(Constant.CLASS_ID_KEY));
        ClassDetailsActivity page = Robolectric.buildActivity(ClassDetailsActivity.class, next).setup().get();
        TextView button = page.findViewById(R.id.add_tv);
        // The label is read from add_tv while the add_class container takes the click; the join is
        // done once the label changes from 加入班级 to 发表话题.
        waitFor(() -> "加入班级".equals(button.getText().toString()));
        page.findViewById(R.id.add_class).performClick();
        waitFor("joined", () -> "发表话题".equals(button.getText().toString()));
    }

    /** Joining a class whose course is free, before signing up for it, offers the free sign-up (免费报名). */
    @Test
    public void joiningAClassOfAFreeCourseOffersTheFreeSignUp() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = classTab();
        Screens.tap(list(main, ClassAllListFragment.class, R.id.class_all_list), "查房精讲班");
        Intent next = Screens.opened(main, ClassDetailsActivity.class);
        // the stand-in ties this class to a paid course; here its details name the free 心电图入门 (course 1)
        DemoApi api = RetrofitUtil.getDemoApi();
        AtomicBoolean courseLoaded = new AtomicBoolean();
        // The proxy alters two calls: getClassDetails responses get course id 1, and a
        // getCourseDetail response sets courseLoaded. Every other method passes straight through
        // to the saved api.
        StandIn.setDemoApi((DemoApi) Proxy.newProxyInstance(DemoApi.class.getClassLoader(), new Class<?>[]{DemoApi.class},
                (proxy, method, args) -> method.getName().equals("getClassDetails")
                        ? ((Observable<ClassDetailEntity>) method.invoke(api, args)).map(d -> {
                            d.getEntity().getClasses().setCourseId(1);
                            return d;
                        })
                        : method.getName().equals("getCourseDetail")
                        ? ((Observable<?>) method.invoke(api, args)).doOnNext(c -> courseLoaded.set(true)) : method.invoke(api, args)));
        try {
            ClassDetailsActivity page = Robolectric.buildActivity(ClassDetailsActivity.class, next).setup().get();
            waitFor("the class's course loaded", courseLoaded::get);
            // One more idle pass after the course response lets it be applied before the join tap.
            Screens.idle();
            Screens.tap(page, "加入班级");
            waitFor("the sign-up offered", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                    && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        } finally {
            // Restoring in finally keeps the altered api from reaching later tests even when a
            // wait times out.
            StandIn.setDemoApi(api);
        }
        // The popup was already showing before the restore, so reading it afterwards does not
        // depend on the proxy.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("免费报名", ((TextView) pop.findViewById(R.id.exit_yes)).getText().toString());
    }

    @Test
    public void classSearchListsTheHitAndKeepsTheWordInItsHistory() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = classTab();
        list(main, ClassAllListFragment.class, R.id.class_all_list);
        main.findViewById(R.id.search_class).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchCourseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(Constant.IS_SERCH_CLASS, false));

        // The search page is built from the recorded intent, whose IS_SERCH_CLASS extra was
        // checked to be true.
        SearchCourseActivity search = Robolectric.buildActivity(SearchCourseActivity.class, next).setup().get();
        EditText edit = search.findViewById(R.id.search_edit);
        // the tap into the field: Robolectric keeps the activity's focused view apart from the window's
        edit.requestFocus();
        shadowOf(search).setCurrentFocus(edit);
        edit.setText("查房");
        // The editor action with IME_ACTION_SEARCH acts as pressing the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView hits = search.findViewById(R.id.search_recyclerView);
        // Exactly one hit is expected for 查房; the list is then laid out so the hit's view holder
        // exists.
        waitFor("class hit", () -> hits.getAdapter().getItemCount() == 1);
        Screens.layout(hits, 1080, 1920);
        assertEquals("查房精讲班", text(hits.findViewHolderForAdapterPosition(0).itemView, R.id.item_class_all_name));
        TagFlowLayout history = search.findViewById(R.id.search_flowlayout);
        assertEquals("查房", tag(history, 0));

        // A second page built from the same intent must show the history with one tag, so the word
        // outlived the first page and was kept once.
        SearchCourseActivity again = Robolectric.buildActivity(SearchCourseActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_history_rl).getVisibility());
        TagFlowLayout kept = again.findViewById(R.id.search_flowlayout);
        assertEquals(1, kept.getChildCount());
        assertEquals("查房", tag(kept, 0));
    }

    @Test
    public void hotTopicOpensWithItsCountsAndALikeTogglesOnTheServer() throws Exception {
        // me is the signed-in user's id, looked for later in the topic's likeUserIds.
        int me = FreshUser.signIn(RuntimeEnvironment.getApplication());
        MainActivity main = classTab();
        list(main, ClassAllListFragment.class, R.id.class_all_list);
        Screens.tap(main, "热门");
        // the pager slides the hot page in over the frames that follow the tap
        ViewPager pages = main.findViewById(R.id.study_viewpager);
        // The pager's scroll offset equals twice its width once the page at index 2 is in place,
        // for example 2160 for a 1080-pixel pager; onPhone lays the window out on each poll so the
        // width is known.
        waitFor("the hot page slid in", () -> Screens.onPhone(main) != null && pages.getScrollX() == 2 * pages.getWidth());
        RecyclerView topics = list(main, ClassHotFragment.class, R.id.class_hot_list);
        int row = -1;
        // Rows without a view holder cannot be read and are skipped; the loop ends as soon as row
        // holds a match.
        for (int i = 0; i < topics.getAdapter().getItemCount() && row < 0; i++) {
            View v = topics.findViewHolderForAdapterPosition(i) == null ? null : topics.findViewHolderForAdapterPosition(i).itemView;
            row = v != null && "查房心得".equals(text(v, R.id.topic_title)) ? i : -1;
        }
        Screens.tap(topics.findViewHolderForAdapterPosition(row).itemView, "查房心得");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), next.getComponent().getClassName());

        TopicDetailsActivity topic = Robolectric.buildActivity(TopicDetailsActivity.class, next).setup().get();
        // The like count is read from topic record 1 before any click, as the base for the counts
        // that follow.
        int likes = stored("topics", 1).getAsJsonArray("likeUserIds").size();
        TextView likeNum = topic.findViewById(R.id.topic_like_num);
        RecyclerView comments = topic.findViewById(R.id.topic_comment_list_view);
        // Laying out the comment list on each poll creates its header holder once the topic has
        // loaded.
        waitFor("topic shown", () -> {
            RecyclerView.ViewHolder head = comments.findViewHolderForAdapterPosition(0);
            Screens.layout(comments, 1080, 1920);
            return head != null && "查房心得".equals(text(head.itemView, R.id.topic_header_title));
        });
        assertEquals(String.valueOf(likes), likeNum.getText().toString());

        likeNum.performClick();
        // A like raises the shown count by one, shows the 点赞成功 toast and adds me to the stored
        // likeUserIds.
        waitFor("liked", () -> String.valueOf(likes + 1).equals(likeNum.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("topics", 1).getAsJsonArray("likeUserIds").contains(new com.google.gson.JsonPrimitive(me)));

        // my topics, opened as the me page opens it: the liked topic is under 我点赞的, none under 我发布的
        MyTopicActivity myTopics = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        ((ViewPager) myTopics.findViewById(R.id.my_topic_view_pager)).setCurrentItem(2);
        // Kind 3 is the liked list; selecting page 2 first makes the pager create that tab's
        // fragment.
        waitFor("liked topic listed", () -> topicTitles(myTopics, 3).contains("查房心得"));
        // An empty result also holds when the posted tab's fragment has no view, since topicTitles
        // skips such fragments.
        assertTrue(topicTitles(myTopics, 1).isEmpty());

        // A second click takes the like back: the shown count returns to its starting value and
        // the stored array to its starting size.
        likeNum.performClick();
        waitFor("like taken back", () -> String.valueOf(likes).equals(likeNum.getText().toString()));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(likes, stored("topics", 1).getAsJsonArray("likeUserIds").size());
    }
}
