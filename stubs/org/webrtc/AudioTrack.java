// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): an audio track (no sound is captured or played).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    private double volume = 1;

    public AudioTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return "audio";
    }

    /**
     * Only stored; WebRTC applies it to playback.
     */
    public void setVolume(double volume) {
        this.volume = volume;
    }
}
