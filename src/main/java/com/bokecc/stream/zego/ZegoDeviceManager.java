/*
 * Forwards camera, microphone, view-mode and encoder calls to the live room held by
 * ZegoSdkManager, and keeps a map of audio/video flags for the stream's extra info. enableMic and
 * enableCamera write the flag before calling the room, so the map holds the last requested state
 * even when the room call returns false. Each encoder setter reads the room's current AV config,
 * changes one field and writes the whole config back, so values set by the other setters are kept.
 */
package com.bokecc.stream.zego;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

import java.util.HashMap;

/**
 * Camera, microphone, view modes and the video encoder settings of the live room, plus the
 * audio/video flags published with the stream's extra info.
 */
public class ZegoDeviceManager {

    private static ZegoDeviceManager sInstance;
    /**
     * Keys "audio" and "video", both true at construction. getStreamConfig returns this map
     * itself, so callers see later enableMic/enableCamera writes and can change it.
     */
    private HashMap<String, Boolean> streamConfig = new HashMap<>();

    private ZegoDeviceManager() {
        streamConfig.put("audio", true);
        streamConfig.put("video", true);
    }

    public static synchronized ZegoDeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZegoDeviceManager();
        }
        return sInstance;
    }

    /**
     * The room is looked up on every call and not cached, so this follows the new room that
     * getLiveRoom creates after releaseSdk drops the old one.
     */
    private ZegoLiveRoom room() {
        return ZegoSdkManager.getInstance().getLiveRoom();
    }

    public HashMap<String, Boolean> getStreamConfig() {
        return streamConfig;
    }

    /**
     * A null map is ignored. Otherwise the given map itself replaces the current one, and
     * enableMic/enableCamera write into it from then on.
     */
    public void setStreamConfig(HashMap<String, Boolean> config) {
        if (config != null) {
            streamConfig = config;
        }
    }

    public boolean setPlayViewMode(int mode, String streamId) {
        return room().setViewMode(mode, streamId);
    }

    public boolean setPreviewViewMode(int mode) {
        return room().setPreviewViewMode(mode);
    }

    public boolean setFrontCam(boolean front) {
        return room().setFrontCam(front);
    }

    /**
     * Activates (true) or deactivates the audio of a played stream.
     */
    public int activateAudioPlayStream(String streamId, boolean active) {
        return room().activateAudioPlayStream(streamId, active);
    }

    public int activateVideoPlayStream(String streamId, boolean active) {
        return room().activateVideoPlayStream(streamId, active);
    }

    public boolean setAppOrientation(int orientation) {
        return room().setAppOrientation(orientation);
    }

    /**
     * Capture resolution is set to the same size as encode, so 1280x720 sets both to 1280x720.
     */
    public boolean setVideoEncodeResolution(int width, int height) {
        ZegoAvConfig config = room().getAVConfig();
        config.setVideoEncodeResolution(width, height);
        config.setVideoCaptureResolution(width, height);
        return room().setAVConfig(config);
    }

    public boolean setVideoFps(int fps) {
        ZegoAvConfig config = room().getAVConfig();
        config.setVideoFPS(fps);
        return room().setAVConfig(config);
    }

    public boolean setVideoBitrate(int bitrate) {
        ZegoAvConfig config = room().getAVConfig();
        config.setVideoBitrate(bitrate);
        return room().setAVConfig(config);
    }

    public boolean enableMic(boolean enable) {
        streamConfig.put("audio", enable);
        return room().enableMic(enable);
    }

    public boolean enableCamera(boolean enable) {
        streamConfig.put("video", enable);
        return room().enableCamera(enable);
    }
}
