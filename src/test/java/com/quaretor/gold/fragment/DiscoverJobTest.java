/*
 * Drives the discover tab under Robolectric: openTile clears the first-install flag, builds
 * MainActivity, taps the "发现" tab and a tile, then builds the activity that tap started from the
 * intent Screens.opened returns. The catalogue helpers open the sort or filter pop-up, fetch it as
 * the application's latest pop-up window, and read row titles only after laying the window out at
 * 1080 by 1920. Answers arrive asynchronously, so each test polls with waitFor before it asserts.
 * StandIn.start runs once per class, and FirstFrame.appStarted with Screens.enableClicks runs
 * before every test.
 */
package com.quaretor.gold.fragment;

import static com.quaretor.gold.Screens.shown;
import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.activity.CourseListActivity;
import com.quaretor.gold.activity.InformationListActivity;
import com.quaretor.gold.activity.MainActivity;
import com.quaretor.gold.activity.TeacherActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.FirstFrame;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the discover tab's tiles: the course catalogue with its sort and audience filter, the
 * teachers and the news lists, each showing the stand-in's rows on a phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void appStarted() throws Exception {
        FirstFrame.appStarted();
        Screens.enableClicks();
    }

    /** Opens the discover tab, taps the tile and opens the screen it starts. */
    private static <A extends Activity> A openTile(int tile, Class<A> screen) throws Exception {
        // The flag is written before MainActivity is built, so it is already false when that
        // activity starts.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(main, "发现");
        Screens.inWindow(main, tile).performClick();
        // The screen is built from the intent the tap produced, so it gets the same extras that
        // MainActivity put in it.
        return Robolectric.buildActivity(screen, Screens.opened(main, screen)).setup().get();
    }

    /** The texts the screen shows once laid out at a phone's size. */
    private static List<String> screenTexts(Activity screen) {
        Screens.layout(screen.getWindow().getDecorView(), 1080, 1920);
        return shown(screen.getWindow().getDecorView());
    }

    /** Opens the filter pop-up, whose tags show apart at a phone's size, and gives its audience row. */
    private static ViewGroup openFilter(CourseListActivity list) throws InterruptedException {
        Screens.inWindow(list, R.id.filter_layout).performClick();
        Screens.idle();
        // The latest pop-up is taken only after the click and Screens.idle, so it is the filter
        // just opened and not an earlier sort pop-up.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.relayout(filter.getRootView(), 1080, 1920);
        ViewGroup audiences = filter.findViewById(R.id.filter_type_flowlayout);
        Screens.apart(audiences);
        Screens.apart(filter.findViewById(R.id.filter_year_flowlayout));
        return audiences;
    }

    /** Taps the audience tag at position (a second tap takes it off; either way its look changes) and gives its text. */
    private static TextView tapAudience(ViewGroup audiences, int position, String audience) {
        // The tag's text is checked before the tap, so a change in tag order fails here instead of
        // tapping the wrong audience.
        assertEquals(audience, shown(audiences.getChildAt(position)).get(0));
        TextView tag = Screens.shownText(audiences.getChildAt(position), audience);
        // The look is read before the click so that the assertion after it proves the tap changed
        // it.
        String look = Screens.look(tag);
        audiences.getChildAt(position).performClick();
        assertNotEquals(look, Screens.look(tag));
        return tag;
    }

    /** Taps the filter pop-up's OK button and waits until the pop-up has closed. */
    private static void filterOk() throws InterruptedException {
        // The window is fetched before OK is pressed, so the wait below polls this very pop-up.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.filter_ok).performClick();
        waitFor("the filter pop-up closes", () -> !filter.isShowing());
    }

    private static void filterByAudience(CourseListActivity list, int position, String audience) throws InterruptedException {
        tapAudience(openFilter(list), position, audience);
        filterOk();
    }

    private static String firstCourse(CourseListActivity list) {
        Screens.layout(list.getWindow().getDecorView(), 1080, 1920);
        RecyclerView rows = list.findViewById(R.id.courseList_recyclerView);
        // findViewHolderForAdapterPosition gives only laid-out rows, which is why the window is
        // laid out first.
        return ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_course_title)).getText().toString();
    }

    @Test
    public void catalogueSortsByPriceAndAnEmptyAudienceShowsNoOldRows() throws Exception {
        CourseListActivity list = openTile(R.id.ll_discover_course, CourseListActivity.class);
        RecyclerView rows = list.findViewById(R.id.courseList_recyclerView);
        // Row 0 is read only after all three seeded courses are listed, with 心电图入门 first in the
        // default order.
        waitFor("the catalogue lists", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals("心电图入门", firstCourse(list));

        Screens.inWindow(list, R.id.sort_layout).performClick();
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView highToLow = sort.getContentView().findViewById(R.id.sort_price_high_to_low);
        assertEquals("价格从高到低", highToLow.getText().toString());
        highToLow.performClick();
        // The sort label must change as soon as the option is tapped, while the new row order
        // comes from a later answer and so is waited for.
        assertEquals("价格从高到低", ((TextView) list.findViewById(R.id.sort_text)).getText().toString());
        waitFor("the dearest course comes first", () -> "内科精品套餐".equals(firstCourse(list)));

        // 医生 then 护士: the choice moves to 护士, which alone shows chosen.
        // No seeded course is for nurses: the empty page lies over the whole list, on top of the last answer's rows
        ViewGroup audiences = openFilter(list);
        TextView doctor = tapAudience(audiences, 0, "医生");
        String chosen = Screens.look(doctor);
        String unchosen = Screens.look(Screens.shownText(audiences.getChildAt(1), "护士"));
        // Tapping 护士 after 医生 gives 护士 the chosen look and returns 医生 to the unchosen look, so
        // only one audience is chosen at a time.
        assertEquals(chosen, Screens.look(tapAudience(audiences, 1, "护士")));
        assertEquals(unchosen, Screens.look(doctor));
        filterOk();
        waitFor("the empty page shows", () -> screenTexts(list).contains("没有相应的课程,请稍后再来"));
        ViewGroup page = list.findViewById(R.id.course_list_stateView);
        // The last child of the state view is drawn on top, so it is the layer that covers the
        // rows.
        View layer = page.getChildAt(page.getChildCount() - 1);
        assertTrue(shown(layer).contains("没有相应的课程,请稍后再来"));
        assertEquals(page.getHeight(), layer.getHeight());
        // A height above 1000 out of 1920 shows that the page fills the screen, not a collapsed
        // strip.
        assertTrue(page.getHeight() > 1000);
        // the seeded courses (内科) are all for doctors
        filterByAudience(list, 1, "护士");
        filterByAudience(list, 0, "医生");
        // The layer was captured earlier and is the same view, so isShown being false means it was
        // hidden rather than replaced.
        waitFor("the doctors' courses show", () -> !layer.isShown() && rows.getAdapter().getItemCount() == 3);
        assertEquals("内科精品套餐", firstCourse(list));
    }

    @Test
    public void teachersTileListsTheTeachers() throws Exception {
        TeacherActivity teachers = openTile(R.id.ll_discover_teacher, TeacherActivity.class);
        waitFor("the teachers show", () -> screenTexts(teachers).contains("张医生"));
        // Texts are read again after the wait and passed as the failure message, so a failed check
        // shows everything on screen.
        List<String> texts = screenTexts(teachers);
        assertTrue(texts.toString(), texts.contains("心内科主任医师") && texts.contains("刘护士长") && texts.contains("课程数：1"));
    }

    @Test
    public void newsTileListsTheTypesAndArticles() throws Exception {
        InformationListActivity news = openTile(R.id.ll_discover_news, InformationListActivity.class);
        waitFor("the articles show", () -> screenTexts(news).contains("新版指南发布"));
        List<String> texts = screenTexts(news);
        assertTrue(texts.toString(), texts.containsAll(List.of("全部", "医学新闻", "考试资讯", "年度考试安排", "03-01 08:00")));
    }
}
