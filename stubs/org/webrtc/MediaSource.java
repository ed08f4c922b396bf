// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): a media source that can be disposed.
package org.webrtc;

public class MediaSource {
    public enum State { INITIALIZING, LIVE, ENDED, MUTED }

    private State state = State.LIVE;

    public State state() {
        return state;
    }

    /**
     * Only sets ENDED here; the library frees the native source.
     */
    public void dispose() {
        state = State.ENDED;
    }
}
