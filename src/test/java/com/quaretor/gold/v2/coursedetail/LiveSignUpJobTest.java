package com.quaretor.gold.v2.coursedetail;

import static com.quaretor.gold.Screens.waitFor;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.activity.FreshUser;
import com.quaretor.gold.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job D2: open a free live course, read its intro and sign up free (api/order/genFreeOrder); the course then shows as
 * bought. A classroom course's intro tells the days left to sign up.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSignUpJobTest {

    /** Seed course 3, a free LIVE course. */
    private static final int FREE_LIVE = 3;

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

    /** Opens the live detail and waits for api/course/liveInfo to fill the lesson title. */
    private static LiveDetailNewV2Act open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailNewV2Act.class).putExtra("courseId", FREE_LIVE);
        LiveDetailNewV2Act live = FirstFrame.open(LiveDetailNewV2Act.class, intent);
        TextView title = live.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("第一讲", title.getText().toString());
        return live;
    }

    @Test
    public void freeSignUpMakesTheCourseBought() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        LiveDetailNewV2Act live = open();
        // the intro tells how long the course may be studied and for whom, with no "null" in it
        Screens.waitForText(live, "365天内可反复学习");
        assertNotNull(Screens.shownText(Screens.onPhone(live), "护士、护理专业学生"));
        assertFalse(Screens.shown(Screens.onPhone(live)).toString(), Screens.shown(Screens.onPhone(live)).toString().contains("null"));
        View pay = live.findViewById(R.id.livePay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, pay.getVisibility());

        LiveDetailNewV2Act again = open();
        assertEquals(View.GONE, again.findViewById(R.id.livePay).getVisibility());
    }

    @Test
    public void guestSignUpTapOpensLogin() throws Exception {
        FreshUser.signOut(RuntimeEnvironment.getApplication());
        LiveDetailNewV2Act live = open();
        live.findViewById(R.id.livePay).performClick();
        Intent next = shadowOf(live).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void classroomIntroShowsTheDaysLeftToSignUp() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassroomLiveDetailV2Activity.class).putExtra("courseId", 4);
        ClassroomLiveDetailV2Activity classroom = FirstFrame.open(ClassroomLiveDetailV2Activity.class, intent);
        Screens.waitForText(classroom, "距离停售还有30天");
        assertEquals(null, Screens.shownText(Screens.onPhone(classroom), "此课已停售"));
        assertFalse(Screens.shown(Screens.onPhone(classroom)).toString(), Screens.shown(Screens.onPhone(classroom)).toString().contains("null"));
    }
}
