/*
 * Implements BaseLiveManager on the org.webrtc Android API: init fills ICE servers and media
 * constraints, then joinChannel sets up the peer connection factory and a local media stream
 * holding an audio track and, when video is enabled, a camera track drawn into localRender.
 * Signaling passes through this class as a PeerConnectionWrapper.PeerListener: local SDP and ICE
 * candidates are handed to the CCStreamCallback, while incoming answers, candidates and peer lists
 * are queued as tasks on one single-thread executor. destroy queues release on that same executor,
 * so teardown runs after every task already queued. Many playback, mirroring and muting methods
 * are empty or return fixed defaults.
 */
package com.bokecc.stream.webrtc;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * Call order matters: init must run before joinChannel so iceServers and audioConstraints are
 * filled, joinChannel before startPreview or switchCamera so localRender and videoCapturer exist,
 * and setupRemoteVideo before onAddStream so remoteRender is not null.
 */
public class CCWebRtcLiveManager extends BaseLiveManager implements PeerConnectionWrapper.PeerListener {
   private final String TAG = "sdk_live_rtc";
   private Context context;
   private EglBase eglBase;
   PeerConnectionWrapper webRtcClient;
   /**
    * A single worker thread, so the signaling tasks and ReleaseTask run one at a time in the order
    * they were submitted.
    */
   private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
   PeerConnectionFactory peerConnectionFactory;
   /**
    * Filled by initConstraints; each call to init appends both servers again.
    */
   final LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();
   private final MediaConstraints pcConstraints = new MediaConstraints();
   private final MediaConstraints audioConstraints = new MediaConstraints();

   /**
    * Created by joinChannel and given the audio track and, when videoEnabled, the camera video
    * track.
    */
   MediaStream localMediaStream;
   private VideoCapturerAndroid videoCapturer;
   private VideoSource localVideoSource;
   private AudioSource audioSource;
   private VideoTrack localVideoTrack;
   private VideoRenderer localVideoRenderer;

   protected SurfaceViewRenderer localRender;
   protected SurfaceViewRenderer remoteRender;
   /**
    * Fixed at construction; when false, joinChannel creates no capturer, local renderer or video
    * track, and switchCamera returns false.
    */
   boolean videoEnabled;
   
   /**
    * Keys of the org.webrtc audio processing constraints that initConstraints adds as mandatory
    * pairs.
    */
   private static final String ECHO_CANCELLATION_KEY = "googEchoCancellation";
   private static final String AUTO_GAIN_CONTROL_KEY = "googAutoGainControl";
   private static final String HIGHPASS_FILTER_KEY = "googHighpassFilter";
   private static final String NOISE_SUPPRESSION_KEY = "googNoiseSuppression";
   private static final String LEVEL_CONTROL_KEY = "levelControl";


   protected String _remoteId;


   public CCWebRtcLiveManager(Context context, CCStreamCallback listener, boolean enableVideo) {
      this.liveManagerListener = listener;
      this.context = context;
      // One EGL context is shared by the local renderer and every remote renderer; release frees
      // it.
      this.eglBase = EglBase.create();
      this.videoEnabled = enableVideo;
   }

   private void startLocalVideo() {
      // The capturer is opened by device name, built by getCameraName for camera index 1.
      String cameraDeviceName = getCameraName(1);

      this.videoCapturer = VideoCapturerAndroid.create(cameraDeviceName, new CameraEventsLogger(this));
      if (videoCapturer == null) {
         Tools.log(TAG, "videoCapturerAndroid is null");
         return;
      }

      // A null source is only logged; the code carries on and builds the video track from it.
      this.localVideoSource = peerConnectionFactory.createVideoSource(this.videoCapturer);
      if (this.localVideoSource == null) {
         Tools.log(TAG, "localVideoSource = null");
      }
      // Capture uses the first supported format's size for the same camera at 30 fps, and that
      // width and height are also what onCameraOpen reports.
      Camera1Enumerator enumerator = new Camera1Enumerator();
      List<CameraEnumerationAndroid.CaptureFormat> formatList = enumerator.getSupportedFormats(getCameraName(1));
      int height = formatList.get(0).height;
      int width = formatList.get(0).width;
      videoCapturer.startCapture(width, height, 30);

      // 1.创建Video Track
      this.localVideoTrack = peerConnectionFactory.createVideoTrack("ARDAMSv0", this.localVideoSource);
      // The track is added to localMediaStream, so that stream must already exist; joinChannel
      // creates it before calling here.
      localVideoTrack.setEnabled(true);
      localMediaStream.addTrack(localVideoTrack);
      // 2.创建Video Renderer
      this.localRender = new SurfaceViewRenderer(this.context);
      localRender.init(this.eglBase.getEglBaseContext(), null);
      localRender.setMirror(true);
      localRender.setZOrderMediaOverlay(true);
      localRender.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);


      // The renderer is kept in a field so stopPreview can later detach it from the track.
      this.localVideoRenderer = new VideoRenderer(localRender);
      this.localVideoTrack.addRenderer(localVideoRenderer);

      // send local resolution
      if(this.liveManagerListener != null) {
         this.liveManagerListener.onCameraOpen(width, height);
      }
   }

   /**
    * Runs on the executor through ReleaseTask. The peer connection goes first, then views and EGL,
    * then the audio source, the capturer (stopped before it is disposed) and the video source, and
    * the factory last, since every source, track and stream here came from it. Each field is
    * nulled after disposal so a second call skips it, except webRtcClient, which is disposed but
    * kept, so the stream check below sees it whenever a client was ever set.
    */
   final void release() {
      if(this.webRtcClient != null) {
         this.webRtcClient.dispose();
      }
      if(this.localRender != null) {
         this.localRender.release();
         this.localRender = null;
      }
      if(this.remoteRender != null) {
         this.remoteRender.release();
         this.remoteRender = null;
      }
      if(this.eglBase != null) {
         this.eglBase.releaseSurface();
         this.eglBase.release();
         this.eglBase = null;
      }

      Tools.log("sdk_live_rtc", "Closing audio source.");
      if (this.audioSource != null) {
         this.audioSource.dispose();
         this.audioSource = null;
      }
      Tools.log("sdk_live_rtc", "Stopping capture.");
      if (this.videoCapturer != null) {
         try {
            // An interrupt while stopping capture is rethrown unchecked, which ends the task and
            // skips the remaining disposals.
            this.videoCapturer.stopCapture();
         } catch (InterruptedException e) {
            throw new RuntimeException(e);
         }
         this.videoCapturer.dispose();
         this.videoCapturer = null;
      }
      Tools.log("sdk_live_rtc", "Closing video source.");
      if (this.localVideoSource != null) {
         this.localVideoSource.dispose();
         this.localVideoSource = null;
      }
      // A peer connection given the stream disposes it with itself.
      if (this.localMediaStream != null && this.webRtcClient == null) {
         this.localMediaStream.dispose();
         this.localMediaStream = null;
      }
      Tools.log("sdk_live_rtc", "Closing peerConnection connection factory.");
      if (this.peerConnectionFactory != null) {
         this.peerConnectionFactory.dispose();
         this.peerConnectionFactory = null;
      }

   }

   @Override
   public void destroy() {
      // Teardown is queued rather than run here, so it happens on the executor thread after
      // pending signaling tasks, and the manager is not yet released when destroy returns.
      executor.execute(new ReleaseTask(this));
   }

   @Override
   public void init() {
      initConstraints();
   }

   private void initConstraints() {
      iceServers.add(new PeerConnection.IceServer("turn:turn.rtc-relay.example:3478", "TURN_USERNAME", "TURN_PASSWORD"));
      iceServers.add(new PeerConnection.IceServer("stun:turn.rtc-relay.example:3478", "TURN_USERNAME", "TURN_PASSWORD"));

      // DTLS-SRTP key agreement is requested as an optional peer connection constraint.
      pcConstraints.optional.add(
              new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));

      // Audio capture runs with echo cancellation, high-pass filter, noise suppression and level
      // control on, and automatic gain control off.
      audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(ECHO_CANCELLATION_KEY, "true"));
      audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(AUTO_GAIN_CONTROL_KEY, "false"));
      audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(HIGHPASS_FILTER_KEY, "true"));
      audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(NOISE_SUPPRESSION_KEY, "true"));
      audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(LEVEL_CONTROL_KEY, "true"));
   }

   @Override
   public void joinChannel() {
      //1.初始化Factory
      if (!PeerConnectionFactory.initializeAndroidGlobals(this.context, true, true, true)) {
         if(this.liveManagerListener != null) {
            this.liveManagerListener.onInitFailure(-1);
            return;
         }
      }

      // Globals must be initialized before the factory is built; in this API the three flags turn
      // on audio, video and video hardware acceleration.
      PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
      peerConnectionFactory = new PeerConnectionFactory(options);

      //2.创建本地MediaStream
      this.localMediaStream = peerConnectionFactory.createLocalMediaStream("ARDAMS");

      //3.创建Video
      if(this.videoEnabled) {
         // Video must come after the stream exists, since startLocalVideo adds its track to
         // localMediaStream.
         startLocalVideo();
      }

      //4. 创建Audio Track
      this.audioSource = peerConnectionFactory.createAudioSource(this.audioConstraints);
      // The audio source uses the constraints built by init; if init was skipped they are empty.
      AudioTrack localAudioTrack = peerConnectionFactory.createAudioTrack("ARDAMSa0", audioSource);
      localMediaStream.addTrack(localAudioTrack);
      localAudioTrack.setEnabled(true);
      // Success is reported once the local tracks exist; no peer connection has been made at this
      // point.
      if(this.liveManagerListener != null) {
         this.liveManagerListener.onJoinChannelSuccess();
      }
   }

   @Override
   public void onAddStream(String peerId, VideoTrack videoTrack) {
      // Remote video goes to the renderer made by the last setupRemoteVideo call, with a new
      // VideoRenderer wrapping it for each added stream.
      videoTrack.addRenderer(new VideoRenderer(this.remoteRender));
   }

   @Override
   public void onIceConnectFailed() {
      if(this.liveManagerListener != null) {
         // ICE failure is reported as a remote stream failure with code -1 and the event name as
         // both reason strings.
         this.liveManagerListener.onRemoteStreamFailure("onIceConnectFailed", -1, "onIceConnectFailed");
      }
   }

   @Override
   public void onIceConnected() {
      if(this.liveManagerListener != null) {
         // An ICE connection counts as remote stream success; no stream id is supplied.
         this.liveManagerListener.onRemoteStreamSuccess("");
      }
   }

   @Override
   public void onIceCompleted() {

   }

   @Override
   public void onPeerIceCandidate(String peerId, IceCandidate iceCandidate) {
      if(this.liveManagerListener != null) {
         // Each local candidate is forwarded as its mid, m-line index and SDP string, for the
         // app's signaling to send to peerId.
         this.liveManagerListener.onWebrtcSendIceCandidate(peerId, iceCandidate.sdpMid, iceCandidate.sdpMLineIndex, iceCandidate.sdp);
      }
   }

   @Override
   public void onPeerSdp(String peerId, SessionDescription sessionDescription) {
      if(this.liveManagerListener != null) {
         // The SDP type is sent in its canonical lower-case form, such as "offer" or "answer",
         // together with the raw description.
         this.liveManagerListener.onWebrtcSendSdp(peerId, sessionDescription.type.canonicalForm(), sessionDescription.description);
      }
   }

   @Override
   public void onRemoveStream(String peerId) {

   }

   @Override
   public void onSpeakAnswer(String streamId, String sdp) {

   }

   public void onSpeakAnswer(SessionDescription sdp) {
      // Only the SessionDescription overloads do work; the string overrides above are empty. The
      // answer is applied on the executor, after any tasks queued earlier.
      this.executor.execute(new SetRemoteDescriptionTask(this, sdp));
   }

   @Override
   public void onSpeakOffer(String streamId, String sdp) {

   }

   public void onSpeakOffer(SessionDescription sdp) {

   }

   @Override
   public void onSpeakIceCandidate(String streamId, int sdpMLineIndex, String candidate) {

   }

   public void onSpeakIceCandidate(IceCandidate candidate) {
      // Candidates are queued on the same thread as remote descriptions, so they are applied in
      // arrival order behind any pending answer.
      this.executor.execute(new AddIceCandidateTask(this, candidate));
   }

   @Override
   public void receiveSpeakPeerList(List<String> list) {
      Log.d("sdk_live_rtc", "receiveSpeakPeerList:" + list.size());
      // The peer list is handled on the executor by RemoteIdOfferTask, in order with the other
      // signaling tasks.
      this.executor.execute(new RemoteIdOfferTask(this, list));
   }

   @Override
   public SurfaceView setupRemoteVideo(Context context, CCStream stream, int resolution) {
      // Each call replaces remoteRender, the view that onAddStream draws into and release frees;
      // it uses the manager's EGL context, so it must run before destroy.
      this.remoteRender = new SurfaceViewRenderer(context);
      remoteRender.init(this.eglBase.getEglBaseContext(), null);
      return this.remoteRender;
   }

   @Override
   public void stopPublish() {

   }

   @Override
   public void setLocalVideoMirrorMode(boolean mirror) {

   }

   @Override
   public boolean setViewCorner(View view, int pos) {
      return false;
   }

   @Override
   public boolean rotateView(View view, int degree, int Xpix, int Ypix) {
      return false;
   }

   @Override
   public View startPreview2(Context context, int enableBeauty) {
      return null;
   }

   @Override
   public void setRemoteVideoMirrorMode(CCStream stream, boolean mirror) {

   }

   @Override
   public void stopRemoteVideo(CCStream stream) {

   }

   @Override
   public boolean startPlay(View view, String path, boolean muteaudio, CCStreamPlayerCallback callback) {
      return false;
   }

   @Override
   public void resumePlay() {

   }

   @Override
   public void pausePlay() {

   }

   @Override
   public void stopPlay() {

   }

   @Override
   public void seekToPlayer(long progress) {

   }

   @Override
   public void closePlayer() {

   }

   @Override
   public long mediaPlayerCurrentPosition() {
      return 0;
   }

   @Override
   public long mediaPlayerDuration() {
      return 0;
   }

   @Override
   public void setVolume(int volume) {

   }

   @Override
   public void setAppOrientation(int orientation) {

   }


   @Override
   public void enableLocalVideo(boolean enabled) {

   }

   @Override
   public void enableLocalAudio(boolean enabled) {

   }

   @Override
   public void setVideoMirrorMode(int mirror) {

   }

   @Override
   public void muteRemoteAudioStream(CCStream stream, boolean mute) {

   }


   @Override
   public void muteRemoteVideoStream(CCStream stream, boolean enable) {

   }

   @Override
   public boolean switchCamera() {
      // No capturer exists when video is disabled or joinChannel has not run, so false means
      // nothing happened; true only means the switch was requested, and its outcome is logged by
      // CameraSwitchListener.
      if(this.videoCapturer == null) {
         return false;
      } else {
         this.videoCapturer.switchCamera(new CameraSwitchListener(this));
         return true;
      }
   }

   @Override
   public void setResolution(int resolution, boolean landscape) {

   }

   @Override
   public void setResolution(int resolution) {

   }

   @Override
   public View setupRemoteVideo2(Context context, CCStream stream, int resolution, boolean enableBeauty) {
      return null;
   }

   @Override
   public SurfaceView setupRemoteVideo(Context context, CCStream stream, int resolution, boolean enableBeauty) {
      // Same as the three-argument overload; stream, resolution and enableBeauty are not used.
      remoteRender = new SurfaceViewRenderer(context);
      remoteRender.init(this.eglBase.getEglBaseContext(), null);
      return this.remoteRender;
   }

   @Override
   public SurfaceView startPreview(Context context, int enableBeauty) {
      // Returns null until joinChannel has run with video enabled; the view is created there, not
      // here.
      return this.localRender;
   }

   @Override
   public void stopPreview() {
      // Only the renderer is detached; the track stays enabled in localMediaStream and capture
      // keeps running.
      if ((this.localVideoRenderer != null) && (this.localVideoTrack != null)) {
         this.localVideoTrack.removeRenderer(this.localVideoRenderer);
      }
   }

   @Override
   public boolean setCameraType(boolean camera) {
      return false;
   }

   @Override
   public String getStreamId() {
      return null;
   }

   @Override
   protected SurfaceView createRendererView(Context context) {
      return null;
   }


   /**
    * Builds the device name the capturer is opened by; for example a front-facing camera 1 with
    * orientation 270 gives "Camera 1, Facing front, Orientation 270".
    */
   private String getCameraName(int cameraId) {
      String name;
         Camera.CameraInfo info = new Camera.CameraInfo();
         Camera.getCameraInfo(cameraId, info);
         name = "Camera " + cameraId + ", Facing " + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back") + ", Orientation " + info.orientation;
      return name;
   }

   @Override
   public void leaveChannel() {

   }

   /**
    * Callback shape for signaling with one peer: sending SDP and ICE candidates to a user id, and
    * reporting failures and the opened camera size.
    */
   public interface SignalingCallback {
      void sendSdp(String uid, SessionDescription serverSdp);

      void sendIceCandidate(String uid, IceCandidate serverIceCandidate);


      void onFailure(Exception e);

      void onCameraOpen(int width, int height);
   }
}
