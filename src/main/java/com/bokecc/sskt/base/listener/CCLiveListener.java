/*
 * Callbacks for the state of a live room: start and stop, kick-outs, screen lock, video scale,
 * user counts, the mic queue, speaking and gag permissions, stream following and mic-mode changes.
 * Apart from Count, every payload is a raw string, id, int or boolean, and the implementer decides
 * how to read it.
 */
package com.bokecc.sskt.base.listener;

import com.bokecc.sskt.base.bean.Count;

public interface CCLiveListener {
    void onUpdate(int position);
    /**
     * 直播开始
     */
    void startlivelistener(String roomId);

    /**
     * 设置房间上下文的信息
     */
    void RoomContextListener(String filename);

    /**
     * 房间停止直播的消息
     */
    void stoplistener(String roomId);

    /**
     * 踢出当前房间
     */
    void KickOutListener(String userId);

    /**
     * 老师切屏
     */
    void onTeacherSwitchPlatform(String roomId,String userId);
    /*
     *设备错误，如被占用等
     */
    void devicefaillistener(String audio);

    /**
     * 打开或关闭锁屏
     */
    void locklistener(String lock);

    /**
     * 设置视频框的大小
     */
    void videoScale(String width, String height);

    /**
     * 当前房间的人数
     */
    void roomusercountlistener(Count count);

    /**
     * User settings arrive as an unparsed string.
     */
    void usersettinglistener(String info);

    /**
     * 老师下台
     */
    void teatcherdownlistener();

    /**
     * 排队连麦
     */
    void QueueMaiListener(String queue);

    /**
     * 允许说话
     */
    void onAllowAudio(boolean isGag);

    /**
     * 允许上课踢人
     */
    void onAllowKickOut();

    /**
     * 切换主播
     */
    void onFollow(String streamType);

    /**
     * 踢掉说话的主播切回自己平台
     */
    void onTalkerSwitchPlatform();

    /**
     * 说话的主播，改变拉流角度
     */
    void OnTalkerAudioStatus(int roomId);

    /**
     * 禁言
     */
    void onGag(boolean isGag);

    /**
     * 连麦模式修改
     */
    void onUpdateLianmaiMode(int mode);
}
