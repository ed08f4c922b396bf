/*
 * Camera event handler for the capturer: most events are only logged, while a camera error becomes
 * an init failure with code -1 on the manager's listener.
 */
package com.bokecc.stream.webrtc;

import android.util.Log;

import org.webrtc.CameraVideoCapturer;

class CameraEventsLogger implements CameraVideoCapturer.CameraEventsHandler {
    final CCWebRtcLiveManager liveManager;

    CameraEventsLogger(CCWebRtcLiveManager liveManager) {
        this.liveManager = liveManager;
    }

    @Override
    public void onCameraClosed() {
        Log.d("sdk_bokecc_CCRTC", "onCameraClosed");
    }

    @Override
    public void onCameraDisconnected() {
        Log.e("sdk_bokecc_CCRTC", "onCameraDisconnected");
    }

    /**
     * The error text is dropped; only the fixed code -1 reaches the listener, and nothing is
     * reported when no listener is set.
     */
    @Override
    public void onCameraError(String errorDescription) {
        if (liveManager.liveManagerListener != null) {
            liveManager.liveManagerListener.onInitFailure(-1);
        }
    }

    @Override
    public void onCameraFreezed(String errorDescription) {
        Log.e("sdk_bokecc_CCRTC", "onCameraFreezed" + errorDescription);
    }

    @Override
    public void onCameraOpening(String cameraName) {
        Log.e("sdk_bokecc_CCRTC", "onCameraOpening" + cameraName);
    }

    @Override
    public void onFirstFrameAvailable() {
        Log.d("sdk_bokecc_CCRTC", "onFirstFrameAvailable");
    }
}
