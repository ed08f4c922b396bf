// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): the receiver of one remote track.
package org.webrtc;

public class RtpReceiver {
    private final MediaStreamTrack track;

    public RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }

    public String id() {
        return track == null ? "" : track.id();
    }

    /**
     * Empty here; the library frees the native receiver.
     */
    public void dispose() {
    }
}
