/*
 * Runs the manager's release on the executor thread, so teardown follows any signaling tasks
 * already queued.
 */
package com.bokecc.stream.webrtc;

class ReleaseTask implements Runnable {
   final CCWebRtcLiveManager liveManager;

   ReleaseTask(CCWebRtcLiveManager liveManager) {
      this.liveManager = liveManager;
   }

   @Override
   public void run() {
      this.liveManager.release();
   }
}
