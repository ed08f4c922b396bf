/*
 * Drives live audio and video for one room through the Agora RTC engine, behind the
 * BaseLiveManager operations the rest of the SDK calls. The constructor only copies room and Agora
 * settings, and init must run next: it starts an AgoraWorkerThread, waits until it is ready and
 * registers the event listener. Engine calls made before init or after destroy are skipped, or
 * throw in the methods that do not check for null. Preview and publish move the client between
 * broadcaster and audience roles, and remote views are bound by parsing a stream's user id as an
 * Agora uid. Package-visible state such as the uid index and the per-uid quality holders is
 * reachable by the AgoraManagerEventListener built with this instance, and it feeds the CDN mix
 * layout.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AgoraLiveManager extends BaseLiveManager {
    private final String TAG = "AgoraLiveManager";
    private Context context;

    /**
     * 用户角色-主播
     */
    private static final int CLIENT_ROLE_BROADCASTER = 1;

    /**
     * 用户角色-观众
     */
    private static final int CLIENT_ROLE_AUDIENCE = 2;

    private String roomId;
    /**
     * Role from the stream info; stopPublish only drops back to audience when this equals 1.
     */
    int role;
    private String agoraAppId, agoraToken;
    int agoraUid;
    /**
     * CDN bypass settings from the Agora info; they stay 0, null and false when the stream info or
     * its Agora part is null.
     */
    int pubCdnSwitch = 0;
    String agoRtmpCdn;
    private boolean isUpdateRtmpLayout = false;

    /**
     * 屏幕共享流id
     */
    private int screenUid = 0;

    /**
     * Uids placed in the small tiles of the CDN mix. Each value equals its key in the shown code,
     * and the layout reads the values in the map's iteration order.
     */
    Map<Integer, Integer> remoteUidIndex = new HashMap<>();
    /**
     * 是否是屏幕流
     */
    private volatile boolean isScreenStream = false;

    /**
     * 本地的uid
     */
    int localUid = 0;

    int localState = 0;
    int remoteState = 0;

    /**
     * Worker thread that owns the RtcEngine. It is null before init and after destroy, which is
     * what the null checks below test for.
     */
    private AgoraWorkerThread engine;
    /**
     * Set as soon as a join is requested, so a repeated joinChannel reports success at once
     * instead of joining again. Cleared by leaveChannel and destroy.
     */
    private boolean channelJoined = false;

    /**
     * Passed to joinChannel2 together with the room, uid and token.
     */
    private boolean audio_quality_music = false;

    public AgoraLiveManager(Context context, CCStreamInfo ccStreamInfo,
                     CCStreamCallback liveManagerListener) {
        this.context = context;
        // A null stream info leaves every room and Agora field at its default, and the log line
        // below prints those defaults.
        if (ccStreamInfo != null) {
            roomId = ccStreamInfo.getRoomId();
            role = ccStreamInfo.getRole();
            if (ccStreamInfo.getAgoraInfo() != null) {
                agoraAppId = ccStreamInfo.getAgoraInfo().getAgoraAppId();
                agoraUid = ccStreamInfo.getAgoraInfo().getAgoraUid();
                agoraToken = ccStreamInfo.getAgoraInfo().getAgoraToken();
                pubCdnSwitch = ccStreamInfo.getAgoraInfo().getPubCdnSwitch();
                agoRtmpCdn = ccStreamInfo.getAgoraInfo().getAgoRtmpCdn();
                isUpdateRtmpLayout = ccStreamInfo.getAgoraInfo().isUpdateRtmpLayout();
            }
        }
        this.liveManagerListener = liveManagerListener;

        if (ccStreamInfo != null) {
            audio_quality_music = ccStreamInfo.isAudio_quality_music();
        }
        Tools.log(TAG, "AgoraInitSdk:roomId=" + roomId + ",agoraAppId=" + agoraAppId + ",agoraUid="
                + agoraUid
                + ",pubCdnSwitch=" + pubCdnSwitch + ",agoRtmpCdn="
                + agoRtmpCdn + ",isUpdateRtmpLayout=" + isUpdateRtmpLayout);
    }

    final void addPublishStreamUrl(String url, boolean transcodingEnabled) {
        if (engine != null) {
            engine.getRtcEngine().addPublishStreamUrl(url, transcodingEnabled);
        }
    }

    /**
     * 移除rtmp流
     */
    private void removePublishStreamUrl(String url) {
        if (engine != null) {
            engine.getRtcEngine().removePublishStreamUrl(url);
        }
    }

    /**
     * 旁路直播画面布局
     */
    private synchronized ArrayList<LiveTranscoding.TranscodingUser> buildTranscodingUsers() {
        // Lays out five 256x144 tiles per row across the 1280x720 mix, filling rows upward from
        // the bottom edge. For example, i = 6 gives x = (6 % 5) * 256 = 256 and y = 720 - (6 / 5 +
        // 1) * 144 = 432, so it is the second tile of the second row from the bottom. Each zOrder
        // is i + 1, which puts the tiles above the main stream at 0.
        ArrayList<LiveTranscoding.TranscodingUser> users = new ArrayList<>();
        Iterator<Integer> iterator = remoteUidIndex.keySet().iterator();
        int i = 0;
        while (iterator.hasNext()) {
            int uid = remoteUidIndex.get(iterator.next());
            int x = (i % 5) * 256;
            int y = 720 - (i / 5 + 1) * 144;
            // With isUpdateRtmpLayout set, each tile is only 1x1 pixel at the same position.
            if (isUpdateRtmpLayout) {
                users.add(createTranscodingUser(uid, i + 1, x, y, 1, 1));
            } else {
                users.add(createTranscodingUser(uid, i + 1, x, y, 256, 144));
            }
            i++;
        }
        return users;
    }

    /**
     * 设置合流成员布局
     */
    final void refreshTranscodingLayout() {
        // 流列表
        LiveTranscoding.TranscodingUser user = null;

        // 重置标识
        isScreenStream = false;

        // With a screen-share uid, the screen fills the whole 1280x720 canvas, and the local
        // camera is added to the index so that it also gets a small tile.
        if (screenUid != 0) {
            user = createTranscodingUser(screenUid, 0, 0, 0, 1280, 720);
            isScreenStream = true;
            remoteUidIndex.put(localUid, localUid);
        }

        // Without a screen share, the local stream takes the middle third (x 426, width 426, full
        // height), and it is removed from the index so it is not drawn a second time as a tile.
        if (!isScreenStream) {
            user = createTranscodingUser(localUid, 0, 426, 0, 426, 720);
            remoteUidIndex.remove(localUid);
        }

        //创建其他参与连麦的用户流
        ArrayList<LiveTranscoding.TranscodingUser> users = buildTranscodingUsers();
        // The main stream goes first in the list, ahead of the tiles.
        users.add(0, user);
        //配置合流
        applyTranscodingConfig(users);
    }

    @Override
    protected SurfaceView createRendererView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    @Override
    protected TextureView createTextureView(Context context) {
        return RtcEngine.CreateTextureView(context);
    }

    @Override
    public void destroy() {
        Tools.log(TAG, "destroy");
        // Order matters here: stop the preview, leave the channel and unhook the listener while
        // the worker still runs, then ask it to exit and wait for the thread to end. An interrupt
        // during the wait is only printed, and the engine is dropped in any case.
        if (engine != null && engine.getCallbacks() != null) {
            engine.stopPreview();
            engine.leaveChannel2(engine.getChannelState().channel);

            engine.getCallbacks().removeEventHandler(eventHandler);
            engine.exit();
            try {
                engine.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            engine = null;
        }
        channelJoined = false;
        // Per-uid quality holders are cleared so a later session starts with fresh ones from
        // getQuality.
        if (qualityByUid != null) {
            qualityByUid.clear();
        }
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        Tools.log(TAG, "enableLocalAudio:" + enable);
        // Any exception from the engine is printed rather than passed to the caller.
        try {
            if (engine != null) {
                engine.getRtcEngine().enableLocalAudio(enable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        Tools.log(TAG, "enableLocalVideo:" + enable);
        try {
            if (engine != null) {
                engine.getRtcEngine().enableLocalVideo(enable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getStreamId() {
        // The stream id is the Agora uid as text, the same value startPublish reports.
        return String.valueOf(agoraUid);
    }

    @Override
    public void init() {
        Tools.log(TAG, "init");
        // waitForReady blocks until the worker thread is ready, so getCallbacks below sees a live
        // engine. A second init reuses the running worker and adds the handler again.
        if (engine == null) {
            engine = new AgoraWorkerThread(context, agoraAppId);
            engine.start();
            engine.waitForReady();
        }
        engine.getCallbacks().addEventHandler(eventHandler);
        if (liveManagerListener != null) {
            liveManagerListener.onInitSuccess();
        }
    }

    @Override
    public void joinChannel() {
        Tools.log(TAG, "joinChannel");
        // Already joined, so only the success callback fires; a first call reports success later
        // through the engine's events.
        if (channelJoined) {
            liveManagerListener.onJoinChannelSuccess();
        } else {
            channelJoined = true;
            // 加入频道
            if (engine != null) {
                // The int uid is passed as a string.
                engine.joinChannel2(roomId, agoraUid + "", agoraToken, audio_quality_music);
            }
        }
    }

    @Override
    public void leaveChannel() {
        Tools.log(TAG, "leaveChannel");
        // The flag is cleared only when an engine exists, and the channel name comes from the
        // worker's current channel state.
        if (engine != null) {
            channelJoined = false;
            engine.leaveChannel2(engine.getChannelState().channel);
        }
    }

    @Override
    public void muteRemoteAudioStream(CCStream ccStream, boolean mute) {
        Tools.log(TAG, "muteRemoteAudioStream:stream=" + ccStream.toString() + ",muted=" + mute);
        try {
            if (engine != null) {
                engine.getRtcEngine().muteRemoteAudioStream(ccStream.getUserInfo(), !mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void muteRemoteVideoStream(CCStream ccStream, boolean mute) {
        Tools.log(TAG, "muteRemoteVideoStream:stream=" + ccStream.toString() + ",muted=" + mute);
        try {
            if (engine != null) {
                engine.getRtcEngine().muteRemoteVideoStream(ccStream.getUserInfo(), !mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean rotateView(View view, int degress, int width, int height) {
        // Only TextureView can be rotated; a SurfaceView or any other view returns false.
        if (view instanceof TextureView) {
            return rotateTextureView((TextureView) view, degress, width, height);
        }
        return false;
    }

    @Override
    public void setAppOrientation(int orientation) {
        Tools.log(TAG, "setAppOrientation:orientation=" + orientation);
    }

    @Override
    public boolean setCameraType(boolean mirror) {
        // Returns true only when the engine exists and the SDK returns 0. A true mirror argument
        // selects the front camera and false the rear one, with automatic output preference.
        return engine != null && engine.getRtcEngine().
                setCameraCapturerConfiguration(new CameraCapturerConfiguration(
                        CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO,
                        mirror ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT :
                                CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR))
                == 0;
    }

    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
        Tools.log(TAG, "setLocalVideoMirrorMode:" + mirror);
        if (engine != null) {
            // The values 1 and 2 are the SDK's enabled and disabled local mirror modes.
            if (mirror) {
                engine.getRtcEngine().setLocalVideoMirrorMode(1);
            } else {
                engine.getRtcEngine().setLocalVideoMirrorMode(2);
            }
        }
    }

    @Override
    public void setRemoteVideoMirrorMode(CCStream ccStream, boolean mirror) {
        Tools.log(TAG,
                "setRemoteVideoMirrorMode:stream=" + ccStream.toString() + ",mirror"
                        + mirror);
    }

    @Override
    public void setResolution(int definition) {
        setResolution(definition, true);
    }

    /**
     * Last mode given to setVideoMirrorMode, read by both preview methods. The default 0 counts as
     * mirrored.
     */
    private int mirrorMode;

    @Override
    public void setVideoMirrorMode(int mode) {
        // The engine must exist, as this method has no null check. Modes 1 and 3 set the worker's
        // own mirror flag, while modes 0 and 1 turn on local mirroring. For example, mode 3 sets
        // the worker flag but disables local mirroring.
        engine.setMirrorMode(mode == 1 || mode == 3);
        mirrorMode = mode;
        engine.getRtcEngine().setLocalVideoMirrorMode(
                mode == 1 || mode == 0 ? VideoEncoderConfiguration.VIDEO_MIRROR_MODE_ENABLED : VideoEncoderConfiguration.VIDEO_MIRROR_MODE_DISABLED
        );
    }

    @Override
    public boolean setViewCorner(View view, int corner) {
        if (view instanceof TextureView) {
            return setTextureViewCorner((TextureView) view, corner);
        }
        return false;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream ccStream, int roundCornerType) {
        Tools.log(TAG,
                "setupRemoteVideo:stream=" + ccStream.toString() + ",renderMode=" + roundCornerType);
        // The user id must be a decimal integer or parseInt throws. Corner type 2 renders with
        // fit, and any other value crops to fill.
        int uid = Integer.parseInt(ccStream.getUserid());
        SurfaceView render = createRendererView(context);
        if (roundCornerType == 2) {
            engine.getRtcEngine().setupRemoteVideo(new VideoCanvas(render,
                    VideoCanvas.RENDER_MODE_FIT, uid));
        } else {
            engine.getRtcEngine().setupRemoteVideo(
                    new VideoCanvas(render, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        // Success is reported right after the canvas is bound, not when the first frame arrives.
        liveManagerListener.onRemoteStreamSuccess(ccStream.getStreamId());
        return render;
    }

    @Override
    public View setupRemoteVideo2(Context context, CCStream stream, int roundCornerType,
                                  boolean mirror) {

        Tools.log(TAG, "setupRemoteVideo2:stream=" + stream.toString() + ",renderMode=" +
                roundCornerType + ",mirror=" + mirror);
        int uid = Integer.parseInt(stream.getUserid());
        TextureView render = createTextureView(context);
        if (roundCornerType == 2) {
            engine.getRtcEngine().setupRemoteVideo(new VideoCanvas(render,
                    VideoCanvas.RENDER_MODE_FIT, uid, mirror ? VideoEncoderConfiguration.VIDEO_MIRROR_MODE_ENABLED : VideoEncoderConfiguration.VIDEO_MIRROR_MODE_DISABLED));
        } else {
            engine.getRtcEngine().setupRemoteVideo(
                    new VideoCanvas(render, VideoCanvas.RENDER_MODE_HIDDEN, uid, mirror ? VideoEncoderConfiguration.VIDEO_MIRROR_MODE_ENABLED : VideoEncoderConfiguration.VIDEO_MIRROR_MODE_DISABLED));
        }
        liveManagerListener.onRemoteStreamSuccess(stream.getStreamId());
        return render;
    }

    @Override
    public SurfaceView startPreview(Context context, int roundCornerType) {
        Tools.log(TAG, "startPreview:renderMode=" + roundCornerType);
        if (engine != null) {
            // Becomes broadcaster before the local canvas is set; the canvas uid 0 stands for the
            // local user.
            engine.setClientRole(CLIENT_ROLE_BROADCASTER);

            SurfaceView render = createRendererView(context);
            VideoCanvas localVideoCanvas = new VideoCanvas(render, roundCornerType == 2 ?
                    VideoCanvas.RENDER_MODE_FIT : VideoCanvas.RENDER_MODE_HIDDEN, 0);
            // Uses the stored mode, so setVideoMirrorMode should come before this to take effect
            // in the preview.
            localVideoCanvas.mirrorMode = mirrorMode == 1
                    || mirrorMode == 0 ?
                    VideoEncoderConfiguration.VIDEO_MIRROR_MODE_ENABLED : VideoEncoderConfiguration.VIDEO_MIRROR_MODE_DISABLED;
            engine.getRtcEngine().setupLocalVideo(localVideoCanvas);
            engine.preview2(true, render, 0);
            return render;
        }
        return null;
    }

    @Override
    public View startPreview2(Context context, int roundCornerType) {
        Tools.log(TAG, "startPreview:renderMode=" + roundCornerType);
        if (engine != null) {
            TextureView render = createTextureView(context);
            engine.setClientRole(CLIENT_ROLE_BROADCASTER);
            VideoCanvas localVideoCanvas = new VideoCanvas(render,
                    roundCornerType == 2 ? VideoCanvas.RENDER_MODE_FIT : VideoCanvas.RENDER_MODE_HIDDEN, 0);
            localVideoCanvas.mirrorMode = mirrorMode == 1
                    || mirrorMode == 0 ?
                    VideoEncoderConfiguration.VIDEO_MIRROR_MODE_ENABLED : VideoEncoderConfiguration.VIDEO_MIRROR_MODE_DISABLED;
            engine.getRtcEngine().setupLocalVideo(localVideoCanvas);
            engine.preview2(true, render, 0);
            return render;
        }
        return null;
    }

    @Override
    public void startPublish() {
        Tools.log(TAG, "startPublish");
        liveManagerListener.onPublishSuccess(agoraUid + "");
    }

    @Override
    public void stopPreview() {
        Tools.log(TAG, "stopPreview");
        if (engine != null) {
            // Goes back to audience, stops the preview and also turns off local audio capture.
            engine.setClientRole(CLIENT_ROLE_AUDIENCE);
            engine.stopPreview();
            enableLocalAudio(false);
        }
    }

    @Override
    public void stopPublish() {
        Tools.log(TAG, "stopPublish");
        if (role == 1) {
            if (engine != null) {
                engine.setClientRole(CLIENT_ROLE_AUDIENCE);
                engine.stopPreview();
            }
        }
    }

    @Override
    public void stopRemoteVideo(CCStream ccStream) {
        Tools.log(TAG, "stopRemoteVideo:stream=" + ccStream.toString());
    }

    @Override
    public boolean switchCamera() {
        Tools.log(TAG, "switchCamera");
        return engine != null && engine.getRtcEngine().switchCamera() == 0;
    }

    @Override
    public void setResolution(int definition, boolean landscape) {
        Tools.log(TAG, "setResolution:" + definition);
        if (engine != null) {
            VideoEncoderConfiguration.VideoDimensions dimensions;
            int index = 0;
            // Definitions map 720 to 0, 480 to 1, 240 to 2 and 1080 to 3 in
            // AgoraConfig.videoResolutions. Any other value falls back to index 0.
            switch (definition) {
                case 240:
                    index = 2;
                    break;
                case 480:
                    index = 1;
                    break;
                case 720:
                    index = 0;
                    break;
                case 1080:
                    index = 3;
                    break;
            }
            dimensions = AgoraConfig.videoResolutions[index];
            engine.configEngine2(dimensions);
        }
    }

    /**
     * Built once per manager with this instance. init adds it to the worker's callbacks and
     * destroy removes it.
     */
    private AgoraEventListener eventHandler = new AgoraManagerEventListener(this);

    HashMap<Integer, CCStreamQuality> qualityByUid = new HashMap<>();

    /**
     * Creates and stores a holder the first time a uid is asked for, so callers never get null and
     * repeated calls for the same uid return the same object.
     */
    final CCStreamQuality getQuality(int uid) {
        CCStreamQuality quality = qualityByUid.get(uid);
        if (quality == null) {
            quality = new CCStreamQuality();
            qualityByUid.put(uid, quality);
        }
        return quality;
    }

    /**
     * The listener's name for getQuality: the quality holder of a remote uid.
     */
    final CCStreamQuality getStreamQuality(int uid) {
        return getQuality(uid);
    }

    /**
     * The listener's name for remoteUidIndex (the same map).
     */
    Map<Integer, Integer> remoteUidMap = remoteUidIndex;

    /**
     * Remote streams by uid, as the listener tracks them.
     */
    Map<Integer, CCStream> userStreamMap = new HashMap<>();

    /**
     * The local network quality of the last onNetworkQuality for uid 0 (Agora scale).
     */
    int txQualityLevel = 0;
    int rxQualityLevel = 0;

    /**
     * Agora quality (0 unknown, 1 excellent .. 6 down, 8 detecting) to the CC scale (0 unknown,
     * 1 excellent .. 6 down); anything outside 0..6 is unknown.
     */
    final int toQualityLevel(int agoraQuality) {
        // For example, 8 becomes 0, while 3 passes through unchanged.
        return agoraQuality >= 0 && agoraQuality <= 6 ? agoraQuality : 0;
    }

    /**
     * The listener's name for refreshTranscodingLayout: lays out the CDN mix again.
     */
    final void refreshPublishUrl() {
        refreshTranscodingLayout();
    }

    /**
     * 配置合流
     *
     * @param users 有效的视图
     */
    private void applyTranscodingConfig(ArrayList<LiveTranscoding.TranscodingUser> users) {
        // Output is a 1280x720 canvas at 15 fps with HIGH profile video and 44.1 kHz stereo audio
        // at 48 kbps. The tile coordinates above assume this size. Nothing is sent when the engine
        // is null.
        LiveTranscoding liveTranscoder = new LiveTranscoding();
        liveTranscoder.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;
        liveTranscoder.audioChannels = 2;
        liveTranscoder.audioBitrate = 48;
        liveTranscoder.width = 1280;
        liveTranscoder.height = 720;
        liveTranscoder.videoFramerate = 15;
        liveTranscoder.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.HIGH;
        liveTranscoder.setUsers(users);
        if (engine != null) {
            engine.getRtcEngine().setLiveTranscoding(liveTranscoder);
        }
    }

    private LiveTranscoding.TranscodingUser createTranscodingUser(int uid, int streamType, int x,
                                                                  int y,
                                                                  int width, int height) {
        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        user.uid = uid;
        user.x = x;
        user.y = y;
        user.width = width;
        user.height = height;

        // The stream type serves as the z-order, so 0 is the bottom layer.
        user.zOrder = streamType;
        user.audioChannel = 0;
        return user;
    }

    /**
     * Maps 3 to 1, 4 to 2, and 5 or 6 to 3. Any other value gives 0.
     */
    final int getResolutionIndex(int value) {
        int index = 0;
        switch (value) {
            case 3:
                index = 1;
                break;
            case 4:
                index = 2;
                break;
            case 5:
            case 6:
                index = 3;
                break;
        }
        return index;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int roundCornerType, boolean mirror) {
        Tools.log(TAG, "setupRemoteVideo:stream=" + stream.toString() + ",renderMode=" +
                roundCornerType + ",mirror=" + mirror);
        // Same binding as the two-argument overload, but it also sets the remote canvas mirror
        // mode.
        int uid = Integer.parseInt(stream.getUserid());
        SurfaceView render = createRendererView(context);
        if (roundCornerType == 2) {
            engine.getRtcEngine().setupRemoteVideo(new VideoCanvas(render,
                    VideoCanvas.RENDER_MODE_FIT, uid, mirror ? VideoEncoderConfiguration.VIDEO_MIRROR_MODE_ENABLED : VideoEncoderConfiguration.VIDEO_MIRROR_MODE_DISABLED));
        } else {
            engine.getRtcEngine().setupRemoteVideo(
                    new VideoCanvas(render, VideoCanvas.RENDER_MODE_HIDDEN, uid, mirror ? VideoEncoderConfiguration.VIDEO_MIRROR_MODE_ENABLED : VideoEncoderConfiguration.VIDEO_MIRROR_MODE_DISABLED));
        }
        liveManagerListener.onRemoteStreamSuccess(stream.getStreamId());
        return render;
    }

    /**
     * The player and speak-signalling members below are empty here: positions and durations read
     * 0, and startPlay returns true without starting anything.
     */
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
    public void onSpeakAnswer(String streamId, String sdp) {

    }

    @Override
    public void onSpeakIceCandidate(String streamId, int sdpMLineIndex, String candidate) {

    }

    @Override
    public void onSpeakOffer(String streamId, String sdp) {

    }

    @Override
    public void pausePlay() {

    }

    @Override
    public void receiveSpeakPeerList(List<String> list) {

    }

    @Override
    public void resumePlay() {

    }

    @Override
    public void seekToPlayer(long position) {

    }

    @Override
    public void setVolume(int volume) {

    }

    @Override
    public boolean startPlay(View view, String path, boolean audioOnly, CCStreamPlayerCallback callbackPlayStream) {
        return true;
    }

    @Override
    public void stopPlay() {

    }

}
