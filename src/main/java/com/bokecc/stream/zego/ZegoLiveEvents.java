package com.bokecc.stream.zego;

import java.util.HashMap;

/**
 * Event codes come in pairs: a begin or failure code followed by its matching recovery or success
 * code. They are delivered through onLiveEvent along with string parameters.
 */
public interface ZegoLiveEvents {

    /**
     * 播放音视频事件
     */
    // 播放 开始重连
    int Play_BeginRetry = 1;
    // 播放 重连成功
    int Play_RetrySuccess = 2;
    // 发布 开始重连
    int Publish_BeginRetry = 3;
    // 发布 重连成功
    int Publish_RetrySuccess = 4;
    // 播放 临时断开
    int Play_TempDisconnected = 5;
    // 发布 临时断开
    int Publish_TempDisconnected = 6;
    // 播放 视频中断
    int Play_VideoBreak = 7;
    // 播放 视频中断结束
    int Play_VideoBreakEnd = 8;
    // 播放 音频中断
    int Play_AudioBreak = 9;
    // 播放 音频中断结束
    int Play_AudioBreakEnd = 10;
    // 发布流信息注册-失败
    int PublishInfo_RegisterFailed = 11;
    // 发布流信息注册-成功
    int PublishInfo_RegisterSuccess = 12;

    void onLiveEvent(int eventType, HashMap<String,String> param);
}
