package com.quaretor.gold.v2.coursedetail;

import static com.quaretor.gold.v2.coursedetail.ClassroomJoinJobTest.all;
import static com.quaretor.gold.v2.coursedetail.ClassroomJoinJobTest.await;
import static com.quaretor.gold.v2.coursedetail.ClassroomJoinJobTest.first;
import static com.quaretor.gold.v2.coursedetail.ClassroomJoinJobTest.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bokecc.common.http.ClassroomHost;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.activity.SaasStudentRoomActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ClassroomCloud;

/**
 * Job E3 in the room: a student who joined the live class from the catalogue (as
 * ClassroomJoinJobTest opens it) sees the teacher and a classmate in the user list, raises a hand
 * into the room's queue, answers the teacher's roll call and a vote, and sends the teacher a
 * private message that the classmate does not get. The teacher and the classmate are socket.io
 * clients of the stand-in cloud, logged in as the room's other users.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ClassroomRoomJobTest {

    private final List<Peer> peers = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        StandIn.startClassroomCloud();
    }

    @AfterClass
    public static void stopCloud() {
        StandIn.stopClassroomCloud();
    }

    @After
    public void leaveRoom() {
        for (Peer peer : peers) {
            peer.socket.disconnect();
        }
        if (CCAtlasClient.getInstance().getInteractBean() != null) {
            CCAtlasClient.getInstance().leave(null);
        }
        ClassroomCloud.setLive("room-4", false);
    }

    @Test
    public void studentSeesTheClassRaisesAHandAnswersRollCallAndVoteAndChatsWithTheTeacherAlone() throws Exception {
        ClassroomCloud.setLive("room-4", true);
        Peer teacher = join("t1", 0, "王老师");
        Peer classmate = join("s2", 1, "张同学");
        SaasStudentRoomActivity room = ClassroomJoinJobTest.joinFromCatalogue();
        String me = CCAtlasClient.getInstance().getUserIdInPusher();
        View screen = room.getWindow().getDecorView();

        // the user list names the teacher and the classmate
        room.findViewById(R.id.menu_user_list_iv).performClick();
        assertNotNull("the user list shows the teacher and the classmate", await(() -> {
            Screens.layout(screen, 1080, 1920);
            View users = room.findViewById(R.id.user_list_rv);
            return users != null && textView(users, "王老师") != null && textView(users, "张同学") != null ? users : null;
        }));

        // holding the hand-up button puts the student into the room's queue
        View handUp = room.findViewById(R.id.menu_handup_iv);
        handUp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        handUp.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(Collections.singletonList(me), await(() -> ClassroomCloud.handUps("room-4").isEmpty() ? null : ClassroomCloud.handUps("room-4")));

        // the teacher's roll call: the student signs in and the teacher gets the answer
        teacher.socket.emit("start_rollcall", "{\"publisherId\":\"t1\",\"rollcallId\":\"rc-1\",\"duration\":60}");
        View callName = room.findViewById(R.id.call_name_view);
        assertTrue(await(() -> callName.getVisibility() == View.VISIBLE ? Boolean.TRUE : null));
        button(callName, "签到").performClick();
        String answer = await(() -> teacher.first("answer_rollcall"));
        assertNotNull("the teacher got the answer", answer);
        assertEquals(me, new JSONObject(answer).getString("userId"));

        // a vote: the student picks A and submits, and the cloud keeps the answer
        ClassroomCloud.emit("room-4", "start_vote", "{\"publisherId\":\"t1\",\"voteId\":\"vote-1\",\"voteCount\":4,\"voteType\":0}");
        View vote = room.findViewById(R.id.vote_view);
        assertTrue(await(() -> vote.getVisibility() == View.VISIBLE ? Boolean.TRUE : null));
        first(vote.findViewById(R.id.id_vote_select_zone), ImageButton.class).performClick();
        button(vote, "提交答案").performClick();
        assertEquals("0", await(() -> ClassroomCloud.voteAnswers("room-4", "vote-1").get(me)));

        // a private message to the teacher: from the chat, the addressee is picked among the room's users
        room.findViewById(R.id.menu_chat_iv).performClick();
        View chat = room.findViewById(R.id.menu_view_chat);
        button(chat, "所有人").performClick();
        TextView teacherRow = await(() -> {
            Screens.layout(screen, 1080, 1920);
            return textView(chat, "王老师");
        });
        ((View) teacherRow.getParent()).performClick();
        first(chat, EditText.class).setText("老师，第三题我没听懂");
        button(chat, "发送").performClick();

        String message = await(() -> teacher.first("private_chat"));
        assertNotNull("the teacher got the message", message);
        assertEquals("老师，第三题我没听懂", new JSONObject(message).getString("msg"));
        assertNotNull("the sender's chat shows the message", await(() -> {
            Screens.layout(screen, 1080, 1920);
            for (View v : all(chat)) {
                if (v instanceof TextView && ((TextView) v).getText().toString().endsWith("老师，第三题我没听懂")) {
                    return v;
                }
            }
            return null;
        }));
        assertEquals("only the addressee got it", null, classmate.first("private_chat"));
    }

    private static Button button(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                return (Button) v;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Another user of the room: logged in at the cloud, connected to the room's socket. */
    private Peer join(String userId, int role, String name) throws Exception {
        URL auth = new URL(System.getProperty(ClassroomHost.PROPERTY_HOST) + "/api/room/auth?roomid=room-4&userid=" + userId
                + "&role=" + role + "&name=" + URLEncoder.encode(name, "UTF-8"));
        String session;
        try (InputStream in = auth.openStream()) {
            session = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("sessionid");
        }
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.query = "sessionid=" + session;
        Peer peer = new Peer(IO.socket(ClassroomCloud.socketUrl() + "/room-4", options));
        peers.add(peer);
        peer.socket.connect();
        assertTrue(name + " is in the room", await(() -> peer.socket.connected() ? Boolean.TRUE : null));
        return peer;
    }

    private static final class Peer {
        final Socket socket;
        final Map<String, List<String>> received = new ConcurrentHashMap<>();

        Peer(Socket socket) {
            this.socket = socket;
            for (final String event : new String[]{"answer_rollcall", "private_chat"}) {
                socket.on(event, args -> received.computeIfAbsent(event, k -> Collections.synchronizedList(new ArrayList<>()))
                        .add(String.valueOf(args[0])));
            }
        }

        /** The first event of that name this user got, or null. */
        String first(String event) {
            List<String> got = received.get(event);
            return got == null || got.isEmpty() ? null : got.get(0);
        }
    }
}
