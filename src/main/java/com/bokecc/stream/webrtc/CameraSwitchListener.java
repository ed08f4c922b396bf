/*
 * Receives the asynchronous result of a camera switch requested by
 * CCWebRtcLiveManager.switchCamera and only logs it; neither the new facing nor an error is passed
 * on to the stream callback.
 */
package com.bokecc.stream.webrtc;

import com.bokecc.common.utils.Tools;

import org.webrtc.CameraVideoCapturer;

class CameraSwitchListener implements CameraVideoCapturer.CameraSwitchHandler {
   final CCWebRtcLiveManager liveManager;

   CameraSwitchListener(CCWebRtcLiveManager liveManager) {
      this.liveManager = liveManager;
   }

   @Override
   public void onCameraSwitchDone(boolean isFrontCamera) {
      Tools.log("sdk_live_rtc", "onCameraSwitchDone?b=" + isFrontCamera);
   }

   @Override
   public void onCameraSwitchError(String errorDescription) {
      Tools.log("sdk_live_rtc", "onCameraSwitchError?error=" + errorDescription);
   }
}
