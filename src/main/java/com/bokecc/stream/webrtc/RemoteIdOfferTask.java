/*
 * Runnable that starts an outgoing call to the first id in the list: it stores that id as the
 * manager's remote id, builds a new wrapper from the manager's factory, ICE servers and video
 * setting, adds the local stream, registers the manager as listener and creates an offer.
 */
package com.bokecc.stream.webrtc;

import android.util.Log;

import java.util.List;

class RemoteIdOfferTask implements Runnable {
    final CCWebRtcLiveManager liveManager;
    final List remoteIds;

    RemoteIdOfferTask(CCWebRtcLiveManager manager, List list) {
        liveManager = manager;
        remoteIds = list;
    }

    @Override
    public void run() {
        // An empty list does nothing and leaves any existing wrapper in place.
        if (this.remoteIds.size() > 0) {
            this.liveManager._remoteId = (String) this.remoteIds.get(0);
            Log.d("sdk_bokecc_CCRTC", "_remoteId:" + this.liveManager._remoteId);
            CCWebRtcLiveManager manager = this.liveManager;
            manager.webRtcClient = new PeerConnectionWrapper(manager.peerConnectionFactory, manager.iceServers, manager._remoteId, manager.videoEnabled);
            this.liveManager.webRtcClient.addLocalStream(this.liveManager.localMediaStream);
            this.liveManager.webRtcClient.setListener(this.liveManager);
            this.liveManager.webRtcClient.createOffer();
        }
    }
}
