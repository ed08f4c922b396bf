/*
 * Opens the search screen from the home tab, searches through the keyboard's action, and checks
 * that tapping a hit starts the right detail screen with the course id. search waits for the
 * course section's count and asserts exactly one result, so each test taps a filled list. A plain
 * course opens CourseDetailV2Activity, and a live one opens LiveDetailNewV2Act.
 */
package com.quaretor.gold.activity;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search finds a seeded course by a word of its name, and a hit opens the detail screen of its kind. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** Types the word into the field, presses the keyboard's search key and waits for the course section's count. */
    private static void search(SearchResultsActivity activity, String word) throws Exception {
        EditText edit = Screens.inWindow(activity, R.id.searchResultsEdit);
        edit.setText(word);
        // IME_ACTION_SEARCH is the action the keyboard's search key sends, so the screen runs its
        // search as it would on that key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView count = activity.findViewById(R.id.courseResultsNum);
        // The count view can exist before the search ends, so the wait needs it shown and its text
        // starting with 共.
        Screens.waitFor("the course section shows", () -> count.isShown() && count.getText().toString().startsWith("共"));
        assertEquals("共1条结果", Screens.<TextView>inWindow(activity, R.id.courseResultsNum).getText().toString());
    }

    /** The search screen, opened by the home tab's search box. */
    private static SearchResultsActivity open() throws Exception {
        // Clears the first-install flag, which StartChainTest's first-start case sees cleared only
        // after the policy is agreed, so the main screen opens as on a later start.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Taps the view showing the home tab's search-box text and then takes the
        // SearchResultsActivity started from main.
        Screens.tap(main, "搜索课程、直播");
        return Screens.next(main, SearchResultsActivity.class);
    }

    @Test
    public void wordOfACourseNameFindsItAndTheHitOpensItsDetail() throws Exception {
        SearchResultsActivity activity = open();
        search(activity, "心电");
        Screens.tap(activity, "心电图入门");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailV2Activity.class.getName(), opened.getComponent().getClassName());
        // The hit's course id travels as an int extra; the default of -1 makes a missing extra
        // fail.
        assertEquals(1, opened.getIntExtra(Constant.COURSEID, -1));
    }

    @Test
    public void liveCourseHitIsListedAndOpensTheLiveDetail() throws Exception {
        SearchResultsActivity activity = open();
        search(activity, "公开直播");
        Screens.tap(activity, "护理公开直播");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveDetailNewV2Act.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra(Constant.COURSEID, -1));
    }
}
