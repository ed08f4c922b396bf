// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): PeerConnectionFactory.
package org.webrtc;

import java.util.List;

/**
 * Makes the stand-in streams, tracks, sources and PeerConnections (no native code, no media).
 */
public class PeerConnectionFactory {
    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }

    private static boolean initialized;

    private final Options options;

    public PeerConnectionFactory() {
        this(new Options());
    }

    public PeerConnectionFactory(Options options) {
        this.options = options == null ? new Options() : options;
    }

    /** Always succeeds here (there is no native library to load). */
    public static boolean initializeAndroidGlobals(Object context, boolean initializeAudio, boolean initializeVideo,
                                                   boolean videoHwAcceleration) {
        // Returns false only for a null context and loads nothing, whereas the library loads its
        // native code and returns that result.
        initialized = context != null;
        return initialized;
    }

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, MediaConstraints constraints,
                                               PeerConnection.Observer observer) {
        if (observer == null) {
            return null;
        }
        return new PeerConnection(iceServers, constraints, observer);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public VideoSource createVideoSource(VideoCapturer capturer) {
        return new VideoSource(capturer);
    }

    /**
     * The source is ignored here, so the track is tied to no capturer, unlike the library's track,
     * which carries the source's frames; createAudioTrack does the same.
     */
    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public void dispose() {
    }
}
