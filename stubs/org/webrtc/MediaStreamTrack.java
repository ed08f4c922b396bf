// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): a media track with an id and an enabled flag.
package org.webrtc;

public class MediaStreamTrack {
    public enum State { LIVE, ENDED }

    private final String id;
    private boolean enabled = true;
    private State state = State.LIVE;

    protected MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /**
     * Always empty in this base stub, unlike the library, which reports audio or video.
     */
    public String kind() {
        return "";
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public State state() {
        return state;
    }

    public void dispose() {
        state = State.ENDED;
    }
}
