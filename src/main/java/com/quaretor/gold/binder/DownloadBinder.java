/*
 * Keeps one process-wide handle to the download service. getInstance builds the shared instance;
 * its constructor starts MyDownLoadService when the service is not in the running list, and binds
 * to it in either case. The binder delivered on connection is cast to ImplDownloadService and kept
 * for getDownloadService. stopService unbinds and stops the service through the application
 * context.
 */
package com.quaretor.gold.binder;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.quaretor.gold.app.DemoApplication;
import com.quaretor.gold.course96k.service.MyDownLoadService;
import com.quaretor.gold.service.ImplDownloadService;

import java.util.List;

public class DownloadBinder {

    /**
     * Created lazily under the class lock in getInstance; the constructor is public, so direct
     * construction also starts and binds the service.
     */
    private static DownloadBinder instance;

    private ImplDownloadService downloadService;
    private MyDownloadConn myDownloadConn;

    public DownloadBinder(Context context) {
        startDownloadService(context);
    }

    /**
     * The lock covers both the null check and the creation, so concurrent first calls build a
     * single instance; the Context passed on later calls is ignored.
     */
    public static DownloadBinder getInstance(Context context) {
        synchronized (DownloadBinder.class) {
            if (instance == null) {
                instance = new DownloadBinder(context);
            }
        }
        return instance;
    }

    /**
     * Returns null until onServiceConnected runs, which Android delivers asynchronously after
     * bindService, so a call made right after getInstance may see null.
     */
    public ImplDownloadService getDownloadService() {
        return downloadService;
    }

    public void setDownloadService(ImplDownloadService downloadService) {
        this.downloadService = downloadService;
    }

    private void startDownloadService(Context context) {
        //判断服务是否已经启动 如果没有启动则启动
        boolean isServiceWorked = isServiceWork(context, MyDownLoadService.class.getName());
        if (!isServiceWorked) {
            //启动下载服务
            Intent intent = new Intent(context, MyDownLoadService.class);
            // Started before binding so the service keeps running after the connection is unbound.
            intent.setAction("STOP.SERVICE.NSKDOWNLOADSERVICE");//动作
            context.startService(intent);
            myDownloadConn = new MyDownloadConn();
            context.bindService(intent, myDownloadConn, Context.BIND_AUTO_CREATE);
        } else {
            // 服务已在运行：解绑后重新绑定
            if (myDownloadConn != null) {
                context.unbindService(myDownloadConn);
            } else {
                myDownloadConn = new MyDownloadConn();
            }
            // A new connection is created only when none exists; otherwise the existing one is
            // unbound and reused, and onServiceConnected then refreshes downloadService.
            Intent intent = new Intent(context, MyDownLoadService.class);
            context.bindService(intent, myDownloadConn, Context.BIND_AUTO_CREATE);
        }

    }

    public void stopService() {
        boolean isServiceWorked = isServiceWork(DemoApplication.getAppContext(), MyDownLoadService.class.getName());
        // Both conditions must hold, the service in the running list and a connection object
        // present, or nothing happens.
        if (isServiceWorked && myDownloadConn != null) {
            Intent intent = new Intent(DemoApplication.getAppContext(), MyDownLoadService.class);
            //解除绑定
            DemoApplication.getAppContext().unbindService(myDownloadConn);
            //停止服务
            DemoApplication.getAppContext().stopService(intent);
            Log.i("zqdown", "停止下载服务并且解绑!");
        }
    }


    /**
     * 判断是否有服务正在运行
     */
    public boolean isServiceWork(Context context, String serviceName) {
        boolean isWork = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices returns at most 100 entries, so a service past that many is not
        // found; a match needs the full class name to equal serviceName.
        List<ActivityManager.RunningServiceInfo> runningServiceInfoArrayList = activityManager.getRunningServices(100);
        if (runningServiceInfoArrayList.size() <= 0) {
            isWork = false;
        } else {
            for (int i = 0; i < runningServiceInfoArrayList.size(); i++) {
                String mName = runningServiceInfoArrayList.get(i).service.getClassName().toString();
                if (mName.equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
        }
        return isWork;
    }

    class MyDownloadConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // Requires the service's binder to be an ImplDownloadService; any other binder type
            // throws ClassCastException here.
            downloadService = (ImplDownloadService) iBinder;
        }

        /**
         * downloadService is left unchanged when the connection drops.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
