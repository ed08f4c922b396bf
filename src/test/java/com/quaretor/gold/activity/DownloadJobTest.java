package com.quaretor.gold.activity;

import com.quaretor.gold.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvelia.sdk.Status;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.quaretor.gold.R;
import com.quaretor.gold.Screens;
import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.binder.DownloadBinder;
import com.quaretor.gold.constant.Address;
import com.peldetec.videomodule.player.PlayerView;
import com.quaretor.gold.course96k.LocalVideoPlayActivity;
import com.quaretor.gold.course96k.download.entity.OwnDownloadInfo;
import com.quaretor.gold.course96k.download.greendao.GreenDaoManager;
import com.quaretor.gold.course96k.service.MyDownLoadService;
import com.quaretor.gold.course96k.video.Const96k;
import com.quaretor.gold.entity.CourseDetailEntity;
import com.quaretor.gold.mediadownload.utils.DownloadModelProvider;
import com.quaretor.gold.service.ImplDownloadService;
import com.quaretor.gold.service.LocalAudioPlayService;
import com.quaretor.gold.util.Constant;
import com.quaretor.gold.util.ParameterUtils;
import com.quaretor.gold.util.PreferencesUtils;
import com.quaretor.gold.util.RetrofitUtil;
import com.quaretor.gold.v2.coursedetail.CourseDetailV2Activity;
import com.quaretor.gold.v2.coursedetail.FirstFrame;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Downloads: choose lessons on DownloadSelectActivity as the course screens open it,
 * see them in DownloadingActivity, and open a finished one from DownloadedNewActivity in its local
 * player, against the stand-in backend and its 96k video-info service.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    private static final String COURSE_NAME = "内科查房精讲";
    private static final String PICTURE = "http://127.0.0.1/course/2.png";

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * The app as it starts: MainActivity starts and binds MyDownLoadService (Robolectric hands out the
     * service's own binder) and inits the 96k DownloadManager; then the seed user logs in (user 1 bought
     * course 2).
     */
    @Before
    public void startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferencesUtils.putBoolean(app, Constant.FIRSTINSTALL, false);
        DemoApplication.getInstance().initApp(); // as a later start does (Fresco for the home tab's rows)
        DemoApplication.userLoginToken = "";

        IBinder binder = Robolectric.buildService(MyDownLoadService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyDownLoadService.class), binder);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> new File(Const96k.DOWNLOAD_PATH).isDirectory());
        ShadowLooper.idleMainLooper();
        DownloadBinder downloadBinder = DownloadBinder.getInstance(app);
        if (downloadBinder.getDownloadService() == null) {
            // the process-wide binder was made by an earlier test, before this service existed
            downloadBinder.setDownloadService((ImplDownloadService) binder);
        }

        // the download table and the SDK's downloads live on across the tests of this JVM: start with none
        List<OwnDownloadInfo> left = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().loadAll();
        GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().deleteAll();
        for (OwnDownloadInfo info : left) {
            com.calvelia.sdk.DownloadManager.delete(info.getDownloadId());
        }
        Screens.waitFor("the downloads of the test before are deleted", () -> left.stream().allMatch(info -> deleted(info.getDownloadId())));

        Screens.logIn("13800000001", "secret01");
    }

    /**
     * A deleted download is gone: the SDK dropped it, its folder is removed and the SDK's file deleter is
     * idle. The deleter takes its next folder from the main looper (onPostExecute), whose queue
     * Robolectric empties when a test ends: a test ending before that left the deleter busy for the
     * rest of the JVM, so no later folder was deleted and a lesson chosen again found its old playlist.
     */
    private static boolean deleted(String downloadId) {
        return com.calvelia.sdk.DownloadManager.getDownloadInfo(downloadId) == null
                && !new File(Const96k.DOWNLOAD_PATH, downloadId).exists()
                && ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(DownloadJobTest.class.getClassLoader(),
                        "com.calvelia.sdk.FileDeleter"), "asyncTask") == null;
    }

    /** The course directory as the course screen loads it (CourseDirPlayPresenter.getCourseDirectory). */
    private static CourseDetailEntity.DirectoryEntity directory(int courseId) {
        String userId = String.valueOf(PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", String.valueOf(courseId));
        ParameterUtils.putParams("buyCourseId", String.valueOf(courseId));
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> p = ParameterUtils.getParamsMap();
        return RetrofitUtil.getDemoApi().getCourseDirectory(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(p),
                p.get(Constant.TIME_STAMP), String.valueOf(courseId), String.valueOf(courseId), userId).blockingFirst();
    }

    /** DownloadSelectActivity opened as CourseDetailDirectoryV2Fragment.goDownload opens it for a plain course. */
    private static DownloadSelectActivity openSelection(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadSelectActivity.class);
        CourseDetailEntity.DirectoryEntity directory = directory(courseId);
        // the course's picture, as the server names one (the seed's courses have none)
        directory.getEntity().get(0).getCourse().getImageMap().getMobileUrlMap().setLarge(PICTURE);
        intent.putExtra(Constant.COURSE_DIR_DATA, directory);
        intent.putExtra(Constant.COURSE_DIR_INDEX, 0);
        intent.putExtra(Constant.COURSEID, courseId);
        intent.putExtra(Constant.PACKCOURSE_ID, 0);
        DownloadSelectActivity activity = Robolectric.buildActivity(DownloadSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The row view of a list position (the plain item layouts fill the list, so one row is laid out at a time). */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the audio or video button of the lesson row with this name. */
    private static void choose(DownloadSelectActivity activity, String lesson, boolean video) {
        RecyclerView list = activity.findViewById(R.id.download_select_list_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView title = row.findViewById(R.id.item_child_title);
            if (title != null && lesson.equals(title.getText().toString())) {
                row.findViewById(video ? R.id.item_child_video_layout : R.id.item_child_audio_layout).performClick();
                return;
            }
        }
        throw new AssertionError("no lesson row " + lesson);
    }

    /** The finished list's row of a lesson. */
    private static View lessonRow(RecyclerView lessons, String lesson) {
        for (int i = 0; i < lessons.getAdapter().getItemCount(); i++) {
            if (Screens.shown(row(lessons, i)).contains(lesson)) {
                return row(lessons, i);
            }
        }
        throw new AssertionError(lesson + " is not listed");
    }

    /** Marks a download finished in the download database. */
    private static void markFinished(String downloadId) {
        OwnDownloadInfo info = DownloadModelProvider.loadDownloadById(downloadId);
        info.setStatus(Status.COMPLETED);
        GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().update(info);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /** The texts of every row of a list. */
    private static List<String> listTexts(android.app.Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            out.addAll(Screens.shown(row(list, i)));
        }
        return out;
    }

    @Test
    public void chosenVideoLessonShowsInDownloadingListAndFetchesItsPlaylistFromTheVideoService() throws Exception {
        // the course screen (from the home tab) of the bought course: its download button opens the selection
        FirstFrame.appStarted();
        CourseDetailV2Activity course = FirstFrame.open(CourseDetailV2Activity.class, Screens.homeCourse(COURSE_NAME));
        Screens.waitFor("the course screen shows its catalogue", () -> {
            RecyclerView catalogue = course.findViewById(R.id.course_detail_directory_recyclerView);
            return catalogue != null && catalogue.getAdapter() != null && catalogue.getAdapter().getItemCount() > 2;
        });
        Screens.waitFor("the course screen shows its intro", () -> course.findViewById(R.id.courseName) != null
                && ((TextView) course.findViewById(R.id.courseName)).getText().toString().endsWith(COURSE_NAME));
        course.findViewById(R.id.courseDownload).performClick();
        Screens.waitFor("the selection screen opens", () -> shadowOf(course).peekNextStartedActivity() != null);
        Intent opened = shadowOf(course).getNextStartedActivity();
        assertEquals(DownloadSelectActivity.class.getName(), opened.getComponent().getClassName());
        DownloadSelectActivity selection = Robolectric.buildActivity(DownloadSelectActivity.class, opened).setup().get();
        FirstFrame.closeAll();
        // the screen shows its title, the lessons (the list fills the space the state layer covers) and the bottom bar
        View screen = Screens.onPhone(selection);
        assertNotNull(Screens.shownText(screen, "选择下载"));
        assertNotNull(Screens.shownText(screen, "第一章 查房"));
        assertNotNull(Screens.shownText(screen, "1.2 进阶"));
        assertTrue(selection.findViewById(R.id.download_select_list_view).getHeight() > 1200);
        assertNotNull(Screens.shownText(screen, "可用空间"));
        assertNotNull(Screens.shownText(screen, "正在下载"));
        choose(selection, "1.2 进阶", true);
        // the lesson's video code (material.playUrl) names the 96k download: high channel, normal speed
        String downloadId = "vid-203.2.10";
        waitFor(() -> DownloadModelProvider.loadDownloadById(downloadId) != null);
        OwnDownloadInfo row = DownloadModelProvider.loadDownloadById(downloadId);
        assertNotNull(row);
        assertEquals("2", row.getCourseId());
        assertEquals(COURSE_NAME, row.getCourseName());
        assertEquals("vid-203", row.getUrl());
        assertEquals("第一章 查房", row.getParentName());
        assertEquals(0, row.getParentIndex());
        assertEquals(1, row.getChildIndex());
        assertTrue(row.getIsVideo());

        Screens.tap(selection, "查看下载列表");
        DownloadingActivity downloading = Screens.next(selection, DownloadingActivity.class);
        List<String> shown = listTexts(downloading, R.id.downloading_recyclerView);
        assertTrue(shown.toString(), shown.contains(COURSE_NAME));
        assertTrue(shown.toString(), shown.contains("1.2 进阶"));

        // the DownloadManager asked the stand-in's video-info service and saved the (encrypted) playlist
        // it names; reading that playlist needs the native Decrypt, where the download stops
        File playlist = new File(Const96k.DOWNLOAD_PATH + "/" + downloadId + "/high.96ke");
        waitFor(() -> playlist.length() == 16 * 1024); // the file is made empty, then written
        assertEquals(16 * 1024, playlist.length());
    }

    /** The row of the list whose lesson name (downloading_courseName) is this, or null. */
    private static View downloadingRow(DownloadingActivity activity, String lesson) {
        RecyclerView list = activity.findViewById(R.id.downloading_recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = row(list, i).findViewById(R.id.downloading_courseName);
            if (name != null && lesson.equals(name.getText().toString())) {
                return row(list, i);
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Chooses a lesson and waits until its download code came (the screen toasts it). */
    private static void chooseAndWait(DownloadSelectActivity selection, String lesson) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        choose(selection, lesson, true);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("下载码"));
    }

    /**
     * The video-info service takes the request and never answers: the lesson's download fails and its
     * row in the downloading list says 失败, rather than waiting on it for good.
     */
    @Test
    public void aLessonWhoseVideoServiceNeverAnswersShowsFailedInTheDownloadingList() throws Exception {
        String videoHost = System.getProperty("video.host");
        try (ServerSocket silent = new ServerSocket(0)) { // connections queue, unanswered
            System.setProperty("video.host", "http://127.0.0.1:" + silent.getLocalPort());
            DownloadSelectActivity selection = openSelection(2);
            chooseAndWait(selection, "1.2 进阶");
            selection.findViewById(R.id.to_downloading).performClick();
            DownloadingActivity downloading = Robolectric.buildActivity(DownloadingActivity.class,
                    shadowOf(selection).getNextStartedActivity()).setup().get();
            for (long end = System.currentTimeMillis() + 45000; System.currentTimeMillis() < end
                    && !"失败".equals(text(downloadingRow(downloading, "1.2 进阶"), R.id.downloading_percent)); ) {
                Screens.idle();
            }
            assertEquals("失败", text(downloadingRow(downloading, "1.2 进阶"), R.id.downloading_percent));
        } finally {
            System.setProperty("video.host", videoHost);
        }
    }

    @Test
    public void downloadingLessonIsPausedAndDeletedInTheDownloadingList() throws Exception {
        DownloadSelectActivity selection = openSelection(2);
        chooseAndWait(selection, "1.1 试听");
        String downloadId = "vid-202.2.10";
        waitFor(() -> DownloadModelProvider.loadDownloadById(downloadId).getStatus() == Status.DOWNLOADING);
        // chosen again while it downloads: it keeps downloading
        chooseAndWait(selection, "1.1 试听");
        chooseAndWait(selection, "1.2 进阶");
        assertEquals(Status.DOWNLOADING, DownloadModelProvider.loadDownloadById(downloadId).getStatus());

        selection.findViewById(R.id.to_downloading).performClick();
        DownloadingActivity downloading = Robolectric.buildActivity(DownloadingActivity.class,
                shadowOf(selection).getNextStartedActivity()).setup().get();
        assertTrue(listTexts(downloading, R.id.downloading_recyclerView).contains(COURSE_NAME));
        assertNotNull(downloadingRow(downloading, "1.2 进阶"));
        View row = downloadingRow(downloading, "1.1 试听");
        assertTrue(text(row, R.id.downloading_percent), text(row, R.id.downloading_percent).endsWith("%"));

        // a tap on a downloading row pauses it
        row.performClick();
        waitFor(() -> DownloadModelProvider.loadDownloadById(downloadId).getStatus() == Status.STOPPED);
        assertEquals("暂停", text(downloadingRow(downloading, "1.1 试听"), R.id.downloading_percent));

        TextView edit = downloading.findViewById(R.id.downloading_edit_btn);
        // the screen's buttons drop a tap that follows another before the main loop runs again
        edit.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("取消", edit.getText().toString());
        downloadingRow(downloading, "1.1 试听").findViewById(R.id.item_downloading_btn).performClick();
        ShadowLooper.idleMainLooper();
        downloading.findViewById(R.id.downloading_del).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(downloadingRow(downloading, "1.1 试听"));
        assertNotNull(downloadingRow(downloading, "1.2 进阶"));
        assertNull(DownloadModelProvider.loadDownloadById(downloadId));
        assertNotNull(DownloadModelProvider.loadDownloadById("vid-203.2.10"));
        waitFor(() -> deleted(downloadId));
        assertNull(com.calvelia.sdk.DownloadManager.getDownloadInfo(downloadId));
        assertFalse(new File(Const96k.DOWNLOAD_PATH, downloadId).exists());
    }

    @Test
    public void aCheckDroppedByCancellingTheEditDeletesNothing() throws Exception {
        DownloadSelectActivity selection = openSelection(2);
        chooseAndWait(selection, "1.2 进阶");
        selection.findViewById(R.id.to_downloading).performClick();
        DownloadingActivity downloading = Robolectric.buildActivity(DownloadingActivity.class,
                shadowOf(selection).getNextStartedActivity()).setup().get();
        TextView edit = downloading.findViewById(R.id.downloading_edit_btn);
        edit.performClick();
        ShadowLooper.idleMainLooper();
        downloadingRow(downloading, "1.2 进阶").findViewById(R.id.item_downloading_btn).performClick();
        ShadowLooper.idleMainLooper();
        // 取消, then 编辑 again: no row shows checked, so 删除 deletes nothing
        edit.performClick();
        ShadowLooper.idleMainLooper();
        edit.performClick();
        ShadowLooper.idleMainLooper();
        downloading.findViewById(R.id.downloading_del).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull("1.2 进阶 is still downloading", DownloadModelProvider.loadDownloadById("vid-203.2.10"));
    }

    /** The same in the finished list (DownloadedNewActivity): a check dropped by 取消 deletes nothing. */
    @Test
    public void aFinishedLessonCheckDroppedByCancellingTheEditIsNotDeleted() throws Exception {
        DownloadSelectActivity selection = openSelection(2);
        choose(selection, "1.2 进阶", true);
        String downloadId = "vid-203.2.10";
        waitFor(() -> new File(Const96k.DOWNLOAD_PATH + "/" + downloadId + "/high.96ke").isFile());
        markFinished(downloadId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadedNewActivity.class);
        intent.putExtra(Constant.COURSEID, "2");
        intent.putExtra(Constant.COURSE_NAME, COURSE_NAME);
        intent.putExtra(Constant.COURSE_DIR_INDEX, 0);
        DownloadedNewActivity downloaded = Robolectric.buildActivity(DownloadedNewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View edit = downloaded.findViewById(R.id.download_ed_edit);
        edit.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView lessons = downloaded.findViewById(R.id.downloaded_recyclerView);
        lessonRow(lessons, "1.2 进阶").findViewById(R.id.downloader_child_play_btn).performClick();
        ShadowLooper.idleMainLooper();
        // 取消, then 编辑 again: no row shows checked, so 删除 deletes nothing
        edit.performClick();
        ShadowLooper.idleMainLooper();
        edit.performClick();
        ShadowLooper.idleMainLooper();
        downloaded.findViewById(R.id.downloaded_del).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull("1.2 进阶 is still downloaded", DownloadModelProvider.loadDownloadById(downloadId));
    }

    @Test
    public void finishedAudioLessonsOpenInTheLocalAudioPlayerWhichPlaysTheirDownloadFoldersInTurn() throws Exception {
        DownloadSelectActivity selection = openSelection(2);
        // audio: the 96k download of the lesson's video code on the audio channel; the two lessons of the first
        // chapter and the first of the second
        String downloadId = "vid-202.3.10";
        String nextId = "vid-203.3.10";
        String chapterTwoId = "vid-208.3.10";
        Map<String, String> lessons = Map.of(downloadId, "1.1 试听", nextId, "1.2 进阶", chapterTwoId, "2.1 复诊要点");
        for (String id : new String[] {downloadId, nextId, chapterTwoId}) {
            choose(selection, lessons.get(id), false);
            waitFor(() -> new File(Const96k.DOWNLOAD_PATH + "/" + id + "/audio.96ke").isFile());
            OwnDownloadInfo row = DownloadModelProvider.loadDownloadById(id);
            assertFalse(row.getIsVideo());
            assertEquals(PICTURE, row.getImageUrl());
            // reading the playlist needs the native Decrypt, where the download stops here; mark it finished
            row.setStatus(Status.COMPLETED);
            GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao().update(row);
        }
        assertEquals("vid-202", DownloadModelProvider.loadDownloadById(downloadId).getUrl());

        Application app = RuntimeEnvironment.getApplication();
        DemoApplication.getInstance().initApp(); // as a returning user's start does (Fresco for the player's cover)
        LocalAudioPlayService service = Robolectric.buildService(LocalAudioPlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalAudioPlayService.class), service.onBind(null));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(app, DownloadedNewActivity.class);
        intent.putExtra(Constant.COURSE_NAME, COURSE_NAME);
        intent.putExtra(Constant.COURSEID, "2");
        DownloadedNewActivity downloaded = Robolectric.buildActivity(DownloadedNewActivity.class, intent).setup().get();
        RecyclerView list = downloaded.findViewById(R.id.downloaded_recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (Screens.shown(row(list, i)).contains("1.1 试听")) {
                row(list, i).performClick();
                break;
            }
        }
        Intent next = shadowOf(downloaded).getNextStartedActivity();
        assertEquals(AudioLocalPlayActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AudioLocalPlayActivity> controller = Robolectric.buildActivity(AudioLocalPlayActivity.class, next).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        // the service's player plays the local playlist the 96k MediaServer makes of the download folder
        MediaPlayer player = ReflectionHelpers.getField(service, "player");
        String audioUrl = ReflectionHelpers.getField(controller.get(), "audioUrl");
        String folder = Base64.getEncoder().encodeToString((Const96k.DOWNLOAD_PATH + "/" + downloadId).getBytes());
        assertTrue(audioUrl, audioUrl.matches("http://localhost:\\d+/" + Pattern.quote(folder) + "\\.m3u8"));
        assertEquals(DataSource.toDataSource(audioUrl), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // on the phone's screen the cover is the course's picture
        AudioLocalPlayActivity screen = controller.get();
        assertTrue(((PipelineDraweeController) screen.audioplayCourseSimg.getController())
                .isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(PICTURE).build()));
        // 下一首 plays the chapter's next lesson, then the next chapter's first, 上一首 the one before
        String[] plays = {nextId, chapterTwoId, nextId};
        int[] buttons = {R.id.audio_play_next, R.id.audio_play_next, R.id.audio_play_last};
        for (int i = 0; i < plays.length; i++) {
            String id = plays[i];
            Screens.enableClicks();
            Screens.inWindow(screen, buttons[i]).performClick();
            String playlist = Base64.getEncoder().encodeToString((Const96k.DOWNLOAD_PATH + "/" + id).getBytes()) + ".m3u8";
            Screens.waitFor(id + " plays", () -> {
                MediaPlayer now = ReflectionHelpers.getField(service, "player");
                String url = ReflectionHelpers.getField(screen, "audioUrl");
                return url.endsWith(playlist) && now != null && DataSource.toDataSource(url).equals(shadowOf(now).getDataSource()) && now.isPlaying();
            });
            assertEquals(lessons.get(id), Screens.<TextView>inWindow(screen, R.id.audioplay_courseName).getText().toString());
        }
        // the user pauses it, sees the play button and plays on, then leaves
        player = ReflectionHelpers.getField(service, "player");
        android.widget.ImageView pause = Screens.inWindow(screen, R.id.audio_pause);
        assertNotNull(pause.getDrawable());
        pause.performClick();
        assertFalse(player.isPlaying());
        Screens.enableClicks();
        Screens.inWindow(screen, R.id.audio_play).performClick();
        assertTrue(player.isPlaying());
        Screens.tap(screen, "返回");
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * A finished lesson lists in the finished tab of My courses (MyCourseAct, as the order
     * detail's "我的课程" opens it) and opens in the offline video player.
     */
    @Test
    public void finishedLessonListsInTheFinishedTabAndOpensTheOfflinePlayer() throws Exception {
        DownloadSelectActivity selection = openSelection(2);
        choose(selection, "1.2 进阶", true);
        String downloadId = "vid-203.2.10";
        waitFor(() -> new File(Const96k.DOWNLOAD_PATH + "/" + downloadId + "/high.96ke").isFile());

        DemoApplication.getInstance().initApp(); // as a returning user's start does (Fresco for the covers)
        ActivityController<MyCourseAct> controller = Robolectric.buildActivity(MyCourseAct.class).setup();
        MyCourseAct courses = controller.get();
        ShadowLooper.idleMainLooper();
        View downloadingRow = courses.findViewById(R.id.my_downloading);
        assertEquals(View.VISIBLE, downloadingRow.getVisibility());
        assertEquals("1", text(downloadingRow, R.id.downloading_num));
        RecyclerView finished = courses.findViewById(R.id.downloaded_recyclerView);
        assertTrue(Screens.shown(row(finished, 0)).contains("暂无内容"));

        // reading the playlist needs the native Decrypt, where the download stops here; mark it finished
        markFinished(downloadId);
        controller.pause().resume(); // back on the screen
        assertEquals(View.GONE, downloadingRow.getVisibility());
        View course = row(finished, 0);
        assertEquals(COURSE_NAME, text(course, R.id.downloaded_courseName));
        assertEquals("1", text(course, R.id.downloaded_num));

        course.performClick();
        Intent next = shadowOf(courses).getNextStartedActivity();
        assertEquals(DownloadedNewActivity.class.getName(), next.getComponent().getClassName());
        DownloadedNewActivity downloaded = Robolectric.buildActivity(DownloadedNewActivity.class, next).setup().get();
        assertEquals(COURSE_NAME, text(downloaded.getWindow().getDecorView(), R.id.download_ed_title));
        RecyclerView lessons = downloaded.findViewById(R.id.downloaded_recyclerView);
        lessonRow(lessons, "1.2 进阶").performClick();
        next = shadowOf(downloaded).getNextStartedActivity();
        assertEquals(LocalVideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("vid-203", next.getStringExtra(Constant.DOWNLOAD_VIDEOCODE));
        ActivityController<LocalVideoPlayActivity> host = Robolectric.buildActivity(LocalVideoPlayActivity.class, next).setup();
        LocalVideoPlayActivity play = host.get();
        ShadowLooper.idleMainLooper();
        PlayerView player = play.findViewById(R.id.local_video_player);
        assertTrue((Boolean) ReflectionHelpers.getField(player, "localPlay"));
        String localUrl = ReflectionHelpers.getField(play, "localUrl");
        // the 96k MediaServer serves the download's playlist; making it needs the native Decrypt
        String folder = Base64.getEncoder().encodeToString((Const96k.DOWNLOAD_PATH + "/" + downloadId).getBytes());
        assertTrue(localUrl, localUrl.matches("http://localhost:\\d+/" + Pattern.quote(folder) + "\\.m3u8"));

        // three seconds in, the user goes full screen and the phone turns: the same screen plays on from there
        Screens.waitFor("the lesson plays", player::isPlaying);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Screens.inWindow(play, R.id.player_fullscreen).performClick();
        assertSame(play, Screens.turn(host, "land"));
        assertTrue(player.isPlaying());
        assertEquals("00:03", Screens.<TextView>inWindow(play, R.id.player_position).getText().toString());
        assertTrue((play.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("倍速", Screens.<TextView>inWindow(play, R.id.player_speed).getText().toString());
    }

    @Test
    public void lessonOfACourseNotBoughtIsRefusedWithTheServersWordAndNotRecorded() throws Exception {
        DownloadSelectActivity selection = openSelection(1);
        // an error no consumer takes (UndeliverableException) would reach RxJava's handler, on a phone a crash
        List<Throwable> undelivered = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        int toasts = ShadowToast.shownToastCount();
        try {
            choose(selection, "1.2 波形", false);
            // the play check answers without a play sign and says why; no download code is asked for, nothing recorded
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("您还未购买该课程，请先购买", ShadowToast.getTextOfLatestToast());
        assertTrue(undelivered.toString(), undelivered.isEmpty());
        assertNull(DownloadModelProvider.loadDownloadById("103"));
        assertEquals(0, DownloadModelProvider.loadDownloadByCourseId("1").size());
    }
}
