/*
 * Live playback and publishing events arrive through onLiveEvent as an int code plus a
 * string-to-string parameter map.
 */
package com.bokecc.sskt.base.callback;

import java.util.HashMap;

/**
 * <p>
 * 直播事件回调
 */
public interface CCLiveEventCallBack {
    /**
     * The twelve codes are the distinct values 1 through 12, and evt can be compared against them.
     */
    int Play_BeginRetry = 1;
    int Play_RetrySuccess = 2;
    int Publish_BeginRetry = 3;
    int Publish_RetrySuccess = 4;
    int Play_TempDisconnected = 5;
    int Publish_TempDisconnected = 6;
    int Play_VideoBreak = 7;
    int Play_VideoBreakEnd = 8;
    int Play_AudioBreak = 9;
    int Play_AudioBreakEnd = 10;
    int PublishInfo_RegisterFailed = 11;
    int PublishInfo_RegisterSuccess = 12;

    void onLiveEvent(int evt, HashMap<String, String> param);

}
