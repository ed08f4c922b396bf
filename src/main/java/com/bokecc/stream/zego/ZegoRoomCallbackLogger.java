/*
 * Logs Zego room events under the manager's log tag, then forwards each one with the same
 * arguments to an optional delegate IZegoRoomCallback. Each handled event is logged first and
 * delegated second, so the log line appears even when no delegate is set. Network quality, room
 * info and token expiry events are neither logged nor forwarded.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoConstants;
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
    public void onDisconnect(int errorCode, String roomID) {
        Tools.log(manager.logTag, "房间与server断开连接 errorCode :" + errorCode + " -roomID :" + roomID);
        // A null delegate turns every callback into logging only.
        if (delegate != null) {
            delegate.onDisconnect(errorCode, roomID);
        }
    }

    @Override
    public void onKickOut(int reason, String roomID, String customReason) {
        // The custom kick-out reason is forwarded but not logged.
        Tools.log(manager.logTag, "您已被踢出房间 reason : " + reason + "-roomID :" + roomID);
        if (delegate != null) {
            delegate.onKickOut(reason, roomID, customReason);
        }
    }

    @Override
    public void onReconnect(int errorCode, String roomID) {
        // The error code is passed to the delegate but left out of the log.
        Tools.log(manager.logTag, "房间与server重新连接. roomID :" + roomID);
        if (delegate != null) {
            delegate.onReconnect(errorCode, roomID);
        }
    }

    @Override
    public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
        Tools.log(manager.logTag, "收到自定义消息. userID :" + userID + "userID :" + userName + "content :" + content + "roomID :" + roomID);
        if (delegate != null) {
            delegate.onRecvCustomCommand(userID, userName, content, roomID);
        }
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String roomID) {
        // Writes one log line per stream, then forwards the whole array in a single delegate call.
        for (ZegoStreamInfo zegoStreamInfo : zegoStreamInfos) {
            Tools.log(manager.logTag, "房间内收到流额外信息更新. streamID : " + zegoStreamInfo.streamID + "userName :" + zegoStreamInfo.userName + "extraInfo :" + zegoStreamInfo.extraInfo);
        }
        if (delegate != null) {
            delegate.onStreamExtraInfoUpdated(zegoStreamInfos, roomID);
        }
    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] zegoStreamInfos, String roomID) {
        for (ZegoStreamInfo zegoStreamInfo : zegoStreamInfos) {
            // Only the Added and Deleted types are logged; any other update type logs nothing for
            // the stream but is still forwarded.
            if (type == ZegoConstants.StreamUpdateType.Added) {
                Tools.log(manager.logTag, "房间内收到流新增通知. streamID : " + zegoStreamInfo.streamID + " userName :" + zegoStreamInfo.userName + "extraInfo :" + zegoStreamInfo.extraInfo);
            } else if (type == ZegoConstants.StreamUpdateType.Deleted) {
                Tools.log(manager.logTag, "房间内收到流删除通知. streamID : " + zegoStreamInfo.streamID + "userName :" + zegoStreamInfo.userName + "extraInfo :" + zegoStreamInfo.extraInfo);
            }
        }
        if (delegate != null) {
            delegate.onStreamUpdated(type, zegoStreamInfos, roomID);
        }
    }

    @Override
    public void onTempBroken(int errorCode, String roomID) {
        // As with onReconnect, the error code goes only to the delegate and not into the log.
        Tools.log(manager.logTag, "房间与server中断，SDK会尝试自动重连. roomID " + roomID);
        if (delegate != null) {
            delegate.onTempBroken(errorCode, roomID);
        }
    }

    /**
     * Network quality reports are dropped here and never reach the delegate.
     */
    @Override
    public void onNetworkQuality(String userID, int txQuality, int rxQuality) {
    }

    @Override
    public void onRoomInfoUpdated(ZegoRoomInfo zegoRoomInfo, String roomID) {

    }

    /**
     * Token expiry warnings are also swallowed, so a delegate cannot react to them through this
     * logger.
     */
    @Override
    public void onTokenWillExpired(String roomID, int remainTimeInSecond) {

    }
}
