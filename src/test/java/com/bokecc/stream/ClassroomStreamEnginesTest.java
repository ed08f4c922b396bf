/*
 * Builds each engine's live manager directly, with CCAtlasClient's own stream callback. Before
 * that, setUp seeds the CCAtlasClient singleton by reflection with the state its join leaves:
 * room, live status, live id, user and the talker role. Each test then walks one path. init joins
 * the channel (observer.connected). startPreview followed by startPublish publishes
 * (observer.published and the stored stream id). A test hook on the engine then announces a remote
 * user, and SubscribeStream must return a CCStream with a view. tearDown destroys the manager and
 * engine and clears the singleton's fields, so the next test starts from the same state.
 */
package com.bokecc.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.bean.CCStreamAInfo;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.stream.bean.CCStreamTInfo;
import com.bokecc.common.stream.bean.CCStreamZInfo;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.barley.BarleyManager;
import com.bokecc.sskt.base.barley.InteractCallback;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.stream.agora.AgoraLiveManager;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.bokecc.stream.trtc.CCTrtcLiveCallback;
import com.bokecc.stream.trtc.TrtcLiveManager;
import com.bokecc.stream.zego.ZegoLiveManager;
import com.bokecc.stream.zego.ZegoSdkManager;
import com.tencent.trtc.TRTCCloud;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import io.agora.rtc.RtcEngine;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * For each engine the classroom picks by platform (1 Agora, 2 Zego, 6-8 TRTC), the manager built as
 * CCAtlasClient's join builds it joins the channel through the engine stand-in, publishes the
 * talker's stream (the room's publish success), reports a remote user's stream to the room
 * (CCAtlasClient's stream callback, then the app's onStreamAllowSub), and plays it through
 * CCAtlasClient.SubscribeStream.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomStreamEnginesTest {

    /**
     * Used both by the Room set in setUp and by every CCStreamInfo, so the manager and the client
     * name the same room.
     */
    private static final String ROOM_ID = "room1";

    private Application app;
    private CCAtlasClient client;
    private BaseLiveManager manager;
    /**
     * One per test instance; setUp registers it as the client's stream listener, so its counters
     * start at zero in every test.
     */
    private final Observer observer = new Observer();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CCInteractSDK.getInstance().init(app);
        // CCAtlasClient is a singleton, so each test rewrites its private fields by name instead
        // of building a fresh client.
        client = CCAtlasClient.getInstance();
        // the state the join leaves before it builds the manager: a talker (role 1) in a live class
        CCInteractBean bean = new CCInteractBean();
        Room room = new Room();
        room.setRoomId(ROOM_ID);
        bean.setRoom(room);
        // A live status of 1 is the live class the talker publishes into.
        bean.setLiveStatus(1);
        bean.setLiveId("live1");
        bean.setUserId("student1");
        set("interactBean", bean);
        set("role", 1);
        set("barLeyManager", new BarleyManager((InteractCallback) get("interactCallback")));
        ((List<?>) get("mAllRemoteStreams")).clear();
        // Before the observer is registered, the steps above do two things. They give the client a
        // BarleyManager built on the client's own interactCallback field. They also empty its
        // remote stream list, which the singleton otherwise keeps from earlier tests.
        client.setOnNotifyStreamListener(observer);
    }

    @After
    public void tearDown() throws Exception {
        // Null when a test failed before start could assign it.
        if (manager != null) {
            manager.destroy();
        }
        // the engine outlives AgoraLiveManager.destroy (the worker never destroys it); a fresh app per test
        RtcEngine.destroy();
        set("liveManager", null);
        set("barLeyManager", null);
        // as a leave's unpublish does: a later room of the process publishes anew
        set("published", false);
    }

    @Test
    public void agoraJoinsReportsAndPlaysARemoteStream() throws Exception {
        set("platform", 1);
        // The client's platform field and the stream info carry the same number, so client and
        // manager pick the same engine.
        CCStreamInfo info = streamInfo(1);
        CCStreamAInfo agora = new CCStreamAInfo();
        agora.setAgoraAppId("agora-app");
        // The Agora uid becomes the published stream id, which assertPublishes expects as the text
        // "1000000000".
        agora.setAgoraUid(1000000000);
        agora.setAgoraToken("agora-token");
        info.setAgoraInfo(agora);
        start(new AgoraLiveManager(app, info, roomCallback()));
        assertPublishes("1000000000");
        assertEquals(1, RtcEngine.create(app, "agora-app", null).getClientRole()); // broadcaster

        // a uid of ten digits ending in 4 is a camera stream of a current client
        RtcEngine.create(app, "agora-app", null).remoteUserForTest(1234567894, true);

        // For Agora, both the reported user id and the stream id are the uid's decimal text.
        assertRemoteStreamPlays("1234567894", "1234567894");
    }

    @Test
    public void zegoJoinsReportsAndPlaysARemoteStream() throws Exception {
        set("platform", 2);
        CCStreamInfo info = streamInfo(2);
        info.setUserId("student1");
        CCStreamZInfo zego = new CCStreamZInfo();
        zego.setZegoAppId(123456L);
        zego.setZegoAppSign(new byte[]{1, 2, 3, 4});
        zego.setZegoToken("zego-token");
        // For Zego, the client must store this stream id after the publish, not the user id.
        zego.setZegoStreamId("student1-0");
        info.setZegoInfo(zego);
        start(new ZegoLiveManager(app, info, roomCallback()));
        assertPublishes("student1-0");

        // The remote teacher's stream arrives with user id teacher1 and stream id teacher1-10; the
        // room reports the user and keeps the stream id apart.
        ZegoSdkManager.getInstance().getLiveRoom().remoteStreamForTest(
                new ZegoStreamInfo("teacher1", "teacher", "teacher1-10", ""), true);

        assertRemoteStreamPlays("teacher1", "teacher1-10");
        // Shows the subscribe reached the Zego room's play, not just that a view was handed back.
        assertTrue(ZegoSdkManager.getInstance().getLiveRoom().isPlaying("teacher1-10"));
    }

    @Test
    public void trtcJoinsReportsAndPlaysARemoteStream() throws Exception {
        set("platform", 6);
        // Here the user id set below doubles as the published stream id that assertPublishes
        // expects.
        CCStreamInfo info = streamInfo(6);
        info.setUserId("student1-0");
        CCStreamTInfo trtc = new CCStreamTInfo();
        trtc.setSdkAppId(1400000001);
        trtc.setSecretkey("user-sig");
        info.setTrtcInfo(trtc);
        // TrtcLiveManager also takes a flag and a callback; the callback's getLiveid answers the
        // live id put on the bean in setUp.
        start(new TrtcLiveManager(app, info, false, roomCallback(), new CCTrtcLiveCallback() {
            @Override
            public String getLiveid() {
                return "live1";
            }
        }));
        // The TRTC engine must report being in the room as soon as the channel join has been seen.
        assertTrue(TRTCCloud.sharedInstance(app).isInRoom());
        assertPublishes("student1-0");

        // The engine names the remote user only by teacher1-10, yet the room must report user id
        // teacher1 with that stream id.
        TRTCCloud.sharedInstance(app).remoteUserForTest("teacher1-10", true);

        assertRemoteStreamPlays("teacher1", "teacher1-10");
    }

    // ---------------------------------------------------------------- helpers

    private CCStreamInfo streamInfo(int platform) {
        // Role 1 matches the talker role set on the client in setUp.
        CCStreamInfo info = new CCStreamInfo();
        info.setRoomId(ROOM_ID);
        info.setRole(1);
        info.setPlatform(platform);
        return info;
    }

    /** The callback CCAtlasClient registers with every manager it builds. */
    private CCStreamCallback roomCallback() throws Exception {
        // Reads the client's private liveManagerListener, so engine events pass through the
        // client's own handling before they reach the observer.
        return (CCStreamCallback) get("liveManagerListener");
    }

    /** As the join does: the manager becomes the room's and is initialised; a live talker joins at once. */
    private void start(BaseLiveManager liveManager) throws Exception {
        // Kept so that tearDown can destroy it.
        manager = liveManager;
        set("liveManager", liveManager);
        liveManager.init();
        // The join is confirmed only when onServerConnected has raised the observer's counter.
        waitFor("the channel join", () -> observer.connected > 0);
    }

    /**
     * As a talker does once the live has started: the room's preview, then the manager's publish
     * (what CCAtlasClient.publish calls); the engine's publish answer reaches the room, which keeps
     * the stream id and tells the app.
     */
    private void assertPublishes(String streamId) throws Exception {
        // A preview view must exist before the manager publishes, in the same order a talker
        // follows.
        assertNotNull(client.startPreview(app, 2));
        manager.startPublish();
        waitFor("the publish", () -> observer.published > 0);
        // The client keeps the published id in the bean's zego stream id field for every engine,
        // the Agora uid included.
        assertEquals(streamId, ((CCInteractBean) get("interactBean")).getZegoStreamId());
    }

    private void assertRemoteStreamPlays(String userId, String streamId) throws Exception {
        waitFor("the remote stream", () -> !observer.added.isEmpty());
        // Only the first reported stream is checked, because each test announces one remote user.
        SubscribeRemoteStream added = observer.added.get(0);
        assertEquals(userId, added.getUserId());
        assertEquals(streamId, added.getRemoteStream().getStreamId());

        // A one-slot array, so the anonymous callback can store the result that waitFor polls.
        final CCStream[] played = new CCStream[1];
        client.SubscribeStream(added.getRemoteStream(), 1, new CCAtlasCallBack<CCStream>() {
            @Override
            public void onSuccess(CCStream stream) {
                played[0] = stream;
            }

            @Override
            public void onFailure(int code, String msg) {
                fail("subscribe failed: " + code + " " + msg);
            }
        });
        waitFor("the subscription", () -> played[0] != null);
        // A played stream must come with a SurfaceView to render into.
        assertNotNull(played[0].getSurfaceView());
    }

    /**
     * Checks the condition first, so a condition that already holds never idles. Otherwise it
     * idles the main looper every 10 ms and fails with what after 5 s.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Private fields of the client are reached by name; a renamed field throws
     * NoSuchFieldException and fails the test.
     */
    private Object get(String name) throws Exception {
        Field f = CCAtlasClient.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(client);
    }

    private void set(String name, Object value) throws Exception {
        Field f = CCAtlasClient.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(client, value);
    }

    /** The app's stream observer: counts channel connections and keeps the streams it may subscribe. */
    private static class Observer implements OnNotifyStreamListener {
        int connected;
        int published;
        final List<SubscribeRemoteStream> added = new CopyOnWriteArrayList<>();

        @Override public void onServerConnected() { connected++; }
        @Override public void onStreamAllowSub(SubscribeRemoteStream stream) { added.add(stream); }

        @Override public void onPublishQuality(CCStreamQuality quality) { }
        @Override public void onPlayQuality(String streamId, CCStreamQuality quality) { }
        @Override public void onTryToConnection() { }
        @Override public void onServerReconnect() { }
        @Override public void onServerPublishFail() { }
        @Override public void onServerDisconnected() { }
        @Override public void onServerInitFail() { }
        @Override public void onServerInitSuccess() { }
        @Override public void onServerPublishSuc() { published++; }
        @Override public void onStreamRemoved(SubscribeRemoteStream stream) { }
        @Override public void onStreamError() { }
        @Override public void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> speaker) { }
        @Override public void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo level0) { }
        @Override public void onStartRouteOptimization() { }
        @Override public void onRouteOptimizationError(String msg) { }
        @Override public void onReloadPreview() { }
        @Override public void onStudentDownMai() { }
        @Override public void onStopRouteOptimization() { }
    }
}
