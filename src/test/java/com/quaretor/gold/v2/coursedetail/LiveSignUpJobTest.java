/*
 * Robolectric tests of signing up for free live course 3 and of a classroom course's intro,
 * against servers started once by StandIn.start. Each test begins with FirstFrame.appStarted and
 * ends with closeAll. Detail screens open through FirstFrame.open, either from a fixed intent or
 * from one that fromList takes from a list reached through the discover tab. layered walks the
 * view tree for a showing StateView, so the list is tapped only once no loading, empty or retry
 * layer covers it.
 */
package com.quaretor.gold.v2.coursedetail;

import static com.quaretor.gold.Screens.waitFor;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.activity.ClassroomLiveListActivity;
import com.quaretor.gold.activity.FreshUser;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.MainActivity;
import com.quaretor.gold.main.LiveListNewAct;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Open a free live course from the live list, read its intro and sign up free (api/order/genFreeOrder);
 * the course then shows as bought. A classroom course, opened from the live classroom list, tells in its intro the
 * days left to sign up.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSignUpJobTest {

    /** Seed course 3, a free LIVE course. */
    private static final int FREE_LIVE = 3;

    /**
     * Runs once per class, so the servers stay up across all its tests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * Before every test, so each one starts with the app set up as after its first start.
     */
    @Before
    public void appStarted() {
        FirstFrame.appStarted();
    }

    @After
    public void closeScreens() {
        FirstFrame.closeAll();
    }

    /** Opens the live detail and waits for api/course/liveInfo to fill the lesson title. */
    private static LiveDetailNewV2Act open(Intent intent) throws Exception {
        // Opened through FirstFrame, so the answer fills the title after the first layout and
        // closeAll destroys the screen.
        LiveDetailNewV2Act live = FirstFrame.open(LiveDetailNewV2Act.class, intent);
        TextView title = live.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().length() > 0);
        // Course 3's first lesson is expected as the title.
        assertEquals("第一讲", title.getText().toString());
        return live;
    }

    private static LiveDetailNewV2Act open() throws Exception {
        // courseId is passed as an int extra.
        return open(new Intent(RuntimeEnvironment.getApplication(), LiveDetailNewV2Act.class).putExtra("courseId", FREE_LIVE));
    }

    /**
     * Taps the discover tab's tile, waits until the list it opens shows the course of this title with no state layer
     * over it, and taps the course: the intent of the detail it opens.
     */
    private static Intent fromList(int tile, Class<? extends Activity> list, String title, Class<? extends Activity> detail) throws Exception {
        // Built directly, so closeAll does not destroy it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(main, "发现");
        Screens.inWindow(main, tile).performClick();
        Activity rows = Screens.next(main, list);
        // Both conditions must hold together; a title shown under a state layer does not count.
        waitFor(title + " listed, no state layer over it",
                () -> Screens.shownText(Screens.onPhone(rows), title) != null && !layered(rows.getWindow().getDecorView()));
        Screens.tap(rows, title);
        // Returns the intent the list started for the detail class, without opening it.
        return Screens.opened(rows, detail);
    }

    /** Whether a state layer (loading, empty or retry) shows in view. */
    private static boolean layered(View view) {
        // A StateView counts only while it is shown; a hidden one's children are still searched.
        boolean shown = view instanceof StateView && view.isShown();
        // Stops at the first shown layer found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && !shown; i++) {
            shown = layered(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    @Test
    public void freeSignUpMakesTheCourseBought() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        LiveDetailNewV2Act live = open(fromList(R.id.ll_discover_live, LiveListNewAct.class, "护理公开直播", LiveDetailNewV2Act.class));
        // the intro tells how long the course may be studied and for whom, with no "null" in it
        Screens.waitForText(live, "365天内可反复学习");
        assertNotNull(Screens.shownText(Screens.onPhone(live), "护士、护理专业学生"));
        // The whole shown text is the failure message, so a stray "null" can be found in the
        // report.
        assertFalse(Screens.shown(Screens.onPhone(live)).toString(), Screens.shown(Screens.onPhone(live)).toString().contains("null"));
        View pay = live.findViewById(R.id.livePay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Once the sign-up succeeds, the button is hidden.
        assertEquals(View.GONE, pay.getVisibility());

        // A new screen instance, so the button is hidden by what the server now reports, not by
        // the old screen's state.
        LiveDetailNewV2Act again = open();
        assertEquals(View.GONE, again.findViewById(R.id.livePay).getVisibility());
    }

    @Test
    public void guestSignUpTapOpensLogin() throws Exception {
        FreshUser.signOut(RuntimeEnvironment.getApplication());
        LiveDetailNewV2Act live = open();
        live.findViewById(R.id.livePay).performClick();
        // Read at once with no waiting, so the login screen must start during the click.
        Intent next = shadowOf(live).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void classroomIntroShowsTheDaysLeftToSignUp() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        Intent intent = fromList(R.id.ll_discover_live_classroom, ClassroomLiveListActivity.class, "外科小班课", ClassroomLiveDetailV2Activity.class);
        // The classroom course listed under this title is course 4.
        assertEquals(4, intent.getIntExtra("courseId", -1));
        ClassroomLiveDetailV2Activity classroom = FirstFrame.open(ClassroomLiveDetailV2Activity.class, intent);
        Screens.waitForText(classroom, "距离停售还有30天");
        // The stopped-sale text must not show while sign-up days remain.
        assertEquals(null, Screens.shownText(Screens.onPhone(classroom), "此课已停售"));
        assertFalse(Screens.shown(Screens.onPhone(classroom)).toString(), Screens.shown(Screens.onPhone(classroom)).toString().contains("null"));
    }
}
