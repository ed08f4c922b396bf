package com.quaretor.gold.v2.coursedetail;

import static com.quaretor.gold.Screens.waitFor;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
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

/** Job D2: open a free live course and sign up free (api/order/genFreeOrder); the course then shows as bought. */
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
}
