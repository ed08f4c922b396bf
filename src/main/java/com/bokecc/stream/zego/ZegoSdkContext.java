/*
 * Supplies the Zego SDK with its environment: the log file size limit, the native library path,
 * the log folder and the application context, all fixed at construction. No log hook or sub log
 * folder is provided.
 */
package com.bokecc.stream.zego;

import android.app.Application;
import android.content.Context;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;

/**
 * Zego提供的SDK环境封装
 */
class ZegoSdkContext implements ZegoLiveRoom.SDKContextEx {
    //所属的Manager实例
    final ZegoSdkManager manager;
    //日志文件限制大小
    final long logFileSize;
    //SO库的完整路径
    final String soFullPath;
    //Log文件存放路径
    final String logPath;
    //应用的上下文
    final Context appContext;

    /**
     * Values are stored as given, and none of them is checked.
     */
    ZegoSdkContext(ZegoSdkManager manager, long logFileSize, String soFullPath,
                   String logPath, Context appContext) {
        this.manager = manager;
        this.logFileSize = logFileSize;
        this.soFullPath = soFullPath;
        this.logPath = logPath;
        this.appContext = appContext;
    }

    @Override
    public IZegoLogHookCallback getLogHookCallback() {
        return null;
    }

    @Override
    public String getSubLogFolder() {
        return null;
    }

    //返回log file的大小
    @Override
    public long getLogFileSize() {
        return logFileSize;
    }

    // 获取 SDK 所需的 SO 库路径
    @Override
    public String getSoFullPath() {
        return soFullPath;
    }

    // 返回 log 文件放置路径
    @Override
    public String getLogPath() {
        return logPath;
    }

    // 返回应用的上下文
    @Override
    public Application getAppContext() {
        // The stored Context must actually be an Application; otherwise this cast throws
        // ClassCastException when the SDK asks for it.
        return (Application) appContext;
    }
}
