/*
 * Stream and server connection callbacks: quality reports; connect, reconnect, init and publish
 * outcomes; stream removal and errors; sound levels; route optimization phases; and per-stream
 * subscribe permission.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.List;

/**
 * 房间流接口
 * 1)提供教室消息解析接口
 * 2)提供流质量监控
 * 3)提供连接状态监控
 */
public interface OnNotifyStreamListener {
    void onPublishQuality(CCStreamQuality quality);

    /**
     * Unlike onPublishQuality, each playback quality report names the stream id it belongs to.
     */
    void onPlayQuality(String streamId, CCStreamQuality quality);

    void onServerConnected();

    void onTryToConnection();

    void onServerReconnect();

    void onServerPublishFail();

    void onServerDisconnected();

    void onServerInitFail();

    void onServerInitSuccess();

    void onServerPublishSuc();

    void onStreamRemoved(SubscribeRemoteStream SubscribeRemoteStream);

    void onStreamError();

    /**
     * Takes a list of sound-level entries, while onCaptureSoundLevelUpdate takes a single entry.
     */
    void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> speaker);

    void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo level0);

    void onStartRouteOptimization();

    void onRouteOptimizationError(String msg);

    void onStreamAllowSub(SubscribeRemoteStream id);

    void onReloadPreview();

    void onStudentDownMai();

    void onStopRouteOptimization();
}
