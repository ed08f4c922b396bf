// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): a video source fed by a capturer.
package org.webrtc;

public class VideoSource extends MediaSource {
    private final VideoCapturer capturer;

    public VideoSource(VideoCapturer capturer) {
        this.capturer = capturer;
    }

}
