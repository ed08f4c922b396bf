/*
 * Lists the events an RTC engine wrapper reports back. They cover init and join results, WebRTC
 * SDP and ICE messages to relay, publish and play results, events to log, connection loss and
 * recovery, quality and sound-level samples, and remote users joining or leaving.
 */
package com.bokecc.common.stream;

import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Events of a {@link BaseLiveManager} (an RTC engine wrapper) reported to the classroom client:
 * engine and channel state, publishing and playing of streams, WebRTC signalling, connection
 * state, quality and sound levels, and remote users.
 */
public interface CCStreamCallback {

    void onInitSuccess();

    void onInitFailure(int errCode);

    void onJoinChannelSuccess();

    void onJoinFailure(int errorCode);

    /** WebRTC: an SDP to send to the peer of the stream through signalling. */
    void onWebrtcSendSdp(String streamId, String sdpType, String sdp);

    /** WebRTC: an ICE candidate to send to the peer of the stream through signalling. */
    void onWebrtcSendIceCandidate(String streamId, String sdpMid, int sdpMLineIndex, String candidate);

    void onPublishSuccess(String streamId);

    void onPublishFailure(String streamId, int code, String errorMsg);

    void onRemoteStreamSuccess(String streamId);

    void onRemoteStreamFailure(String streamId, int errCode, String errorMsg);

    /** An engine event to be logged, with its parameters. */
    void onLiveEvent(int eventCode, HashMap<String, String> param);

    void onTryToConnection();

    void onDisconnect();

    void onReconnect();

    void onPublishQuality(CCStreamQuality quality);

    void onPlayQuality(String streamId, CCStreamQuality quality);

    /**
     * Remote sound levels arrive as one list per update, while the local capture level arrives as
     * a single info.
     */
    void onSoundLevelUpdate(List<CCStreamSoundLevelInfo> infoList);

    void onCaptureSoundLevelUpdate(CCStreamSoundLevelInfo info);

    void onFirstRemoteVideoDecoded(int width, int height, int elapsedTime, int uid);

    void onCameraOpen(int width, int height);

    void onUserJoined(CCStream ccStream);

    /** @param needRequest whether the client must fetch the room's streams again */
    void onUserOffline(CCStream ccStream, boolean needRequest);
}
