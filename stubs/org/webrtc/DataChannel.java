// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): a data channel (none is ever opened here).
package org.webrtc;

public class DataChannel {
    private final String label;

    public DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    /**
     * Empty; WebRTC closes the native channel.
     */
    public void close() {
    }

    public void dispose() {
    }
}
