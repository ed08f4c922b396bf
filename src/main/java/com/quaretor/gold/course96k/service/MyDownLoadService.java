/*
 * Tracks each lesson download both in its database row and in memory. SDK downloads report back
 * through onDownloadStatusChanged. File downloads run as OkHttp calls held in fileCalls, with
 * their latest Progress kept in FILE_PROGRESS. Screens drive the service through
 * DownloadServiceBinder, whose calls go to goOn, pause, delete and saveAll; each step writes the
 * row's status before posting its message. An entry in fileCalls marks a file download as running,
 * and whichever of finishFile, pause or delete removes it first decides how that download ends.
 */
package com.quaretor.gold.course96k.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;
import com.calvelia.sdk.Status;
import com.quaretor.gold.course96k.Message.Cons;
import com.quaretor.gold.course96k.Message.DownloadMessage;
import com.quaretor.gold.course96k.download.entity.OwnDownloadInfo;
import com.quaretor.gold.course96k.download.greendao.GreenDaoManager;
import com.quaretor.gold.course96k.download.greendao.OwnDownloadInfoDao;
import com.quaretor.gold.course96k.video.Const96k;
import com.quaretor.gold.service.ImplDownloadService;
import com.quaretor.gold.util.DownloadUtils;
import com.quaretor.gold.util.download.DownloadListener;
import com.quaretor.gold.util.download.Progress;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

/**
 * The download service of the course lessons, started and bound by
 * {@link com.quaretor.gold.binder.DownloadBinder}.
 *
 * Videos and audios go through the SDK's {@link DownloadManager} (by the id it gave them); other files
 * are fetched from their url into {@link Const96k#DOWNLOAD_PATH}. Each download is a row
 * of the OwnDownloadInfo table, whose status follows {@link Status} (2 waiting, 3 downloading,
 * 4 completed, 5 error, 6 stopped, 8 paused); MainActivity resumes rows left at 6 or 8. Every change
 * is posted on the event bus as a sticky {@link DownloadMessage} ({@link Cons} types) for the
 * download screens.
 */
public class MyDownLoadService extends Service implements DownloadManager.OnDownloadStatusChangedListener {

    /** Download ids chosen in the list of running downloads being edited. */
    private static final Set<String> CHECKED_IDS = Collections.synchronizedSet(new HashSet<String>());

    /**
     * A single binder instance, handed to every client in onBind.
     */
    private final IBinder binder = new DownloadServiceBinder();
    /** The running file downloads by download id. */
    private final Map<String, Call> fileCalls = new HashMap<>();

    /** The progress of the running file downloads by download id. */
    private static final Map<String, Progress> FILE_PROGRESS = new ConcurrentHashMap<>();

    /** The download ids chosen in the list of running downloads (a copy). */
    public static ArrayList<String> getCheckedDownloadIds() {
        // The synchronized wrapper locks on itself, but copying iterates over the set, so the lock
        // is held explicitly for the whole copy.
        synchronized (CHECKED_IDS) {
            return new ArrayList<>(CHECKED_IDS);
        }
    }

    /** Makes these download ids the chosen ones of the list of running downloads (select all / none). */
    public static void setCheckedDownloadIds(List<String> downloadIds) {
        // Clear and addAll run under one lock, so no reader sees the empty set in between; a null
        // list leaves the selection empty.
        synchronized (CHECKED_IDS) {
            CHECKED_IDS.clear();
            if (downloadIds != null) {
                CHECKED_IDS.addAll(downloadIds);
            }
        }
    }

    /** The last progress of a running file (non-video) download, or null. */
    public static Progress getFileProgress(String downloadId) {
        // ConcurrentHashMap.get throws on a null key, hence the explicit null check.
        return downloadId == null ? null : FILE_PROGRESS.get(downloadId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Status callbacks from the SDK reach this service from creation until onDestroy sets the
        // listener back to null.
        DownloadManager.setOnDownloadStatusChangedListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate the service by itself after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so SDK callbacks no longer reach a destroyed
        // service.
        DownloadManager.setOnDownloadStatusChangedListener(null);
        super.onDestroy();
    }

    private static OwnDownloadInfoDao dao() {
        return GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
    }

    private static OwnDownloadInfo find(String downloadId) {
        // unique() returns null when no row matches; every caller checks for that.
        return dao().queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadId)).unique();
    }

    private static void saveStatus(String downloadId, int status) {
        OwnDownloadInfo info = find(downloadId);
        // Writes only on a real change, so repeated DOWNLOADING progress callbacks do not rewrite
        // the row each time.
        if (info != null && info.getStatus() != status) {
            info.setStatus(status);
            dao().update(info);
        }
    }

    private static void post(int type, int progress, DownloadInfo downloadInfo) {
        DownloadMessage message = new DownloadMessage();
        message.type = type;
        message.progress = progress;
        message.downloadInfo = downloadInfo;
        // Sticky, so the last message stays on the bus and a screen that registers later still
        // receives it.
        EventBus.getDefault().postSticky(message);
    }

    /** The SDK reports a video download: its row follows, and the screens are told. */
    @Override
    public void onDownloadStatusChanged(DownloadInfo downloadInfo) {
        int status = downloadInfo.getStatus();
        // The row is updated before any message goes out; statuses not matched below are saved but
        // never posted.
        saveStatus(downloadInfo.getId(), status);
        if (status == Status.COMPLETED) {
            // A completed download is no longer in the running list, so its selection is dropped.
            CHECKED_IDS.remove(downloadInfo.getId());
            post(Cons.DOWNLOAD_FINISH, 100, downloadInfo);
        } else if (status == Status.ERROR) {
            post(Cons.DOWNLOAD_ERROR, downloadInfo.getProgress(), downloadInfo);
        } else if (status == Status.PAUSED || status == Status.STOPPED) {
            post(Cons.PAUSE_DOWNLOAD, downloadInfo.getProgress(), downloadInfo);
        } else if (status == Status.WAITING) {
            post(Cons.WAIT_DOWNLOAD, downloadInfo.getProgress(), downloadInfo);
        } else if (status == Status.DOWNLOADING) {
            post(Cons.UPDATE_DOWNLOAD_PROGRESS, downloadInfo.getProgress(), downloadInfo);
        }
    }

    private void goOn(final String downloadId, String url, boolean isVideo) {
        // Nothing can be keyed on an empty id, so the call does nothing.
        if (TextUtils.isEmpty(downloadId)) {
            return;
        }
        // The SDK path is used when the caller says video or when the SDK already knows the id.
        // The row goes to WAITING, and later statuses come back through the listener.
        if (isVideo || DownloadManager.getDownloadInfo(downloadId) != null) {
            saveStatus(downloadId, Status.WAITING);
            DownloadManager.start(downloadId);
            return;
        }
        // Check and put happen under one lock, against removals by pause, delete and finishFile on
        // other threads.
        synchronized (fileCalls) {
            // An id that is already running is ignored, so a second tap does not start another
            // call writing the same file; an empty url leaves the row untouched.
            if (fileCalls.containsKey(downloadId) || TextUtils.isEmpty(url)) {
                return;
            }
            saveStatus(downloadId, Status.DOWNLOADING);
            // File downloads post with a null downloadInfo, so their messages only signal that
            // something changed.
            post(Cons.UPDATE_DOWNLOAD_PROGRESS, 0, null);
            Call call = DownloadUtils.download(url, new DownloadListener(Const96k.DOWNLOAD_PATH, fileName(downloadId, url)) {
                // Starts at -1 so the first callback, even at 0%, is always posted.
                private int lastPercent = -1;

                @Override
                public void onProgress(Progress progress) {
                    FILE_PROGRESS.put(downloadId, progress);
                    // Multiplying in long avoids int overflow. For example, 3,000,000 of
                    // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25; an unknown length (0
                    // or less) gives 0.
                    int percent = progress.getContentLength() > 0
                            ? (int) (progress.getCurrentBytes() * 100L / progress.getContentLength()) : 0;
                    // Posts only when the whole percent changes, so a file produces at most 101
                    // progress messages.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(Cons.UPDATE_DOWNLOAD_PROGRESS, percent, null);
                    }
                }

                @Override
                public void onSuccess(File file) {
                    // 10000 hundredths of a percent means 100%; the size is the real length of the
                    // written file.
                    saveSize(downloadId, file.length(), 10000);
                    finishFile(downloadId, Status.COMPLETED);
                    post(Cons.DOWNLOAD_FINISH, 100, null);
                }

                @Override
                public void onFailure(Exception e) {
                    Log.e("zqdown", "文件下载失败:" + downloadId + "," + e.getMessage());
                    // If pause or delete already removed the entry, finishFile returns false and
                    // the failure is only logged: the row stays PAUSED or is already gone.
                    if (finishFile(downloadId, Status.ERROR)) {
                        post(Cons.DOWNLOAD_ERROR, 0, null);
                    }
                }
            });
            // From here on the entry marks the download as running, until one of finishFile, pause
            // or delete removes it.
            fileCalls.put(downloadId, call);
        }
    }

    /** Keeps the size (bytes) and progress (hundredths of a percent) of a download in its row. */
    private static void saveSize(String downloadId, long size, int progress) {
        // A missing row is skipped silently.
        OwnDownloadInfo info = find(downloadId);
        if (info != null) {
            info.setSize(size);
            info.setProgress(progress);
            dao().update(info);
        }
    }

    /** Ends a file download with the status, unless it was paused or deleted meanwhile. */
    private boolean finishFile(String downloadId, int status) {
        synchronized (fileCalls) {
            // Only the first remover of the entry proceeds; false means a pause or delete came
            // first, and nothing else is changed.
            if (fileCalls.remove(downloadId) == null) {
                return false;
            }
        }
        FILE_PROGRESS.remove(downloadId);
        saveStatus(downloadId, status);
        CHECKED_IDS.remove(downloadId);
        return true;
    }

    private void pause(String downloadId, boolean isVideo) {
        // Uses the same routing rule as goOn, so a download is stopped through the same path that
        // started it.
        if (isVideo || DownloadManager.getDownloadInfo(downloadId) != null) {
            DownloadManager.stop(downloadId);
        } else {
            Call call;
            synchronized (fileCalls) {
                // The entry is removed before cancelling, so the failure callback from the
                // cancelled call finds nothing in finishFile and does not mark the row ERROR.
                call = fileCalls.remove(downloadId);
            }
            if (call != null) {
                call.cancel();
            }
            Progress progress = FILE_PROGRESS.remove(downloadId);
            // Keeps partial progress in hundredths of a percent. For example, 3,000,000 of
            // 12,000,000 bytes gives 30,000,000,000 / 12,000,000 = 2500, that is 25.00%. With no
            // known length, the stored values are left as they were.
            if (progress != null && progress.getContentLength() > 0) {
                saveSize(downloadId, progress.getContentLength(),
                        (int) (progress.getCurrentBytes() * 10000L / progress.getContentLength()));
            }
        }
        // Both paths set the row to PAUSED before the message is posted.
        saveStatus(downloadId, Status.PAUSED);
        post(Cons.PAUSE_DOWNLOAD, 0, null);
    }

    private void delete(List<String> downloadIds) {
        for (String downloadId : downloadIds) {
            // The row is read before it is deleted, because its url and video flag decide how the
            // download's data is removed.
            OwnDownloadInfo info = find(downloadId);
            Call call;
            synchronized (fileCalls) {
                call = fileCalls.remove(downloadId);
            }
            if (call != null) {
                call.cancel();
            }
            FILE_PROGRESS.remove(downloadId);
            // With no row there is no url to locate a file, so the id goes to the SDK's delete.
            if (info == null || info.getIsVideo() || DownloadManager.getDownloadInfo(downloadId) != null) {
                DownloadManager.delete(downloadId);
            } else {
                // Rebuilds the path with the same fileName rule goOn used, so it finds the file
                // only if the stored url has the same extension.
                File file = new File(Const96k.DOWNLOAD_PATH, fileName(downloadId, info.getUrl()));
                // A failed file delete is only logged; the row and the selection are still
                // removed.
                if (file.exists() && !file.delete()) {
                    Log.e("zqdown", "删除文件失败:" + file);
                }
            }
            if (info != null) {
                dao().delete(info);
            }
            CHECKED_IDS.remove(downloadId);
        }
        // One delete message covers the whole batch, and it is posted even for an empty list.
        post(Cons.DOWNLOAD_DELETE, 0, null);
    }

    private void saveAll() {
        // Pauses the SDK downloads, then copies the keys, because pause removes entries from
        // fileCalls while the loop runs.
        DownloadManager.pauseAll();
        List<String> running;
        synchronized (fileCalls) {
            running = new ArrayList<>(fileCalls.keySet());
        }
        for (String downloadId : running) {
            // Passing false still lets pause route ids the SDK knows to DownloadManager; each call
            // posts its own pause message.
            pause(downloadId, false);
        }
        // Rows left WAITING or DOWNLOADING are forced to PAUSED so they can be resumed later;
        // COMPLETED, ERROR and STOPPED rows are left unchanged.
        for (OwnDownloadInfo info : dao().loadAll()) {
            int status = info.getStatus();
            if (status == Status.WAITING || status == Status.DOWNLOADING) {
                info.setStatus(Status.PAUSED);
                dao().update(info);
            }
        }
        post(Cons.STOP_DOWNLOAD, 0, null);
    }

    /** The file of a non-video download: its id with the extension of its url. */
    private static String fileName(String downloadId, String url) {
        // Example: id "42" with url ".../b.mp3?t=1" gives "42.mp3"; ".../dir.v2/file" has no
        // extension, giving "42"; a null url also gives "42".
        String extension = "";
        if (url != null) {
            String path = url;
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            int dot = path.lastIndexOf('.');
            // The dot must come after the last slash, so a dot in the host or a folder is not
            // taken; with neither present, -1 > -1 is false.
            if (dot > path.lastIndexOf('/')) {
                extension = path.substring(dot);
            }
        }
        return downloadId + extension;
    }

    /** The screens' handle on the service. */
    private class DownloadServiceBinder extends Binder implements ImplDownloadService {

        @Override
        public void callGoOnDownload(String downloadId, String url, boolean isVideo) {
            goOn(downloadId, url, isVideo);
        }

        @Override
        public void callPauseDownload(String downloadId, String url, boolean isVideo) {
            // url is ignored; pause only needs the id and the video flag.
            pause(downloadId, isVideo);
        }

        @Override
        public void callUpdateLocalDb(boolean isChecked, String downloadId) {
            if (isChecked) {
                CHECKED_IDS.add(downloadId);
            } else {
                CHECKED_IDS.remove(downloadId);
            }
        }

        @Override
        public void calldeleteDownloadInfo(ArrayList<String> downloadIds) {
            // A null list is ignored, so no delete message is posted.
            if (downloadIds != null) {
                delete(downloadIds);
            }
        }

        @Override
        public void callSaveDownload() {
            saveAll();
        }
    }
}
