/*
 * String markers grouped by subsystem (socket, API calls, exceptions, video, audio broadcast) so
 * log output can be filtered by category; the class holds only constants.
 */
package com.bokecc.sskt.base.common.config;

/**
 * 输出日志截取
 *
 */

public class LogConfig {
    //socket日志截取
    public static final String SOCKETLOG = "--socket--";
    //接口日志截取
    public static final String ApiLog = "ApiLog";
    //异常信息日志截取
    public static final String EXCEPTIONLOG = "EXCEPTIONLOG";
    //视频日志截取
    public static final String ADDVIDEOVIEW = "ADDVIDEOVIEW";
    //插麦登录截取
    public static final String INTERCUTVIDEO = "INTERCUTVIDEO";

    //onInteractEvent日志截取
    public static final String onInteractEventLog = "onInteractEvent";

    /**
     * Marker for audio broadcast receiver logs; its value matches the constant name.
     */
    public static final String AudioBroadcastReceiverLOG = "AudioBroadcastReceiver";
}
