// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): an audio source made with audio constraints.
package org.webrtc;

public class AudioSource extends MediaSource {
    private final MediaConstraints constraints;

    /**
     * Unlike WebRTC, no native source.
     */
    public AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

}
