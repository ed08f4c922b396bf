package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * Zego房间事件的回调函数，主要用于日志输出
 */
class ZegoRoomCallbackLogger implements IZegoRoomCallback {
    //所属的Manager实例
    final ZegoSdkManager manager;
    //待输出日志的有效房间事件回调函数
    final IZegoRoomCallback delegate;

    ZegoRoomCallbackLogger(ZegoSdkManager manager, IZegoRoomCallback delegate) {
        this.manager = manager;
        this.delegate = delegate;
    }

    @Override
    public void onDisconnect(int i, String s) {
        // Each handler logs first and then forwards, so the log is written even when no delegate
        // is set.
        Tools.log(manager.logTag, "房间与server断开连接 errorCode :" + i + " -roomID :" + s);
        if (delegate != null) {
            delegate.onDisconnect(i, s);
        }
    }

    @Override
    public void onKickOut(int i, String s, String s1) {
        // The third argument is forwarded but not logged.
        Tools.log(manager.logTag, "您已被踢出房间 reason : " + i + "-roomID :" + s);
        if (delegate != null) {
            delegate.onKickOut(i, s, s1);
        }
    }

    @Override
    public void onReconnect(int i, String s) {
        Tools.log(manager.logTag, "房间与server重新连接. roomID :" + s);
        if (delegate != null) {
            delegate.onReconnect(i, s);
        }
    }

    @Override
    public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
        // The first two values are both labelled userID in the log text.
        Tools.log(manager.logTag, "收到自定义消息. userID :" + s + "userID :" + s1 + "content :" + s2 + "roomID :" + s3);
        if (delegate != null) {
            delegate.onRecvCustomCommand(s, s1, s2, s3);
        }
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
        // The array is iterated without a null check, so a null array throws before the delegate
        // is called.
        for (ZegoStreamInfo zegoStreamInfo : zegoStreamInfos) {
            Tools.log(manager.logTag, "房间内收到流额外信息更新. streamID : " + zegoStreamInfo.streamID + "userName :" + zegoStreamInfo.userName + "extraInfo :" + zegoStreamInfo.extraInfo);
        }
        if (delegate != null) {
            delegate.onStreamExtraInfoUpdated(zegoStreamInfos, s);
        }
    }

    @Override
    public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfos, String s) {
        // Iterates without a null check, so a null array throws before forwarding.
        for (ZegoStreamInfo zegoStreamInfo : zegoStreamInfos) {
            // Only 2001 and 2002 are logged, as added and removed streams; other codes log nothing
            // but are still forwarded.
            if (i == 2001) {
                Tools.log(manager.logTag, "房间内收到流新增通知. streamID : " + zegoStreamInfo.streamID + " userName :" + zegoStreamInfo.userName + "extraInfo :" + zegoStreamInfo.extraInfo);
            } else if (i == 2002) {
                Tools.log(manager.logTag, "房间内收到流删除通知. streamID : " + zegoStreamInfo.streamID + "userName :" + zegoStreamInfo.userName + "extraInfo :" + zegoStreamInfo.extraInfo);
            }
        }
        if (delegate != null) {
            delegate.onStreamUpdated(i, zegoStreamInfos, s);
        }
    }

    @Override
    public void onTempBroken(int i, String s) {
        Tools.log(manager.logTag, "房间与server中断，SDK会尝试自动重连. roomID " + s);
        if (delegate != null) {
            delegate.onTempBroken(i, s);
        }
    }

    /**
     * Network quality, room info and token expiry are neither logged nor passed to the delegate.
     */
    @Override
    public void onNetworkQuality(String s, int i, int i1) {
    }

    @Override
    public void onRoomInfoUpdated(ZegoRoomInfo zegoRoomInfo, String s) {

    }

    @Override
    public void onTokenWillExpired(String s, int i) {

    }
}
