/*
 * Handles the room events of the live manager. Each stream in an update becomes a CCStream, built
 * by parsing its stream id, and is sent to onUserJoined or onUserOffline. Kick-out, disconnect,
 * reconnect and temporary break go to the matching connection callbacks. Every handler reads
 * manager.liveManagerListener when the event arrives and does nothing while it is null. Kick-out
 * and disconnect both end in onDisconnect, so the listener cannot tell them apart.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * Room events of the Zego manager: stream additions/removals become user joined/offline, and the
 * connection events are passed to the manager's listener.
 */
class ZegoRoomCallbackImpl implements IZegoRoomCallback {
    /**
     * Compared with the type argument of onStreamUpdated. Any other value builds the streams but
     * calls nothing.
     */
    private static final int STREAM_ADDED = 2001;
    private static final int STREAM_DELETED = 2002;
    final ZegoLiveManager manager;

    ZegoRoomCallbackImpl(ZegoLiveManager manager) {
        this.manager = manager;
    }

    /**
     * A CCStream for a Zego stream whose id is "<userid>-<type>[-...]": type 1 screen, 2 inter-cut
     * video, 3 inter-cut audio, 10 improve, anything else a camera stream.
     */
    static CCStream toStream(ZegoStreamInfo info) {
        CCStream ccs = new CCStream();
        ccs.setUserid(info.userID);
        ccs.setUserName(info.userName);
        // Only the part after the first '-' is read. "u7-2-x" gives type "2". An id with no '-'
        // gives "" and falls into the camera case.
        String[] value = info.streamID.split("-");
        String type = value.length > 1 ? value[1] : "";
        if (type.equals("1")) {
            ccs.setHasVideo(true);
            ccs.setHasAudio(false);
            ccs.setScreenStream(true);
        } else if (type.equals("10")) {
            ccs.setHasVideo(true);
            ccs.setHasAudio(false);
            ccs.setHasImprove(true);
        } else if (type.equals("2")) {
            ccs.setHasVideo(true);
            ccs.setHasAudio(true);
            ccs.setInterCutVideo(true);
        } else if (type.equals("3")) {
            ccs.setHasVideo(true);
            ccs.setHasAudio(true);
            ccs.setInterCutAudio(true);
        } else {
            // Only the camera branch sets the not-local flag. Screen, improve and inter-cut
            // streams leave it at whatever CCStream starts with.
            ccs.setRemoteIsLocal(false);
            ccs.setHasVideo(true);
            ccs.setHasAudio(true);
        }
        ccs.setStreamId(info.streamID);
        return ccs;
    }

    @Override
    public void onKickOut(int reason, String roomID, String customReason) {
        Tools.log("ZegoLiveManager", "onKickOut:" + reason);
        if (manager.liveManagerListener != null) {
            manager.liveManagerListener.onDisconnect();
        }
    }

    @Override
    public void onDisconnect(int errorCode, String roomID) {
        if (manager.liveManagerListener != null) {
            manager.liveManagerListener.onDisconnect();
        }
    }

    @Override
    public void onReconnect(int errorCode, String roomID) {
        if (manager.liveManagerListener != null) {
            manager.liveManagerListener.onReconnect();
        }
    }

    @Override
    public void onTempBroken(int errorCode, String roomID) {
        if (manager.liveManagerListener != null) {
            manager.liveManagerListener.onTryToConnection();
        }
    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
        // A null stream list returns at once. An empty list loops zero times.
        if (streamList == null || manager.liveManagerListener == null) {
            return;
        }
        for (ZegoStreamInfo info : streamList) {
            CCStream stream = toStream(info);
            if (type == STREAM_ADDED) {
                manager.liveManagerListener.onUserJoined(stream);
            } else if (type == STREAM_DELETED) {
                // The second argument is true when the removed stream's id equals the manager's
                // own stream id.
                manager.liveManagerListener.onUserOffline(stream, info.streamID.equals(manager.getStreamId()));
            }
        }
    }

    /**
     * Extra-info updates and custom commands are accepted and ignored.
     */
    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
    }

    @Override
    public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
    }
}
