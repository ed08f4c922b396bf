/*
 * Runnable that hands one remote ICE candidate to the manager's current peer connection wrapper
 * when run, and does nothing if no wrapper exists yet.
 */
package com.bokecc.stream.webrtc;

import org.webrtc.IceCandidate;

class AddIceCandidateTask implements Runnable {
    final IceCandidate iceCandidate;
    final CCWebRtcLiveManager liveManager;

    AddIceCandidateTask(CCWebRtcLiveManager manager, IceCandidate iceCandidate) {
        liveManager = manager;
        this.iceCandidate = iceCandidate;
    }

    @Override
    public void run() {
        if (liveManager.webRtcClient != null) {
            liveManager.webRtcClient.addRemoteIceCandidate(iceCandidate);
        }
    }
}
