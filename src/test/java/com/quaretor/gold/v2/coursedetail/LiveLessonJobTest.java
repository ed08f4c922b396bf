/*
 * Robolectric tests that drive lessons of live course 3 against servers started once by
 * StandIn.start. One path taps a catalogue entry on LiveDetailNewV2Act (tapLesson, openLesson).
 * The other goes through MainActivity, MyCourseActivity and CourseDetailV2Activity
 * (myCoursesLesson, tapCatalogueRow). roomPlays then builds the player screen from the intent that
 * was started. The chat test adds a second viewer: secondViewer logs in at the cloud and joins by
 * socket, and next polls what it hears while pumping the main looper. After each test closeScreens
 * destroys the screens opened through FirstFrame.
 */
package com.quaretor.gold.v2.coursedetail;

import static com.quaretor.gold.Screens.idle;
import static com.quaretor.gold.Screens.logIn;
import static com.quaretor.gold.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bokecc.livemodule.LivePlayActivity;
import com.bokecc.livemodule.ReplayPlayActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.HttpClient;
import com.bokecc.sdk.mobile.live.doc.DocView;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.activity.FreshUser;
import com.quaretor.gold.activity.MainActivity;
import com.quaretor.gold.activity.MyCourseActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.v2.coursedetail.livefragment.LiveDetailNewCatalogV2Frg;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.LiveCloud;

/**
 * A lesson of the live course opens from its catalogue entry (api/play/loadPlayData,
 * then the CC live or replay login against the stand-in live cloud) and its player screen gets the
 * room or the replay's chat; from 我的课程 the course detail's 目录 opens the same live room, and offers a
 * lesson of a course not signed up for to buy.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveLessonJobTest {

    /**
     * The course id both detail screens are opened with; every lesson name the tests tap must
     * appear in this course's catalogue.
     */
    private static final int LIVE_COURSE = 3;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once per class, so the servers stay up across all its tests.
        StandIn.start();
    }

    /** Opens the live course, clicks the catalogue entry named name and returns the player intent it starts. */
    public static Intent openLesson(String name) throws Exception {
        // Logs in with a fixed account, unlike the FreshUser tests further on.
        logIn("13800000001", "secret01");
        LiveDetailNewV2Act detail = tapLesson(name);
        Intent next = null;
        // Up to 100 idle rounds; returns null if the click started nothing, and callers assert on
        // that.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            // Each getNextStartedActivity call takes the intent off the queue, so a later call
            // will not see it again.
            next = shadowOf(detail).getNextStartedActivity();
        }
        return next;
    }

    /** Opens the live course as the signed-in user and clicks its catalogue entry named name. */
    private static LiveDetailNewV2Act tapLesson(String name) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LiveDetailNewV2Act.class).putExtra("courseId", LIVE_COURSE);
        // Built directly rather than through FirstFrame.open, so its requests are not held and
        // closeAll does not destroy it.
        LiveDetailNewV2Act detail = Robolectric.buildActivity(LiveDetailNewV2Act.class, start).setup().get();
        View row = null;
        // Each round idles first so the catalogue's answer can arrive; the loop stops as soon as
        // the named row is found.
        for (int i = 0; i < 100 && row == null; i++) {
            idle();
            // Stays null until the catalogue fragment has created its view.
            RecyclerView list = catalogueList(detail);
            if (list != null && list.getAdapter() != null) {
                // the window at a phone's size, with the outline page beside the intro
                Screens.layout(detail.getWindow().getDecorView(), 1080, 1920);
                // Searched only after the window is laid out, because a RecyclerView has no row
                // views until layout.
                row = chapterRow(list, name);
            }
        }
        // Fails once 100 rounds pass without the row.
        assertNotNull("catalogue shows " + name, row);
        // the user turns to the outline tab and taps the lesson there
        Screens.tap(detail, "大纲");
        // The click goes to the chapter layout inside the row, not to the row itself.
        View chapter = row.findViewById(R.id.item_layout_chapter);
        // The click waits until the tab turn has brought the chapter inside the window.
        Screens.waitFor(name + " shows inside the window", () -> Screens.onPhone(detail) != null && Screens.insideWindow(chapter));
        chapter.performClick();
        return detail;
    }

    @After
    public void closeScreens() {
        FirstFrame.closeAll();
    }

    /**
     * A new user signs up for the live course in its live detail, opens it from 我的课程 (the home tab's shortcut),
     * turns to its 目录 and taps the lesson named name; returns the screen the tap opens.
     */
    public static Intent myCoursesLesson(String name) throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        // Run before the screen opens, so the SDK set-up that FirstFrame.appStarted does is
        // already in place.
        FirstFrame.appStarted();
        // Opened through FirstFrame, so its answers arrive after the first layout and closeAll
        // destroys it after the test.
        LiveDetailNewV2Act live = FirstFrame.open(LiveDetailNewV2Act.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveDetailNewV2Act.class).putExtra("courseId", LIVE_COURSE));
        waitFor("the sign-up button shows", () -> live.findViewById(R.id.livePay).isShown());
        live.findViewById(R.id.livePay).performClick();
        // Sign-up is confirmed by the text of the latest toast.
        waitFor("signed up", () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView shortcuts = main.findViewById(R.id.rec_navigation);
        waitFor("the shortcuts show", () -> shortcuts.getAdapter() != null && shortcuts.getAdapter().getItemCount() > 0);
        Screens.onPhone(main);
        // The first shortcut is expected to open MyCourseActivity, which Screens.next checks on
        // the next line.
        shortcuts.findViewHolderForAdapterPosition(0).itemView.performClick();
        MyCourseActivity courses = Screens.next(main, MyCourseActivity.class);
        Screens.waitForText(courses, "护理公开直播");
        Screens.tap(courses, "护理公开直播");
        // The detail intent that MyCourseActivity started is opened again through FirstFrame
        // rather than by Robolectric's own start.
        CourseDetailV2Activity detail = FirstFrame.open(CourseDetailV2Activity.class, Screens.opened(courses, CourseDetailV2Activity.class));
        tapCatalogueRow(detail, name);
        // A one-element array, so the lambda below can set the intent it finds.
        Intent[] next = new Intent[1];
        // the detail's request for the storage permission (a system dialog) is passed over
        waitFor(name + " opened a screen", () -> {
            // Drains intents without a component, such as the permission request, until an
            // explicit intent turns up or the queue is empty.
            do {
                next[0] = shadowOf(detail).getNextStartedActivity();
            } while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        });
        return next[0];
    }

    /** Turns the course detail to its 目录 and taps the row that shows name, in the window at a phone's size. */
    private static void tapCatalogueRow(CourseDetailV2Activity detail, String name) throws Exception {
        // Waits for more than two catalogue items before turning to the tab.
        waitFor("the catalogue came", () -> {
            RecyclerView list = detail.findViewById(R.id.course_detail_directory_recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 2;
        });
        // tab2Item is the 目录 tab; the click goes to the copy found inside the window.
        Screens.inWindow(detail, R.id.tab2Item).performClick();
        Screens.waitForText(detail, name);
        Screens.tap(detail, name);
    }

    /** Opens the live room a lesson's login opened and waits until the publishing room's stream plays in it. */
    private static LivePlayActivity roomPlays(Intent next) throws Exception {
        assertNotNull("login success opened the live room", next);
        // Only the live room screen is accepted here; a replay intent fails this check.
        assertEquals(LivePlayActivity.class.getName(), next.getComponent().getClassName());
        // Built directly from the started intent, so closeAll does not destroy it.
        LivePlayActivity room = Robolectric.buildActivity(LivePlayActivity.class, next).setup().get();
        // Robolectric draws nothing, so the system's "surface ready" call is made here
        room.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        TextView status = room.findViewById(R.id.live_video_status);
        // An empty status text is taken as the stream playing.
        waitFor("the publishing room's stream plays", () -> status.getText().length() == 0);
        return room;
    }

    /**
     * Returns the list of the first catalogue fragment that has a view, or null before one exists.
     */
    private static RecyclerView catalogueList(LiveDetailNewV2Act detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveDetailNewCatalogV2Frg && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /**
     * Depth-first in child order; returns the parent of the first name view whose text equals
     * name, or null.
     */
    private static View chapterRow(View view, String name) {
        // The cast relies on this id always belonging to a TextView.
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
    public void liveLessonPlaysChatAndQuestionsGoThroughTheCloudAndTheDocumentFollowsTheTeacher() throws Exception {
        LivePlayActivity room = roomPlays(openLesson("第二讲（直播中）"));
        String me = PreferencesUtils.getString(RuntimeEnvironment.getApplication(), Constant.USER_NAME_KEY);
        // The live login used the stored user name as the viewer's name.
        assertEquals(me, DWLive.getInstance().getViewer().getName());
        DocView doc = room.findViewById(R.id.live_doc_view);
        // The document starts on the room's first page, index 0.
        waitFor("the document shows the room's page", () -> doc.getPageNum() == 0);

        // a second viewer of the lesson in the same room
        BlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
        // Joins the same room, room-3, so it hears what the app sends and can send to it.
        Socket other = secondViewer("小王", heard);
        try {
            ListView chat = room.findViewById(R.id.live_chat_list);
            Screens.<EditText>inWindow(room, R.id.live_input).setText("老师好");
            Screens.inWindow(room, R.id.live_send).performClick();
            // The app's line reaches the second viewer through the cloud, tagged by its event
            // name.
            JSONObject line = next(heard, "chat_message");
            assertEquals(me, line.getString("username"));
            assertEquals("老师好", line.getString("msg"));
            // Sent as a JSON string, the form the socket handler here parses on receipt.
            other.emit("chat_message", new JSONObject().put("msg", "我也来了").toString());
            // Two lines: the app's own first, then the other viewer's.
            waitFor("the other viewer's line in the chat", () -> chat.getAdapter().getCount() == 2);
            // Each chat line is the sender's name, a full-width colon, then the text.
            assertEquals(me + "：老师好", chat.getAdapter().getItem(0));
            assertEquals("小王：我也来了", chat.getAdapter().getItem(1));

            Screens.inWindow(room, R.id.live_tab_qa).performClick();
            Screens.<EditText>inWindow(room, R.id.live_input).setText("输液速度怎么定？");
            Screens.inWindow(room, R.id.live_send).performClick();
            // A question arrives with its text under value.content.
            assertEquals("输液速度怎么定？", next(heard, "question").getJSONObject("value").getString("content"));
            ListView qa = room.findViewById(R.id.live_qa_list);
            waitFor("the question in the Q&A", () -> qa.getAdapter().getCount() == 1);
            // Q&A lines start with the prefix from the string resource, then name, colon and text.
            assertEquals(room.getString(R.string.live_question_prefix) + me + "：输液速度怎么定？", qa.getAdapter().getItem(0));

            // the teacher turns to the third page: the document follows
            assertTrue(LiveCloud.changePage("room-3", 2));
            waitFor("the document follows the teacher", () -> doc.getPageNum() == 2);
        } finally {
            // In finally, so the socket is closed even when an assertion fails.
            other.disconnect();
        }
    }

    @Test
    public void myCoursesLiveCoursesLessonEntersTheLiveRoom() throws Exception {
        roomPlays(myCoursesLesson("第二讲（直播中）"));
        // The room id the live SDK holds after login comes from the lesson's data.
        assertEquals("room-3", DWLive.getInstance().getRoomInfo().getId());
    }

    @Test
    public void courseDetailsLessonOfACourseNotSignedUpForGetsTheBuyPrompt() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        FirstFrame.appStarted();
        CourseDetailV2Activity detail = FirstFrame.open(CourseDetailV2Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                CourseDetailV2Activity.class).putExtra(Constant.COURSEID, LIVE_COURSE).putExtra(Constant.COURSE_TYPE_KEY, "LIVE"));
        tapCatalogueRow(detail, "第一讲");
        // Polls the latest popup that Robolectric tracked until one is showing.
        waitFor("buy prompt", () -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        View prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(Screens.shownText(prompt, "您还未购买该课程，请先购买"));
    }

    @Test
    public void unboughtLessonGetsTheBuyPrompt() throws Exception {
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        // No logIn here, so the lesson is tapped as the account FreshUser.signIn set up, not the
        // fixed one openLesson uses.
        tapLesson("第一讲");
        waitFor("buy prompt", () -> "请先报名购买".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Another viewer of the lesson: logs in at the live cloud with the lesson's room, account and token, then joins the room's socket. */
    private static Socket secondViewer(String name, BlockingQueue<JSONObject> heard) throws Exception {
        // Logs in for room-3 with the lesson's account and viewer token; the name is URL-encoded
        // as UTF-8 so Chinese names pass.
        String login = HttpClient.get(HttpClient.cloud("/live/api/room/login?roomid=room-3&userid=acc-3&viewertoken=stu-3&viewername="
                + java.net.URLEncoder.encode(name, "UTF-8")), 5000);
        // The socket host is read from datas.chat.host and the session from datas.viewer.key.
        JSONObject datas = new JSONObject(login).getJSONObject("datas");
        Socket socket = IO.socket("http://" + datas.getJSONObject("chat").getString("host") + "/?sessionid="
                + datas.getJSONObject("viewer").getString("key"));
        // Both events go into one queue, each tagged with its name under "event", so next can pick
        // one kind out.
        for (String event : new String[]{"chat_message", "question"}) {
            socket.on(event, args -> {
                try {
                    heard.add(new JSONObject(String.valueOf(args[0])).put("event", event));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
        // connect returns at once, so the latch waits up to 10 seconds for the connect event.
        CountDownLatch connected = new CountDownLatch(1);
        socket.on(Socket.EVENT_CONNECT, args -> connected.countDown());
        socket.connect();
        assertTrue("second viewer in the room", connected.await(10, TimeUnit.SECONDS));
        return socket;
    }

    /** The next event of that name the second viewer hears, letting the app's main thread run meanwhile. */
    private static JSONObject next(BlockingQueue<JSONObject> heard, String event) throws Exception {
        // At most 100 polls of 100 ms, about 10 seconds; events of another name are dropped, not
        // put back.
        for (int i = 0; i < 100; i++) {
            JSONObject m = heard.poll(100, TimeUnit.MILLISECONDS);
            if (m != null && event.equals(m.getString("event"))) {
                return m;
            }
            // Runs the app's queued main-thread work between polls so its sends and list updates
            // go ahead.
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("the second viewer heard no " + event);
    }

    @Test
    public void replayOpensAndItsChatFillsFromTheCloud() throws Exception {
        Intent next = openLesson("开讲回放");
        assertNotNull("replay login success opened the replay", next);
        assertEquals(ReplayPlayActivity.class.getName(), next.getComponent().getClassName());
        // The replay login is confirmed on the SDK itself, not only by the screen it opened.
        assertTrue(DWLiveReplay.getInstance().isLoggedIn());

        // Built directly, so closeAll does not destroy it.
        ReplayPlayActivity replay = Robolectric.buildActivity(ReplayPlayActivity.class, next).setup().get();
        // Robolectric draws nothing, so the system's "surface ready" call is made here
        replay.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        ListView chat = replay.findViewById(R.id.live_replay_chat_list);
        // Up to 100 idle rounds, stopping once two lines show.
        for (int i = 0; i < 100 && chat.getAdapter().getCount() < 2; i++) {
            idle();
        }
        // the messages at second 0 show at once, the one at second 30 only when the play reaches it
        assertEquals(2, chat.getAdapter().getCount());
        assertEquals("王老师：同学们好，开始上课", chat.getAdapter().getItem(0));
        // the document shows the record's page of the play position
        DocView doc = replay.findViewById(R.id.live_replay_doc_view);
        waitFor("the replay's first page", () -> doc.getPageNum() == 0);
        // Moves the main looper's clock past second 30, so the play reaches the third message and
        // the page turn.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(3, chat.getAdapter().getCount());
        assertEquals("王老师：今天讲静脉输液", chat.getAdapter().getItem(2));
        waitFor("the page the teacher turned to at 30 s", () -> doc.getPageNum() == 1);
    }
}
