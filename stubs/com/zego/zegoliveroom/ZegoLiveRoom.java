// Stand-in for the ZEGO LiveRoom SDK's ZegoLiveRoom (old vendor jar).
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * It sends and receives no media:
 * it keeps the state the code sets (initialised app, logged-in room and role, preview, published and
 * played streams with their views, mute/mirror/device flags) and answers through the registered
 * callbacks on the main thread (init, login, publish and play state, room callbacks).
 */
public class ZegoLiveRoom {

    /** What the app hands to the SDK before initSDK: paths, log settings and the Application. */
    public interface SDKContext {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();
    }

    public interface SDKContextEx extends SDKContext {
        long getLogFileSize();

        String getSubLogFolder();

        IZegoLogHookCallback getLogHookCallback();
    }

    private static SDKContextEx sdkContext;
    private static final Map<String, String> CONFIG = new HashMap<>();
    private static String userID;
    private static String userName;
    private static String customToken;
    private static boolean testEnv;
    private static volatile ZegoLiveRoom current;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private long appID;
    private String roomID;
    private int role;
    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoLiveEventCallback liveEventCallback;
    private Object previewView;
    private int previewViewMode;
    private boolean previewing;
    private final Map<Integer, String> publishing = new HashMap<>();
    private final Map<String, Object> playing = new LinkedHashMap<>();
    private final Map<String, Integer> viewModes = new HashMap<>();
    private final Map<String, Boolean> viewMirror = new HashMap<>();
    private final Map<String, Boolean> audioActive = new HashMap<>();
    private final Map<String, Boolean> videoActive = new HashMap<>();
    private boolean frontCam = true;
    private boolean micEnabled = true;
    private boolean cameraEnabled = true;
    private boolean speakerEnabled = true;
    private boolean previewMirror = true;
    private int appOrientation;
    private ZegoAvConfig avConfig = new ZegoAvConfig(ZegoAvConfig.Level.Generic);

    public ZegoLiveRoom() {
    }

    // ---- static set-up ----

    public static boolean setSDKContext(SDKContextEx context) {
        sdkContext = context;
        return context != null;
    }

    /** "key=value" settings; kept and otherwise ignored. */
    public static void setConfig(String config) {
        if (config == null) {
            return;
        }
        int eq = config.indexOf('=');
        if (eq > 0) {
            CONFIG.put(config.substring(0, eq), config.substring(eq + 1));
        } else {
            CONFIG.put(config, "");
        }
    }

    public static String getConfig(String key) {
        return CONFIG.get(key);
    }

    public static void setTestEnv(boolean test) {
        // Only stores the flag, and nothing in this stub changes with it; in the SDK it selects
        // the test environment instead of the production one.
        testEnv = test;
    }

    public static boolean setUser(String id, String name) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        userID = id;
        userName = name;
        return true;
    }

    public static void setCustomToken(String token) {
        customToken = token;
    }

    /**
     * Always gives this fixed string, whereas the SDK's version() gives the version of the SDK
     * itself.
     */
    public static String version() {
        return "standin";
    }

    /** Stream ids now played by the initialised instance (used by the sound-level monitor). */
    public static List<String> playingStreamIds() {
        ZegoLiveRoom r = current;
        return r == null ? new ArrayList<String>() : new ArrayList<>(r.playing.keySet());
    }

    /** The main-channel stream id now published, or null. */
    public static String publishingStreamId() {
        ZegoLiveRoom r = current;
        return r == null ? null : r.publishing.get(0);
    }

    // ---- init ----

    /** Needs an app id and sign key; answers 0 (or 1 when either is missing) through the callback. */
    public boolean initSDK(long appID, byte[] appSign, final IZegoInitSDKCompletionCallback callback) {
        final int code = (appID == 0 || appSign == null || appSign.length == 0) ? 1 : 0;
        if (code == 0) {
            this.appID = appID;
            initialized = true;
            current = this;
        }
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitSDK(code);
                }
            });
        }
        return true;
    }

    public boolean unInitSDK() {
        logoutRoom();
        initialized = false;
        if (current == this) {
            current = null;
        }
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    // ---- callbacks ----

    public boolean setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
        return true;
    }

    public boolean setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
        return true;
    }

    public boolean setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
        return true;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        liveEventCallback = callback;
    }

    // ---- room ----

    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        return loginRoom(roomID, roomID, role, callback);
    }

    /** Refused (false) before init or without a room id; answers 0 and the (empty) stream list otherwise. */
    public boolean loginRoom(String roomID, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        if (!initialized || roomID == null || roomID.isEmpty()) {
            return false;
        }
        this.roomID = roomID;
        this.role = role;
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginCompletion(0, new ZegoStreamInfo[0]);
                }
            });
        }
        return true;
    }

    public boolean logoutRoom() {
        stopPublishing();
        stopPublishing(1);
        playing.clear();
        roomID = null;
        return true;
    }

    public String getRoomID() {
        return roomID;
    }

    public int getRole() {
        return role;
    }

    // ---- preview and publish ----

    public boolean setPreviewView(Object view) {
        previewView = view;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        previewViewMode = mode;
        return true;
    }

    public boolean startPreview() {
        previewing = true;
        return true;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        return startPublishing2(streamID, title, flag, "", 0);
    }

    public boolean startPublishing(String streamID, String title, int flag, String extraInfo) {
        return startPublishing2(streamID, title, flag, extraInfo, 0);
    }

    /** Refused (false) outside a room; otherwise reports state 0 (publishing) to the publisher callback. */
    public boolean startPublishing2(final String streamID, String title, int flag, String extraInfo, int channelIndex) {
        if (roomID == null || streamID == null || streamID.isEmpty()) {
            return false;
        }
        publishing.put(channelIndex, streamID);
        final IZegoLivePublisherCallback cb = publisherCallback;
        if (cb != null) {
            final HashMap<String, Object> info = new HashMap<>();
            info.put("streamID", streamID);
            info.put("rtmpList", new String[0]);
            info.put("flvList", new String[0]);
            info.put("hlsList", new String[0]);
            main.post(new Runnable() {
                @Override
                public void run() {
                    cb.onPublishStateUpdate(0, streamID, info);
                }
            });
        }
        return true;
    }

    public boolean stopPublishing() {
        return stopPublishing(0);
    }

    public boolean stopPublishing(int channelIndex) {
        publishing.remove(channelIndex);
        return true;
    }

    public boolean isPublishing(String streamID) {
        return publishing.containsValue(streamID);
    }

    // ---- play ----

    /** Refused (false) outside a room; otherwise reports state 0 (playing) to the player callback. */
    public boolean startPlayingStream(final String streamID, Object view) {
        if (roomID == null || streamID == null || streamID.isEmpty()) {
            return false;
        }
        playing.put(streamID, view);
        final IZegoLivePlayerCallback cb = playerCallback;
        if (cb != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    cb.onPlayStateUpdate(0, streamID);
                }
            });
        }
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        playing.remove(streamID);
        return true;
    }

    /** Swaps the view of a stream being played; false when the stream is not played. */
    public boolean updatePlayView(String streamID, Object view) {
        if (!playing.containsKey(streamID)) {
            return false;
        }
        playing.put(streamID, view);
        return true;
    }

    public boolean isPlaying(String streamID) {
        return playing.containsKey(streamID);
    }

    public boolean setViewMode(int mode, String streamID) {
        viewModes.put(streamID, mode);
        return true;
    }

    public int activateAudioPlayStream(String streamID, boolean active) {
        audioActive.put(streamID, active);
        return 0;
    }

    public int activateVideoPlayStream(String streamID, boolean active) {
        videoActive.put(streamID, active);
        return 0;
    }

    // ---- devices and config ----

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        return true;
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        cameraEnabled = enable;
        return true;
    }

    public boolean setAppOrientation(int orientation) {
        appOrientation = orientation;
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        if (config == null) {
            return false;
        }
        avConfig = config;
        return true;
    }

    public ZegoAvConfig getAVConfig() {
        return avConfig;
    }

    public boolean enablePreviewMirror(boolean enable) {
        previewMirror = enable;
        return true;
    }

    public boolean enableViewMirror(boolean enable, String streamID) {
        viewMirror.put(streamID, enable);
        return true;
    }

    /**
     * This setter and the ones after it down to enableAGC ignore their arguments and keep no state
     * here, whereas the SDK applies each setting (mirror mode, audio device mode, hardware
     * encoder, audio bitrate, latency mode, channel count, echo cancellation with a headset, gain
     * control) to capture and publishing.
     */
    public boolean setVideoMirrorMode(int mode, int channelIndex) {
        return true;
    }

    public void setAudioDeviceMode(int mode) {
    }

    public boolean requireHardwareEncoder(boolean require) {
        return true;
    }

    public boolean setAudioBitrate(int bitrate) {
        return true;
    }

    public void setLatencyMode(int mode) {
    }

    public void setAudioChannelCount(int count) {
    }

    public void enableAECWhenHeadsetDetected(boolean enable) {
    }

    public boolean enableAGC(boolean enable) {
        return true;
    }

    /**
     * For tests only: another user's stream is added to (true) or deleted from (false) the logged-in
     * room, reported to the room callback as onStreamUpdated(2001 or 2002).
     */
    public void remoteStreamForTest(final ZegoStreamInfo stream, final boolean added) {
        final IZegoRoomCallback cb = roomCallback;
        final String room = roomID;
        if (cb == null || room == null || stream == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onStreamUpdated(added ? 2001 : 2002, new ZegoStreamInfo[]{stream}, room);
            }
        });
    }
}
