package com.bokecc.sskt.base.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.bokecc.ccrobust.entity.PatchResponseBean;
import com.bokecc.ccrobust.service.ServiceManager;
import com.bokecc.common.http.ClassroomHost;
import com.bokecc.room.ClassroomEntryHelper;
import com.bokecc.room.ui.view.activity.DirectionActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsg;
import com.bokecc.sskt.base.bean.CCRoomInfo;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCChatListener;
import com.bokecc.sskt.base.common.util.CCInteractSDK;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.ClassroomCloud;

/**
 * The classroom client's join path (getRoomInfo, then login and join) runs against the stand-in
 * cloud named by the classroom.host setting and reaches its success callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomCloudJoinTest {

    private static final long TIMEOUT_MS = 8000;

    @Before
    public void startCloud() throws Exception {
        int port = ClassroomCloud.start(0);
        System.setProperty(ClassroomHost.PROPERTY_HOST, "http://127.0.0.1:" + port);
        if (ClassroomCloud.socketUrl() != null) {
            System.setProperty(ClassroomHost.PROPERTY_SOCKET, ClassroomCloud.socketUrl());
        }
        if (ClassroomCloud.mqttUri() != null) {
            System.setProperty(ClassroomHost.PROPERTY_MQTT, ClassroomCloud.mqttUri());
        }
        CCInteractSDK.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopCloud() {
        // leaves the room, so the chat socket and the MQTT clients stop before the cloud does
        CCAtlasClient.getInstance().leave(null);
        ClassroomCloud.stop();
        System.clearProperty(ClassroomHost.PROPERTY_HOST);
        System.clearProperty(ClassroomHost.PROPERTY_SOCKET);
        System.clearProperty(ClassroomHost.PROPERTY_MQTT);
    }

    @Test
    public void roomInfoOfTheCloudReachesTheSuccessCallback() {
        final AtomicReference<Object> result = new AtomicReference<>();
        CCAtlasClient.getInstance().getRoomInfo("room1", new CCAtlasCallBack<CCRoomInfo>() {
            @Override
            public void onSuccess(CCRoomInfo info) {
                result.set(info);
            }

            @Override
            public void onFailure(int code, String msg) {
                result.set("failure " + code + " " + msg);
            }
        });

        Object value = await(result);
        assertTrue("got " + value, value instanceof CCRoomInfo);
        assertEquals("Classroom room1", ((CCRoomInfo) value).getName());
    }

    /** The app's entry reads the role from the room URL and opens the router with its number. */
    @Test
    public void entryHelperOpensTheRouterWithTheRoleOfTheUrl() {
        String[][] roles = {{"talker", "1"}, {"presenter", "0"}};
        for (String[] role : roles) {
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
            assertEquals("ok", await(result));
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DirectionActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(Integer.parseInt(role[1]), next.getIntExtra("role", -2));
        }
    }

    /** The Robust patch server is the same setting, and the stand-in lists no patches. */
    @Test
    public void patchServerOfTheSettingListsNoPatches() {
        List<PatchResponseBean> patches = ServiceManager.checkVersion(null, "6.10.13", "com.bokecc.sskt.base", false);

        assertNotNull(patches);
        assertTrue(patches.isEmpty());
    }

    /** Needs the socket.io server (netty-socketio) on the test class path: join completes when the chat socket connects. */
    @Test
    public void loginAndJoinReachTheJoinSuccessCallback() {
        Assume.assumeTrue("no socket.io server served", ClassroomCloud.socketUrl() != null);

        Object value = loginAndJoin("room2", "user2");

        assertTrue("join gave " + value, value instanceof CCInteractBean);
        assertEquals("talker", ((CCInteractBean) value).getUserRole());
    }

    /** Needs the socket.io server: a chat_message of the room's socket reaches the chat listener. */
    @Test
    public void chatMessageOfTheRoomReachesTheChatListener() {
        Assume.assumeTrue("no socket.io server served", ClassroomCloud.socketUrl() != null);
        assertTrue(loginAndJoin("room3", "user3") instanceof CCInteractBean);
        final AtomicReference<Object> received = new AtomicReference<>();
        CCAtlasClient.getInstance().setCCChatListener(new CCChatListener() {
            @Override
            public void onReceived(CCUser fromUser, CCUser toUser, ChatMsg msg, boolean forUser) {
                received.set(fromUser.getUserName() + ": " + msg.getMsg());
            }

            @Override
            public void onChatGagOne(String userId, boolean isBan) {
            }

            @Override
            public void onChatGagAll(boolean isBanAll) {
            }

            @Override
            public void onError(String msg) {
                received.set("error " + msg);
            }
        });

        assertTrue(ClassroomCloud.emit("room3", "chat_message",
                "{\"userid\":\"t1\",\"username\":\"Teacher\",\"userrole\":\"presenter\",\"msg\":\"hello\"}"));

        assertEquals("Teacher: hello", await(received));
    }

    /** CCAtlasClient.login then join; the join callback's value (the bean, or a failure text). */
    private static Object loginAndJoin(String roomId, String userId) {
        final AtomicReference<Object> session = new AtomicReference<>();
        CCAtlasClient.getInstance().login(roomId, userId, 1, "Student", "pw", new CCAtlasCallBack<String>() {
            @Override
            public void onSuccess(String sessionId) {
                session.set(sessionId);
            }

            @Override
            public void onFailure(int code, String msg) {
                session.set("failure " + code + " " + msg);
            }
        });
        Object sessionId = await(session);
        if (!(sessionId instanceof String) || ((String) sessionId).startsWith("failure")) {
            return "login " + sessionId;
        }
        final AtomicReference<Object> joined = new AtomicReference<>();
        CCAtlasClient.getInstance().join(roomId, (String) sessionId, userId, null, new CCAtlasCallBack<CCInteractBean>() {
            @Override
            public void onSuccess(CCInteractBean bean) {
                joined.set(bean);
            }

            @Override
            public void onFailure(int code, String msg) {
                joined.set("failure " + code + " " + msg);
            }
        });
        return await(joined);
    }

    /** Runs the main looper until the callback stored a value, at most TIMEOUT_MS. */
    private static Object await(AtomicReference<Object> ref) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (ref.get() == null && System.currentTimeMillis() < end) {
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
