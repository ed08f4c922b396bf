/*
 * Turns Tencent TRTC engine events into calls on the liveManagerListener of a shared
 * TrtcLiveManager, building CCStream, CCStreamQuality and CCStreamSoundLevelInfo objects along the
 * way. Remote stream ids are read as a user id, a hyphen and a type suffix, so one id yields both
 * the user and the kind of stream. onNetworkQuality stores txQuality and rxQuality on the manager,
 * and later onStatistics calls read them back, so quality levels reflect the latest network report
 * rather than the statistics sample itself. Many other events are only logged.
 */
package com.bokecc.stream.trtc;

import android.os.Bundle;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Every callback reaches the app only through liveManager.liveManagerListener. The reconnect,
 * statistics, user-enter and user-exit paths check it for null, while the room-entry,
 * first-video-frame and volume paths call it directly, so a listener must be set before the engine
 * starts firing those events.
 */
class TrtcLiveCloudListener extends TRTCCloudListener {
    final TrtcLiveManager liveManager;

    TrtcLiveCloudListener(TrtcLiveManager liveManager) {
        super();
        this.liveManager = liveManager;
    }

    @Override
    public void onConnectionLost() {
        Tools.log("TrtcLiveManager", "onConnectionLost");
    }

    @Override
    public void onConnectionRecovery() {
        Tools.log("TrtcLiveManager", "onConnectionRecovery");
        // Only recovery and retry are forwarded to the app; a lost connection above is logged but
        // not reported.
        if(this.liveManager.liveManagerListener != null) {
            this.liveManager.liveManagerListener.onReconnect();
        }

    }

    @Override
    public void onEnterRoom(long result) {
        Tools.log("TrtcLiveManager", "onEnterRoom?result=" + result);
        // In TRTC a positive result is the elapsed time of a successful entry and a negative one
        // is an error code; every non-positive case maps to the fixed failure code 4001, so the
        // engine's own code is not passed on.
        if(result > 0L) {
            this.liveManager.liveManagerListener.onJoinChannelSuccess();
        } else {
            this.liveManager.liveManagerListener.onJoinFailure(4001);
        }

    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        Tools.log("TrtcLiveManager", "onError?errCode=" + errCode + "&errMsg=" + errMsg + "&extraInfo=" + extraInfo);
    }

    @Override
    public void onExitRoom(int reason) {
        Tools.log("TrtcLiveManager", "onExitRoom?reason=" + reason);
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        // Both directions take the local user's quality, converted by the manager's
        // convertQuality; the per-remote qualities in arrayList are not read. The stored values
        // are picked up by the next onStatistics call.
        this.liveManager.txQuality = this.liveManager.convertQuality(trtcQuality.quality);
        this.liveManager.rxQuality = this.liveManager.convertQuality(trtcQuality.quality);

        Tools.log("TrtcLiveManager", "onNetworkQuality");
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        Tools.log("TrtcLiveManager", "onRemoteUserEnterRoom?userId=" + userId);
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        Tools.log("TrtcLiveManager", "onRemoteUserLeaveRoom?userId=" + userId + "&reason=" + reason);
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        Tools.log("TrtcLiveManager", "onSendFirstLocalAudioFrame");
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        Tools.log("TrtcLiveManager", "onSendFirstLocalVideoFrame?result=" + streamType);
        // Publishing is reported as successful on the first local video frame, under the manager's
        // userId; the first audio frame only logs, so an audio-only sender gets no publish success
        // from this class.
        this.liveManager.liveManagerListener.onPublishSuccess(this.liveManager.userId);

    }

    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {
        Tools.log("TrtcLiveManager", "onStatistics");

        try {
            if(this.liveManager.liveManagerListener != null) {
                // Local publish quality: rtt and up and down loss come from the whole-session
                // figures, and the quality levels are whatever onNetworkQuality last stored.
                CCStreamQuality rtcVideoStats = new CCStreamQuality();
                rtcVideoStats.setRtt(trtcStatistics.rtt);
                rtcVideoStats.setPktLostRate(trtcStatistics.upLoss);
                rtcVideoStats.setDownLostRate(trtcStatistics.downLoss);
                rtcVideoStats.setTxQuality(this.liveManager.txQuality);
                rtcVideoStats.setRxQuality(this.liveManager.rxQuality);

                // Bitrates and frame rate come only from the first local entry; with an empty list
                // they stay at CCStreamQuality's defaults. afps is filled from the video
                // frameRate, the same value as fps.
                if (trtcStatistics.localArray.size() > 0) {
                    rtcVideoStats.setAkbps(trtcStatistics.localArray.get(0).audioBitrate);
                    rtcVideoStats.setVkbps(trtcStatistics.localArray.get(0).videoBitrate);
                    rtcVideoStats.setFps(trtcStatistics.localArray.get(0).frameRate);
                    rtcVideoStats.setAfps(trtcStatistics.localArray.get(0).frameRate);
                }

                this.liveManager.liveManagerListener.onPublishQuality(rtcVideoStats);
                ArrayList<TRTCStatistics.TRTCRemoteStatistics> remoteStatisticsArray = trtcStatistics.remoteArray;

                // One play-quality report is sent per remote entry, keyed by its userId; each
                // reuses the session rtt and the shared tx and rx levels, and uses finalLoss for
                // both loss rates.
                for (int i = 0; i < remoteStatisticsArray.size(); i++) {
                    TRTCStatistics.TRTCRemoteStatistics trtcRemoteStatistics = remoteStatisticsArray.get(i);
                    CCStreamQuality stats = new CCStreamQuality();
                    stats.setRtt(trtcStatistics.rtt);
                    stats.setPktLostRate(trtcRemoteStatistics.finalLoss);
                    stats.setDownLostRate(trtcRemoteStatistics.finalLoss);
                    stats.setTxQuality(this.liveManager.txQuality);
                    stats.setRxQuality(this.liveManager.rxQuality);
                    stats.setAkbps(trtcRemoteStatistics.audioBitrate);
                    stats.setVkbps(trtcRemoteStatistics.videoBitrate);
                    stats.setFps(trtcRemoteStatistics.frameRate);
                    stats.setAfps(trtcRemoteStatistics.frameRate);
                    this.liveManager.liveManagerListener.onPlayQuality(trtcRemoteStatistics.userId, stats);
                }
            }
        } catch (Exception ex) {
            // Any exception while building or delivering reports is printed and dropped, so a
            // listener that throws stops the remaining remote reports for this round.
            ex.printStackTrace();
        }

    }

    @Override
    public void onSwitchRole(int errCode, String errMsg) {
        Tools.log("TrtcLiveManager", "onSwitchRole?errCode=" + errCode + "&errMsg=" + errMsg);
    }

    @Override
    public void onTryToReconnect() {
        Tools.log("TrtcLiveManager", "onTryToReconnect");
        if(this.liveManager.liveManagerListener != null) {
            this.liveManager.liveManagerListener.onTryToConnection();
        }

    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        Tools.log("TrtcLiveManager", "onUserAudioAvailable?userId=" + userId + "&available=" + available);
    }

    @Override
    public void onUserEnter(String userId) {
        Tools.log("TrtcLiveManager", "onUserEnter?userId=" + userId);

        try {
            // Stream ids look like user-type; for example "u42-2" gives user id "u42", keeps the
            // full id as stream id, and takes the inter-cut video branch. An id without a hyphen
            // makes id[1] throw, the catch below prints it, and no join is reported.
            String[] id = userId.split("-");
            CCStream stream = new CCStream();
            stream.setUserid(id[0]);
            stream.setStreamId(userId);
            // Suffix 1 marks a screen stream, 2 inter-cut video, 3 inter-cut audio and 10 sets
            // hasImprove; all four are marked hasAudio false, and only the final branch marks a
            // stream with audio.
            if(id[1].equals("1")) {
                stream.setHasVideo(true);
                stream.setHasAudio(false);
                stream.setScreenStream(true);
                stream.setHasImprove(false);
                stream.setInterCutVideo(false);
                stream.setInterCutAudio(false);
            } else if(id[1].equals("2")) {
                stream.setHasVideo(true);
                stream.setHasAudio(false);
                stream.setScreenStream(false);
                stream.setHasImprove(false);
                stream.setInterCutVideo(true);
                stream.setInterCutAudio(false);
                // Inter-cut streams get their remote audio unmuted through the manager, with mute
                // false, before the join is reported.
                this.liveManager.muteRemoteAudioStream(stream, false);
            } else if(id[1].equals("3")) {
                stream.setHasVideo(true);
                stream.setHasAudio(false);
                stream.setScreenStream(false);
                stream.setHasImprove(false);
                stream.setInterCutVideo(false);
                stream.setInterCutAudio(true);
                this.liveManager.muteRemoteAudioStream(stream, false);
            } else if(id[1].equals("10")) {
                stream.setHasVideo(true);
                stream.setHasAudio(false);
                stream.setScreenStream(false);
                stream.setHasImprove(true);
                stream.setInterCutVideo(false);
                stream.setInterCutAudio(false);
            } else {
                stream.setRemoteIsLocal(false);
                stream.setHasVideo(true);
                stream.setHasAudio(true);
                stream.setScreenStream(false);
                stream.setHasImprove(false);
                stream.setInterCutVideo(false);
                stream.setInterCutAudio(false);
            }

            if(this.liveManager.liveManagerListener != null) {
                this.liveManager.liveManagerListener.onUserJoined(stream);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onUserExit(String uid, int reason) {
        Tools.log("TrtcLiveManager", "onUserExit?uid=" + uid);

        try {
            // Exit uses the same id parsing, but starts every flag at the ordinary-stream values
            // and changes only the one flag the suffix names, so a screen stream here keeps
            // hasAudio true.
            String[] id = uid.split("-");
            CCStream stream = new CCStream();
            stream.setUserid(id[0]);
            stream.setStreamId(uid);
            stream.setRemoteIsLocal(false);
            stream.setHasVideo(true);
            stream.setHasAudio(true);
            stream.setScreenStream(false);
            stream.setHasImprove(false);
            stream.setInterCutVideo(false);
            stream.setInterCutAudio(false);
            if(id[1].equals("1")) {
                stream.setScreenStream(true);
            } else if(id[1].equals("2")) {
                stream.setInterCutVideo(true);
            } else if(id[1].equals("3")) {
                stream.setInterCutAudio(true);
            } else if(id[1].equals("10")) {
                stream.setHasImprove(true);
            }

            if(this.liveManager.liveManagerListener != null) {
                // The second argument is true only when the exiting stream id equals the manager's
                // userId exactly; for example "u42-1" against a userId of "u42" gives false.
                this.liveManager.liveManagerListener.onUserOffline(stream, this.liveManager.userId.equals(uid));
            }
        } catch (Exception ex) {
            // As in onUserEnter, an id without a hyphen throws at id[1] and no offline event is
            // sent.
            ex.printStackTrace();
        }

    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        Tools.log("TrtcLiveManager", "onUserVideoAvailable?userId=" + userId + "&available=" + available);
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumeInfoArrayList, int totalVolume) {
        // A null or empty volume list produces no callbacks; otherwise onSoundLevelUpdate fires
        // once per batch, with an empty list when the batch holds only the local user.
        if(volumeInfoArrayList != null && volumeInfoArrayList.size() > 0) {
            List<CCStreamSoundLevelInfo> list = new ArrayList<>();

            for(int i = 0; i < volumeInfoArrayList.size(); ++i) {
                TRTCCloudDef.TRTCVolumeInfo volume = volumeInfoArrayList.get(i);
                String userId = volume.userId;
                int volume1 = volume.volume;
                // The local entry is matched by exact equality with the manager's userId and goes
                // to onCaptureSoundLevelUpdate without a user id; remote ids are cut to the part
                // before the first hyphen, so "u42-1" is reported as "u42".
                if(userId.equals(this.liveManager.userId)) {
                    CCStreamSoundLevelInfo ccNewSoundLevelInfo = new CCStreamSoundLevelInfo();
                    ccNewSoundLevelInfo.setUserId("");
                    ccNewSoundLevelInfo.setSoundLevel(volume1);
                    this.liveManager.liveManagerListener.onCaptureSoundLevelUpdate(ccNewSoundLevelInfo);
                } else {
                    CCStreamSoundLevelInfo info = new CCStreamSoundLevelInfo();
                    info.setUserId(userId.split("-")[0]);
                    info.setSoundLevel(volume1);
                    list.add(info);
                }
            }

            this.liveManager.liveManagerListener.onSoundLevelUpdate(list);
        }
    }
}
