/*
 * Integer codes for download message types, 1 through 9 with none repeated; they are compared as
 * plain ints, so each value must stay unique.
 */
package com.quaretor.gold.course96k.Message;

public class Cons {
    public static final int ADD_DOWNLOAD_SUCCESS = 7;//添加下载信息成功，更新底部状态栏
    public static final int DOWNLOAD_DELETE = 6;//删除下载
    public static final int DOWNLOAD_ERROR = 5;//下载错误
    public static final int DOWNLOAD_FINISH = 4;//下载完成
    public static final int UPDATE_DOWNLOAD_PROGRESS = 3;//更新下载进度
    public static final int PAUSE_DOWNLOAD = 2;//暂停下载
    public static final int HASDOWNLOAD = 1;//已下载课程刷新（切换视频）
    public static final int STOP_DOWNLOAD = 8;//停止所有下载，更新底部状态栏
    public static final int WAIT_DOWNLOAD = 9;//待下载，更新底部状态栏
}
