/*
 * Keeps one shared instance holding the video SDK's setup state. init stores the account ID and
 * key, builds a download directory path under the app's external files folder, starts a local
 * decryption (DRM) server, initialises the SDK, creates the directory, sets up ObjectBox, and
 * finally passes the same credentials and path to the download manager. Until init runs, the
 * getters return empty strings, a null server or port 0. terminate stops the server if one was
 * created.
 */
package com.peldetec.videomodule;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.play.InitializeManager;
import com.peldetec.videomodule.download.db.ObjectBox;

import java.io.File;

/**
 * 视频SDK的一些基础设置
 *
 */
public class VideoSDKHelper {

    private static final VideoSDKHelper INSTANCE = new VideoSDKHelper();
    private String downloadPath = "";
    private String accountId = "";
    private String apikey = "";
    /**
     * Created lazily in startDRMServer and kept for the life of the process, so later init calls
     * reuse it.
     */
    private DRMServer drmServer;
    /**
     * Only set after a successful start, so it stays 0 if the first start throws.
     */
    private int drmServerPort;

    private VideoSDKHelper() {
    }

    public static VideoSDKHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     *
     * @param context   application
     * @param accountId 视频网站用户ID
     * @param apikey    秘钥
     */
    public void init(Application context, String accountId, String apikey) {
        this.accountId = accountId;
        this.apikey = apikey;
        // 设置下载目录
        downloadPath = context.getExternalFilesDir(null) + "/download/";

        // 启动解密服务
        startDRMServer();

        // 初始化SDK
        InitializeManager.getInstance(context).initialize();

        // 创建下载目录
        createDownloadPath();

        // Done before the download manager is initialised, as the last step of init.
        ObjectBox.init(context);

        // 初始化下载管理器
        VodDownloadManager.getInstance().init(context, accountId, apikey, downloadPath);
    }

    public String getAccountId() {
        return accountId;
    }

    public String getApikey() {
        return apikey;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public DRMServer getDRMServer() {
        return drmServer;
    }

    public int getDRMServerPort() {
        return drmServerPort;
    }

    public void terminate() {
        if (drmServer != null) {
            drmServer.stop();
        }
    }

    // 启动解密服务
    private void startDRMServer() {
        // A second init call skips creation and calls start again on the existing server instead
        // of making another one.
        if (drmServer == null) {
            drmServer = new DRMServer();
            drmServer.setRequestRetryCount(20);
        }
        try {
            drmServer.start();
            // Read only after start returns, so a failed start leaves the previous port, or 0, in
            // place.
            drmServerPort = drmServer.getPort();
        } catch (Exception e) {
            Log.e("VideoSDKHelper", "启动解密服务失败，请检查网络限制情况:" + e.getMessage());
        }
    }

    // 创建下载目录
    private void createDownloadPath() {
        // When external storage is not mounted, no directory is created, though downloadPath still
        // points at it.
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            File file = new File(downloadPath);
            if (!file.exists()) {
                // mkdir creates only the final folder, so it returns false if the parent folder is
                // missing.
                boolean success = file.mkdir();
                if (!success) {
                    Log.e("VideoSDKHelper", "下载地址创建失败");
                }
            }
        }
    }
}
