package com.quaretor.gold.main;

import static com.quaretor.gold.Screens.waitFor;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.activity.MainActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.FirstFrame;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs B1 and B4: the home feed lists a seeded course; tapping it opens the course detail with its catalogue. */
@RunWith(RobolectricTestRunner.class)
public class HomeCourseJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void appStarted() {
        FirstFrame.appStarted();
    }

    @After
    public void closeScreens() {
        FirstFrame.closeAll();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void homeListsSeededCourseAndItsDetailShowsTheCatalogue() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView selected = main.findViewById(R.id.rec_course_selected);
        waitFor(() -> selected.getAdapter() != null && selected.getAdapter().getItemCount() > 0);
        assertNotNull(selected.getAdapter());
        layOut(selected);
        RecyclerView.ViewHolder first = selected.findViewHolderForAdapterPosition(0);
        assertEquals("心电图入门", ((TextView) first.itemView.findViewById(R.id.main_course_title)).getText().toString());
        first.itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailV2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra(Constant.COURSEID, -1));

        CourseDetailV2Activity detail = FirstFrame.open(CourseDetailV2Activity.class, opened);
        waitFor(() -> {
            RecyclerView list = detail.findViewById(R.id.course_detail_directory_recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 2;
        });
        RecyclerView catalogue = detail.findViewById(R.id.course_detail_directory_recyclerView);
        layOut(catalogue);
        List<String> shown = texts(catalogue, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("第一章 基础"));
        assertTrue(shown.toString(), shown.contains("1.1 导联"));
        assertTrue(shown.toString(), shown.contains("1.2 波形"));
        assertTrue(shown.toString(), shown.contains("未学习"));
        assertFalse(shown.toString(), shown.contains("学习至100%"));
    }
}
