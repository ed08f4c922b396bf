/*
 * Starts StandIn's classroom cloud before each test, then builds DirectionActivity once per role
 * and waits for it to log in and start a room screen. For each role it checks the target class and
 * the extras passed on. It then checks that an unknown role starts nothing, shows a toast and
 * finishes. The cloud is started before CCInteractSDK.init and stopped after every test.
 */
package com.bokecc.room.ui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bokecc.room.drag.view.activity.SaasAssistantRoomActivity;
import com.bokecc.room.drag.view.activity.SaasInspectorRoomActivity;
import com.bokecc.room.drag.view.activity.SaasStudentRoomActivity;
import com.bokecc.room.drag.view.activity.SaasTeacherRoomActivity;
import com.bokecc.room.drag.view.base.CCRoomActivity;
import com.bokecc.sskt.base.bean.CCRoomInfo;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.quaretor.gold.StandIn;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The role router logs each role into the stand-in classroom cloud and opens the room screen of
 * that role with the room, the account and the session the login gave.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectionActivityRoleTest {

    @Before
    public void startCloud() throws Exception {
        StandIn.startClassroomCloud();
        // Initialised only after the cloud is up, with the test application.
        CCInteractSDK.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() {
        StandIn.stopClassroomCloud();
    }

    @Test
    public void eachRoleOpensItsRoomScreenAndAnUnknownRoleOpensNone() throws Exception {
        // Role numbers paired with the room screen each one should open. Role 8 shares the student
        // screen; role 5, tested separately below, has no entry.
        Object[][] roles = {
                {0, SaasTeacherRoomActivity.class},
                {1, SaasStudentRoomActivity.class},
                {3, SaasInspectorRoomActivity.class},
                {4, SaasAssistantRoomActivity.class},
                {8, SaasStudentRoomActivity.class}, // an audience role watches from the student screen
        };
        for (Object[] role : roles) {
            // setup takes the router through create, start and resume, which begins the login.
            Activity router = Robolectric.buildActivity(DirectionActivity.class, routerIntent((Integer) role[0], "2")).setup().get();
            Intent room = null;
            // The login answers on another thread, so the main looper is run in 100 ms steps with
            // a 20 ms pause until a start appears. The loop gives up after 100 tries (about 12 s),
            // and a null then fails the assertion below.
            for (int i = 0; i < 100 && room == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                room = Shadows.shadowOf(router).getNextStartedActivity();
                Thread.sleep(20);
            }
            assertNotNull("role " + role[0] + " opened a room", room);
            assertEquals("role " + role[0], ((Class<?>) role[1]).getName(), room.getComponent().getClassName());
            // Room and account come straight from the router Intent. The session id is issued by
            // the cloud, so only its prefix is fixed.
            assertEquals("room-9", room.getStringExtra(CCRoomActivity.RoomIdKey));
            assertEquals("acc-9", room.getStringExtra(CCRoomActivity.UserAccountKey));
            assertTrue(room.getStringExtra(CCRoomActivity.SeesionidKey).startsWith("session-"));
            // The template string "2" from the Intent arrives as the integer layout mode 2.
            assertEquals(2, room.getIntExtra(CCRoomActivity.KeyLayoutMode, -1));
            assertTrue(router.isFinishing());
        }

        // Role 5 with a null template: the router must open nothing, close itself and show a toast
        // saying the role or room is unknown.
        Activity unknown = Robolectric.buildActivity(DirectionActivity.class, routerIntent(5, null)).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(unknown).getNextStartedActivity());
        assertTrue(unknown.isFinishing());
        assertEquals("未知角色或房间", ShadowToast.getTextOfLatestToast());
    }

    /** As ClassroomEntryHelper opens the router (DirectionActivity.newIntent). */
    private static Intent routerIntent(int role, String template) {
        // Sets the role, account, room, user name and password, auth off, an empty CCRoomInfo, and
        // the layout template, which may be null.
        return new Intent(RuntimeEnvironment.getApplication(), DirectionActivity.class)
                .putExtra("role", role).putExtra("accountId", "acc-9").putExtra("roomId", "room-9")
                .putExtra("userName", "Li").putExtra("password", "pw").putExtra("auth", false)
                .putExtra("roomInfo", new CCRoomInfo()).putExtra("template", template);
    }
}
