/*
 * Adapts the generic live-stream interface of BaseLiveManager to the Zego SDK, reaching it through
 * the ZegoSdkManager, ZegoDeviceManager, ZegoPublishManager and ZegoPlayStreamManager singletons.
 * The constructor only copies room, user and credential data from CCStreamInfo; init then
 * configures and starts the SDK, and joinChannel logs into the room once the SDK reports itself
 * initialised. Encoder settings from setAppOrientation and setResolution are stored in the device
 * manager and later read back by startPublish and startPlay to build the stream's extra info.
 * Remote streams are tracked in playingStreams so a repeated setup for the same id re-targets the
 * existing playback instead of starting it again, and destroy tears everything down.
 */
package com.bokecc.stream.zego;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.zego.player.MediaPlayerWrapper;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.constants.ZegoConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZegoLiveManager extends BaseLiveManager {
    private final String TAG = "ZegoLiveManager";
    /**
     * Fixed role passed to loginRoom; this manager always logs in with the Audience role.
     */
    private final int roomRole = com.zego.zegoliveroom.constants.ZegoConstants.RoomRole.Audience;
    private String roomId;
    private String userId;
    private String zegoToken;
    private long zegoAppId;
    private byte[] zegoAppSign;
    private Context context;
    /**
     * SDK log and cache directory handed to setSdkContext during init, together with a cache limit
     * of 10 * 1024 * 1024 = 10485760 bytes.
     */
    private final String cachePath = com.bokecc.common.utils.Tools.getRootPath() + "/bokecc/zg";
    private final long cacheSizeBytes = 10 * 1024 * 1024L;// 10MB
    /**
     * Frame rate applied on every setResolution call, whatever resolution is chosen.
     */
    private final int fps = 15;
    /**
     * Tracks which camera switchCamera last selected; it flips only after the SDK accepts the
     * change.
     */
    private boolean frontCamera = true;
    /**
     * Set by setAppOrientation and read by the one-argument setResolution to decide whether width
     * and height are swapped.
     */
    private boolean isLandscape = true;
    String zegoStreamId;
    /**
     * Maps a remote stream id to whether startPlayingStream succeeded for it. A true entry routes
     * later setup calls to updatePlayView; a false entry lets the next setup try to start playback
     * again; stopRemoteVideo and destroy remove entries.
     */
    private Map<String, Boolean> playingStreams = new HashMap<>();
    /**
     * Each SDK callback object is built with this manager so its events can reach the manager's
     * listener and state.
     */
    IZegoRoomCallback roomCallback = new ZegoRoomCallbackImpl(this);
    private IZegoLivePlayerCallback playerCallback = new ZegoPlayerCallbackImpl(this);
    private IZegoLivePublisherCallback publisherCallback = new ZegoPublisherCallbackImpl(this);
    private boolean audio_quality_music = false;
    IZegoSoundLevelCallback soundLevelCallback = new ZegoSoundLevelCallbackImpl(this);
    /**
     * Backs the local media playback methods; each of those checks it for null and does nothing,
     * or returns -1, when it is absent.
     */
    MediaPlayerWrapper mediaPlayer;

    /**
     * Only stores configuration; no SDK call happens until init is invoked. The token is masked in
     * the log line, while the other values are logged as given.
     */
    public ZegoLiveManager(Context context, CCStreamInfo streamInfo, CCStreamCallback liveManagerListener) {
        this.context = context;
        this.roomId = streamInfo.getRoomId();
        this.userId = streamInfo.getUserId();
        this.zegoToken = streamInfo.getZegoInfo().getZegoToken();
        this.zegoStreamId = streamInfo.getZegoInfo().getZegoStreamId();
        this.zegoAppId = streamInfo.getZegoInfo().getZegoAppId();
        this.zegoAppSign = streamInfo.getZegoInfo().getZegoAppSign();
        this.liveManagerListener = liveManagerListener;
        this.audio_quality_music = streamInfo.isAudio_quality_music();
        com.bokecc.common.utils.Tools.log(TAG, "initSDK:" + "roomId=" + roomId + ",userId=" + userId + ",zegoToken=" + (zegoToken == null ? null : "***") +
                ",zegoStreamId=" + zegoStreamId + ",zegoAppId=" + zegoAppId + ",zegoAppSign=" + zegoAppSign);
    }

    /**
     * Runs from joinChannel just before loginRoom, so these audio settings are in place when the
     * room session starts. Nothing is changed when the stream info did not request music-quality
     * audio.
     */
    private void applyAudioConfig() {
        if (audio_quality_music) {
            ZegoSdkManager.getInstance().getLiveRoom().setAudioDeviceMode(0x2);
            ZegoSdkManager.getInstance().getLiveRoom().requireHardwareEncoder(true);
            ZegoSdkManager.getInstance().getLiveRoom().setAudioBitrate(128000);
            ZegoSdkManager.getInstance().getLiveRoom().setLatencyMode(4);
            ZegoSdkManager.getInstance().getLiveRoom().setAudioChannelCount(1);
            ZegoSdkManager.getInstance().getLiveRoom().enableAECWhenHeadsetDetected(false);
            ZegoSdkManager.getInstance().getLiveRoom().enableAGC(false);
            ZegoSdkManager.getInstance().getLiveRoom().setAVConfig(new ZegoAvConfig(2));
        }
    }

    @Override
    public String getStreamId() {
        return zegoStreamId;
    }

    @Override
    protected SurfaceView createRendererView(Context context) {
        com.bokecc.common.utils.Tools.log(TAG, "createRendererView");
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        surfaceView.setVisibility(View.VISIBLE);
        return surfaceView;
    }

    /**
     * For music-quality audio the two global SDK options are set on the static ZegoLiveRoom class
     * before the SDK context is set and initSdk runs. The outcome of initialisation is reported to
     * ZegoInitListener rather than returned here.
     */
    @Override
    public void init() {
        // for audio
        if (audio_quality_music) {
            ZegoLiveRoom.setConfig("prep_high_pass_filter=false");// 禁用高通滤波，保留低频的声音
            ZegoLiveRoom.setConfig("audio_profile=high");// 开启高清
        }
        ZegoSdkManager.getInstance().setSdkContext(userId, cachePath, null, cacheSizeBytes, context);
        ZegoSdkManager.getInstance().initSdk(zegoAppId, zegoAppSign, false
                , new ZegoInitListener(this));
    }

    @Override
    public void destroy() {
        com.bokecc.common.utils.Tools.log(TAG, "destroy");
        ZegoSoundLevelMonitor.getInstance().stop();
        ZegoSdkManager.getInstance().releaseRoom();
        ZegoSdkManager.getInstance().releasePublisher();
        ZegoSdkManager.getInstance().releasePlayer();
        ZegoSdkManager.getInstance().release();
        playingStreams.clear();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void joinChannel() {
        com.bokecc.common.utils.Tools.log(TAG, "joinChannel");
        // A failed or unfinished init is reported as onInitFailure with code 1000, while a login
        // that loginRoom rejects at once is reported as onJoinFailure with code 1001; the
        // asynchronous login result goes to ZegoLoginListener.
        if (ZegoSdkManager.getInstance().isInitialized()) {
            applyAudioConfig();
            if (!ZegoSdkManager.getInstance().loginRoom(zegoToken, roomId, roomRole,
                    new ZegoLoginListener(this))) {
                if (liveManagerListener != null) {
                    liveManagerListener.onJoinFailure(1001);
                }
            }
        } else {
            if (liveManagerListener != null) {
                liveManagerListener.onInitFailure(1000);
            }
        }
    }

    @Override
    public void muteRemoteAudioStream(CCStream stream, boolean mute) {
        com.bokecc.common.utils.Tools.log(TAG, "muteRemoteAudioStream:" + stream.getStreamId() + "-" + mute);
        // 激活拉音频流
        ZegoDeviceManager.getInstance().activateAudioPlayStream(
                stream.getStreamId(), mute);
    }

    @Override
    public void muteRemoteVideoStream(CCStream stream, boolean mute) {
        com.bokecc.common.utils.Tools.log(TAG, "muteRemoteVideoStream:"
                + stream.getStreamId() + "-" + mute);
        // 激活拉视频流
        ZegoDeviceManager.getInstance().activateVideoPlayStream(
                stream.getStreamId(), mute);
    }

    @Override
    public boolean rotateView(View view, int rotation, int width, int height) {
        if (view instanceof TextureView) {
            return rotateTextureView((TextureView) view, rotation, width, height);
        }
        return false;
    }

    @Override
    public boolean setViewCorner(View view, int radius) {
        if (view instanceof TextureView) {
            return setTextureViewCorner((TextureView) view, radius);
        }
        return false;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int streamType) {
        com.bokecc.common.utils.Tools.log(TAG, "setupRemoteVideo:" + stream.getStreamId());
        SurfaceView surfaceView = createRendererView(context);
        // The player callback is registered on every setup so play events reach this manager
        // before the stream starts.
        ZegoPlayStreamManager.getInstance().setPlayerCallback(playerCallback);
        // containsKey guards the unboxing of get, which would throw on a missing key; an absent or
        // false entry both count as not playing.
        boolean isPlaying = playingStreams.containsKey(stream.getStreamId()) &&
                playingStreams.get(stream.getStreamId());
        if (isPlaying) {
            if (!ZegoSdkManager.getInstance().getLiveRoom().updatePlayView(stream.getStreamId(), surfaceView)) {
                surfaceView = null;
            }
        } else {
            boolean isSuccess = ZegoPlayStreamManager.getInstance().startPlayingStream(stream.getStreamId(), surfaceView);
            if (streamType == 2) {
                ZegoDeviceManager.getInstance().setPlayViewMode(ZegoConstants.ZegoVideoViewMode.ScaleAspectFit, stream.getStreamId());
            } else {
                ZegoDeviceManager.getInstance().setPlayViewMode(ZegoConstants.ZegoVideoViewMode.ScaleAspectFill, stream.getStreamId());
            }
            // The id is recorded as playing only if startPlayingStream succeeded. A retry with the
            // same id then takes the updatePlayView path until stopRemoteVideo removes it.
            playingStreams.put(stream.getStreamId(), isSuccess);
            if (!isSuccess) {
                surfaceView = null;
            }
        }
        return surfaceView;
    }

    @Override
    public View setupRemoteVideo2(Context context, CCStream stream, int streamType, boolean localMirror) {
        com.bokecc.common.utils.Tools.log(TAG, "setupRemoteVideo:" + stream.getStreamId());
        ZegoPlayStreamManager.getInstance().setPlayerCallback(playerCallback);
        boolean isPlaying = playingStreams.containsKey(stream.getStreamId()) &&
                playingStreams.get(stream.getStreamId());
        // Unlike the SurfaceView variants, this method always returns the new view; the start
        // result only decides whether the id is recorded as playing.
        TextureView textureView = createTextureView(context);
        if (isPlaying) {
            ZegoSdkManager.getInstance().getLiveRoom().updatePlayView(stream.getStreamId(), textureView);
            ZegoSdkManager.getInstance().getLiveRoom().enableViewMirror(localMirror, stream.getStreamId());
        } else {
            boolean isSuccess = ZegoPlayStreamManager.getInstance().startPlayingStream(stream.getStreamId(), textureView);
            if (streamType == 2) {
                ZegoDeviceManager.getInstance().setPlayViewMode(ZegoConstants.ZegoVideoViewMode.ScaleAspectFit, stream.getStreamId());
            } else {
                ZegoDeviceManager.getInstance().setPlayViewMode(ZegoConstants.ZegoVideoViewMode.ScaleAspectFill, stream.getStreamId());
            }
            ZegoSdkManager.getInstance().getLiveRoom().enableViewMirror(localMirror, stream.getStreamId());
            playingStreams.put(stream.getStreamId(), isSuccess);
        }
        return textureView;
    }

    @Override
    public boolean setCameraType(boolean isFront) {
        boolean result = ZegoDeviceManager.getInstance().setFrontCam(isFront);
        return result;
    }

    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
        com.bokecc.common.utils.Tools.log(TAG, "setLocalVideoMirrorMode:" + mirror);
        ZegoSdkManager.getInstance().getLiveRoom().enablePreviewMirror(mirror);
    }

    @Override
    public void setRemoteVideoMirrorMode(CCStream stream, boolean mirror) {
        com.bokecc.common.utils.Tools.log(TAG, "setRemoteVideoMirrorMode:" + mirror);
    }

    @Override
    public void setResolution(int resolution) {
        this.setResolution(resolution, isLandscape);
    }

    @Override
    public void setVideoMirrorMode(int mode) {
        ZegoSdkManager.getInstance().getLiveRoom().setVideoMirrorMode(mode, 0);
    }

    @Override
    public void setVolume(int volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume);
        }
    }

    @Override
    public void setAppOrientation(int orientation) {
        com.bokecc.common.utils.Tools.log(TAG, "setAppOrientation:" + orientation);
        if (orientation != 1 && orientation != 3) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        ZegoDeviceManager.getInstance().setAppOrientation(orientation);
    }

    @Override
    public void setResolution(int resolution, boolean isLandScape) {
        com.bokecc.common.utils.Tools.log(TAG, "setResolution:" + resolution);
        int zegoResolutionIndex = 0;
        switch (resolution) {
            case 1080:
                zegoResolutionIndex = 3;
                break;
            case 720:
                zegoResolutionIndex = 0;
                break;
            case 480:
                zegoResolutionIndex = 1;
                break;
            case 240:
                zegoResolutionIndex = 2;
                break;
        }

        if (isLandScape) {
            ZegoDeviceManager.getInstance().setVideoEncodeResolution(ZegoResolutions.WIDTHS[zegoResolutionIndex], ZegoResolutions.HEIGHTS[zegoResolutionIndex]);
        } else {
            ZegoDeviceManager.getInstance().setVideoEncodeResolution(ZegoResolutions.HEIGHTS[zegoResolutionIndex], ZegoResolutions.WIDTHS[zegoResolutionIndex]);
        }
        ZegoDeviceManager.getInstance().setVideoFps(fps);
        ZegoDeviceManager.getInstance().setVideoBitrate(getVideoBitrate(resolution) * 1000);
        // Both flags are always true here; startPublish and startPlay read them back from the
        // device manager into the stream's extra info.
        HashMap<String, Boolean> config = new HashMap<>();
        config.put("audio", true);
        config.put("video", true);
        ZegoDeviceManager.getInstance().setStreamConfig(config);
    }

    /**
     * Returns the bitrate that setResolution scales by 1000 before passing it on; 240 and any
     * unlisted value fall back to 250.
     */
    private int getVideoBitrate(int resolution) {
        switch (resolution) {
            case 480:
                return 500;
            case 720:
                return 800;
            case 1080:
                return 2000;
            default:
                return 250;
        }
    }

    @Override
    public void startPublish() {
        com.bokecc.common.utils.Tools.log(TAG, "startPublish");
        try {
            ZegoPublishManager.getInstance().setPublisherCallback(publisherCallback);
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("platform", 1);
            extraInfo.put("audio", ZegoDeviceManager.getInstance().getStreamConfig().get("audio"));
            extraInfo.put("video", ZegoDeviceManager.getInstance().getStreamConfig().get("video"));
            boolean isStart = ZegoPublishManager.getInstance().startPublishing(zegoStreamId, "", ZegoConstants.PublishFlag.JoinPublish,
                    extraInfo.toString());
            com.bokecc.common.utils.Tools.log(TAG, "startPublish:" + isStart);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPublish() {
        com.bokecc.common.utils.Tools.log(TAG, "stopPublish");
        ZegoPublishManager.getInstance().stopPublishing();
    }

    @Override
    public void leaveChannel() {
        com.bokecc.common.utils.Tools.log(TAG, "leaveChannel");
        ZegoPublishManager.getInstance().stopPreview();
    }

    @Override
    public SurfaceView startPreview(Context context, final int renderMode) {
        com.bokecc.common.utils.Tools.log(TAG, "startPreview:renderMode=" + renderMode);
        SurfaceView textureView = createRendererView(context);
        if (renderMode == 2) {
            ZegoDeviceManager.getInstance().setPreviewViewMode(ZegoConstants.ZegoVideoViewMode.ScaleAspectFit);
        } else {
            ZegoDeviceManager.getInstance().setPreviewViewMode(ZegoConstants.ZegoVideoViewMode.ScaleAspectFill);
        }
        ZegoPublishManager.getInstance().startPreview(textureView);
        return textureView;
    }

    @Override
    public View startPreview2(Context context, final int renderMode) {
        com.bokecc.common.utils.Tools.log(TAG, "startPreview:renderMode=" + renderMode);
        if (renderMode == 2) {
            ZegoDeviceManager.getInstance().setPreviewViewMode(ZegoConstants.ZegoVideoViewMode.ScaleAspectFit);
        } else {
            ZegoDeviceManager.getInstance().setPreviewViewMode(ZegoConstants.ZegoVideoViewMode.ScaleAspectFill);
        }
        TextureView textureView = createTextureView(context);
        ZegoPublishManager.getInstance().startPreview(textureView);
        return textureView;
    }

    @Override
    public void stopPreview() {
        com.bokecc.common.utils.Tools.log(TAG, "stopPreview");
        ZegoPublishManager.getInstance().stopPreview();
    }

    @Override
    public void enableLocalAudio(boolean enabled) {
        com.bokecc.common.utils.Tools.log(TAG, "enableLocalAudio:" + enabled);
        ZegoDeviceManager.getInstance().enableMic(enabled);
    }

    @Override
    public void enableLocalVideo(boolean enabled) {
        com.bokecc.common.utils.Tools.log(TAG, "enableLocalVideo:" + enabled);
        ZegoDeviceManager.getInstance().enableCamera(enabled);
    }

    @Override
    public void stopRemoteVideo(CCStream stream) {
        com.bokecc.common.utils.Tools.log(TAG, "stopRemoteVideo");
        ZegoPlayStreamManager.getInstance().stopPlayingStream(stream.getStreamId());
        if (playingStreams.containsKey(stream.getStreamId())) {
            playingStreams.remove(stream.getStreamId());
        }
    }

    @Override
    public boolean switchCamera() {
        com.bokecc.common.utils.Tools.log(TAG, "switchCamera:" + frontCamera);
        boolean ret = ZegoDeviceManager.getInstance().setFrontCam(!frontCamera);
        if (ret) {
            frontCamera = !frontCamera;
        } else {
            Log.e("switchCamera", "error: -90001");
        }
        return ret;
    }

    @Override
    public boolean startPlay(View renderView, String path, boolean isAudio, CCStreamPlayerCallback mediaPlayerCallback) {
        try {
            // 开启伴随直播
            JSONObject extraInfo = new JSONObject();
            extraInfo.put("platform", 1);
            extraInfo.put("audio", ZegoDeviceManager.getInstance().getStreamConfig().get("audio"));
            extraInfo.put("video", ZegoDeviceManager.getInstance().getStreamConfig().get("video"));
            boolean isMp4 = isMp4(path);
            String zegoStreamId = this.zegoStreamId.split("-")[0] + (isMp4 ? "-2-" : "-3-") + this.zegoStreamId.split("-")[2] + "-" + this.zegoStreamId.split("-")[3];
            if (!isMp4) {
                ZegoPublishManager.getInstance().startPublishing2(zegoStreamId, "", ZegoConstants.PublishFlag.JoinPublish, extraInfo.toString(), ZegoConstants.PublishChannelIndex.AUX);
            }
            // If mediaPlayer is null the exception is caught here and the method returns false.
            mediaPlayer.play(renderView, path, isAudio, mediaPlayerCallback, new ZegoPlayCallbackImpl(this, zegoStreamId, extraInfo));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void pausePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // 关闭伴随直播
            ZegoPublishManager.getInstance().stopMediaPublishing();
        }
    }

    @Override
    public void resumePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    @Override
    public void closePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.closePlayer();
            // 关闭伴随直播
            ZegoPublishManager.getInstance().stopMediaPublishing();
        }
    }

    @Override
    public void seekToPlayer(long time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(time);
        }
    }

    @Override
    public long mediaPlayerDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public long mediaPlayerCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentDuration();
        }
        return -1;
    }

    /**
     * Checks only the three characters after the last dot, case-insensitively, so "clip.mp4" and
     * "clip.MP4" both match. A null path returns false, and so does a dot with fewer than three
     * characters after it.
     */
    private boolean isMp4(String filepath) {
        if (filepath != null) {
            int lastDot = filepath.lastIndexOf(".");
            if (lastDot + 4 <= filepath.length()) {
                String extension = filepath.substring(lastDot + 1, lastDot + 4);
                if (extension.equalsIgnoreCase("mp4")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int streamType, boolean localMirror) {
        com.bokecc.common.utils.Tools.log(TAG, "setupRemoteVideo:" + stream.getStreamId());
        SurfaceView surfaceView = createRendererView(context);
        ZegoPlayStreamManager.getInstance().setPlayerCallback(playerCallback);
        boolean isPlaying = playingStreams.containsKey(stream.getStreamId()) &&
                playingStreams.get(stream.getStreamId());
        if (isPlaying) {
            boolean isSuccess = ZegoSdkManager.getInstance().getLiveRoom().updatePlayView(stream.getStreamId(), surfaceView);
            ZegoSdkManager.getInstance().getLiveRoom().enableViewMirror(localMirror, stream.getStreamId());
            if (!isSuccess) {
                surfaceView = null;
            }
        } else {
            boolean isSuccess = ZegoPlayStreamManager.getInstance().startPlayingStream(stream.getStreamId(), surfaceView);
            if (streamType == 2) {
                ZegoDeviceManager.getInstance().setPlayViewMode(ZegoConstants.ZegoVideoViewMode.ScaleAspectFit, stream.getStreamId());
            } else {
                ZegoDeviceManager.getInstance().setPlayViewMode(ZegoConstants.ZegoVideoViewMode.ScaleAspectFill, stream.getStreamId());
            }
            ZegoSdkManager.getInstance().getLiveRoom().enableViewMirror(localMirror, stream.getStreamId());
            playingStreams.put(stream.getStreamId(), isSuccess);
            if (!isSuccess) {
                surfaceView = null;
            }
        }
        return surfaceView;
    }

    @Override
    public void onSpeakOffer(String type, String sdp) {
    }

    @Override
    public void onSpeakAnswer(String type, String sdp) {
    }

    @Override
    public void onSpeakIceCandidate(String id, int label, String candidate) {
    }

    @Override
    public void receiveSpeakPeerList(List<String> peerList) {
    }
}
