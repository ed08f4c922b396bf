package com.quaretor.gold.v2.coursedetail;

import static com.quaretor.gold.v2.coursedetail.ClassroomJoinJobTest.all;
import static com.quaretor.gold.v2.coursedetail.ClassroomJoinJobTest.await;
import static com.quaretor.gold.v2.coursedetail.ClassroomJoinJobTest.first;
import static com.quaretor.gold.v2.coursedetail.ClassroomJoinJobTest.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bokecc.ccdocview.DocWebView;

import com.bokecc.common.http.ClassroomHost;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.activity.BaseRoomActivity;
import com.bokecc.room.drag.view.activity.SaasAssistantRoomActivity;
import com.bokecc.room.drag.view.activity.SaasStudentRoomActivity;
import com.bokecc.room.drag.view.activity.SaasTeacherRoomActivity;
import com.bokecc.room.drag.view.multimedia.doc.UIDocView;
import com.bokecc.room.drag.view.multimedia.inter.CCInterMediaVideoView;
import com.bokecc.room.ui.view.activity.DirectionActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.activity.H5Activity;
import com.quaretor.gold.util.JsCallBack;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ClassroomCloud;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * In the room: a student who joined the live class from the catalogue (as
 * ClassroomJoinJobTest opens it) sees the teacher and a classmate in the user list, raises a hand
 * into the room's queue, answers the teacher's roll call and a vote, and sends the teacher a
 * private message that the classmate does not get. The teacher and the classmate are socket.io
 * clients of the stand-in cloud, logged in as the room's other users. The timer, the dice and the
 * document's page the teacher sets reach the student's room through the cloud. And the other way
 * round: a teacher or an assistant opens the room from a page's enterClassLiveRoom, starts and
 * ends the class, and a student in the room (a socket.io client) sees it and the teacher's stream.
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
        raiseHand(room);
        assertEquals(Collections.singletonList(me), ClassroomCloud.handUps("room-4"));
        // the teacher gives it the mic: the student (who lets the room use camera and microphone)
        // publishes, and the room sees it on the mic (3) with that stream
        Shadows.shadowOf(room.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowToast.reset();
        cloud("/api/user/speak/certain?roomid=room-4&presenter=t1&talker=" + me);
        String stream = CCAtlasClient.getInstance().getInteractBean().getTrtc_user_id();
        assertNotNull("the student is on the mic", await(() -> teacher.got("room_context", "\"id\":\"" + me + "\"", "\"streamId\":\"" + stream + "\"", "\"status\":3") ? Boolean.TRUE : null));
        assertEquals(TRTCCloudDef.TRTCRoleAnchor, TRTCCloud.sharedInstance(room).getRole());
        // the teacher takes it back: the student stops publishing
        cloud("/api/user/speak/down?roomid=room-4&userid=" + me);
        assertNotNull("the student is off the mic", await(() -> TRTCCloud.sharedInstance(room).getRole() == TRTCCloudDef.TRTCRoleAudience ? Boolean.TRUE : null));
        assertEquals("no error shown", null, ShadowToast.getTextOfLatestToast());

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
        // a second vote, of several answers: the sheet says so, and only its own pick (B) goes out
        ClassroomCloud.emit("room-4", "start_vote", "{\"publisherId\":\"t1\",\"voteId\":\"vote-2\",\"voteCount\":4,\"voteType\":1}");
        assertTrue(await(() -> vote.getVisibility() == View.VISIBLE ? Boolean.TRUE : null));
        assertEquals("多选题", ((TextView) vote.findViewById(R.id.tv_style)).getText().toString());
        ((android.view.ViewGroup) ((android.view.ViewGroup) vote.findViewById(R.id.id_vote_select_zone)).getChildAt(1)).getChildAt(0).performClick();
        button(vote, "提交答案").performClick();
        assertEquals("[1]", await(() -> ClassroomCloud.voteAnswers("room-4", "vote-2").get(me)));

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

    /** The teacher ends the class while the student is on the mic: the student stops publishing. */
    @Test
    public void theClassEndsWhileTheStudentIsOnTheMicAndTheStudentStopsPublishing() throws Exception {
        ClassroomCloud.setLive("room-4", true);
        Peer teacher = join("t1", 0, "王老师");
        SaasStudentRoomActivity room = ClassroomJoinJobTest.joinFromCatalogue();
        String me = CCAtlasClient.getInstance().getUserIdInPusher();
        raiseHand(room);
        Shadows.shadowOf(room.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        cloud("/api/user/speak/certain?roomid=room-4&presenter=t1&talker=" + me);
        assertNotNull("the student is on the mic", await(() -> teacher.got("room_context", "\"id\":\"" + me + "\"", "\"status\":3") ? Boolean.TRUE : null));
        // its publish has come back (the room keeps the student's mic status)
        assertNotNull(await(() -> Integer.valueOf(3).equals(ReflectionHelpers.getField(room, "maiStatus")) ? Boolean.TRUE : null));

        cloud("/api/live/stop?roomid=room-4&userid=t1");
        assertNotNull("the student saw the class end", await(() -> Screens.shownText(Screens.onPhone(room), "直播已结束，感谢观看！")));
        assertNotNull("the student stopped publishing", await(() -> TRTCCloud.sharedInstance(room).getRole() == TRTCCloudDef.TRTCRoleAudience ? Boolean.TRUE : null));
    }

    @Test
    public void teacherAndAssistantFromThePageStartAndEndTheClassAndAStudentInTheRoomSeesIt() throws Exception {
        Peer student = join("s2", 1, "张同学");
        Object[][] roles = {{"assistant", SaasAssistantRoomActivity.class}, {"presenter", SaasTeacherRoomActivity.class}};
        for (int i = 0; i < roles.length; i++) {
            final int times = i + 1;
            String role = (String) roles[i][0];
            @SuppressWarnings("unchecked")
            BaseRoomActivity room = fromPage(role, (Class<? extends BaseRoomActivity>) roles[i][1]);

            ShadowToast.reset();
            Screens.tap(room, "开始上课");
            assertNotNull("the student saw the class begin", await(() -> student.count("start_live") == times ? Boolean.TRUE : null));
            assertTrue(CCAtlasClient.getInstance().isRoomLive());
            // it publishes: its stream joins the channel, and no error is shown
            assertNotNull("in the channel", await(() -> TRTCCloud.sharedInstance(room).isInRoom() ? Boolean.TRUE : null));
            assertEquals(null, ShadowToast.getTextOfLatestToast());
            if ("presenter".equals(role)) {
                // the teacher's first frame goes out: the student's room_context shows the teacher on the mic (3) with that stream
                assertNotNull("the student sees the teacher's stream", await(() -> student.got("room_context", "\"id\":\"presenter-1\"",
                        "\"streamId\":\"" + CCAtlasClient.getInstance().getInteractBean().getZegoStreamId() + "\"", "\"status\":3") ? Boolean.TRUE : null));
                // the student raises a hand; in 成员 the teacher taps 上麦 in its row: it goes on the mic (2), publishes (3),
                // and 下麦 (once the row takes taps again) takes it back (0)
                cloud("/cloudclass-core-api/api/user/interactive/raiseHand?room_id=room-4&hand_user_id=s2");
                Screens.tap(room, "成员");
                micCell(room, "张同学").performClick();
                assertEquals("on the mic", 2, status("s2", 2));
                cloud("/api/user/speak/result?roomid=room-4&userid=s2&published=1&streamid=" + student.trtcUser);
                assertEquals("published", 3, status("s2", 3));
                ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
                micCell(room, "张同学").performClick();
                assertEquals("off the mic", 0, status("s2", 0));
                Screens.tap(room, "成员");
            }

            // 工具: the roll call goes out to the room
            Screens.tap(room, "工具");
            Screens.tap(latestDialog(), room.getString(R.string.cc_saas_call));
            Screens.tap(latestDialog(), room.getString(R.string.cc_saas_send_roll));
            assertNotNull("the student got the roll call", await(() -> student.got("start_rollcall", "\"publisherId\":\"" + role + "-1\"") ? Boolean.TRUE : null));
            assertEquals(View.GONE, room.findViewById(R.id.cc_start_live_btn).getVisibility());

            // the document library (the paint tools' 资料, the eighth): its row opens that document
            Screens.inWindow(room, R.id.paint_tool_select).performClick();
            android.view.ViewGroup tools = latestDialog().findViewById(R.id.paint_tools);
            View resources = tools.getChildAt(7);
            assertTrue(Screens.insideWindow(resources));
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                tools.dispatchTouchEvent(MotionEvent.obtain(0, action * 10, action, resources.getX() + 1, resources.getY() + 1, 0));
            }
            assertNotNull("the library lists the room's document", await(() -> Screens.shownText(Screens.onPhone(room), "护理查房.pptx")));
            // its refresh and close show a picture, over the panel's own background
            assertNotNull(Screens.<android.widget.ImageView>inWindow(room, R.id.bt_doc_lib_refresh).getDrawable());
            assertNotNull(Screens.<android.widget.ImageView>inWindow(room, R.id.bt_doc_lib_close).getDrawable());
            assertNotNull(((View) room.findViewById(R.id.bt_doc_lib_close).getParent()).getBackground());
            Screens.tap(room, "护理查房.pptx");
            assertNotNull("the student was shown that document", await(() -> student.got("page_change", "doc-1", role + "-1_") ? Boolean.TRUE : null));

            // the class's menu: 下课, confirmed
            room.findViewById(R.id.menu_iv).performClick();
            Screens.tap(room, "下课");
            ShadowLooper.idleMainLooper();
            Screens.tap(dialog(room).getView(), room.getString(R.string.cc_saas_affirm));
            android.app.Dialog stopping = ShadowDialog.getLatestDialog();
            assertNotNull("the student saw the class end", await(() -> student.count("end_live") == times ? Boolean.TRUE : null));
            assertTrue("the start button is back", await(() -> room.findViewById(R.id.cc_start_live_btn).isShown() ? Boolean.TRUE : null));
            assertTrue("the stop answered", await(() -> !stopping.isShowing() ? Boolean.TRUE : null));
            CCAtlasClient.getInstance().leave(null);
        }
    }

    @Test
    public void theTeachersTimerDiceAndDocumentPageReachTheStudentRoom() throws Exception {
        ClassroomCloud.setLive("room-4", true);
        Peer teacher = join("t1", 0, "王老师");
        SaasStudentRoomActivity room = ClassroomJoinJobTest.joinFromCatalogue();

        // the teacher publishes its camera (its TRTC user, as the cloud named it at its join), which reaches
        // the student's stream engine: the teacher's slot shows the teacher's video, not 暂无视频
        cloud("/api/user/speak/result?roomid=room-4&userid=t1&published=1&streamid=" + teacher.trtcUser);
        assertNotNull(await(() -> CCAtlasClient.getInstance().getUserList() != null
                && CCAtlasClient.getInstance().getUserList().stream().anyMatch(u -> u.getLianmaiStatus() == 3) ? Boolean.TRUE : null));
        TRTCCloud.sharedInstance(room).remoteUserForTest(teacher.trtcUser, true);
        assertNotNull("the teacher's video", await(() -> {
            android.view.ViewGroup slot = Screens.onPhone(room).findViewById(R.id.id_top_video_item_root);
            return slot != null && slot.isShown() && slot.getChildCount() == 1 ? Boolean.TRUE : null;
        }));
        assertEquals(null, Screens.shownText(Screens.onPhone(room), "暂无视频"));

        // a one-minute timer: its digits stand in one row
        teacher.socket.emit("room_timer", "{\"start_time\":" + System.currentTimeMillis() + ",\"last\":60000}");
        View timer = room.findViewById(R.id.id_student_timer_dialog);
        assertTrue(await(() -> timer.getVisibility() == View.VISIBLE ? Boolean.TRUE : null));
        Screens.onPhone(room);
        String shown = String.join("", Screens.shown(timer));
        assertTrue(shown, shown.matches("01:00|00:5\\d"));
        TextView minutes = timer.findViewById(R.id.id_named_time_1);
        TextView seconds = timer.findViewById(R.id.id_named_time_5);
        assertEquals(minutes.getTop(), seconds.getTop());
        assertTrue(seconds.getLeft() > minutes.getRight());
        // three seconds on, the teacher sets the timer again: it starts over and still counts one second a second
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        teacher.socket.emit("room_timer", "{\"start_time\":" + System.currentTimeMillis() + ",\"last\":60000}");
        java.util.function.Supplier<Integer> left = () -> {
            String digits = String.join("", Screens.shown(timer));
            return Integer.parseInt(digits.substring(0, 2)) * 60 + Integer.parseInt(digits.substring(3, 5));
        };
        Integer restarted = await(() -> left.get() >= 59 ? left.get() : null);
        assertNotNull("the timer started over", restarted);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("seconds left three seconds later", restarted - 3, (int) left.get());

        // the dice: the student may roll
        teacher.socket.emit("dice_status", "{\"status\":1,\"activityId\":\"dice-1\",\"type\":2,\"userName\":\"王老师\"}");
        View dice = room.findViewById(R.id.roll_dice_view);
        assertTrue(await(() -> dice.getVisibility() == View.VISIBLE ? Boolean.TRUE : null));
        // the student throws: the throw is kept under the room's dice activity
        Screens.inWindow(room, R.id.fl_roll_dice).performClick();
        List<Object> thrown = await(() -> ClassroomCloud.dice("dice-1").isEmpty() ? null : ClassroomCloud.dice("dice-1"));
        assertNotNull("a throw under dice-1", thrown);
        assertEquals(CCAtlasClient.getInstance().getUserId(), ((Map<?, ?>) thrown.get(0)).get("userId"));

        // the room's document (two pages); the teacher turns to the second page
        UIDocView doc = await(() -> first(room.getWindow().getDecorView(), UIDocView.class));
        assertNotNull("the room shows its document", doc);
        teacher.socket.emit("page_change", "{\"action\":\"page_change\",\"pusherSendTime\":" + System.currentTimeMillis()
                + ",\"value\":{\"docid\":\"doc-1\",\"fileName\":\"护理查房.pptx\",\"totalPage\":2,\"page\":1,\"mode\":0,\"useSDK\":true,"
                + "\"url\":\"http://127.0.0.1/image/room-4/doc-1/1.jpg\",\"msgid\":\"m-1\",\"width\":1280,\"height\":720}}");
        // the document's player page (Robolectric's WebView runs no script) reports that it loaded and drew its page
        Object player = Shadows.shadowOf(first(doc, DocWebView.class)).getJavascriptInterface("android");
        java.lang.reflect.Method loaded = player.getClass().getMethod("dpLoadComplete");
        java.lang.reflect.Method drawn = player.getClass().getMethod("dpImageLoadComplete", int.class, int.class);
        loaded.setAccessible(true);
        drawn.setAccessible(true);
        loaded.invoke(player);
        ShadowLooper.idleMainLooper();
        drawn.invoke(player, 1280, 720);
        TextView page = doc.findViewById(R.id.page);
        assertEquals("2/2", await(() -> "2/2".contentEquals(page.getText()) ? "2/2" : null));
    }

    /** The teacher plays an audio in the class, then another one: the student's media window shows the second, with no error. */
    @Test
    public void theTeachersSecondAudioReplacesTheFirstInTheStudentRoom() throws Exception {
        ClassroomCloud.setLive("room-4", true);
        SaasStudentRoomActivity room = ClassroomJoinJobTest.joinFromCatalogue();
        ShadowToast.reset();
        String[] names = {"第一段.mp3", "第二段.mp3"};
        for (int i = 0; i < names.length; i++) {
            ClassroomCloud.emit("room-4", "router", "{\"action\":\"avMedia\",\"type\":\"audioMedia\",\"handler\":\"init\",\"id\":" + (i + 1)
                    + ",\"msg\":{\"src\":\"" + System.getProperty(ClassroomHost.PROPERTY_HOST) + "/media/a" + i + ".mp3\",\"filename\":\"" + names[i]
                    + "\",\"mediaId\":\"a" + i + "\"}}");
            String name = names[i];
            assertNotNull(name + " is shown", await(() -> Screens.shownText(Screens.onPhone(room), name)));
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull("the second audio stays shown", Screens.shownText(Screens.onPhone(room), "第二段.mp3"));
        assertEquals("no error shown", null, ShadowToast.getTextOfLatestToast());
    }

    /** The teacher plays an audio and then a video in the class and closes the video: the window goes, and the audio stops too. */
    @Test
    public void theTeacherClosesTheVideoAndTheAudioStopsWithTheWindow() throws Exception {
        ClassroomCloud.setLive("room-4", true);
        SaasStudentRoomActivity room = ClassroomJoinJobTest.joinFromCatalogue();
        String[][] media = {{"audioMedia", "听力.mp3"}, {"videoMedia", "课文.mp4"}};
        for (int i = 0; i < media.length; i++) {
            ClassroomCloud.emit("room-4", "router", "{\"action\":\"avMedia\",\"type\":\"" + media[i][0] + "\",\"handler\":\"init\",\"id\":" + (i + 1)
                    + ",\"msg\":{\"src\":\"" + System.getProperty(ClassroomHost.PROPERTY_HOST) + "/media/m" + i + "\",\"filename\":\"" + media[i][1]
                    + "\",\"mediaId\":\"m" + i + "\"}}");
            String name = media[i][1];
            assertNotNull(name + " is shown", await(() -> Screens.shownText(Screens.onPhone(room), name)));
        }
        CCInterMediaVideoView window = first(room.getWindow().getDecorView(), CCInterMediaVideoView.class);
        Map<String, IMediaPlayer> players = new HashMap<>(ReflectionHelpers.<Map<String, IMediaPlayer>>getField(window, "playerMap"));
        assertNotNull("both play", await(() -> players.size() == 2 && players.values().stream().allMatch(IMediaPlayer::isPlaying) ? Boolean.TRUE : null));

        ClassroomCloud.emit("room-4", "router", "{\"action\":\"avMedia\",\"type\":\"videoMedia\",\"handler\":\"close\",\"id\":3,\"msg\":null}");
        assertNotNull("the window is gone", await(() -> first(room.getWindow().getDecorView(), CCInterMediaVideoView.class) == null ? Boolean.TRUE : null));
        assertFalse("the audio does not play on", players.get("audioMedia").isPlaying());
    }

    /** A student joins while the teacher's inserted video plays: its window shows without the pause overlay. */
    @Test
    public void aVideoPlayingWhenTheStudentJoinsShowsNoPauseOverlay() throws Exception {
        ClassroomCloud.setLive("room-4", true);
        ClassroomCloud.setVideo("room-4", System.getProperty(ClassroomHost.PROPERTY_HOST) + "/media/m0", "课文.mp4");
        SaasStudentRoomActivity room = ClassroomJoinJobTest.joinFromCatalogue();
        assertNotNull("the video is shown", await(() -> Screens.shownText(Screens.onPhone(room), "课文.mp4")));
        CCInterMediaVideoView window = first(room.getWindow().getDecorView(), CCInterMediaVideoView.class);
        assertEquals("no pause overlay", View.GONE, window.findViewById(R.id.fl_inter_video_pause).getVisibility());
    }

    /** The teacher opens the roll call from 工具 and leaves it by its close (the back key is taken). */
    @Test
    public void theTeacherClosesTheRollCallDialog() throws Exception {
        BaseRoomActivity room = fromPage("presenter", SaasTeacherRoomActivity.class);
        Screens.tap(room, "开始上课");
        assertNotNull("in the channel", await(() -> TRTCCloud.sharedInstance(room).isInRoom() ? Boolean.TRUE : null));
        Screens.tap(room, "工具");
        Screens.tap(latestDialog(), room.getString(R.string.cc_saas_call));
        android.app.Dialog rollCall = ShadowDialog.getLatestDialog();
        rollCall.findViewById(R.id.id_named_close).performClick();
        assertFalse("the roll call dialog is closed", rollCall.isShowing());
    }

    /** A page's enterClassLiveRoom with a room address of the role, as the H5 page calls it; the room screen once joined. */
    private static <T extends android.app.Activity> T fromPage(String role, Class<T> screen) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        FirstFrame.appStarted(); // past the first start: the application set up its SDKs
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        H5Activity page = Robolectric.buildActivity(H5Activity.class, new Intent(app, H5Activity.class).putExtra("url", "about:blank")).setup().get();
        JsCallBack bridge = (JsCallBack) Shadows.shadowOf(first(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("android");
        // as the page calls it: vendor, room address, password, student code, name, status, course, timetable, material
        bridge.enterClassLiveRoom("CC", "https://class.example/index?userid=" + role + "-1&roomid=room-4&role=" + role, "pw", "", "", "", "", "", "");
        T room = Screens.next(Screens.next(page, DirectionActivity.class), screen);
        // joined once the room's socket has told it who is in the room, itself among them (room_context)
        CCAtlasClient client = CCAtlasClient.getInstance();
        assertTrue("joined", await(() -> client.getUserList() != null && client.getUserList().stream()
                .anyMatch(u -> u.getUserId().equals(client.getUserIdInPusher())) ? Boolean.TRUE : null));
        return room;
    }

    /** Holds the hand-up button until the room's queue has the student. */
    private static void raiseHand(android.app.Activity room) throws Exception {
        View handUp = room.findViewById(R.id.menu_handup_iv);
        handUp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        handUp.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        assertNotNull(await(() -> ClassroomCloud.handUps("room-4").isEmpty() ? null : Boolean.TRUE));
    }

    /** The 上麦 cell of the user's row in the room's user list (成员). */
    private static View micCell(android.app.Activity room, String name) {
        Screens.onPhone(room);
        return ((View) Screens.shownText(room.findViewById(R.id.user_list_rv), name).getParent().getParent()).findViewById(R.id.view_user_item_lianmai_ll);
    }

    /** The user's speak status in the room's user list once it is the one expected (waited for), else as it is. */
    private static int status(String userId, int expected) throws Exception {
        java.util.function.Supplier<Integer> status = () -> CCAtlasClient.getInstance().getUserList().stream()
                .filter(u -> u.getUserId().equals(userId)).findFirst().get().getLianmaiStatus();
        await(() -> status.get() == expected ? Boolean.TRUE : null);
        return status.get();
    }

    /** The dialog the room shows last. */
    private static android.support.v4.app.DialogFragment dialog(android.support.v4.app.FragmentActivity room) {
        android.support.v4.app.DialogFragment shown = null;
        for (android.support.v4.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment) {
                shown = (android.support.v4.app.DialogFragment) f;
            }
        }
        assertNotNull("a dialog is shown", shown);
        return shown;
    }

    /** The dialog shown last, laid out at a phone's size. */
    private static View latestDialog() {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.relayout(root, 1080, 1920);
        return root;
    }

    private static Button button(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                return (Button) v;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The cloud's answer to a call (path and query) of the room's SDK. */
    private static JSONObject cloud(String call) throws Exception {
        try (InputStream in = new URL(System.getProperty(ClassroomHost.PROPERTY_HOST) + call).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Another user of the room: logged in at the cloud, connected to the room's socket. */
    private Peer join(String userId, int role, String name) throws Exception {
        String session = cloud("/api/room/auth?roomid=room-4&userid=" + userId + "&role=" + role + "&name=" + URLEncoder.encode(name, "UTF-8"))
                .getJSONObject("data").getString("sessionid");
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.query = "sessionid=" + session;
        Peer peer = new Peer(IO.socket(ClassroomCloud.socketUrl() + "/room-4", options),
                cloud("/api/room/join?sessionid=" + session).getJSONObject("data").getJSONObject("live").getString("trtc_user_id"));
        peers.add(peer);
        peer.socket.connect();
        assertTrue(name + " is in the room", await(() -> peer.socket.connected() ? Boolean.TRUE : null));
        return peer;
    }

    private static final class Peer {
        final Socket socket;
        final Map<String, List<String>> received = new ConcurrentHashMap<>();
        /** The user's TRTC user (its stream) that the cloud named at its join. */
        final String trtcUser;

        Peer(Socket socket, String trtcUser) {
            this.socket = socket;
            this.trtcUser = trtcUser;
            for (final String event : new String[]{"answer_rollcall", "private_chat", "start_live", "end_live", "start_rollcall", "page_change", "room_context"}) {
                socket.on(event, args -> received.computeIfAbsent(event, k -> Collections.synchronizedList(new ArrayList<>()))
                        .add(String.valueOf(args[0])));
            }
        }

        /** How many events of that name this user got. */
        int count(String event) {
            List<String> got = received.get(event);
            return got == null ? 0 : got.size();
        }

        /** Whether this user got an event of that name holding each of the parts. */
        boolean got(String event, String... parts) {
            List<String> got = received.get(event);
            return got != null && new ArrayList<>(got).stream().anyMatch(e -> java.util.Arrays.stream(parts).allMatch(e::contains));
        }

        /** The first event of that name this user got, or null. */
        String first(String event) {
            List<String> got = received.get(event);
            return got == null || got.isEmpty() ? null : got.get(0);
        }
    }
}
