/*
 * Drives one shared TRTCCloud instance for a single room behind the BaseLiveManager interface.
 * init obtains the instance and sets its listener, and joinChannel enters the room with the stored
 * credentials. leaveChannel stops local and remote media and exits the room; destroy also releases
 * the shared instance. Almost every method does nothing while trtcCloud is null, that is, before
 * init or after destroy. Remote streams are addressed by CCStream.getStreamId(), and the last
 * resolution and orientation are cached so that each can be re-applied when the other changes.
 */
package com.bokecc.stream.trtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.stream.bean.CCStreamInfo;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.util.List;

/**
 * Tencent TRTC implementation of the stream manager. The local user enters the room with its
 * TRTC user id and signature; remote streams are TRTC users named "<userid>-<type>" (see
 * TrtcLiveCloudListener). TRTC has no media player for inserted media, so the player calls do
 * nothing and report no position.
 */
public class TrtcLiveManager extends BaseLiveManager {

    private static final String TAG = "TrtcLiveManager";

    /**
     * The local TRTC user id. It is package-private and final so other classes in this package can
     * read it, and it is also returned as the local stream id.
     */
    final String userId;
    /**
     * Quality grades of the last onNetworkQuality, in the CC scale (see convertQuality).
     */
    int txQuality;
    int rxQuality;

    private final String roomId;
    /**
     * These are 0 and null when the stream info carries no TRTC info; joinChannel still sends
     * them.
     */
    private final int sdkAppId;
    private final String userSig;
    private final boolean streamSeparate;
    private final boolean audioQualityMusic;
    private final CCTrtcLiveCallback liveCallback;
    private TRTCCloud trtcCloud;
    /**
     * Tracked here because TRTC's switchCamera only toggles; startPreview passes this value to
     * startLocalPreview.
     */
    private boolean frontCamera = true;
    private boolean isLandscape = true;
    /**
     * The last requested resolution, kept so setAppOrientation can re-apply it. init does not
     * apply it, so a value set before init takes effect at the next setResolution or
     * setAppOrientation call.
     */
    private int resolution = 480;

    public TrtcLiveManager(Context context, CCStreamInfo streamInfo, boolean streamSeparate,
                           CCStreamCallback liveManagerListener, CCTrtcLiveCallback liveCallback) {
        super(context, liveManagerListener);
        this.roomId = streamInfo.getRoomId();
        this.userId = streamInfo.getUserId();
        this.sdkAppId = streamInfo.getTrtcInfo() != null ? streamInfo.getTrtcInfo().getSdkAppId() : 0;
        this.userSig = streamInfo.getTrtcInfo() != null ? streamInfo.getTrtcInfo().getSecretkey() : null;
        this.audioQualityMusic = streamInfo.isAudio_quality_music();
        this.streamSeparate = streamSeparate;
        this.liveCallback = liveCallback;
        Tools.log(TAG, "create:roomId=" + roomId + ",userId=" + userId + ",sdkAppId=" + sdkAppId
                + ",streamSeparate=" + streamSeparate);
    }

    /**
     * TRTC quality (1 excellent .. 6 down, 0 unknown) to the CC scale used by the other engines
     * (0 unknown, 1 excellent .. 5 very bad, 6 down): the values coincide.
     */
    int convertQuality(int trtcQuality) {
        // Example: 3 is returned as is, while a negative value or anything above TRTC_QUALITY_Down
        // becomes TRTC_QUALITY_UNKNOWN.
        if (trtcQuality < TRTCCloudDef.TRTC_QUALITY_UNKNOWN || trtcQuality > TRTCCloudDef.TRTC_QUALITY_Down) {
            return TRTCCloudDef.TRTC_QUALITY_UNKNOWN;
        }
        return trtcQuality;
    }

    @Override
    public void init() {
        trtcCloud = TRTCCloud.sharedInstance(context);
        // The listener is handed this manager, which gives it access to the package-private
        // fields.
        trtcCloud.setListener(new TrtcLiveCloudListener(this));
        // Asks TRTC for volume reports every 300 ms.
        trtcCloud.enableAudioVolumeEvaluation(300);
        if (liveManagerListener != null) {
            // Success is reported right away; this method has no failure path.
            liveManagerListener.onInitSuccess();
        }
    }

    @Override
    public void joinChannel() {
        Tools.log(TAG, "joinChannel");
        if (trtcCloud == null) {
            if (liveManagerListener != null) {
                // Calling joinChannel before init, or after destroy, reports failure code 1000
                // instead of entering the room.
                liveManagerListener.onInitFailure(1000);
            }
            return;
        }
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = sdkAppId;
        params.userId = userId;
        params.userSig = userSig;
        params.strRoomId = roomId;
        // Everyone enters as anchor; stopPublish later switches to audience.
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        params.businessInfo = liveCallback != null ? liveCallback.getLiveid() : null;
        // The result of entering arrives later through the listener set in init.
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    @Override
    public void leaveChannel() {
        Tools.log(TAG, "leaveChannel");
        if (trtcCloud != null) {
            // Local capture and remote views stop before exitRoom. trtcCloud stays set, so the
            // same manager can join again.
            trtcCloud.stopLocalPreview();
            trtcCloud.stopLocalAudio();
            trtcCloud.stopAllRemoteView();
            trtcCloud.exitRoom();
        }
    }

    @Override
    public void destroy() {
        Tools.log(TAG, "destroy");
        leaveChannel();
        if (trtcCloud != null) {
            // Removing the listener first keeps late TRTC callbacks from reaching this manager.
            trtcCloud.setListener(null);
            trtcCloud = null;
        }
        // Runs even when trtcCloud is null; init must run again before the manager is used.
        TRTCCloud.destroySharedInstance();
    }

    @Override
    public String getStreamId() {
        return userId;
    }

    @Override
    public void setAppOrientation(int orientation) {
        // Orientation values 1 and 3 select portrait encoding, and every other value selects
        // landscape; the stored resolution is then re-applied.
        isLandscape = orientation != 1 && orientation != 3;
        setResolution(resolution, isLandscape);
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        if (trtcCloud == null) {
            return;
        }
        if (enable) {
            // Capture is started before unmuting. Disabling only mutes, and capture is stopped by
            // leaveChannel.
            trtcCloud.startLocalAudio();
        }
        trtcCloud.muteLocalAudio(!enable);
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        if (trtcCloud != null) {
            // Only mutes sending; the camera is started by startPreview.
            trtcCloud.muteLocalVideo(!enable);
        }
    }

    @Override
    public void setResolution(int resolution) {
        setResolution(resolution, isLandscape);
    }

    @Override
    public void setResolution(int resolution, boolean landscape) {
        this.resolution = resolution;
        if (trtcCloud == null) {
            return;
        }
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        // 1080, 720 and 240 have their own presets. 480 and any other value use 640x480 at 500
        // kbps; for example, 360 encodes as 640x480 while resolution keeps 360.
        switch (resolution) {
            case 1080:
                param.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1920_1080;
                param.videoBitrate = 2000;
                break;
            case 720:
                param.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720;
                param.videoBitrate = 800;
                break;
            case 240:
                param.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240;
                param.videoBitrate = 250;
                break;
            default:
                param.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480;
                param.videoBitrate = 500;
                break;
        }
        param.videoResolutionMode = landscape ? TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE
                : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        // The frame rate is fixed at 15 for every preset.
        param.videoFps = 15;
        trtcCloud.setVideoEncoderParam(param);
    }

    @Override
    protected SurfaceView createRendererView(Context context) {
        SurfaceView surfaceView = new SurfaceView(context);
        // RelativeLayout params make the view fill a RelativeLayout parent.
        surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return surfaceView;
    }

    @Override
    public SurfaceView startPreview(Context context, int mode) {
        SurfaceView view = createRendererView(context);
        if (trtcCloud != null) {
            // Render mode 2 fits the whole frame into the view; any other mode fills the view and
            // crops.
            trtcCloud.setLocalViewFillMode(mode == 2 ? TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT : TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
            trtcCloud.startLocalPreview(frontCamera, view);
        }
        // The view is returned even without trtcCloud, in which case nothing is rendered into it.
        return view;
    }

    @Override
    public View startPreview2(Context context, int mode) {
        TextureView view = createTextureView(context);
        if (trtcCloud != null) {
            trtcCloud.setLocalViewFillMode(mode == 2 ? TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT : TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
            trtcCloud.startLocalPreview(frontCamera, view);
        }
        return view;
    }

    @Override
    public void stopPreview() {
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
        }
    }

    @Override
    public void startPublish() {
        Tools.log(TAG, "startPublish");
        if (trtcCloud != null) {
            // Switching back to anchor undoes stopPublish's switch to audience before capture and
            // sending resume.
            trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
            trtcCloud.startLocalAudio();
            trtcCloud.muteLocalAudio(false);
            trtcCloud.muteLocalVideo(false);
        }
    }

    @Override
    public void stopPublish() {
        Tools.log(TAG, "stopPublish");
        if (trtcCloud != null) {
            // Muting before the switch to audience stops sending first.
            trtcCloud.muteLocalVideo(true);
            trtcCloud.muteLocalAudio(true);
            trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
        }
    }

    @Override
    public boolean switchCamera() {
        if (trtcCloud == null) {
            return false;
        }
        trtcCloud.switchCamera();
        // The flag flips on every call, so it matches the camera only while all switches go
        // through this method.
        frontCamera = !frontCamera;
        return true;
    }

    @Override
    public boolean setCameraType(boolean front) {
        if (front != frontCamera) {
            // Returns false only when a switch is needed and trtcCloud is null.
            return switchCamera();
        }
        return true;
    }

    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
        if (trtcCloud != null) {
            // Affects only the local preview; setVideoMirrorMode controls the encoded video.
            trtcCloud.setLocalViewMirror(mirror ? TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE : TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE);
        }
    }

    @Override
    public void setVideoMirrorMode(int mode) {
        if (trtcCloud != null) {
            // Mode 1 mirrors the encoded video that others receive; any other value turns
            // mirroring off.
            trtcCloud.setVideoEncoderMirror(mode == 1);
        }
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int mode) {
        // Mirroring is accepted but not applied in either overload.
        return setupRemoteVideo(context, stream, mode, false);
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int mode, boolean mirror) {
        Tools.log(TAG, "setupRemoteVideo:" + stream.getStreamId());
        SurfaceView view = createRendererView(context);
        showRemote(stream, view, mode);
        return view;
    }

    @Override
    public View setupRemoteVideo2(Context context, CCStream stream, int mode, boolean mirror) {
        Tools.log(TAG, "setupRemoteVideo2:" + stream.getStreamId());
        TextureView view = createTextureView(context);
        showRemote(stream, view, mode);
        return view;
    }

    private void showRemote(CCStream stream, View view, int mode) {
        if (trtcCloud == null) {
            return;
        }
        // CCStream.getStreamId serves as the TRTC remote user id for the fill mode, the view and
        // the success report.
        trtcCloud.setRemoteViewFillMode(stream.getStreamId(),
                mode == 2 ? TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT : TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        trtcCloud.startRemoteView(stream.getStreamId(), view);
        if (liveManagerListener != null) {
            // Reported as soon as the view is bound, not on the first frame. With no trtcCloud,
            // nothing is reported and the returned view stays empty.
            liveManagerListener.onRemoteStreamSuccess(stream.getStreamId());
        }
    }

    @Override
    public void stopRemoteVideo(CCStream stream) {
        if (trtcCloud != null) {
            // Only stops TRTC rendering; the CCStream keeps its view references until detach.
            trtcCloud.stopRemoteView(stream.getStreamId());
        }
    }

    @Override
    public void muteRemoteAudioStream(CCStream stream, boolean mute) {
        if (trtcCloud != null) {
            trtcCloud.muteRemoteAudio(stream.getStreamId(), mute);
        }
    }

    @Override
    public void muteRemoteVideoStream(CCStream stream, boolean mute) {
        if (trtcCloud != null) {
            trtcCloud.muteRemoteVideoStream(stream.getStreamId(), mute);
        }
    }

    @Override
    public void setRemoteVideoMirrorMode(CCStream stream, boolean mirror) {
        // Only logs; remote mirroring has no effect in this engine.
        Tools.log(TAG, "setRemoteVideoMirrorMode:" + mirror);
    }

    @Override
    public boolean rotateView(View view, int degree, int width, int height) {
        // Only TextureViews can be rotated or given corners here; a SurfaceView gets false.
        if (view instanceof TextureView) {
            return rotateTextureView((TextureView) view, degree, width, height);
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
    public boolean startPlay(View view, String path, boolean audioOnly, CCStreamPlayerCallback callback) {
        Tools.log(TAG, "startPlay: not supported by TRTC");
        if (callback != null) {
            // The error is reported synchronously before returning false.
            callback.onPlayError(-1);
        }
        return false;
    }

    @Override
    public void stopPlay() {
    }

    @Override
    public void pausePlay() {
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
    public void closePlayer() {
    }

    @Override
    public long mediaPlayerDuration() {
        // Both duration and position return -1, so callers must read negative values as unknown.
        return -1;
    }

    @Override
    public long mediaPlayerCurrentPosition() {
        return -1;
    }

    /**
     * These signalling entry points ignore their input in this engine.
     */
    @Override
    public void onSpeakOffer(String streamId, String sdp) {
    }

    @Override
    public void onSpeakAnswer(String streamId, String sdp) {
    }

    @Override
    public void onSpeakIceCandidate(String streamId, int sdpMLineIndex, String candidate) {
    }

    @Override
    public void receiveSpeakPeerList(List<String> peerList) {
    }
}
