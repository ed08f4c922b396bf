/*
 * Turns forwarded engine events into the stream model and calls AgoraLiveManager's
 * liveManagerListener. It writes shared state on the manager (localUid, the tx/rx quality levels,
 * remoteUidMap, userStreamMap and per-uid quality objects) that other callbacks and the manager
 * then read. Remote users are classified from their uid: uids shorter than ten characters are
 * screen streams, and longer ones are typed by their last decimal digit. For an anchor (role 0)
 * with pubCdnSwitch 1, joins and user changes also refresh the CDN publish URL.
 */
package com.bokecc.stream.agora;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCStreamSoundLevelInfo;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

class AgoraManagerEventListener implements AgoraEventListener{
    /**
     * Every callback reads and writes this manager's package-visible fields directly.
     */
    final AgoraLiveManager liveManager;

    AgoraManagerEventListener(AgoraLiveManager liveManager) {
        this.liveManager = liveManager;
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        // A null speakers array is ignored with no callback.
        if (speakers != null){
            // A single entry with uid 0 is the local capture level, reported with an empty user
            // id. Any other array, including one that mixes uid 0 with remote uids, goes to
            // onSoundLevelUpdate.
            if (speakers.length == 1 && speakers[0].uid == 0){
                CCStreamSoundLevelInfo soundLevelInfo = new CCStreamSoundLevelInfo();
                soundLevelInfo.setUserId("");
                // Rescales the raw volume so that 255 maps to 100; for example, a volume of 51
                // becomes 51 * 100 / 255 = 20.
                soundLevelInfo.setSoundLevel(((float)speakers[0].volume) * 100 / 255);
                liveManager.liveManagerListener.onCaptureSoundLevelUpdate(soundLevelInfo);
            }else {
                List<CCStreamSoundLevelInfo> list = new ArrayList<>();
                for (int i = 0; i < speakers.length; i++) {
                    IRtcEngineEventHandler.AudioVolumeInfo audioInfo = speakers[i];
                    CCStreamSoundLevelInfo soundLevelInfo = new CCStreamSoundLevelInfo();
                    soundLevelInfo.setUserId(audioInfo.uid + "");
                    soundLevelInfo.setSoundLevel(((float)audioInfo.volume) * 100 / 255);
                    list.add(soundLevelInfo);
                }
                // Here an element with uid 0 keeps the user id "0", not the empty string used for
                // the local-only case.
                liveManager.liveManagerListener.onSoundLevelUpdate(list);
            }
        }
    }

    @Override
    public void onConnectionLost() {
        Tools.log("AgoraLiveManager", "onConnectionLost");
        if (liveManager.liveManagerListener != null){
         liveManager.liveManagerListener.onDisconnect();
        }
    }

    @Override
    public void onError(int error) {
        Tools.log("AgoraLiveManager", "onError:  " + error);
        // Only these two engine error codes reach the listener, both reported as join failure
        // 2001; every other code is only logged.
        if (error == 17 || error == 102){
            liveManager.liveManagerListener.onJoinFailure(2001);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        Tools.log("AgoraLiveManager", "onFirstRemoteAudioFrame");
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Tools.log("AgoraLiveManager", "onFirstRemoteVideoDecoded");
        if (liveManager.liveManagerListener != null){
            liveManager.liveManagerListener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        Tools.log("AgoraLiveManager", "onFirstRemoteVideoFrame");
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Tools.log("AgoraLiveManager", "onJoinChannelSuccess: " + channel  + "uid: " + uid);
        // Stored before the callbacks below so that refreshPublishUrl and later events can rely on
        // the local uid.
        liveManager.localUid = uid;
        if (liveManager.role == 0){
            // The publish URL is refreshed before agoRtmpCdn is added as a push target.
            if (liveManager.pubCdnSwitch == 1){
                liveManager.refreshPublishUrl();
                liveManager.addPublishStreamUrl(liveManager.agoRtmpCdn, true);
            }
        }
        liveManager.liveManagerListener.onJoinChannelSuccess();
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        Tools.log("AgoraLiveManager", "onLastmileProbeResult");
    }

    @Override
    public void onLastmileQuality(int quality) {
        Tools.log("AgoraLiveManager", "onLastmileQuality");
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        // uid 0 is the local user, so its levels are only stored on the manager and are reported
        // later from onRtcStats. A remote uid is reported immediately via onPlayQuality with the
        // raw levels.
        if (uid == 0){
            liveManager.txQualityLevel = txQuality;
            liveManager.rxQualityLevel = rxQuality;
        }else {
            CCStreamQuality streamQuality = liveManager.getStreamQuality(uid);
            streamQuality.setTxQuality(txQuality);
            streamQuality.setRxQuality(rxQuality);
            liveManager.liveManagerListener.onPlayQuality(uid + "", streamQuality);
        }
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        // The jitter buffer delay is stored as the stream's rtt. These stats are only written into
        // the uid's quality object and are not reported to the listener here.
        int audioKBitRate = stats.receivedBitrate;
        int uid = stats.uid;
        int quality = stats.jitterBufferDelay; // 延迟
        CCStreamQuality q = liveManager.getStreamQuality(uid);
        q.setRtt(quality);
        q.setAkbps(audioKBitRate);
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        int videoKBitrate = stats.receivedBitrate;
        int uid = stats.uid;
        int lostRate = stats.packetLossRate;
        CCStreamQuality q = liveManager.getStreamQuality(uid);
        q.setVkbps(videoKBitrate);
        q.setPktLostRate(lostRate);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        // Built fresh each time from the engine's uplink figures plus the last tx/rx levels saved
        // by onNetworkQuality. Those levels are converted through toQualityLevel, unlike the raw
        // levels sent in onPlayQuality.
        if (liveManager.liveManagerListener != null){
            CCStreamQuality q = new CCStreamQuality();
            q.setRtt(stats.lastmileDelay); // 网络延迟
            q.setPktLostRate(stats.txPacketLossRate); // 网络传输时的上行丢包率
            // Until onNetworkQuality has fired with uid 0, this uses whatever initial values the
            // manager's level fields hold.
            q.setTxQuality(liveManager.toQualityLevel(liveManager.txQualityLevel)); // onNetworkQuality 网络传输质量
            q.setRxQuality(liveManager.toQualityLevel(liveManager.rxQualityLevel)); // onNetworkQuality 网络接收质量
            q.setAkbps(stats.txAudioKBitRate); // 上行音频码率
            q.setVkbps(stats.txVideoKBitRate); //上行视频码率
            liveManager.liveManagerListener.onPublishQuality(q);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Tools.log("AgoraLiveManager", "onUserJoined: uid: " + uid);
        CCStream stream = new CCStream();
        stream.setUserInfo(uid);
        stream.setStreamId(uid + "");
        stream.setUserid(String.valueOf(uid));
         //uid 不足 10 位时按屏幕流处理
        if (String.valueOf(uid).length() < 10){
            stream.setHasVideo(true);
            stream.setHasAudio(false);
            stream.setScreenStream(true);
            stream.setHasImprove(false);
        }else {
            // For a negative uid the remainder is negative, so none of the digit cases 1 to 4
            // match and it falls to the ordinary audio-plus-video branch.
            int flag = uid % 10;
            if (flag == 1){
                stream.setHasVideo(true);
                stream.setHasAudio(false);
                stream.setScreenStream(true);
                stream.setHasImprove(false);
                //插屏视频和入屏音频
                stream.setInterCutVideo(false);
                stream.setInterCutAudio(false);
            }else if (flag == 2){
                stream.setHasVideo(true);
                stream.setHasAudio(false);
                stream.setScreenStream(false);
                stream.setHasImprove(false);
                //插屏视频和入屏音频
                stream.setInterCutVideo(true);
                stream.setInterCutAudio(false);
            }else if (flag == 3){
                stream.setHasVideo(true);
                stream.setHasAudio(false);
                stream.setScreenStream(false);
                stream.setHasImprove(false);
                //插屏视频和入屏音频
                stream.setInterCutVideo(false);
                stream.setInterCutAudio(true);
            }else if (flag == 4){
                stream.setHasVideo(true);
                stream.setHasAudio(false);
                stream.setScreenStream(false);
                stream.setHasImprove(true);
                //插屏视频和入屏音频
                stream.setInterCutVideo(false);
                stream.setInterCutAudio(false);
            }else {
                // Only this ordinary-user branch marks the stream as not local; digits 1 to 4
                // describe video-only special streams.
                stream.setRemoteIsLocal(false);
                stream.setHasVideo(true);
                stream.setHasAudio(true);
                stream.setScreenStream(false);
                stream.setHasImprove(false);
            }
            // Only uids of ten or more characters are recorded, so screen streams with short uids
            // never enter remoteUidMap.
            liveManager.remoteUidMap.put(uid, uid);
        }
        // The publish URL is refreshed again whenever users change, so the CDN output can follow
        // who is in the channel.
        if (liveManager.role == 0){
            if (liveManager.pubCdnSwitch == 1){
                liveManager.refreshPublishUrl();
            }
        }
        if (liveManager.liveManagerListener != null){
            liveManager.liveManagerListener.onUserJoined(stream);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Tools.log("AgoraLiveManager", "onUserOffline: uid: " + uid);
        CCStream stream = new CCStream();
        stream.setUserid(String.valueOf(uid));
        stream.setUserInfo(uid);
        stream.setStreamId(uid + "");
        stream.setRemoteIsLocal(false);
        // The offline stream starts as an ordinary audio-and-video stream, and only the flags set
        // below are changed for the uid's type.
        stream.setHasVideo(true);
        stream.setHasAudio(true);
        stream.setHasImprove(false);
        stream.setScreenStream(false);
        // Uses the same uid length and last-digit rules as onUserJoined, so a leaving stream is
        // typed the same way it was when it joined.
        if (String.valueOf(uid).length() < 10){
            stream.setScreenStream(true);
        }else {
            // Mirrors onUserJoined: only uids of ten or more characters were added to
            // remoteUidMap, so only they are removed.
            liveManager.remoteUidMap.remove(uid);
            int flag = uid % 10;
            if (flag == 1){
                stream.setScreenStream(true);
            }else if (flag == 2){
                stream.setInterCutVideo(true);
            }else if (flag == 3){
                stream.setInterCutAudio(true);
            }else if (flag == 4){
                stream.setHasImprove(true);
            }
        }
        if (liveManager.role == 0){
            if (liveManager.pubCdnSwitch == 1){
                liveManager.refreshPublishUrl();
            }
        }
        if (liveManager.liveManagerListener != null){
            // The second argument tells the listener whether the departing uid equals the
            // manager's agoraUid.
            liveManager.liveManagerListener.onUserOffline(stream, liveManager.agoraUid == uid);
        }
        // Removed after the listener call, so the listener can still look up this uid's entry
        // while handling the event.
        liveManager.userStreamMap.remove(uid);
    }

    @Override
    public void onLeaveChannel() {
        Tools.log("AgoraLiveManager", "OnLeaveChannel");
    }

    @Override
    public void onEngineReleased() {
        Tools.log("AgoraLiveManager", "onEngineReleased");
    }
}
