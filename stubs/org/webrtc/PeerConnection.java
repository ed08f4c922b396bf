// Stand-in for the old libjingle/WebRTC Android API (org.webrtc, pre-2018; not served): PeerConnection.
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * It opens no network: offers/answers are SDP texts built from the local streams and constraints, a
 * host candidate per media line is "gathered", and once both descriptions are set ICE is reported
 * CHECKING then CONNECTED. The remote description's sending media lines become a remote MediaStream
 * reported through onAddStream/onAddTrack. Events reach the Observer/SdpObserver on the main thread.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return uri + " [" + username + "]";
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    /**
     * Observer and SdpObserver calls are posted to the main looper here, whereas the library makes
     * them on its own signaling thread, so code that relies on them arriving on the main thread
     * would not behave the same with the library.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IceServer> iceServers;
    private final MediaConstraints constraints;
    private final Observer observer;
    private final LinkedList<MediaStream> localStreams = new LinkedList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final long sessionId = Math.abs(new Random().nextLong());
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private MediaStream remoteStream;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private boolean closed;

    PeerConnection(List<IceServer> iceServers, MediaConstraints constraints, Observer observer) {
        this.iceServers = iceServers == null ? new ArrayList<IceServer>() : new ArrayList<>(iceServers);
        this.constraints = constraints;
        this.observer = observer;
    }

    private void post(Runnable r) {
        main.post(r);
    }

    // ---- streams ----

    public boolean addStream(MediaStream stream) {
        if (closed || stream == null || localStreams.contains(stream)) {
            return false;
        }
        localStreams.add(stream);
        return true;
    }

    public void removeStream(MediaStream stream) {
        localStreams.remove(stream);
    }

    // ---- offer / answer ----

    private boolean hasLocal(boolean audio) {
        for (MediaStream s : localStreams) {
            if (audio ? !s.audioTracks.isEmpty() : !s.videoTracks.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static boolean wants(MediaConstraints c, String key) {
        return c != null && "true".equalsIgnoreCase(c.get(key));
    }

    private static boolean remoteSends(String sdp, String media) {
        if (sdp == null) {
            return false;
        }
        int at = sdp.indexOf("m=" + media);
        if (at < 0) {
            return false;
        }
        int next = sdp.indexOf("m=", at + 2);
        String section = next < 0 ? sdp.substring(at) : sdp.substring(at, next);
        return !section.contains("a=recvonly") && !section.contains("a=inactive");
    }

    private static boolean hasSection(String sdp, String media) {
        return sdp != null && sdp.contains("m=" + media);
    }

    private String buildSdp(boolean audio, boolean sendAudio, boolean recvAudio,
                            boolean video, boolean sendVideo, boolean recvVideo) {
        StringBuilder b = new StringBuilder();
        b.append("v=0\r\n").append("o=- ").append(sessionId).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n").append("t=0 0\r\n");
        if (audio) {
            b.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n").append("c=IN IP4 0.0.0.0\r\n").append("a=mid:audio\r\n")
                    .append(direction(sendAudio, recvAudio)).append("a=rtpmap:111 opus/48000/2\r\n");
        }
        if (video) {
            b.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n").append("c=IN IP4 0.0.0.0\r\n").append("a=mid:video\r\n")
                    .append(direction(sendVideo, recvVideo)).append("a=rtpmap:96 VP8/90000\r\n");
        }
        return b.toString();
    }

    private static String direction(boolean send, boolean recv) {
        if (send && recv) {
            return "a=sendrecv\r\n";
        }
        if (send) {
            return "a=sendonly\r\n";
        }
        return recv ? "a=recvonly\r\n" : "a=inactive\r\n";
    }

    public void createOffer(final SdpObserver sdpObserver, MediaConstraints c) {
        boolean sendA = hasLocal(true);
        boolean sendV = hasLocal(false);
        boolean recvA = wants(c, "OfferToReceiveAudio");
        boolean recvV = wants(c, "OfferToReceiveVideo");
        // The offer holds only a session part plus one opus or VP8 media line per kind, with none
        // of the ICE credentials, fingerprint or codec list the library's offers carry; e.g. one
        // local audio track and OfferToReceiveVideo true give an audio line marked sendonly and a
        // video line marked recvonly.
        final String sdp = buildSdp(sendA || recvA, sendA, recvA, sendV || recvV, sendV, recvV);
        post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    sdpObserver.onCreateFailure("PeerConnection is closed");
                } else {
                    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
                }
            }
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints c) {
        final SessionDescription remote = remoteDescription;
        if (closed || remote == null || remote.type != SessionDescription.Type.OFFER) {
            post(new Runnable() {
                @Override
                public void run() {
                    sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer");
                }
            });
            return;
        }
        String r = remote.description;
        boolean audio = hasSection(r, "audio");
        boolean video = hasSection(r, "video");
        final String sdp = buildSdp(audio, audio && hasLocal(true), audio && remoteSends(r, "audio"),
                video, video && hasLocal(false), video && remoteSends(r, "video"));
        post(new Runnable() {
            @Override
            public void run() {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        // Any non-null description is taken here, as in setRemoteDescription, with no parsing of
        // its text and no check of the signaling order, whereas the library rejects an invalid SDP
        // or an out-of-order call, such as a remote answer while stable, through onSetFailure.
        if (closed || sdp == null) {
            failSet(sdpObserver, "SetLocalDescription failed");
            return;
        }
        localDescription = sdp;
        final SignalingState state = sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER
                : sdp.type == SessionDescription.Type.PRANSWER ? SignalingState.HAVE_LOCAL_PRANSWER : SignalingState.STABLE;
        post(new Runnable() {
            @Override
            public void run() {
                sdpObserver.onSetSuccess();
                changeSignaling(state);
                gather(sdp.description);
                maybeConnect();
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        if (closed || sdp == null) {
            failSet(sdpObserver, "SetRemoteDescription failed");
            return;
        }
        remoteDescription = sdp;
        final SignalingState state = sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER
                : sdp.type == SessionDescription.Type.PRANSWER ? SignalingState.HAVE_REMOTE_PRANSWER : SignalingState.STABLE;
        post(new Runnable() {
            @Override
            public void run() {
                sdpObserver.onSetSuccess();
                changeSignaling(state);
                addRemoteStream(sdp.description);
                maybeConnect();
            }
        });
    }

    private void failSet(final SdpObserver sdpObserver, final String error) {
        post(new Runnable() {
            @Override
            public void run() {
                sdpObserver.onSetFailure(error);
            }
        });
    }

    private void changeSignaling(SignalingState state) {
        if (closed || state == signalingState) {
            return;
        }
        signalingState = state;
        observer.onSignalingChange(state);
    }

    private void gather(String sdp) {
        if (closed || iceGatheringState != IceGatheringState.NEW) {
            return;
        }
        iceGatheringState = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        int index = 0;
        int port = 50000 + (int) (sessionId % 10000);
        for (String media : new String[]{"audio", "video"}) {
            if (hasSection(sdp, media)) {
                observer.onIceCandidate(new IceCandidate(media, index,
                        "candidate:1 1 udp 2122260223 127.0.0.1 " + (port + index) + " typ host generation 0"));
                index++;
            }
        }
        iceGatheringState = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private void addRemoteStream(String sdp) {
        if (closed || remoteStream != null) {
            return;
        }
        boolean audio = remoteSends(sdp, "audio");
        boolean video = remoteSends(sdp, "video");
        if (!audio && !video) {
            return;
        }
        remoteStream = new MediaStream("remote-" + sessionId);
        List<RtpReceiver> receivers = new ArrayList<>();
        if (audio) {
            AudioTrack t = new AudioTrack("remote-audio");
            remoteStream.addTrack(t);
            receivers.add(new RtpReceiver(t));
        }
        if (video) {
            VideoTrack t = new VideoTrack("remote-video");
            remoteStream.addTrack(t);
            receivers.add(new RtpReceiver(t));
        }
        observer.onAddStream(remoteStream);
        for (RtpReceiver r : receivers) {
            observer.onAddTrack(r, new MediaStream[]{remoteStream});
        }
    }

    private void maybeConnect() {
        if (closed || localDescription == null || remoteDescription == null
                || iceConnectionState != IceConnectionState.NEW) {
            return;
        }
        iceConnectionState = IceConnectionState.CHECKING;
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onIceConnectionReceivingChange(true);
        iceConnectionState = IceConnectionState.CONNECTED;
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
    }

    // ---- candidates and state ----

    /** Accepted (true) once a remote description is set. */
    public boolean addIceCandidate(IceCandidate candidate) {
        // Any non-null candidate is stored here without parsing its line, and stored candidates
        // play no part in maybeConnect, which reports CONNECTED as soon as both descriptions are
        // set.
        if (closed || remoteDescription == null || candidate == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        return true;
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        signalingState = SignalingState.CLOSED;
        iceConnectionState = IceConnectionState.CLOSED;
    }

    public void dispose() {
        close();
        // Only empties the list here; the library's dispose also removes and disposes each local
        // stream and frees the native connection and its observer.
        localStreams.clear();
        remoteCandidates.clear();
        remoteStream = null;
    }
}
