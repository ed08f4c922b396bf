/*
 * Drives the large-class screen, ZegoLargeActivity, against the room server. The tests reach it
 * from a live course's catalogue, from my courses, from the home tab's free lives and from a
 * page's JavaScript call, then wait until the room lets the class in. Before each test, @Before
 * binds a shared socket service; open builds the screen, and leave in @After tears it down. The
 * teacher is a second OkHttp WebSocket made by teacherJoins. Its listener thread fills teacherGot,
 * and next takes from that queue while running the app's main looper, so a test can act as teacher
 * and wait for the student's messages.
 */
package com.quaretor.gold.activity;

import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.socket.WebSocketService;
import com.ixdetia.educationroom.zegoLive.zegoLarge.ZegoCourseWareFragment;
import com.ixdetia.educationroom.zegoLive.zegoLarge.ZegoLargeActivity;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.JsCallBack;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.FirstFrame;
import com.quaretor.gold.v2.coursedetail.LiveLessonJobTest;

import im.zego.zegoexpress.ZegoExpressEngine;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The large class: a 3T lesson opens it, from the live course's
 * catalogue, from 我的课程's course detail, from the home tab's free live and from a page's JavaScript call; the large class joins its room on the room server
 * stand-in (stubs/server/LargeClassServer) as the signed-in user, where the room's teacher (a second
 * connection) chats with it and puts up a question, which shows the answer card; its 课件 tab loads the
 * room's courseware page; the teacher's camera plays through the video engine, in full screen and back.
 */
@RunWith(RobolectricTestRunner.class)
public class Live3TJobTest {

    /**
     * The OkHttp listener thread writes this queue and the test thread reads it, so it has to be
     * thread-safe. JUnit creates a new instance for each test, so each test starts with an empty
     * queue.
     */
    private final BlockingQueue<JsonObject> teacherGot = new LinkedBlockingQueue<>();
    /**
     * Set by teacherJoins and closed in leave; it stays null in tests where no teacher joins.
     */
    private WebSocket teacher;
    private WebSocketService service;
    /**
     * Kept so leave can take the screen through pause, stop and destroy, and so the full-screen
     * steps can rotate it.
     */
    private ActivityController<ZegoLargeActivity> room;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void permissionsAndSocketService() {
        Application app = RuntimeEnvironment.getApplication();
        // These permissions are granted before any screen is built, so the class's permission
        // checks find them already granted.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // One service instance is created per test. The shadow application hands its ServiceBinder
        // to any bindService for the service's intent, so the screen reaches this instance.
        service = Robolectric.buildService(WebSocketService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(WebSocketService.createIntent(app),
                new ComponentName(app, WebSocketService.class), service.new ServiceBinder());
    }

    /** Opens the large class; its bind of the room's socket service reaches the service as on a device. */
    private ZegoLargeActivity open(Intent intent) {
        room = Robolectric.buildActivity(ZegoLargeActivity.class, intent).create();
        // onBind is run on the shared service after create and before start, in the order a bound
        // service sees on a device.
        service.onBind(WebSocketService.createIntent(RuntimeEnvironment.getApplication()));
        room.start().postCreate(null).resume().visible();
        return room.get();
    }

    @After
    public void leave() {
        if (room != null) {
            // The screen is torn down before the teacher's socket is closed with normal-closure
            // code 1000; FirstFrame.closeAll runs last in every test.
            room.pause().stop().destroy();
        }
        if (teacher != null) {
            teacher.close(1000, "done");
        }
        FirstFrame.closeAll();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
    public void catalogue3TLessonOpensTheLargeClassWhichJoinsChatsAndShowsTheAnswerCard() throws Exception {
        // openLesson returns the intent that tapping the lesson row started; open builds the
        // screen from it.
        Intent next = LiveLessonJobTest.openLesson("第三讲（3T大班）");
        assertEquals(ZegoLargeActivity.class.getName(), next.getComponent().getClassName());
        CourseInfo course = next.getParcelableExtra("key_course_info");
        assertEquals("large-3", course.getClass_id());

        ZegoLargeActivity screen = open(next);
        // classOn is polled because the room server answers the class's join asynchronously.
        waitFor("the room server let the class in (class on)", () -> classOn(screen));

        // the teacher joins and finds the signed-in user (李雷, id 1) in the room
        JsonObject joined = teacherJoins("large-3", "2");
        assertTrue(memberIds(joined).contains("1"));
        assertTrue(joined.toString(), joined.toString().contains("\"nickName\":\"李雷\""));

        // the teacher's line reaches the student's chat page
        teacher.send("{\"messageType\":\"chat_req\",\"data\":{\"roomId\":\"large-3\",\"content\":\"请打开课件\",\"type\":\"1\"}}");
        // Laying out the whole window at phone size binds the chat list's rows before they are
        // searched.
        Screens.layout(screen.getWindow().getDecorView(), 1080, 1920);
        RecyclerView chat = chatList(screen);
        waitFor("teacher's line in the chat", () -> {
            Screens.layout(screen.getWindow().getDecorView(), 1080, 1920);
            return textsOf(chat).contains("请打开课件");
        });

        // the student's line goes through the room server to the teacher
        ViewGroup page = (ViewGroup) chat.getParent();
        // The input is the first child of the second child of the chat list's parent, so this
        // lookup depends on the chat page's layout.
        EditText input = (EditText) ((ViewGroup) page.getChildAt(1)).getChildAt(0);
        assertTrue(Screens.insideWindow(input));
        input.setText("老师好");
        Screens.tap(screen, "发送");
        // next drops every message of another type it polls before a chat_req arrives, so unread
        // earlier teacher messages are lost.
        JsonObject line = next(teacherGot, "chat_req");
        assertEquals("老师好", line.getAsJsonObject("data").get("content").getAsString());
        assertEquals("1", line.getAsJsonObject("data").get("userId").getAsString());
        // the student's own line shows the user's name
        Screens.layout(screen.getWindow().getDecorView(), 1080, 1920);
        // textsOf ends each text with a newline, so the nickname plus "\n" matches a text view
        // ending in it. The text 用户 must not appear anywhere in the list.
        assertTrue(textsOf(chat), textsOf(chat).contains("李雷\n") && !textsOf(chat).contains("用户"));

        // the 课件 tab loads the room's courseware page with the room's parameters
        ((View) Screens.shownText(Screens.onPhone(screen), "课件").getParent()).performClick(); // the tab
        // Page index 1 of the view pager is the courseware tab.
        assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(com.ixdetia.educationroom.R.id.viewpager)).getCurrentItem());
        String url = Shadows.shadowOf(coursewarePage(screen).getX5LargeViewWeb()).getLastLoadedUrl();
        // The URL is the largeclass.web property followed by a query; classId carries the room and
        // UID the user's id.
        assertTrue(url, url.startsWith(System.getProperty("largeclass.web") + "?"));
        assertEquals("large-3", Uri.parse(url).getQueryParameter("classId"));
        assertEquals("1", Uri.parse(url).getQueryParameter("UID"));
        // The URL is fetched for real to check that the served page names the room;
        // try-with-resources closes the response.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(served.body().string().contains("房间 large-3"));
        }

        // the teacher puts up a four-option question: the answer card shows; the answer goes back
        teacher.send("{\"messageType\":\"update_selector_req\",\"data\":{\"selectorState\":\"published\",\"selectorOptions\":\"ABCD\","
                + "\"selectorCorrect\":\"B\",\"selectorUserId\":\"q1\"}}");
        // The answer card is a PopupWindow, found as the shadow application's latest one.
        waitFor("answer card shown", () -> {
            PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        PopupWindow card = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = card.getContentView().findViewById(com.ixdetia.educationroom.R.id.rv_answer_list);
        Screens.layout(card.getContentView(), 1080, 1920);
        // There are four items, one for each letter of selectorOptions "ABCD".
        assertEquals(4, options.getAdapter().getItemCount());
        // Child 1 is the second option, B, and the selector_reply_req that goes back must carry
        // "B".
        options.getChildAt(1).performClick();
        card.getContentView().findViewById(com.ixdetia.educationroom.R.id.bt_start_answer).performClick();
        JsonObject answer = next(teacherGot, "selector_reply_req");
        assertEquals("B", answer.getAsJsonObject("data").get("answer").getAsString());

        // The teacher's camera has to be playing before full screen, because the size and playback
        // checks below need the video.
        teachersCameraPlays(screen, "1");
        FrameLayout frame = screen.findViewById(com.ixdetia.educationroom.R.id.max_video_root_sdk);
        // 全屏 turns the phone to landscape: the same class, still in its room, plays the teacher over the window; its back
        // button turns the phone back and returns the video to the page
        Screens.inWindow(screen, com.ixdetia.educationroom.R.id.iv_video_zoom).performClick();
        // turn returns the activity after rotating. assertSame shows the same instance survived
        // the change, so it stays in its room.
        assertSame(screen, Screens.turn(room, "land"));
        // The window is laid out again at the landscape size before sizes are read.
        Screens.relayout(screen.getWindow().getDecorView(), 1920, 1080);
        View back = screen.findViewById(com.ixdetia.educationroom.R.id.to_invisible_bt);
        assertTrue("the full-screen layer shows", back.isShown() && Screens.insideWindow(back));
        assertTrue(Screens.insideWindow(frame) && screen.findViewById(com.ixdetia.educationroom.R.id.fl_full_video_layout) == frame.getParent());
        // the teacher fills the landscape window's height under the status bar, at the class's ratio (16:9)
        int height = 1080 - screen.findViewById(com.ixdetia.educationroom.R.id.ping_state_root).getHeight();
        assertEquals(height + "x" + (int) (height * 1.7778), frame.getHeight() + "x" + frame.getWidth());
        assertTrue("the teacher's stream plays", teacherPlays(screen));
        assertEquals("large-3", ZegoExpressEngine.getEngine().getRoomID());
        back.performClick();
        // Rotating back also keeps the same instance.
        assertSame(screen, Screens.turn(room, "port"));
        assertTrue("the full-screen layer hides", !back.isShown());
        Screens.inWindow(screen, com.ixdetia.educationroom.R.id.iv_video_zoom);
        // Back in portrait, the frame's parent is fl_group_video_view again, and the class stays
        // on with the teacher playing.
        assertTrue(Screens.insideWindow(frame) && screen.findViewById(com.ixdetia.educationroom.R.id.fl_group_video_view) == frame.getParent());
        assertTrue(classOn(screen) && teacherPlays(screen));
    }

    @Test
    public void pagesEnterLiveRoomBy3TOpensTheLargeClassOfThePageInItsRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent pageIntent = new Intent(app, H5Activity.class).putExtra("url", "about:blank");
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, pageIntent).setup().get();
        JsCallBack bridge = (JsCallBack) Shadows.shadowOf(H5PageJobTest.webViewOf(h5)).getJavascriptInterface("android");

        // as the page calls it: subject, catgId, courseName, roomId, accountID, liveTime, classId, liveStartTime
        bridge.enterLiveRoomBy3T("5", "c7", "护理查房", "r7", "42", "60", "large-3", "1765700000");
        ShadowLooper.idleMainLooper();

        // The start is recorded on the application, not on the H5 activity, so it is read from the
        // application's shadow.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ZegoLargeActivity.class.getName(), started.getComponent().getClassName());
        CourseInfo course = started.getParcelableExtra("key_course_info");
        assertEquals("large-3", course.getClass_id());
        assertEquals("护理查房", course.getCourse_name());
        // class_btime holds the last argument, liveStartTime, unchanged.
        assertEquals("1765700000", course.getClass_btime());

        open(started);
        // GlobalParams' UID comes from the page's accountID, not from the app's stored login.
        assertEquals("42", GlobalParams.getInstance().getUID());
        // the page's user is in the class's room when the teacher comes
        waitFor("the room server let the class in (class on)", () -> classOn(room.get()));
        // The room lists 42 as a member when the teacher joins, so the class joined as the page's
        // user.
        assertTrue(memberIds(teacherJoins("large-3", "2")).contains("42"));
    }

    @Test
    public void myCourses3TLessonOpensTheLargeClassWhichPlaysTheTeacher() throws Exception {
        Intent next = LiveLessonJobTest.myCoursesLesson("第三讲（3T大班）");
        assertEquals(ZegoLargeActivity.class.getName(), next.getComponent().getClassName());
        ZegoLargeActivity screen = open(next);
        waitFor("the room server let the class in (class on)", () -> classOn(screen));
        // The id stored in preferences, or -1 if none, is the one the room should list and the
        // video engine should log in as.
        String me = String.valueOf(PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, -1));
        assertTrue(memberIds(teacherJoins("large-3", "2")).contains(me));
        teachersCameraPlays(screen, me);
    }

    @Test
    public void homeFreeLiveOpensTheLargeClassWhichPlaysTheTeacher() throws Exception {
        FirstFrame.appStarted();
        Screens.logIn("13800000001", "secret01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView free = main.findViewById(com.quaretor.gold.R.id.rec_course_free);
        // onPhone runs on every poll so rows added since the last poll are laid out and counted.
        waitFor("the free lives show", () -> {
            Screens.onPhone(main);
            return free.getChildCount() > 0;
        });
        Screens.tap(free.getChildAt(0), "护理公开直播");
        // Screens.opened gives the intent MainActivity started for ZegoLargeActivity; open builds
        // the screen from it.
        ZegoLargeActivity screen = open(Screens.opened(main, ZegoLargeActivity.class));
        waitFor("the room server let the class in (class on)", () -> classOn(screen));
        assertTrue(memberIds(teacherJoins("large-3", "2")).contains("1"));
        teachersCameraPlays(screen, "1");
    }

    /**
     * The teacher (joined) opens the camera: the video engine, made with the lesson's app id and sign, logs in to the
     * room as the user and plays the stream in the teacher's frame.
     */
    private void teachersCameraPlays(ZegoLargeActivity screen, String userId) throws InterruptedException {
        // The teacher announces its camera stream with mediaId large-3-teacher; the class is
        // expected to start playing it.
        teacher.send("{\"messageType\":\"stream_open_req\",\"data\":{\"mediaId\":\"large-3-teacher\",\"type\":\"camera\"}}");
        waitFor("the teacher's stream plays", () -> teacherPlays(screen));
        // The engine's room and user show that the video login used this lesson's room and the
        // given user's id.
        assertEquals("large-3", ZegoExpressEngine.getEngine().getRoomID());
        assertEquals(userId, ZegoExpressEngine.getEngine().getUser().userID);
    }

    /** Whether the teacher's video shows in the teacher's frame, the loading image gone. */
    private static boolean teacherPlays(ZegoLargeActivity screen) {
        FrameLayout frame = screen.findViewById(com.ixdetia.educationroom.R.id.max_video_root_sdk);
        // Both conditions must hold: a TextureView as the frame's first child and the loading
        // image gone; either one alone does not pass.
        return frame.getChildAt(0) instanceof TextureView
                && screen.findViewById(com.ixdetia.educationroom.R.id.video_loading_img).getVisibility() == View.GONE;
    }

    /** Whether the room's status bar shows the class on ("上课中 00:00:05" once the room server let it in), at a phone's size. */
    private static boolean classOn(ZegoLargeActivity screen) {
        // shownText returns null when no text shows 上课中 in the layout at phone size.
        return Screens.shownText(Screens.onPhone(screen), "上课中") != null;
    }

    private static java.util.List<String> memberIds(JsonObject joinRes) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        // Each member id is read with getAsString, so numeric and string ids both compare against
        // the string ids the tests pass.
        for (com.google.gson.JsonElement user : joinRes.getAsJsonObject("data").getAsJsonArray("users")) {
            ids.add(user.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /** The room's teacher connects to the room server and joins room; returns its join_res. */
    private JsonObject teacherJoins(String roomId, String userId) throws InterruptedException {
        String url = System.getProperty("largeclass.host").replace("ws://", "http://");
        teacher = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Runs on OkHttp's reader thread, so it only parses and queues; the test thread
                // does all checks.
                teacherGot.add(new JsonParser().parse(text).getAsJsonObject());
            }
        });
        // The ids are spliced into the JSON without escaping, so they must not contain quotes; the
        // nickname and type 0 are fixed.
        teacher.send("{\"messageType\":\"join_req\",\"data\":{\"roomId\":\"" + roomId + "\",\"userId\":\"" + userId
                + "\",\"nickName\":\"王老师\",\"avatar\":\"\",\"type\":0}}");
        return next(teacherGot, "join_res");
    }

    /** The next message of type the teacher gets, letting the app's main thread run meanwhile. */
    private static JsonObject next(BlockingQueue<JsonObject> got, String type) throws InterruptedException {
        // Up to 100 polls of 100 ms, about 10 s. Idling between polls lets main-thread work, such
        // as the app sending its reply, go ahead.
        for (int i = 0; i < 100; i++) {
            JsonObject m = got.poll(100, TimeUnit.MILLISECONDS);
            if (m != null && type.equals(m.get("messageType").getAsString())) {
                return m;
            }
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("the teacher got no " + type);
    }

    private static RecyclerView chatList(ZegoLargeActivity screen) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixdetia.educationroom.Fragment.ChatFragment && f.getView() != null) {
                // The chat list is the first child of ChatFragment's root view.
                return (RecyclerView) ((ViewGroup) f.getView()).getChildAt(0);
            }
        }
        throw new AssertionError("no chat page");
    }

    private static ZegoCourseWareFragment coursewarePage(ZegoLargeActivity screen) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZegoCourseWareFragment && f.getView() != null) {
                return (ZegoCourseWareFragment) f;
            }
        }
        throw new AssertionError("no courseware page");
    }

    private static String textsOf(View view) {
        // EditText is a TextView too, so typed input is included; every text is followed by a
        // newline.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // Views that are neither TextView nor ViewGroup contribute an empty string.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
