/*
 * Runs a started and bindable Android service that relays download status changes to registered
 * listeners. On creation it registers itself with DownloadManager for status changes. Callers
 * start it through start or addTask; the latter passes a downloadId extra that onStartCommand
 * stores. Bound clients obtain the instance through DownloadBinder.getService and then add or
 * remove DownloadStatusListener objects, which are notified in registration order.
 */
package com.quaretor.gold.mediadownload.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.calvelia.sdk.DownloadInfo;
import com.calvelia.sdk.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadService extends Service implements DownloadManager.OnDownloadStatusChangedListener {

    private final IBinder binder = new DownloadBinder();
    private String downloadId;
    /**
     * This is created on the first add and is null until then, which is why every method checks
     * it. Duplicates are kept, so a listener added twice is notified twice.
     */
    private List<DownloadStatusListener>listeners;

    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
    }
    /**
     * 返回下载服务的一个连接
     */
    public class DownloadBinder extends Binder {
        /**
         * 获取服务
         *
         * @return ：Download Service
         */
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * Each call delivers a new intent, and onStartCommand overwrites the stored id, so only the
     * latest one is kept.
     */
    public static void addTask(Context context, String downloadId) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("downloadId", downloadId);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service registers itself once per service instance, before any start command is
        // handled.
        DownloadManager.setOnDownloadStatusChangedListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 粘性服务被系统重启时 intent 为 null
        downloadId = intent != null ? intent.getStringExtra("downloadId") : null;
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent, which the check above turns into a null downloadId.
        return START_STICKY;
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo downloadInfo) {
        // A listener that adds or removes listeners inside its callback changes the list mid-loop,
        // and the for-each then throws ConcurrentModificationException.
        if(listeners!=null)
            for (DownloadStatusListener listener:listeners) {
                if(listener!=null)
                    listener.onDownloadStatus(null);
            }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 增加下载状态监听器
     * @param statusListener
     */
    public void addOnDownloadStatusListener(DownloadStatusListener statusListener){
        if(this.listeners==null)
            this.listeners=new ArrayList<>();
        this.listeners.add(statusListener);
    }

    /**
     * 移除下载状态监听器
     * @param statusListener
     */
    public void removeOnDownloadStatusListener(DownloadStatusListener statusListener){
        // This removes only the first matching entry, so a listener added twice stays registered
        // once.
        if(this.listeners!=null)
            this.listeners.remove(statusListener);
    }

    /**
     * 清空下载状态监听器
     */
    public void clearOnDownloadStatusListener(){
        if(this.listeners!=null)
            this.listeners.clear();
    }
}
