/*
 * Shows a floating media window that plays audio or video through the shared CCAtlasClient player
 * instead of its own player. One constructor renders into a new full-size texture view and the
 * other subscribes to a remote stream. Every play, pause, seek, close, volume, duration and
 * position call is passed to the client singleton. Player callbacks start and stop the base
 * class's progress timer. The user's role decides which controls are shown, and only the presenter
 * sends size changes.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.view.View;

import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;

import org.json.JSONObject;

/**
* <p>功能: webrtc视频</p>
*/
public class CCInterWebrtcVideoView extends CCInterVideoBaseView {

    /**
     * Makes a full-size texture view as the render target and sets mediaIndex to 1. The view is
     * attached at the minimum zone size before the drag and scale limits are set.
     */
    public CCInterWebrtcVideoView(Context context, int zoneMinWidth, int zoneMinHeight, int zoneMaxWidth,
                                  int zoneMaxHeight, FloatingWindowControl floatingWindowControl) {
        super(context, floatingWindowControl);
        mediaIndex = 1;
        View childView = RoomUtils.createFullSizeTextureView(context);
        attachView(childView, zoneMinWidth, zoneMinHeight);
        initDragScale(zoneMinWidth, zoneMinHeight, zoneMaxWidth, zoneMaxHeight);
    }

    /**
     * Subscribes to the remote stream, passing 2 and false. Any exception is printed and
     * swallowed, so a failure before initDragScale leaves the drag and scale limits unset.
     */
    public CCInterWebrtcVideoView(Context context, SubscribeRemoteStream remoteStream, int zoneMinWidth,
                                  int zoneMinHeight, int zoneMaxWidth, int zoneMaxHeight,
                                  FloatingWindowControl floatingWindowControl) {
        super(context, floatingWindowControl);
        try {
            View childView = CCAtlasClient.getInstance().subscribeRemoteStream(context, remoteStream.getRemoteStream(),
                    2, false);
            // Audio starts before childView is checked, so it plays even when the subscription
            // returned no view.
            CCAtlasClient.getInstance().playAudio(remoteStream.getRemoteStream());
            if (childView != null) {
                attachView(childView, zoneMinWidth, zoneMinHeight);
            } else {
                Tools.showToast(Tools.getString(R.string.cc_saas_subscription_failed));
            }
            // Runs in both branches, so the limits are set even after a failed subscription.
            initDragScale(zoneMinWidth, zoneMinHeight, zoneMaxWidth, zoneMaxHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
    * <p>功能描述: 根据角色控制UI显示 </p>
    * @return void
    */
    @Override
    public void onViewInit() {
        // Anyone who is not the presenter loses the start and end labels and the volume controls.
        // The presenter keeps them.
        if (CCAtlasClient.getInstance().getRole() != CCAtlasClient.PRESENTER) {
            startText.setVisibility(View.GONE);
            endText.setVisibility(View.GONE);
            volumeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * <p>功能描述: 初始化视频信息 </p>
     * @param isVideo 是否为视频
     * @param isPause 是否暂停
     * @param mediaUrl 播放地址
     * @param mediaName 视频名称
     * @param mediaId 视频流id
     * @param pw 视频宽
     * @param ph 视频高
     * @return void
     */
    @Override
    public void onMediaInfo(boolean isVideo, boolean isPause, String mediaUrl, String mediaName, String mediaId, int pw,
                            int ph) {
        this.isVideo = isVideo;
        // mediaType is 1 for video and 2 for audio. Only the pause flag for the current type is
        // updated, and the other keeps its last value.
        if (isVideo) {
            mediaType = 1;
            videoPaused = isPause;
            toggleCenterLayout(false);
        } else {
            mediaType = 2;
            audioPaused = isPause;
            toggleCenterLayout(true);
        }
        // Tracks the pause flag in reverse: isPause true leaves hasStarted false.
        hasStarted = !isPause;
        this.mediaSrc = mediaUrl;
        this.fileName = mediaName;
        topName.setText(mediaName);
        this.mediaId = mediaId;
        rid = mediaId;
        // Playback starts right away with the new URL, even when isPause is true.
        onSourceChanged(isVideo, mediaUrl);
        if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {
            // Sends the media size twice. For a 1280x720 source the call is sendInsetChange(1,
            // 1280, 720, 1280, 720).
            sendInsetChange(1, pw, ph, pw, ph);
        }
    }

    /**
    * <p>功能描述: 拖拽完成 </p>
    * @return void
    */
    @Override
    public void onDragComplete(int offsetLeft, int offsetTop) {

    }

    /**
    * <p>功能描述: 切换视频播放源 </p>
    */
    @Override
    public void onSourceChanged(boolean isVideo, String mediaUrl) {
        // Plays mediaUrl on the base class's mView, passing true. Only onPlayStart and onPlayStop
        // do anything here, and the other callbacks are empty.
        CCAtlasClient.getInstance().startPlay(mView, mediaUrl, true, new CCStreamPlayerCallback() {
            @Override
            public void onSize(int width, int height) {

            }

            @Override
            public void onLoadComplete() {

            }

            @Override
            public void onBufferBegin() {

            }

            @Override
            public void onBufferEnd() {

            }

            @Override
            public void onSeekComplete(int errCode, long pts) {

            }

            @Override
            public void onAudioBegin() {

            }

            @Override
            public void onVideoBegin() {

            }

            @Override
            public void onPlayResume() {

            }

            @Override
            public void onPlayError(int i) {

            }

            @Override
            public void onPlayEnd() {

            }

            @Override
            public void onPlayStart() {
                Tools.log("player", "webrtc:onPlayStart");
                // The progress timer runs only after the player reports that playback has started.
                startProgressTimer();
            }

            @Override
            public void onPlayPause() {

            }

            @Override
            public void onPlayStop() {
                stopProgressTimer();
            }

            @Override
            public void onProcessInterval(long l) {

            }
        });
    }

    /**
    * <p>功能描述: 开始播放音视频 </p>
    * @return void
    */
    @Override
    public void onPlayStart2() {
        // Resumes the client's single player, not a player owned by this view.
        CCAtlasClient.getInstance().resumePlay();
    }

    /**
     * <p>功能描述: 暂停播放音视频 </p>
     * @return void
     */
    @Override
    public void onPauseStart() {
        CCAtlasClient.getInstance().pausePlay();
    }

    /**
     * <p>功能描述: seek到某点 </p>
     * @return void
     */
    @Override
    public void onSeekTo(long pos) {
        CCAtlasClient.getInstance().seekToPlayer(pos);
    }

    /**
     * <p>功能描述: 关闭播放 </p>
     * @return void
     */
    @Override
    public void onCloseStart() {
        CCAtlasClient.getInstance().closePlayer();
    }


    /**
     * State, sync and lifecycle messages leave this view unchanged.
     */
    @Override
    public void onStateMessage(JSONObject json){}
    @Override
    public void onResume(){}
    @Override
    public void onStop(){}
    @Override
    public void onSyncMessage(JSONObject json){}

    @Override
    public long mediaPlayerDuration() {
        // Duration and position are read from the client's player, not kept in this view.
        return CCAtlasClient.getInstance().mediaPlayerDuration();
    }

    @Override
    public long mediaPlayerCurrentPosition() {
        return CCAtlasClient.getInstance().mediaPlayerCurrentPosition();
    }

    /**
    * <p>功能描述: 音量调节 </p>
    * @param volume 音量
    * @return void
    */
    @Override
    public void onSizeChanged(int volume) {
        // Here the int parameter is a volume and goes to the client's setVolume.
        CCAtlasClient.getInstance().setVolume(volume);
    }

    @Override
    public boolean isPlaybackEnded() {
        // Always false, so this view never reports that playback has ended.
        return false;
    }
}
