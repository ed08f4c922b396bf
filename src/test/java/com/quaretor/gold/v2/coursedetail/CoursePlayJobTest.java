/*
 * Robolectric tests that tap a lesson in the course detail screen for course 2 and check where the
 * tap leads, against one backend that StandIn.start() brings up for the whole class. Each test
 * starts from a started app and ends with every screen closed, so tests share only that backend
 * and the study-record store. Helpers set the user (log the owner in, buy the course as a fresh
 * user, or sign out), open the detail screen, wait for the catalogue and tap a row by its text.
 * The tests then read the embedded PlayerView, the next started activity or the latest popup. Time
 * mostly moves by idling Robolectric's main looper, so played seconds follow looper time, not wall
 * time.
 */
package com.quaretor.gold.v2.coursedetail;

import static com.quaretor.gold.Screens.waitFor;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peldetec.videomodule.player.PlayerView;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.activity.AudioPlayActivity;
import com.quaretor.gold.activity.DocDetailActivity;
import com.quaretor.gold.activity.PDFViewActivity;
import com.quaretor.gold.service.CourseAudioPlayService;
import com.quaretor.gold.activity.FreshUser;
import com.quaretor.gold.activity.LoginActivity;
import com.quaretor.gold.activity.SubmitOrderActivity;
import com.quaretor.gold.activity.SureOrderActivity;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.StudyRecordHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A lesson tapped in the course catalogue (CourseDetailDirectoryV2Fragment) goes through checkPlay
 * and loadPlayData to what plays it: a video to the embedded PlayerView (VOD cloud stand-in), an audio lesson to
 * AudioPlayActivity and its CourseAudioPlayService, a text lesson to DocDetailActivity, a PDF lesson to
 * PDFViewActivity; and the branches they rest on: a lesson of a course not bought leads to the buy path, a
 * guest's tap leads to login.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayJobTest {

    /** Seed course 2 (paid, owned by the seed user 13800000031) and its second lesson, a video with code vid-203. */
    private static final int PAID_COURSE = 2;
    /**
     * The exact row text that is tapped and matched; tapLesson and the highlight check find the
     * row by this text, so it must equal what the catalogue shows.
     */
    private static final String LESSON = "1.2 进阶";

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class, so every test talks to the same backend; this is why newOwner
        // first clears study records that earlier tests left unsent.
        StandIn.start();
    }

    @Before
    public void appStarted() {
        // Runs before each test so every test begins from a started app; each test then sets its
        // own user state.
        FirstFrame.appStarted();
    }

    @After
    public void closeScreens() {
        // Closing every screen after each test keeps a player, popup or service screen from one
        // test out of the next.
        FirstFrame.closeAll();
    }

    /** Logs the seed owner in through LoginActivity, as a "login required" tap would. */
    private static void logInOwner() throws Exception {
        // Reading with a default of -1 makes a failed login fail this check instead of matching a
        // stored zero.
        Screens.logIn("13800000031", "secret31");
        assertEquals(31, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY, -1));
    }

    /**
     * A new user buys the course (the payment provider's notice marks the order paid), so none of its lessons is studied;
     * the player's records earlier tests left unsent go first (they would be sent as this user's).
     */
    private static void newOwner() throws Exception {
        // Both the queued items and the records are removed, since either one left behind would be
        // sent under the fresh user.
        StudyRecordHelper.getHelper().removeAllItem();
        StudyRecordHelper.getHelper().removeAllRecord();
        // The fresh user owns nothing, so the course has to be bought below before its lessons can
        // play.
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra(Constant.COURSEID, PAID_COURSE)
                .putExtra(Constant.COURSE_TYPE_KEY, "COURSE").putExtra(Constant.ORDER_TYPE_KEY, Constant.ORDER_COURSE);
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, buy).setup().get();
        // The pay button is tapped only after the order screen has ticked its pay channel
        // checkbox.
        waitFor("a pay channel chosen", () -> ((CheckBox) order.findViewById(R.id.pay_alipay_ckb)).isChecked());
        Screens.inWindow(order, R.id.pay_now_btn).performClick();
        // Once the order is placed the order screen finishes and opens SureOrderActivity, whose
        // intent carries the order number used next.
        waitFor("the order placed", order::isFinishing);
        // markOrderPaid must return true, so setup stops here if the server did not take that
        // order number.
        assertTrue(server.StandInServer.markOrderPaid(Screens.opened(order, SureOrderActivity.class).getStringExtra(Constant.ORDER_NUM_KEY)));
    }

    private static CourseDetailV2Activity openCourse(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailV2Activity.class)
                .putExtra(Constant.COURSEID, courseId).putExtra(Constant.COURSE_TYPE_KEY, "COURSE");
        // The course id and type go on the intent, where the detail screen reads them to load the
        // course.
        return FirstFrame.open(CourseDetailV2Activity.class, intent);
    }

    /** Waits for the catalogue, turns to its tab and taps the row that shows the lesson's name, in the window at a phone's size. */
    private static void tapLesson(CourseDetailV2Activity detail, String lesson) throws Exception {
        // The adapter counts as ready once it holds more than two items; tapping sooner would find
        // no lesson row.
        waitFor(() -> {
            RecyclerView list = detail.findViewById(R.id.course_detail_directory_recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 2;
        });
        // The catalogue sits under the second tab; switching to it shows the rows so the tap can
        // land on one.
        Screens.inWindow(detail, R.id.tab2Item).performClick();
        Screens.waitForText(detail, lesson);
        Screens.tap(detail, lesson);
    }

    private static String playerSource(CourseDetailV2Activity detail) {
        PlayerView player = detail.findViewById(R.id.detail_player);
        // The player's currentSourceId field is read by reflection; the buy and login tests expect
        // an empty string, meaning no lesson was loaded.
        return ReflectionHelpers.getField(player, "currentSourceId");
    }

    @Test
    public void ownerTapsBoughtVideoLessonAndItPlays() throws Exception {
        logInOwner();
        CourseDetailV2Activity detail = openCourse(PAID_COURSE);
        // the player shows the course's cover with its play button over the video
        Screens.inWindow(detail, R.id.player_cover_play);
        tapLesson(detail, LESSON);
        PlayerView player = detail.findViewById(R.id.detail_player);
        // Polled because the lesson's source loads asynchronously after the tap.
        waitFor("the lesson plays", player::isPlaying);
        assertEquals("vid-203", playerSource(detail));
        // Once play starts, the cover that was shown over the video must be hidden.
        assertFalse(player.findViewById(R.id.player_cover_layout).isShown());
        assertEquals(LESSON, Screens.<TextView>inWindow(detail, R.id.player_title).getText().toString());
        // the user pauses and plays on with the player's button
        ImageView playPause = Screens.inWindow(detail, R.id.player_play_pause);
        // The first click pauses, checked at once; the second resumes, so the timing below runs on
        // a playing player.
        playPause.performClick();
        assertFalse(player.isPlaying());
        playPause.performClick();
        // the VOD cloud's copies of the video give the definitions; the player counts the time played
        assertEquals("清晰", ((TextView) player.findViewById(R.id.player_quality)).getText().toString());
        // Three seconds of looper time are allowed to show as 2 or 3, because the position text is
        // sampled; for example 00:05 may become 00:07 or 00:08.
        int played = secondsPlayedIn3s(player.findViewById(R.id.player_position));
        assertTrue(String.valueOf(played), played == 2 || played == 3);
        assertTrue(player.isPlaying());
        assertFalse(player.findViewById(R.id.player_error_layout).isShown());
    }

    @Test
    public void theLessonPlayingIsTheOneHighlightedInTheCatalogue() throws Exception {
        logInOwner();
        CourseDetailV2Activity detail = playing(LESSON);
        View catalogue = detail.findViewById(R.id.course_detail_directory_recyclerView);
        // The highlight colour comes from the app's resources, and the row's text colour is
        // compared with it.
        int highlight = detail.getResources().getColor(R.color.col_3e83e5);
        waitFor("the playing lesson highlighted", () -> Screens.shownText(catalogue, LESSON).getCurrentTextColor() == highlight);
        // The other lesson's row must not share the colour, which shows that only the playing row
        // is highlighted.
        assertTrue(Screens.shownText(catalogue, "1.1 试听").getCurrentTextColor() != highlight);
    }

    @Test
    public void aLessonLeftAt39sShowsItsProgressAndPlaysOnFromThere() throws Exception {
        newOwner();
        CourseDetailV2Activity detail = playing("1.1 试听");
        // These 39 seconds of looper time are what the reopened catalogue must report as 学习至6% and
        // where play must resume.
        ShadowLooper.idleMainLooper(39, TimeUnit.SECONDS);
        // the user leaves the course; the player's records go
        FirstFrame.closeAll();
        // Records go out asynchronously after the screens close; an empty local store shows they
        // were sent before the course is reopened.
        waitFor("records sent", () -> StudyRecordHelper.getHelper().loadAllRecord().isEmpty());

        CourseDetailV2Activity again = openCourse(PAID_COURSE);
        assertEquals("学习至6%", tapAndReadStudiedTo(again, "1.1 试听"));
        waitFor("the lesson plays", ((PlayerView) again.findViewById(R.id.detail_player))::isPlaying);
        String at = Screens.<TextView>inWindow(again, R.id.player_position).getText().toString();
        // The resumed position may read 39 or 40, depending on when the looper updates the text.
        assertTrue(at, at.matches("00:(39|40)"));
        // two seconds on (the catalogue takes no tap sooner), the next lesson, never studied, starts at its beginning
        Thread.sleep(2000);
        Screens.tap(again, LESSON);
        // Both conditions are polled together, so a player still on the previous lesson cannot
        // pass.
        waitFor("the next lesson plays", () -> "vid-203".equals(playerSource(again)) && ((PlayerView) again.findViewById(R.id.detail_player)).isPlaying());
        at = Screens.<TextView>inWindow(again, R.id.player_position).getText().toString();
        // Zero to two seconds allows for the gap between the start of play and reading the text.
        assertTrue(at, at.matches("00:0[0-2]"));
    }

    @Test
    public void aLessonWatchedToItsEndStartsAgain() throws Exception {
        logInOwner();
        CourseDetailV2Activity detail = playing("2.1 复诊要点");
        // the player shows the lesson's length (600 s) and its seek bar moves as it plays
        assertEquals("10:00", Screens.<TextView>inWindow(detail, R.id.player_duration).getText().toString());
        SeekBar bar = Screens.inWindow(detail, R.id.player_seekbar);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The seek bar counts milliseconds: a maximum of 600000 for the 600 s lesson, and at least
        // 2000 after three seconds of play.
        assertTrue(String.valueOf(bar.getProgress()), bar.getProgress() >= 2000 && bar.getMax() == 600000);
        // full screen, the user turns the phone: the same screen plays on from where it was, full screen; then back
        Screens.inWindow(detail, R.id.player_fullscreen).performClick();
        // seconds() turns the shown time into a number, so "00:05" gives 5 and positions before
        // and after the turn can be compared.
        int before = seconds(Screens.<TextView>inWindow(detail, R.id.player_position).getText().toString());
        // assertSame shows the turn kept the same activity instance rather than recreating it,
        // which is what lets play go on from where it was.
        assertSame(detail, Screens.turn(FirstFrame.hostOf(detail), "land"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String at = Screens.<TextView>inWindow(detail, R.id.player_position).getText().toString();
        assertTrue(at + " after " + before + " s", seconds(at) > before);
        PlayerView player = detail.findViewById(R.id.detail_player);
        View window = Screens.onPhone(detail);
        // In full screen the player must fill exactly the window that Screens.onPhone returns.
        assertTrue(player.isFullScreen() && player.getWidth() == window.getWidth() && player.getHeight() == window.getHeight());
        Screens.inWindow(detail, R.id.player_fullscreen).performClick();
        assertSame(detail, Screens.turn(FirstFrame.hostOf(detail), "port"));
        // played on to its end, the lesson ends and its finished record goes, before the user leaves
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        // Waiting here, before the screens close, checks that reaching the end sends the finished
        // record by itself.
        waitFor("records sent", () -> StudyRecordHelper.getHelper().loadAllRecord().isEmpty());
        FirstFrame.closeAll();

        CourseDetailV2Activity again = openCourse(PAID_COURSE);
        assertEquals("学习至100%", tapAndReadStudiedTo(again, "2.1 复诊要点"));
        waitFor("the lesson plays", ((PlayerView) again.findViewById(R.id.detail_player))::isPlaying);
        at = Screens.<TextView>inWindow(again, R.id.player_position).getText().toString();
        // A finished lesson starts again at zero, unlike the lesson left at 39 s, which resumes
        // there.
        assertTrue(at, at.matches("00:0[0-2]"));
    }

    /** Opens the bought course, taps the lesson and waits until it plays. */
    private static CourseDetailV2Activity playing(String lesson) throws Exception {
        CourseDetailV2Activity detail = openCourse(PAID_COURSE);
        tapLesson(detail, lesson);
        // The player is polled until it plays, so callers get a detail screen whose lesson is
        // already running.
        waitFor("the lesson plays", ((PlayerView) detail.findViewById(R.id.detail_player))::isPlaying);
        return detail;
    }

    /** Taps the lesson in the catalogue and gives what its row shows as studied to. */
    private static String tapAndReadStudiedTo(CourseDetailV2Activity detail, String lesson) throws Exception {
        tapLesson(detail, lesson);
        View row = Screens.shownText(Screens.onPhone(detail), lesson);
        // Climbs from the lesson's name text through its parents until one holds the studyTo view,
        // which is the row for that lesson.
        while (row.findViewById(R.id.studyTo) == null) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.studyTo)).getText().toString();
    }

    /** How far the shown time ("mm:ss" or "hh:mm:ss") moves while 3 s pass (it is sampled, so 2 or 3 when playing). */
    private static int secondsPlayedIn3s(TextView time) {
        int before = seconds(time.getText().toString());
        // Only looper time passes here, so the difference reflects what the player's clock
        // counted.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return seconds(time.getText().toString()) - before;
    }

    private static int seconds(String shown) {
        int total = 0;
        // Each part multiplies the running total by 60 before it is added, so "01:02:03" gives
        // (1*60+2)*60+3 = 3723 and "10:00" gives 600.
        for (String part : shown.split(":")) {
            total = total * 60 + Integer.parseInt(part);
        }
        return total;
    }

    /** The screen the detail opened last (it is taken from the detail, as the system takes it). */
    private static Intent nextScreen(CourseDetailV2Activity detail) throws Exception {
        // A one-element array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the intent is stored inside
        // the same polling step that finds it.
        waitFor("a screen opened", () -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void ownerTapsBoughtAudioLessonAndTheAudioServicePlaysIt() throws Exception {
        logInOwner();
        CourseDetailV2Activity detail = openCourse(PAID_COURSE);
        tapLesson(detail, "1.4 心音听诊");
        Intent audio = nextScreen(detail);
        assertEquals(AudioPlayActivity.class.getName(), audio.getComponent().getClassName());
        // the system runs the service the screen starts and binds
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not start services by itself, so the test creates the service and
        // registers its binder for the component; the screen's bindService then connects to it.
        ServiceController<CourseAudioPlayService> service = Robolectric.buildService(CourseAudioPlayService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CourseAudioPlayService.class),
                service.get().onBind(null));
        AudioPlayActivity screen = FirstFrame.open(AudioPlayActivity.class, audio);
        // The start intent the screen issued is delivered to the service by hand, with flags 0 and
        // start id 1.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);

        // A visible pause button is taken as the sign that the service is playing the lesson.
        waitFor("the lesson plays", () -> screen.findViewById(R.id.audio_pause).getVisibility() == View.VISIBLE);
        assertEquals("1.4 心音听诊", ((TextView) screen.findViewById(R.id.audioplay_courseName)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.audio_play).getVisibility());
        int played = secondsPlayedIn3s(screen.findViewById(R.id.audioplay_playing_time));
        assertTrue(String.valueOf(played), played == 2 || played == 3);
        // The service is destroyed explicitly, since this test created it outside any screen's
        // lifecycle.
        service.destroy();
    }

    @Test
    public void ownerTapsDocumentLessonAndReadsItsText() throws Exception {
        logInOwner();
        CourseDetailV2Activity detail = openCourse(PAID_COURSE);
        tapLesson(detail, "1.3 讲义");
        Intent doc = nextScreen(detail);
        assertEquals(DocDetailActivity.class.getName(), doc.getComponent().getClassName());
        DocDetailActivity screen = FirstFrame.open(DocDetailActivity.class, doc);
        // The text is loaded after the screen opens, so the test waits until the content view is
        // no longer empty.
        waitFor("the text shows", () -> ((TextView) screen.findViewById(R.id.doc_content)).getText().length() > 0);
        assertEquals("1.3 讲义", ((TextView) screen.findViewById(R.id.courseName)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.doc_content)).getText().toString().contains("查房前核对患者信息"));
    }

    /**
     * A PDF lesson as far as this host goes: the screen fetches the lesson's PDF from the backend and hands the saved file
     * to PDFView; pdfium's native library (an Android .so) cannot load on this JVM, so PdfiumCore.newDocument
     * fails in PDFView's decoding task and the screen reports 解析异常 and lets the user leave.
     */
    @Test
    public void ownerTapsPdfLessonAndTheScreenFetchesThePdf() throws Exception {
        logInOwner();
        CourseDetailV2Activity detail = openCourse(PAID_COURSE);
        tapLesson(detail, "1.5 查房手册");
        Intent pdf = nextScreen(detail);
        assertEquals(PDFViewActivity.class.getName(), pdf.getComponent().getClassName());
        PDFViewActivity screen = FirstFrame.open(PDFViewActivity.class, pdf);
        assertEquals("1.5 查房手册", ((TextView) screen.findViewById(R.id.courseName)).getText().toString());
        // The screen's isLoading field, read by reflection, turning true marks the point at which
        // the saved file is checked.
        waitFor("the PDF is read", () -> (boolean) ReflectionHelpers.getField(screen, "isLoading"));
        // Only .pdf files in the external cache count, and exactly one must exist after a single
        // fetch.
        File[] saved = screen.getExternalCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, saved.length);
        // Read as US-ASCII, which is enough for the header and the text operator checked next.
        String file = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.US_ASCII);
        assertTrue(file, file.startsWith("%PDF-") && file.contains("(ward-round-handbook.pdf) Tj"));
        assertEquals("解析异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lessonOfCourseNotBoughtOpensTheBuyPathNotThePlayer() throws Exception {
        // A fresh user has not bought course 2, so the tap must offer the purchase instead of
        // playing.
        FreshUser.signIn(RuntimeEnvironment.getApplication());
        CourseDetailV2Activity detail = openCourse(PAID_COURSE);
        tapLesson(detail, LESSON);
        // The popup appears asynchronously after the tap, so the test polls until one has been
        // shown.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pay);
        assertTrue(pay.isShowing());
        // The player's source stays empty, so nothing was loaded for a course that was not bought.
        assertEquals("", playerSource(detail));
        // Confirming the popup opens the order screen; the -1 default makes a missing course id
        // fail the check below.
        pay.getContentView().findViewById(R.id.exit_yes).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PAID_COURSE, next.getIntExtra(Constant.COURSEID, -1));
    }

    @Test
    public void guestTapOnALessonOpensLogin() throws Exception {
        FreshUser.signOut(RuntimeEnvironment.getApplication());
        CourseDetailV2Activity detail = openCourse(PAID_COURSE);
        tapLesson(detail, LESSON);
        // The login screen is expected straight from the tap without waiting; a null result would
        // mean nothing was started, so it is checked first.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", playerSource(detail));
    }
}
