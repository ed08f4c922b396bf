// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): a video capturer that can be started, stopped and disposed.
package org.webrtc;

public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
