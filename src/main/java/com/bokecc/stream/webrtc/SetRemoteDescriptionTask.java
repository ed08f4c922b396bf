/*
 * Runnable that applies a received remote session description to the manager's current wrapper,
 * which also flushes its queued candidates; skipped when no wrapper exists.
 */
package com.bokecc.stream.webrtc;

import org.webrtc.SessionDescription;

class SetRemoteDescriptionTask implements Runnable {
    final CCWebRtcLiveManager liveManager;
    final SessionDescription remoteDescription;

    SetRemoteDescriptionTask(CCWebRtcLiveManager manager, SessionDescription sessionDescription) {
        liveManager = manager;
        remoteDescription = sessionDescription;
    }

    @Override
    public void run() {
        if (liveManager.webRtcClient != null) {
            liveManager.webRtcClient.setRemoteDescription(remoteDescription);
        }
    }
}
