/*
 * Runs ClassroomEntryHelper.join once per role in the room URL, against the classroom cloud that
 * StandIn starts before each test and stops after it. It checks the listener's success and the
 * DirectionActivity intent that Robolectric records. Join answers arrive through the main looper,
 * so await idles that looper until the listener stores a result. CCInteractSDK is initialised with
 * the Robolectric application only after the cloud has started.
 */
package com.bokecc.sskt.base.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.bokecc.room.ClassroomEntryHelper;
import com.bokecc.room.ui.view.activity.DirectionActivity;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.quaretor.gold.StandIn;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The classroom entry against the stand-in cloud named by the classroom.host setting: it fetches the
 * room (getRoomInfo) and opens the role router with the role of the room URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomCloudJoinTest {

    /**
     * Upper bound for await. When it runs out, await returns null, and the comparison with "ok"
     * then fails the test.
     */
    private static final long TIMEOUT_MS = 8000;

    @Before
    public void startCloud() throws Exception {
        StandIn.startClassroomCloud();
        CCInteractSDK.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() {
        StandIn.stopClassroomCloud();
    }

    /** The app's entry reads the role from the room URL and opens the router with its number. */
    @Test
    public void entryHelperOpensTheRouterWithTheRoleOfTheUrl() {
        // Pairs of URL role and the int "role" extra expected in the router intent: talker gives
        // 1, presenter gives 0.
        String[][] roles = {{"talker", "1"}, {"presenter", "0"}};
        for (String[] role : roles) {
            // A fresh reference for each role, so a result left by the talker pass can't satisfy
            // the presenter pass.
            final AtomicReference<Object> result = new AtomicReference<>();
            new ClassroomEntryHelper().join(RuntimeEnvironment.getApplication(),
                    "https://class.example/index?userid=acc1&roomid=room1&role=" + role[0], "Student", "u1",
                    new ClassroomEntryHelper.OnRoomEntryListener() {
                        @Override
                        public void onWaiting() {
                        }

                        @Override
                        public void onSuccess() {
                            result.set("ok");
                        }

                        @Override
                        public void onFailure(String msg) {
                            result.set("failure " + msg);
                        }
                    });
            // A failure from the listener shows up here as its "failure ..." text.
            assertEquals("ok", await(result));
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DirectionActivity.class.getName(), next.getComponent().getClassName());
            // The default of -2 makes a missing extra fail instead of matching either role.
            assertEquals(Integer.parseInt(role[1]), next.getIntExtra("role", -2));
        }
    }

    /** Runs the main looper until the callback stored a value, at most TIMEOUT_MS. */
    private static Object await(AtomicReference<Object> ref) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            // Idling runs the callbacks posted to the main looper; the short sleep lets background
            // threads post more.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return ref.get();
    }
}
