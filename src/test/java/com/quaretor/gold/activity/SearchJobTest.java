package com.quaretor.gold.activity;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.LiveDetailNewV2Act;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job B2: search finds a seeded course by a word of its name, and a hit opens the detail screen of its kind. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** Types the word, presses the keyboard's search key and waits for the course section; returns the first hit. */
    private static View search(SearchResultsActivity activity, String word) throws Exception {
        EditText edit = activity.findViewById(R.id.searchResultsEdit);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View section = activity.findViewById(R.id.searchCourseContent);
        TextView count = activity.findViewById(R.id.courseResultsNum);
        for (int i = 0; i < 100 && (section.getVisibility() != View.VISIBLE || !count.getText().toString().startsWith("共")); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertEquals("共1条结果", count.getText().toString());
        RecyclerView list = activity.findViewById(R.id.courseListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static SearchResultsActivity open() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        return Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
    }

    @Test
    public void wordOfACourseNameFindsItAndTheHitOpensItsDetail() throws Exception {
        SearchResultsActivity activity = open();
        View hit = search(activity, "心电");
        assertEquals("心电图入门", ((TextView) hit.findViewById(R.id.itemCourseName)).getText().toString());
        hit.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailV2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra(Constant.COURSEID, -1));
    }

    @Test
    public void liveCourseHitIsListedAndOpensTheLiveDetail() throws Exception {
        SearchResultsActivity activity = open();
        View hit = search(activity, "公开直播");
        assertEquals("护理公开直播", ((TextView) hit.findViewById(R.id.itemCourseName)).getText().toString());
        hit.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveDetailNewV2Act.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra(Constant.COURSEID, -1));
    }
}
