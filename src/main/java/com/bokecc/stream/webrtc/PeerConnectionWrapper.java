/*
 * Wraps one WebRTC peer connection to a single remote peer and acts as both its SDP observer and
 * its connection observer. The constructor builds the connection at once; callers then add a local
 * stream, register a listener and call createOffer or createAnswer. A created description is set
 * locally and then passed to the listener with the peer id, as is each local ICE candidate. Remote
 * candidates wait in a queue until setRemoteDescription runs, then are applied in arrival order;
 * dispose drops the connection so later calls do nothing.
 */
package com.bokecc.stream.webrtc;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoTrack;

public class PeerConnectionWrapper implements SdpObserver, PeerConnection.Observer {
    private final String TAG = PeerConnectionWrapper.class.getSimpleName();
    private MediaConstraints pcConstraints = new MediaConstraints();
    public PeerListener listener;
    private final String peerId;
    private PeerConnection peerConnection;
    private final PeerConnectionFactory factory;
    private final List<PeerConnection.IceServer> iceServers;
    /**
     * Remote candidates received while remoteDescriptionSet is false; emptied by
     * setRemoteDescription.
     */
    private List<IceCandidate> queuedRemoteCandidates;
    /**
     * Switches addRemoteIceCandidate from queueing to adding directly; nothing here sets it back
     * to false.
     */
    private boolean remoteDescriptionSet = false;
    private MediaConstraints sdpMediaConstraints = new MediaConstraints();
    /**
     * First video track of the last stream added by the remote side; onRemoveStream removes it
     * from the stream.
     */
    VideoTrack remoteVideoTrack;

    /**
     * Callbacks to the owner; events about a stream, SDP or candidate carry the peerId given at
     * construction, while ICE state events carry none.
     */
    public interface PeerListener {
        void onAddStream(String peerId, VideoTrack videoTrack);

        void onIceCompleted();

        void onIceConnectFailed();

        void onIceConnected();

        void onPeerIceCandidate(String peerId, IceCandidate iceCandidate);

        void onPeerSdp(String peerId, SessionDescription sessionDescription);

        void onRemoveStream(String peerId);
    }

    /**
     * Audio is always requested in offers and answers, video only when videoEnabled is true;
     * DTLS-SRTP key agreement is an optional connection constraint.
     */
    public PeerConnectionWrapper(PeerConnectionFactory factory, List<PeerConnection.IceServer> iceServers, String peerId, boolean videoEnabled) {
        this.factory = factory;
        this.iceServers = iceServers;
        this.peerId = peerId;
        this.sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        if (videoEnabled) {
            this.sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        }
        this.pcConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        // Passing this registers the wrapper as the connection's observer, so the callbacks below
        // come from this connection.
        this.peerConnection = this.factory.createPeerConnection(this.iceServers, this.pcConstraints, this);
        this.queuedRemoteCandidates = new ArrayList<>();
    }

    public void addLocalStream(MediaStream localStream) {
        if (this.peerConnection != null) {
            Log.d("dds_test", "addLocalStream" + this.peerId);
            this.peerConnection.addStream(localStream);
        }
    }

    public void createAnswer() {
        if (this.peerConnection != null) {
            Log.d(this.TAG, "createAnswer");
            this.peerConnection.createAnswer(this, this.sdpMediaConstraints);
        }
    }

    public void createOffer() {
        if (this.peerConnection != null) {
            Log.d(this.TAG, "createOffer");
            this.peerConnection.createOffer(this, this.sdpMediaConstraints);
        }
    }

    /**
     * Nulling the field turns every method that checks peerConnection into a no-op afterwards,
     * including candidate queueing.
     */
    public void dispose() {
        if (this.peerConnection != null) {
            this.peerConnection.dispose();
            this.peerConnection = null;
        }
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        // Only the first audio track is enabled and only the first video track is kept and
        // reported; a stream without video produces no listener call.
        LinkedList<AudioTrack> audioTracks = mediaStream.audioTracks;
        if (audioTracks.size() > 0) {
            audioTracks.get(0).setEnabled(true);
        }
        if (mediaStream.videoTracks.size() > 0) {
            this.remoteVideoTrack = mediaStream.videoTracks.get(0);
            if (this.listener != null) {
                this.listener.onAddStream(this.peerId, this.remoteVideoTrack);
            }
        }
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        Log.d(this.TAG, "onAddTrack");
    }

    @Override
    public void onCreateFailure(String error) {
        Log.i(this.TAG, " SdpObserver onCreateFailure:" + error);
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Log.i(this.TAG, " SdpObserver onCreateSuccess");
        // The local description is set before the listener receives it.
        setLocalDescription(sessionDescription);
        if (this.listener != null) {
            this.listener.onPeerSdp(this.peerId, sessionDescription);
        }
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        Log.d(this.TAG, "onDataChannel");
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        // Each locally gathered candidate goes to the listener at once, tagged with the peer id;
        // local candidates are never queued.
        Log.d(this.TAG, "onIceCandidate");
        if (this.listener != null) {
            this.listener.onPeerIceCandidate(this.peerId, iceCandidate);
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        Log.d(this.TAG, "onIceCandidatesRemoved");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        Log.d(this.TAG, "onIceConnectionChange" + newState);
        // Example: CONNECTED calls onIceConnected then onIceCompleted; COMPLETED calls only
        // onIceCompleted; FAILED calls onIceConnectFailed; other states such as DISCONNECTED are
        // only logged.
        switch (newState) {
            case CONNECTED:
                if (this.listener != null) {
                    this.listener.onIceConnected();
                }
                // falls through: a connected state is also reported as completed
            case COMPLETED:
                if (this.listener != null) {
                    this.listener.onIceCompleted();
                }
                break;
            case FAILED:
                if (this.listener != null) {
                    this.listener.onIceConnectFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        Log.d(this.TAG, "onIceConnectionReceivingChange");
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        Log.d(this.TAG, "onIceGatheringChange");
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        // Only the video track saved in onAddStream is removed; the listener is told even when no
        // track was saved.
        if (this.remoteVideoTrack != null) {
            mediaStream.removeTrack(this.remoteVideoTrack);
        }
        if (this.listener != null) {
            this.listener.onRemoveStream(this.peerId);
        }
    }

    @Override
    public void onRenegotiationNeeded() {
        Log.d(this.TAG, "onRenegotiationNeeded");
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(this.TAG, "SdpObserver onSetFailure:" + error);
    }

    @Override
    public void onSetSuccess() {
        Log.i(this.TAG, " SdpObserver onSetSuccess");
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
        Log.i(this.TAG, "onSignalingChange：" + newState.toString());
    }

    public void setLocalDescription(SessionDescription sessionDescription) {
        if (this.peerConnection != null) {
            Log.d(this.TAG, "setLocalDescription");
            this.peerConnection.setLocalDescription(this, sessionDescription);
        }
    }

    /**
     * The flag is set as soon as the call is issued, and queued candidates are added right after,
     * in arrival order. After dispose this does nothing and the queue is kept.
     */
    public void setRemoteDescription(SessionDescription sessionDescription) {
        if (this.peerConnection != null) {
            Log.d(this.TAG, "setRemoteDescription:");
            this.peerConnection.setRemoteDescription(this, sessionDescription);
            this.remoteDescriptionSet = true;
            // candidates that arrived before the remote description are applied now
            if (this.queuedRemoteCandidates.size() > 0) {
                Log.d(this.TAG, "queuedRemoteCandidates:" + this.queuedRemoteCandidates.size());
                for (int i = 0; i < this.queuedRemoteCandidates.size(); i++) {
                    this.peerConnection.addIceCandidate(this.queuedRemoteCandidates.get(i));
                }
                this.queuedRemoteCandidates.clear();
            }
        }
    }

    /**
     * Before a remote description is set, candidates are queued instead of added; after dispose
     * they are dropped.
     */
    public synchronized void addRemoteIceCandidate(IceCandidate candidate) {
        Log.d(this.TAG, "addRemoteIceCandidate");
        if (this.peerConnection != null) {
            if (this.remoteDescriptionSet) {
                this.peerConnection.addIceCandidate(candidate);
            } else {
                this.queuedRemoteCandidates.add(candidate);
            }
        }
    }

    /**
     * Replaces any earlier listener; while none is set, the events it would receive are dropped.
     */
    public void setListener(PeerListener listener) {
        this.listener = listener;
    }
}
