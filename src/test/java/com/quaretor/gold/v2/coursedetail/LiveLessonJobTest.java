package com.quaretor.gold.v2.coursedetail;

import static com.quaretor.gold.Screens.idle;
import static com.quaretor.gold.Screens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.quaretor.gold.R;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.livefragment.LiveDetailNewCatalogV2Frg;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs D3 and D4: a lesson of the live course opens from its catalogue entry (api/play/loadPlayData,
 * then the CC live or replay login against the stand-in live cloud) and its player screen gets the
 * room or the replay's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveLessonJobTest {

    private static final int LIVE_COURSE = 3;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /** Opens the live course, clicks the catalogue entry named name and returns the player intent it starts. */
    private static Intent openLesson(String name) throws Exception {
        logIn("13800000001", "secret01");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LiveDetailNewV2Act.class).putExtra("courseId", LIVE_COURSE);
        LiveDetailNewV2Act detail = Robolectric.buildActivity(LiveDetailNewV2Act.class, start).setup().get();
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            idle();
            RecyclerView list = catalogueList(detail);
            if (list != null && list.getAdapter() != null) {
                // the plain layout gives the outline page no height, so the list is laid out on its own
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 2000);
                row = chapterRow(list, name);
            }
        }
        assertNotNull("catalogue shows " + name, row);
        row.findViewById(R.id.item_layout_chapter).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(detail).getNextStartedActivity();
        }
        return next;
    }

    private static RecyclerView catalogueList(LiveDetailNewV2Act detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveDetailNewCatalogV2Frg && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static View chapterRow(View view, String name) {
        if (view.getId() == R.id.tv_live_course_charter_name && name.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = chapterRow(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void liveLessonLogsInAtTheCloudAndOpensTheRoom() throws Exception {
        Intent next = openLesson("第二讲（直播中）");
        assertNotNull("login success opened the live room", next);
        assertEquals(LivePlayActivity.class.getName(), next.getComponent().getClassName());
        DWLive live = DWLive.getInstance();
        assertTrue(live.isLoggedIn());
        assertEquals("room-3", live.getRoomInfo().getId());
        assertEquals(PreferencesUtils.getString(RuntimeEnvironment.getApplication(), Constant.USER_NAME_KEY),
                live.getViewer().getName());

        LivePlayActivity room = Robolectric.buildActivity(LivePlayActivity.class, next).setup().get();
        assertEquals(room.getString(R.string.live_not_started),
                ((TextView) room.findViewById(R.id.live_video_status)).getText().toString());
        // the room template of the cloud turns the document panel on
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_tab_doc).getVisibility());
    }

    @Test
    public void replayOpensAndItsChatFillsFromTheCloud() throws Exception {
        Intent next = openLesson("开讲回放");
        assertNotNull("replay login success opened the replay", next);
        assertEquals(ReplayPlayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(DWLiveReplay.getInstance().isLoggedIn());

        ReplayPlayActivity replay = Robolectric.buildActivity(ReplayPlayActivity.class, next).setup().get();
        // Robolectric draws nothing, so the system's "surface ready" call is made here
        replay.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        ListView chat = replay.findViewById(R.id.live_replay_chat_list);
        for (int i = 0; i < 100 && chat.getAdapter().getCount() < 2; i++) {
            idle();
        }
        // the messages at second 0 show at once, the one at second 30 only when the play reaches it
        assertEquals(2, chat.getAdapter().getCount());
        assertEquals("王老师：同学们好，开始上课", chat.getAdapter().getItem(0));
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(3, chat.getAdapter().getCount());
        assertEquals("王老师：今天讲静脉输液", chat.getAdapter().getItem(2));
    }

    @Test
    public void wrongViewerTokenIsRefused() throws Exception {
        // the backend hands out the live lesson's room, account and token
        assertNotNull(openLesson("第二讲（直播中）"));
        LoginInfo info = new LoginInfo();
        info.setRoomId("room-3");
        info.setUserId("acc-3");
        info.setViewerName("guest");
        info.setViewerToken("stu-3-wrong");
        final AtomicReference<Object> result = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                result.set(viewer);
                done.countDown();
            }

            @Override
            public void onException(DWLiveException exception) {
                result.set(exception);
                done.countDown();
            }
        }, info);
        DWLive.getInstance().startLogin();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(result.get() instanceof DWLiveException);
        assertEquals(ErrorCode.LOGIN_FAILED, ((DWLiveException) result.get()).getErrorCode());
        assertFalse(DWLive.getInstance().isLoggedIn());

        // the replay of the room refuses a wrong token as well
        ReplayLoginInfo replayInfo = new ReplayLoginInfo();
        replayInfo.setUserId("acc-3");
        replayInfo.setRoomId("room-3");
        replayInfo.setLiveId("live-3");
        replayInfo.setRecordId("rec-3");
        replayInfo.setViewerName("guest");
        replayInfo.setViewerToken("stu-3-wrong");
        final AtomicReference<Object> replayResult = new AtomicReference<>();
        final CountDownLatch replayDone = new CountDownLatch(1);
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                replayResult.set(templateInfo);
                replayDone.countDown();
            }

            @Override
            public void onException(DWLiveException exception) {
                replayResult.set(exception);
                replayDone.countDown();
            }
        }, replayInfo);
        DWLiveReplay.getInstance().startLogin();
        assertTrue(replayDone.await(10, TimeUnit.SECONDS));
        assertTrue(replayResult.get() instanceof DWLiveException);
        assertEquals(ErrorCode.LOGIN_FAILED, ((DWLiveException) replayResult.get()).getErrorCode());
    }
}
