/*
 * Downloads a new app package and hands it to the system installer. onStartCommand turns away an
 * empty address or a second request while one is running; start streams the response on an io
 * thread, where save writes the file and emits whole percents into an Observable that updates the
 * notification on the main thread. When the stream completes the notification is cancelled,
 * install opens the package and the service stops itself; on failure it shows a toast and stops.
 * The download field is the shared state: onStartCommand reads it and onDestroy disposes it.
 */
package com.quaretor.gold.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.quaretor.gold.util.RetrofitUtil;
import com.quaretor.gold.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Downloads a new version of the app (intent extra {@value #EXTRA_DOWNLOAD_URL}, the address of
 * api/config/checkVersion) through DemoApi.downloadApk, showing the progress in a notification,
 * then offers to install it: the system installer opens with the file, shared through the app's
 * FileProvider. One download at a time; the service stops itself when it is done.
 */
public class UpdateService extends Service {

    public static final String EXTRA_DOWNLOAD_URL = "downloadUrl";
    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFICATION_ID = 0x5550;
    /**
     * A fixed name, so each download overwrites the file left by the previous one.
     */
    private static final String APK_NAME = "gold_update.apk";
    private static final String FILE_PROVIDER_AUTHORITY = "com.quaretor.gold.fileprovider";

    /**
     * After completion or an error the RxJava subscription counts as disposed, so a later start
     * begins a new download.
     */
    private Disposable download;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notification;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent may be null; a missing or empty address ends this start at once.
        String url = intent == null ? null : intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        if (TextUtils.isEmpty(url)) {
            // stopSelf(startId) stops the service only when no later start request has arrived.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // While a download runs a second request only shows a toast, and its address is ignored.
        if (download != null && !download.isDisposed()) {
            ToastUtil.showShort("正在下载新版本");
            return START_NOT_STICKY;
        }
        start(url);
        return START_NOT_STICKY;
    }

    private void start(String url) {
        // The notification appears at 0% before the first byte arrives.
        showProgress(0);
        final File apk = new File(downloadDir(), APK_NAME);
        download = RetrofitUtil.getDemoApi().downloadApk(url)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(ResponseBody body) throws Exception {
                        // An IOException thrown by save inside Observable.create is passed to
                        // onError, so a failed write ends like a failed request.
                        return Observable.create(emitter -> {
                            save(body, apk, emitter::onNext);
                            emitter.onComplete();
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer percent) throws Exception {
                        showProgress(percent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqdown", "新版本下载失败:" + throwable.getMessage());
                        notificationManager().cancel(NOTIFICATION_ID);
                        ToastUtil.showShort("新版本下载失败");
                        stopSelf();
                    }
                }, () -> {
                    notificationManager().cancel(NOTIFICATION_ID);
                    install(apk);
                    stopSelf();
                });
    }

    private interface ProgressSink {
        void onPercent(int percent);
    }

    /** Writes the body to the file, telling each new whole percent when the length is known. */
    private static void save(ResponseBody body, File file, ProgressSink sink) throws IOException {
        // When the length is unknown (zero or less) no percent is emitted and the notification
        // stays at 0% until completion.
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // The multiplication is done in long, so large files do not overflow; with
                    // total 5,000,000 the first 8,192 bytes give 0 and percent 1 first appears
                    // past 50,000 bytes.
                    int percent = (int) (done * 100 / total);
                    // Only a change is emitted, so at most 101 values (0 to 100) reach the
                    // notification.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        sink.onPercent(percent);
                    }
                }
            }
        } finally {
            body.close();
        }
    }

    private File downloadDir() {
        // The external cache dir is null when shared storage is unavailable; the internal cache is
        // used then.
        File dir = getExternalCacheDir();
        if (dir == null) {
            dir = getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            // A directory that cannot be made is only logged; FileOutputStream then fails and the
            // download ends through onError.
            Log.e("zqdown", "无法创建下载目录:" + dir);
        }
        return dir;
    }

    /** Opens the system installer with the downloaded file. */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N a file URI handed to another app throws, so the file is shared as a
        // content URI with a read grant instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("zqdown", "无法打开安装程序:" + e.getMessage());
            ToastUtil.showShort("请到下载目录手动安装新版本");
        }
    }

    private NotificationManager notificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O a notification needs its channel to exist first; it is created once
            // with low importance so progress updates make no sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
                        new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
            }
        }
        return notificationManager;
    }

    private void showProgress(int percent) {
        // The builder is made once and reused, and setOnlyAlertOnce keeps each progress update
        // from alerting again.
        if (notification == null) {
            notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载新版本")
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        }
        // A determinate bar out of 100, with the same number shown as text.
        notification.setProgress(100, percent, false).setContentText(percent + "%");
        notificationManager().notify(NOTIFICATION_ID, notification.build());
    }

    @Override
    public void onDestroy() {
        // Disposing stops delivery, so no late percent or installer start reaches a destroyed
        // service.
        if (download != null) {
            download.dispose();
        }
        super.onDestroy();
    }
}
