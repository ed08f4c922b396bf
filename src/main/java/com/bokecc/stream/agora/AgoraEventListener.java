package com.bokecc.stream.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Engine events that AgoraLiveManager receives through the AgoraManagerEventListener it registers
 * with the worker's callbacks in init() and removes in destroy(). Parameters use the engine's own
 * uid, quality and stats values.
 */
public interface AgoraEventListener {

    /**
     * Called when the engine has been released.
     */
    void onEngineReleased();

    /**
     * 离开频道
     */
    void onLeaveChannel();

    /**
     * 加入频道
     */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    /**
     * error回调
     */
    void onError(int err);

    /**
     * 连接丢失
     */
    void onConnectionLost();

    /**
     * （远端）用户加入
     */
    void onUserJoined(int uid, int elapsed);

    /**
     * （远端）用户离线
     */
    void onUserOffline(int uid, int reason);

    /**
     * （本地）第一次接收到视频
     *
     * @param uid     远端用户uid
     * @param width   视频宽度
     * @param height  视频高度
     * @param elapsed 这次调用到接收过去的延时
     */
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    /**
     * 远端第一帧视频回调
     *
     * @param uid     远端用户uid
     * @param width   视频宽度
     * @param height  视频高度
     * @param elapsed 这次调用到接收过去的延时
     */
    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    /**
     * 通话统计
     */
    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    /**
     * 最后一公里网络质量
     */
    void onLastmileQuality(int quality);

    /**
     * 最后一公里网络探测结果
     */
    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    /**
     * 说话者音量提示
     */
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    /**
     * 首次收到用户音频回调
     */
    void onFirstRemoteAudioFrame(int userId, int elapsed);

    /**
     * 单个用户网络质量
     */
    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    /**
     * 远端视频信息回调
     */
    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    /**
     * 远端音频信息回调
     */
    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);
}
