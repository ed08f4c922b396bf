package com.quaretor.gold.v2.coursedetail;

import static com.quaretor.gold.Screens.waitFor;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldetec.videomodule.player.PlayerView;
import com.quaretor.gold.R;
import com.quaretor.gold.activity.FreshUser;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.SubmitOrderActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job C1: a lesson tapped in the course catalogue (CourseDetailDirectoryV2Fragment) goes through checkPlay and
 * loadPlayData to the embedded PlayerView; and the branches it rests on: a lesson of a course not bought leads to
 * the buy path, a guest's tap leads to login.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayJobTest {

    /** Seed course 2 (paid, owned by the seed user 13800000031) and its second lesson, a video with code vid-203. */
    private static final int PAID_COURSE = 2;
    private static final String LESSON = "1.2 进阶";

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

    /** Logs the seed owner in through LoginActivity, as a "login required" tap would. */
    private static void logInOwner() throws Exception {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), Constant.FIRSTINSTALL, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edt)).setText("13800000031");
        ((EditText) login.findViewById(R.id.login_pwd_edt)).setText("secret31");
        ((CheckBox) login.findViewById(R.id.code_login_agreement_check)).setChecked(true);
        login.findViewById(R.id.login_tv).performClick();
        waitFor(login::isFinishing);
        assertEquals(31, PreferencesUtils.getInt(login, Constant.USERIDKEY, -1));
    }

    private static CourseDetailV2Activity openCourse(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailV2Activity.class)
                .putExtra(Constant.COURSEID, courseId).putExtra(Constant.COURSE_TYPE_KEY, "COURSE");
        return FirstFrame.open(CourseDetailV2Activity.class, intent);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the catalogue and taps the row that shows the lesson's name. */
    private static void tapLesson(CourseDetailV2Activity detail, String lesson) throws Exception {
        waitFor(() -> {
            RecyclerView list = detail.findViewById(R.id.course_detail_directory_recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 2;
        });
        RecyclerView catalogue = detail.findViewById(R.id.course_detail_directory_recyclerView);
        catalogue.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        catalogue.layout(0, 0, 480, catalogue.getMeasuredHeight());
        for (int i = 0; i < catalogue.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = catalogue.findViewHolderForAdapterPosition(i);
            if (row != null && findText(row.itemView, lesson) != null) {
                row.itemView.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no catalogue row " + lesson);
    }

    private static String playerSource(CourseDetailV2Activity detail) {
        PlayerView player = detail.findViewById(R.id.detail_player);
        return ReflectionHelpers.getField(player, "currentSourceId");
    }

    @Test
    public void ownerTapsLessonAndPlayerGetsItsPlayCode() throws Exception {
        logInOwner();
        CourseDetailV2Activity detail = openCourse(PAID_COURSE);
        tapLesson(detail, LESSON);
        waitFor(() -> "vid-203".equals(playerSource(detail)));
        assertEquals("vid-203", playerSource(detail));
        // the player shows the lesson's name; the VOD cloud itself (no stand-in here) may then report a play error
        assertNotNull(findText(detail.findViewById(R.id.detail_player), LESSON));
    }

    @Test
    public void lessonOfCourseNotBoughtOpensTheBuyPathNotThePlayer() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        CourseDetailV2Activity detail = openCourse(PAID_COURSE);
        tapLesson(detail, LESSON);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pay);
        assertTrue(pay.isShowing());
        assertEquals("", playerSource(detail));
        pay.getContentView().findViewById(R.id.exit_yes).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PAID_COURSE, next.getIntExtra(Constant.COURSEID, -1));
    }

    @Test
    public void guestTapOnALessonOpensLogin() throws Exception {
        FreshUser.signOut(RuntimeEnvironment.getApplication());
        CourseDetailV2Activity detail = openCourse(PAID_COURSE);
        tapLesson(detail, LESSON);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", playerSource(detail));
    }
}
