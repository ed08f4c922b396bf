/*
 * Receives RtcEngine callbacks and forwards most of them, unchanged, to every listener registered
 * in the owning AgoraEngineHelper's map. Joins, users, errors, quality, stats and first-frame
 * events go to the listeners. Local-frame, rejoin, RTMP-state and warning events are only logged.
 * Local audio and video stats and video-mute events are ignored. Some overrides call the base
 * handler before forwarding and others do not, and onLeaveChannel drops its RtcStats argument.
 */
package com.bokecc.stream.agora;

import com.bokecc.common.utils.Tools;

import io.agora.rtc.IRtcEngineEventHandler;

//声网引擎事件监听，将部分回调分发给已注册的 AgoraEventListener
class AgoraEngineEventDispatcher extends IRtcEngineEventHandler {
    /**
     * The dispatcher keeps no listeners of its own; it reads this helper's map on every event.
     */
    final AgoraEngineHelper engineHelper;

    AgoraEngineEventDispatcher(AgoraEngineHelper engineHelper) {
        this.engineHelper = engineHelper;
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);

        // Iterating a ConcurrentHashMap's keySet is weakly consistent, so a listener added or
        // removed during dispatch does not throw ConcurrentModificationException.
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    @Override
    public void onConnectionLost() {
        // Forwarded without logging and without calling the base handler.
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onConnectionLost();
        }
    }

    @Override
    public void onError(int err) {
        super.onError(err);
        Tools.log("onError " + err);
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onError(err);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        // Only logged; AgoraEventListener implementations never see this event.
        Tools.log("onFirstLocalVideoFrame " + width + " " + height + " " + elapsed);
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        Tools.log("onFirstRemoteAudioFramedbg-->" + "onFirstRemoteAudioFrame: " + uid);
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onFirstRemoteAudioFrame(uid, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        // Masking with 0xFFFFFFFFL logs the uid as an unsigned 32-bit value, so a uid of -1 prints
        // as 4294967295.
        Tools.log("onFirstRemoteVideoDecoded " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        Tools.log("onFirstRemoteVideoFrame " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Tools.log("onJoinChannelSuccess " + channel + " " + uid + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }


    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
        Tools.log("onLastmileProbeResult " + result);
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onLastmileProbeResult(result);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        Tools.log("onLastmileQuality " + quality);
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onLastmileQuality(quality);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        Tools.log("dbg----->onLeaveChannel " + stats);
        // Listeners get no argument, so the leave-time RtcStats exist only in the log line.
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onLeaveChannel();
        }
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error){
        super.onLocalAudioStateChanged(state,error);
    }

    /**
     * Local video and audio stats are dropped here and never reach listeners.
     */
    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        // Only logged, so listeners are not told about a rejoin, unlike the first join.
        Tools.log("onRejoinChannelSuccess " + channel + " " + uid + " " + elapsed);
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onRemoteAudioStats(stats);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onRtcStats(stats);
        }
    }

    @Override
    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
        // The state and error code go only to the log; nothing is forwarded.
        Tools.log("onRtmpStreamingStateChanged", "dbg--->"+"onRtmpStreamingStateChanged: " + url + "----->" + state + "---->" + errCode);

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Tools.log("onUserJoined " + (uid & 0xFFFFFFFFL) + " " + elapsed);

        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (AgoraEventListener l : engineHelper.listeners.keySet()) {
            l.onUserOffline(uid, reason);
        }
    }

    /**
     * Mute-video changes are ignored entirely.
     */
    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
    }

    @Override
    public void onWarning(int warn) {
        // Warnings are logged but not forwarded, unlike onError.
        Tools.log("onWarning " + warn);
    }

}
