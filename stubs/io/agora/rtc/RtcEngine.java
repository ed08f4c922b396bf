// Stand-in for Agora RTC 2.x/3.x io.agora.rtc.RtcEngine (vendor-only).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * It sends and receives no media:
 * it keeps the state the code sets (channel, uid, role, mute flags, canvases, CDN urls) and reports
 * join/leave/first-frame events to the IRtcEngineEventHandler on the main thread. Methods return 0 (success).
 */
public class RtcEngine {
    private static final String SDK_VERSION = "3.0.0-standin";
    private static RtcEngine instance;

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String channel;
    private int localUid;
    private long joinTime;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean localAudioEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean defaultMuteRemoteAudio;
    private boolean defaultMuteRemoteVideo;
    private boolean dualStream;
    private boolean previewing;
    private boolean frontCamera = true;
    private int localMirrorMode;
    private String logFile;
    private boolean beautyEnabled;
    private BeautyOptions beautyOptions;
    private VideoEncoderConfiguration encoderConfiguration;
    private CameraCapturerConfiguration cameraConfiguration;
    private VideoCanvas localCanvas;
    private LiveTranscoding liveTranscoding;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private final Map<Integer, Boolean> remoteAudioMuted = new HashMap<>();
    private final Map<Integer, Boolean> remoteVideoMuted = new HashMap<>();
    private final Set<String> publishUrls = new LinkedHashSet<>();

    protected RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        if (instance == null) {
            instance = new RtcEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId, handler);
        }
        return instance;
    }

    /**
     * In this stub, destroy only drops the static reference, so the next create builds a new
     * engine. The SDK's destroy also releases the engine's native resources.
     */
    public static synchronized void destroy() {
        instance = null;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** A plain view; nothing is drawn into it. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    /**
     * Events run on the main thread here, while the SDK calls back on its own thread.
     */
    private void post(Runnable r) {
        if (handler != null) {
            mainHandler.post(r);
        }
    }

    private int elapsed() {
        return joinTime == 0 ? 0 : (int) (SystemClock.elapsedRealtime() - joinTime);
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (channel != null) {
            return -17; // already in a channel
        }
        channel = channelName;
        // With uid 0, this stub picks a random uid from 1 to Integer.MAX_VALUE - 1 and ignores the
        // token, where the SDK has the server assign the uid.
        localUid = optionalUid != 0 ? optionalUid : (new Random().nextInt(Integer.MAX_VALUE - 1) + 1);
        joinTime = SystemClock.elapsedRealtime();
        final int uid = localUid;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(channelName, uid, elapsed());
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        // Only totalDuration is filled, in whole seconds (5,400 ms in the channel gives 5). The
        // SDK also reports traffic and usage figures.
        stats.totalDuration = elapsed() / 1000;
        channel = null;
        joinTime = 0;
        remoteCanvases.clear();
        publishUrls.clear();
        post(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        final int old = clientRole;
        clientRole = role;
        if (channel != null && old != role) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onClientRoleChanged(old, clientRole);
                }
            });
        }
        return 0;
    }

    public int getClientRole() {
        return clientRole;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        defaultMuteRemoteAudio = muted;
        return 0;
    }

    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        defaultMuteRemoteVideo = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        remoteAudioMuted.put(uid, muted);
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        remoteVideoMuted.put(uid, muted);
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        dualStream = enabled;
        return 0;
    }

    public int setLogFile(String filePath) {
        logFile = filePath;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    /**
     * Records nothing and never calls onAudioVolumeIndication, unlike the SDK, which reports
     * volumes at the given interval.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        cameraConfiguration = config;
        if (config != null) {
            frontCamera = config.cameraDirection == CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT;
        }
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        localMirrorMode = mode;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    /** Binds a remote user's view; once in a channel the first remote frame is reported for it. */
    public int setupRemoteVideo(final VideoCanvas canvas) {
        if (canvas == null) {
            return -2;
        }
        remoteCanvases.put(canvas.uid, canvas);
        if (channel != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // The size reported is the local encoder size or 640 by 360, not the remote
                    // stream's own size as in the SDK. It is sent at once rather than when frames
                    // arrive.
                    int w = encoderConfiguration != null ? encoderConfiguration.dimensions.width : 640;
                    int h = encoderConfiguration != null ? encoderConfiguration.dimensions.height : 360;
                    handler.onFirstRemoteVideoDecoded(canvas.uid, w, h, elapsed());
                    handler.onFirstRemoteVideoFrame(canvas.uid, w, h, elapsed());
                }
            });
        }
        return 0;
    }

    public int startPreview() {
        if (!previewing) {
            previewing = true;
            post(new Runnable() {
                @Override
                public void run() {
                    int w = encoderConfiguration != null ? encoderConfiguration.dimensions.width : 640;
                    int h = encoderConfiguration != null ? encoderConfiguration.dimensions.height : 360;
                    handler.onFirstLocalVideoFrame(w, h, elapsed());
                }
            });
        }
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public int addPublishStreamUrl(final String url, boolean transcodingEnabled) {
        if (url == null || url.isEmpty()) {
            return -2;
        }
        // No onRtmpStreamingStateChanged is ever sent for added or removed urls, unlike the SDK.
        publishUrls.add(url);
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        publishUrls.remove(url);
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        liveTranscoding = transcoding;
        return 0;
    }

    /**
     * For tests only: a remote user joins (true) or leaves (false) the current channel, reported as
     * onUserJoined / onFirstRemoteAudioFrame or onUserOffline(uid, USER_OFFLINE_QUIT).
     */
    public void remoteUserForTest(final int uid, final boolean joined) {
        if (channel == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (joined) {
                    handler.onUserJoined(uid, elapsed());
                    handler.onFirstRemoteAudioFrame(uid, elapsed());
                } else {
                    remoteCanvases.remove(uid);
                    handler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT);
                }
            }
        });
    }
}
