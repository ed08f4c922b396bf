/*
 * Drives the app from the classroom course's detail screen to a joined room and checks what the
 * student then sees. joinFromCatalogue is the shared path: it opens the course, waits for the live
 * lesson, taps it, and builds by hand each activity the previous one started, since Robolectric
 * records started intents without launching them. await, layOut and the view-tree helpers are
 * package-visible and reused by ClassroomRoomJobTest. The cloud runs once per class, and each test
 * leaves the room.
 */
package com.quaretor.gold.v2.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.activity.SaasStudentRoomActivity;
import com.bokecc.room.drag.view.chat.ChatView;
import com.bokecc.room.drag.view.video.CCTopView;
import com.bokecc.room.ui.view.activity.DirectionActivity;
import com.bokecc.sskt.base.CCAtlasClient;
import com.quaretor.gold.Screens;
import com.quaretor.gold.StandIn;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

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
import org.robolectric.shadows.ShadowLooper;

import server.ClassroomCloud;

/**
 * A student joins the live classroom from the classroom course's catalogue (course 4, lesson
 * 402 "上课中"): api/play/loadPlayData hands out the room URL, ClassroomEntryHelper fetches the room,
 * DirectionActivity logs in as a student and opens SaasStudentRoomActivity, which joins the stand-in
 * classroom cloud (server.ClassroomCloud: HTTP, MQTT broker, socket.io chat) and its stream engine
 * (the TRTC stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ClassroomJoinJobTest {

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
        // getInstance returns one shared client, so a test that joined leaves here and the next
        // test starts without the previous room; the check skips leave when no join happened.
        if (CCAtlasClient.getInstance().getInteractBean() != null) {
            CCAtlasClient.getInstance().leave(null);
        }
    }

    @Test
    public void studentJoinsFromTheCatalogueAndTheRoomShowsTheTeacherSlotAndTheChat() throws Exception {
        ClassroomCloud.setLive("room-4", true); // the teacher has started the class
        SaasStudentRoomActivity room;
        try {
            room = joinFromCatalogue();
        } finally {
            // Cleared even if the join throws, so the other tests in this class find the room not
            // live.
            ClassroomCloud.setLive("room-4", false);
        }
        // Checked after the cloud flag was cleared: the client keeps the live state it got while
        // joining.
        assertTrue(CCAtlasClient.getInstance().isRoomLive());
        // the teacher's camera stream reaches the room's stream engine (TRTC, the room's platform 6)
        com.tencent.trtc.TRTCCloud.sharedInstance(room).remoteUserForTest("t1-10", true);

        CCTopView teacherSlot = room.findViewById(R.id.cc_activity_room_top_video_view);
        android.support.v7.widget.RecyclerView videos = teacherSlot.findViewById(R.id.id_top_videos);
        // Lays the window out on each try so the RecyclerView binds its items; the slot counts
        // once its adapter holds exactly one item, the teacher's stream.
        assertNotNull("the teacher's stream has its slot", await(() -> {
            Screens.layout(room.getWindow().getDecorView(), 1080, 1920);
            return videos.getAdapter() != null && videos.getAdapter().getItemCount() == 1 ? Boolean.TRUE : null;
        }));
        assertEquals(View.VISIBLE, teacherSlot.getVisibility());
        assertEquals("room-4", CCAtlasClient.getInstance().getRoomId());
        // The role the client records for the student who joined.
        assertEquals("talker", CCAtlasClient.getInstance().getInteractBean().getUserRole());
        room.findViewById(R.id.menu_view_rl).findViewById(R.id.menu_chat_iv).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.menu_view_chat).getVisibility());
    }

    @Test
    public void chatMessageSentFromTheRoomComesBackIntoTheChatList() throws Exception {
        // Joins without setting the room live, so the chat path is checked with the class not
        // started.
        SaasStudentRoomActivity room = joinFromCatalogue();
        room.findViewById(R.id.menu_view_rl).findViewById(R.id.menu_chat_iv).performClick();
        ChatView chat = room.findViewById(R.id.menu_view_chat);
        first(chat, EditText.class).setText("老师好，我到了");
        // Keeps the last Button reading 发送; if there is none, send stays null and performClick
        // throws.
        Button send = null;
        for (View v : all(chat)) {
            if (v instanceof Button && ((Button) v).getText().toString().equals("发送")) {
                send = (Button) v;
            }
        }
        send.performClick();

        android.support.v7.widget.RecyclerView list = first(chat, android.support.v7.widget.RecyclerView.class);
        // The message shows only after its round trip through the chat socket. Each try lays the
        // window out so the list binds the new row, which is matched by its ending because the
        // line begins with the sender.
        TextView shown = await(() -> {
            Screens.layout(room.getWindow().getDecorView(), 1080, 1920);
            for (View v : all(list)) {
                if (v instanceof TextView && ((TextView) v).getText().toString().endsWith("老师好，我到了")) {
                    return (TextView) v;
                }
            }
            return null;
        });
        assertNotNull("the message came back into the chat list", shown);
        // the line names the sender: the name the student joined with
        String name = PreferencesUtils.getString(room, Constant.USER_NAME_KEY);
        // Compares at most the first six characters of the stored name, so a shortened display
        // still matches; a ten-character name checks only its first six, a one-character name
        // itself.
        assertTrue(shown.getText().toString(), shown.getText().toString().startsWith(name.substring(0, Math.min(6, name.length()))));
        // Exactly one row, so the sent message is not listed twice.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theMenuExitButtonAsksAndThenLeavesTheRoom() throws Exception {
        SaasStudentRoomActivity room = joinFromCatalogue();

        // Idling runs the fragment transaction that shows the dialog before the fragments are
        // searched.
        room.findViewById(R.id.menu_view_rl).findViewById(R.id.menu_exit_btn).performClick();
        ShadowLooper.idleMainLooper();
        android.support.v4.app.DialogFragment ask = null;
        // Keeps the last CommonDialog among the room's fragments.
        for (android.support.v4.app.Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.bokecc.room.drag.view.dialog.CommonDialog) {
                ask = (android.support.v4.app.DialogFragment) f;
            }
        }
        assertNotNull("the exit button asks first", ask);
        // The dialog's right button confirms, and the room then finishes.
        ask.getView().findViewById(R.id.cc_dialog_right_btn).performClick();

        assertTrue("the room screen closed", await(() -> room.isFinishing() ? Boolean.TRUE : null));
    }

    // ---------------------------------------------------------------- the path

    static SaasStudentRoomActivity joinFromCatalogue() throws Exception {
        // Returns the student room once its loading dialog has closed. Every step waits through
        // await, so a step that never happens fails at the assertion naming it after at most 10 s.
        Application app = RuntimeEnvironment.getApplication();
        Screens.logIn("13800000001", "secret01");
        // past the first start (policy agreed): the application sets up its SDKs, the classroom's too
        FirstFrame.appStarted();
        Intent detail = new Intent(app, ClassroomLiveDetailV2Activity.class).putExtra("courseId", 4);
        ClassroomLiveDetailV2Activity activity = Robolectric.buildActivity(ClassroomLiveDetailV2Activity.class, detail).setup().get();
        // the first frame lays the screen out before the course answer is handled (as on a device,
        // where the answer comes later than the first frame); the tab pager then builds its pages
        layOut(activity.getWindow().getDecorView(), 1600);
        // The fragments are searched on each try because the catalogue fragment exists only once
        // the pager has built its pages. The row found is the lesson name's parent, which holds
        // the clickable item_layout_chapter.
        View lesson = await(() -> {
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.quaretor.gold.v2.coursedetail.classroomfragment.ClassroomLiveCatalogV2Fragment
                        && f.getView() != null) {
                    View list = f.getView().findViewById(com.quaretor.gold.R.id.rcl_live_catalog);
                    // The list is laid out on its own so its RecyclerView binds rows before they
                    // are searched.
                    layOut(list, 1600);
                    TextView name = textView(list, "第二课（上课中）");
                    return name == null ? null : (View) name.getParent();
                }
            }
            return null;
        });
        assertNotNull("the catalogue lists the live lesson", lesson);
        lesson.findViewById(com.quaretor.gold.R.id.item_layout_chapter).performClick();

        // The entry starts the router through the application context, so the intent is read from
        // the application's shadow.
        Intent router = await(() -> Shadows.shadowOf(app).getNextStartedActivity());
        assertNotNull("the entry opened the role router", router);
        assertEquals(DirectionActivity.class.getName(), router.getComponent().getClassName());
        // Robolectric does not launch started activities: the router is built from its recorded
        // intent, and its own next started activity is the room.
        Activity direction = Robolectric.buildActivity(DirectionActivity.class, router).setup().get();
        Intent roomIntent = await(() -> Shadows.shadowOf(direction).getNextStartedActivity());
        assertNotNull("the router logged in and opened a room", roomIntent);
        assertEquals(SaasStudentRoomActivity.class.getName(), roomIntent.getComponent().getClassName());

        SaasStudentRoomActivity room = Robolectric.buildActivity(SaasStudentRoomActivity.class, roomIntent).setup().get();
        // the room shows its loading dialog until the join completed (the chat socket connected)
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        // Its dismissal marks the join as complete; idling once more runs whatever the join
        // posted.
        assertTrue("joined", await(() -> !loading.isShowing() ? Boolean.TRUE : null));
        ShadowLooper.idleMainLooper();
        return room;
    }

    /** Runs the main looper until the value is there, at most 10 s. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // Each try idles the main looper for 100 ms of its clock, then sleeps 100 ms of real time
        // so sockets and servers on other threads can answer. After 100 tries it returns one last
        // reading, which may be null, and leaves the caller's assertion to fail.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(100);
        }
        return value.get();
    }

    /** Measures and lays out a view of the catalogue (Robolectric draws no frame by itself). */
    private static void layOut(View view, int height) {
        // Fixed 480 px width and the given height, both EXACTLY, so the views get a size without a
        // real frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    /**
     * First TextView in breadth-first order whose text equals the string exactly; null if there is
     * none.
     */
    static TextView textView(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return (TextView) v;
            }
        }
        return null;
    }

    /**
     * First view of the type in breadth-first order, the root included; null if there is none.
     */
    static <T extends View> T first(View root, Class<T> type) {
        for (View v : all(root)) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    /**
     * Breadth-first list of the root and every descendant, built at once, so later changes to the
     * tree are not in it; a plain View yields just itself.
     */
    static Iterable<View> all(View root) {
        ArrayDeque<View> todo = new ArrayDeque<>();
        java.util.List<View> out = new java.util.ArrayList<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            View v = todo.poll();
            out.add(v);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    todo.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return out;
    }
}
