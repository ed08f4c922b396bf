/*
 * Static registry mapping a key built from id, channel and resource id to one downloader each,
 * guarded by the class lock. init must finish first: it runs in the background to create the root
 * directory and rebuild downloaders from the subdirectories found there, and until it succeeds
 * getDownloadInfo, add, start, stop and delete do nothing or return null. Each downloader gets a
 * listener that drops it from the map once its status is deleted and then forwards the change to
 * the single app-wide listener.
 */
package com.calvelia.sdk;

import android.os.AsyncTask;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载管理器
 */
public final class DownloadManager {

    /**
     * 下载状态改变回调接口
     */
    public interface OnDownloadStatusChangedListener {
        /**
         * 下载状态改变回调接口, 当下载状态改变时回调, 在调用 {@link com.calvelia.sdk.DownloadManager#listDownloadInfo}, 或者 {@link com.calvelia.sdk.DownloadManager#getDownloadInfo} 后,
         * 可以获取最新 {@link com.calvelia.sdk.DownloadInfo} 的引用, 每次回调获得的都是该 {@link com.calvelia.sdk.DownloadInfo} 的最新状态
         *
         * @param downloadInfo 下载信息
         */
        void onDownloadStatusChanged(DownloadInfo downloadInfo);

    }

    /**
     * 下载器初始化完成回调接口
     */
    public interface OnDownloaderInitCompleteListener {
        /**
         * 下载器初始化完成回调接口
         * 只有当下载器初始化完成后, 才能调用 {@link com.calvelia.sdk.DownloadManager} 其它方法
         */
        void onComplete();

        /**
         * 下载器初始化失败回调
         *
         * @param e 发生的异常
         */
        void onError(Exception e);
    }

    private DownloadManager() {
    }

    /**
     * Root of all downloads; set by init before the background load reads it.
     */
    static String downloadDir = "";
    private static OnDownloadStatusChangedListener onDownloadStatusChangedListener;
    private static HashMap<String, Downloader> downloaders = new HashMap<>();
    /**
     * Set only after a load with no exception, so a failed init leaves the manager unusable and a
     * later init call runs the load again.
     */
    private static boolean isInitialized = false;

    /**
     * 初始化下载管理器, 只有管理器初始化完成后, 才能添加下载或者调用其他方法
     *
     * @param downloadDir                   下载根目录
     * @param onDownloaderInitCompleteListener 初始化完成后回调
     */
    public static void init(final String downloadDir, final OnDownloaderInitCompleteListener onDownloaderInitCompleteListener) {
        synchronized (DownloadManager.class) {
            // A call after a successful init skips loading and reports completion at once, on the
            // calling thread.
            if (isInitialized) {
                if (onDownloaderInitCompleteListener != null) {
                    onDownloaderInitCompleteListener.onComplete();
                }
                return;
            }
            DownloadManager.downloadDir = downloadDir;
            new AsyncTask<Void, Void, Exception>() {

                @Override
                protected Exception doInBackground(Void... params) {
                    Exception exception = null;
                    try {
                        // Clearing first means a repeated load starts from an empty map.
                        downloaders.clear();
                        // Must run before load, which lists this directory; it throws when the
                        // path cannot be created or is a file, and that exception reaches onError.
                        DownloadManager.mkdirs(DownloadManager.downloadDir);
                        load(DownloadManager.downloadDir);
                    } catch (Exception e) {
                        e.printStackTrace();
                        exception = e;
                    }
                    return exception;
                }

                @Override
                protected void onPostExecute(Exception e) {
                    // AsyncTask runs this on the main thread, so onComplete and onError are called
                    // there.
                    if (e == null) {
                        isInitialized = true;
                        if (onDownloaderInitCompleteListener != null) {
                            onDownloaderInitCompleteListener.onComplete();
                        }
                    } else {
                        if (onDownloaderInitCompleteListener != null) {
                            onDownloaderInitCompleteListener.onError(e);
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * 通过视频id获得下载信息
     *
     * @param id 视频id
     * @return 下载信息
     */
    public static DownloadInfo getDownloadInfo(String id) {
        synchronized (DownloadManager.class) {
            // Null before init or for a key that is not present.
            if (isInitialized && downloaders.containsKey(id)) {
                return downloaders.get(id).downloadInfo;
            }
            return null;
        }
    }

    /**
     * 设置下载状态改变监听器
     *
     * @param onDownloadStatusChangedListener 下载状态改变监听器
     */
    public static void setOnDownloadStatusChangedListener(OnDownloadStatusChangedListener onDownloadStatusChangedListener) {
        synchronized (DownloadManager.class) {
            DownloadManager.onDownloadStatusChangedListener = onDownloadStatusChangedListener;
        }
    }

    /**
     * 添加下载
     *
     * @param id      视频id
     * @param channel 频道
     * @return 生成的下载id
     */
    public static String add(String id, int channel, int resourceId) {
        // Returns null before init or when creating the downloader throws; an out-of-range channel
        // makes newDownloader return null, and reading the id from it ends in that same null
        // result. A key that already exists returns the existing downloader's id.
        synchronized (DownloadManager.class) {
            if (isInitialized) {
                Downloader downloader = null;
                try {
                    downloader = newDownloader(id, channel, resourceId);
                    return downloader.downloadInfo.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * 开始下载
     *
     * @param id 视频id
     */
    public static void start(String id) {
        synchronized (DownloadManager.class) {
            if (isInitialized && downloaders.containsKey(id)) {
                downloaders.get(id).start();
            }
        }
    }

    /**
     * 停止下载
     *
     * @param id 视频id
     */
    public static void stop(String id) {
        synchronized (DownloadManager.class) {
            if (isInitialized && downloaders.containsKey(id)) {
                downloaders.get(id).stop();
            }
        }
    }

    /**
     * 删除下载
     *
     * @param id 视频id
     */
    public static void delete(String id) {
        synchronized (DownloadManager.class) {
            if (isInitialized && downloaders.containsKey(id)) {
                downloaders.get(id).delete();
            }
        }
    }

    private static Downloader newDownloader(final String id, final int channel, final int resourceId) {
        if (channel >= Channel.CHANNEL_LOW && channel <= Channel.CHANNEL_AUDIO) {
            // E.g. id v1, channel 2 and resource 7 give the key "v1.2.7"; channels outside 1 to 3
            // get no downloader.
            final String key = String.format("%s.%d.%d", id, channel, resourceId);
            if (!downloaders.containsKey(key)) {
                downloaders.put(key, new Downloader(id, channel, resourceId, new OnDownloadStatusChangedListener() {
                    @Override
                    public void onDownloadStatusChanged(DownloadInfo downloadInfo) {
                        if (downloadInfo.getStatus() == DownloadInfo.STATUS_DELETED) {
                            // The map entry is removed before the app listener is called, so
                            // listDownloadInfo no longer includes a deleted download by then.
                            downloaders.remove(key);
                        }
                        if (onDownloadStatusChangedListener != null) {
                            onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
                        }
                        downloadInfo.getStatus();
                    }
                }));
            }
            return downloaders.get(key);
        }
        return null;
    }

    /**
     * A directory holding a db file is loaded when its name splits on dots into exactly three
     * parts and otherwise left in place; every other entry is deleted. A bad number or failed load
     * is printed and skipped, so one broken download does not stop the rest.
     */
    private static void load(String dir) {
        File[] files = new File(dir).listFiles();
        for (File file : files) {
            if (file.isDirectory() && new File(file.getAbsolutePath() + "/db").exists()) {
                try {
                    String[] pairs = file.getName().split("\\.");
                    if (pairs.length == 3) {
                        newDownloader(pairs[0], Integer.parseInt(pairs[1]), Integer.parseInt(pairs[2])).load();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                FileDeleter.delete(file.getAbsolutePath());
            }
        }
    }

    /**
     * Throws InvalidParameterException when the directory cannot be created or the path exists but
     * is not a directory.
     */
    private static void mkdirs(String dir) throws Exception {
        File file = new File(dir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                throw new InvalidParameterException();
            }
        } else {
            if (!file.isDirectory()) {
                throw new InvalidParameterException();
            }
        }
    }

    /**
     * 列出所有下载
     *
     * @return 所有下载
     */
    public static List<DownloadInfo> listDownloadInfo() {
        synchronized (DownloadManager.class) {
            // Collects the same DownloadInfo objects the downloaders keep updating, not copies.
            List<DownloadInfo> downloadInfos = new ArrayList<>();
            for (Map.Entry<String, Downloader> downloaderEntry : downloaders.entrySet()) {
                downloadInfos.add(downloaderEntry.getValue().downloadInfo);
            }
            return downloadInfos;
        }
    }

    /**
     * 恢复所有下载
     */
    public static void resumeAll() {
        for (Map.Entry<String, Downloader> downloaderEntry : downloaders.entrySet()) {
            Downloader downloader = downloaderEntry.getValue();
            // Only idle or configuring downloads are started; paused, failed, finished and deleted
            // ones are left as they are.
            switch (downloader.downloadInfo.getStatus()) {
                case DownloadInfo.STATUS_IDLE:
                case DownloadInfo.STATUS_CONFIGURING:
                    downloader.start();
                    break;
            }
        }
    }

    /**
     * 暂停所有下载
     */
    public static void pauseAll() {
        synchronized (DownloadManager.class) {
            for (Map.Entry<String, Downloader> downloaderEntry : downloaders.entrySet()) {
                // Every downloader is paused whatever its status.
                downloaderEntry.getValue().pause();
            }
        }
    }

}
