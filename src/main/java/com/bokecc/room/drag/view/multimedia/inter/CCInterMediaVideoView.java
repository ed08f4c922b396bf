/*
 * Plays a synchronized video or audio file inside a draggable floating window, using
 * IjkMediaPlayer with at most one player per media type held in playerMap under the keys
 * videoMedia and audioMedia. Remote commands arrive through onSyncMessage (init, play, pause,
 * timeupdate, close) and onStateMessage (position drift). Local controls arrive through
 * onPlayStart2, onPauseStart, onSeekTo and onCloseStart, which act on the most recently created
 * player. The three maps share one lifecycle: onSourceChanged adds a player to all of them,
 * onPrepared marks it ready, and releasePlayer or the error handler take it out again. Video
 * frames reach the screen once both the prepared player and the TextureView surface exist, and
 * whichever of the two comes last attaches the surface.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.sskt.base.CCAtlasClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CCInterMediaVideoView extends CCInterVideoBaseView {
    /**
     * Each method first hands its arguments to PatchProxy.proxy with this field and a fixed index;
     * when the result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = CCInterMediaVideoView.class.getSimpleName();
    private final String videoMediaKey = "videoMedia";
    private final String audioMediaKey = "audioMedia";
    /**
     * Most recently created player of either type; local play, pause, seek, duration, position and
     * onStateMessage all act on it, and only onSourceChanged and onCloseStart reassign it.
     */
    private IMediaPlayer mediaPlayer = null;
    /**
     * At most one player per type, keyed by videoMediaKey or audioMediaKey; a new player of the
     * same type is registered only after the earlier one is released.
     */
    private HashMap<String, IMediaPlayer> playerMap = new HashMap<>();
    /**
     * Lifecycle per player: 0 after creation while preparing, 1 once onPrepared ran, -1 after
     * onError; play and pause act only at 0 or 1, and seeks only at 1.
     */
    private HashMap<IMediaPlayer, Integer> playerStateMap = new HashMap<>();
    /**
     * Records whether each player was created for video, so listeners and releasePlayer can pick
     * the map key and the flag (videoPaused or audioPaused) that applies to it.
     */
    private HashMap<IMediaPlayer, Boolean> playerIsVideoMap = new HashMap<>();

    /**
     * Largest timeId accepted so far by onSyncMessage; sync messages at or below it are dropped.
     */
    private long currentTime = 0L;

    /**
     * Intrinsic frame size stored by onPrepared; it is zero until the first preparation, and
     * onDragComplete does nothing while it is zero.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Space kept free above and below the video when onDragComplete fits the frame into the
     * window.
     */
    private final int topMarginPx = Tools.dipToPixel(25);
    private final int bottomMarginPx = Tools.dipToPixel(30);

    /**
     * Builds the full-size TextureView and registers the surface listener before attaching the
     * view, so the availability callback can reach attachSurface. It then sizes the window from
     * the given width, height, message type and time id.
     */
    public CCInterMediaVideoView(Context context, int width, int height, int msgType, int timeId, FloatingWindowControl windowControl) {
        super(context, windowControl);

        mediaIndex = 0;

        // 创建
        TextureView mTextureView = RoomUtils.createFullSizeTextureView(context);
        // textureView绑定listener
        setSurfaceTextureListener(mTextureView);
        attachView(mTextureView, width, height);
        initDragScale(width, height, msgType, timeId);
    }

    /**
     * Routes the TextureView surface lifecycle to this view: availability attaches the surface to
     * the video player, destruction may pause it, and size changes go to onSurfaceSizeChanged.
     */
    private void setSurfaceTextureListener(final TextureView mTextureView) {
        if (PatchProxy.proxy(new Object[]{mTextureView}, this, changeQuickRedirect, false, 1982, new Class[]{TextureView.class}, Void.TYPE).isSupported)
            return;
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (PatchProxy.proxy(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1999, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                Tools.log(TAG, ">> onSurfaceTextureAvailable?width=" + width + "&height=" + height);
                attachSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (PatchProxy.proxy(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 2000, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                Tools.log(TAG, ">> onSurfaceTextureSizeChanged width=" + width + ", height=" + height);
                onSurfaceSizeChanged(surface, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, 2001, new Class[]{SurfaceTexture.class}, Boolean.TYPE);
                if (proxyResult.isSupported)
                    return ((Boolean) proxyResult.result).booleanValue();
                Tools.log(TAG, "surfaceDestroyed: ");
                detachSurface(surface);
                // Returning false tells TextureView not to release the SurfaceTexture itself after
                // this callback.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * 处理sync消息
     *
     * @param object
     */
    @Override
    public void onSyncMessage(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1983, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every message must carry handler and type strings; if either is missing, the
        // JSONException branch shows a decode-error toast.
        try {
            String type = object.getString("handler");
            String videoType = object.getString("type");
            String timeId = object.optString("timeId");
            // Ordering guard: with currentTime 1005, a message with timeId 1003 or 1005 is
            // dropped, and one with 1010 is handled and raises currentTime to 1010. A message
            // without timeId skips the check and leaves currentTime unchanged.
            if (!TextUtils.isEmpty(timeId)) {
                if (currentTime >= Long.valueOf(timeId)) {
                    return;
                }
                currentTime = Long.valueOf(timeId);
            }

            // init replaces any player of this type with a new one for msg.src. The flag is reset
            // to false, so onPrepared starts the new player for non-presenters only after a play
            // message sets the flag; presenters get notifyPlay instead.
            if (type.equals("init")) {
                IMediaPlayer mediaPlayer = playerMap.get(videoType);
                if (mediaPlayer != null) {
                    releasePlayer(mediaPlayer);
                    stopProgressTimer();
                }
                if (videoType.equals(videoMediaKey)) {
                    videoPaused = false;
                    toggleCenterLayout(false);
                } else {
                    audioPaused = false;
                    toggleCenterLayout(true);
                }
                fileName = object.optJSONObject("msg").optString("filename");
                topName.setText(fileName);

                mediaId = object.optJSONObject("msg").optString("mediaId");
                rid = mediaId;
                onSourceChanged(videoType.equals(videoMediaKey), object.optJSONObject("msg").optString("src"));
            } else {
                // Every other handler needs a player already registered for this type; otherwise
                // only a not-initialised toast is shown.
                IMediaPlayer mediaPlayer = playerMap.get(videoType);
                if (mediaPlayer == null) {
                    Tools.showToast(Tools.getString(R.string.cc_inter_video_player_no_init));
                    return;
                }

                // Handler names map to 0 play, 1 pause, 2 timeupdate and 3 close; any other name
                // stays -1 and ends in the unknown-operation toast.
                int operationInt = -1;
                switch (type) {
                    case "play":
                        operationInt = 0;
                        break;
                    case "pause":
                        operationInt = 1;
                        break;
                    case "timeupdate":
                        operationInt = 2;
                        break;
                    case "close":
                        operationInt = 3;
                        break;
                    default:
                        break;
                }

                switch (operationInt) {
                    // Play sets the flag to true and clears hasStarted before any early return.
                    // Even when nothing is started here, a later onPrepared, seek completion,
                    // surface attach or resume will therefore start the player.
                    case 0:// 播放
                        setPauseVisible(false);
                        if (videoType.equals(videoMediaKey)) {
                            videoPaused = true;
                            hasStarted = false;
                            if (mediaPlayer.isPlaying()) {
                                return;
                            }
                            // A hidden video window is shown again before playback starts.
                            if (getVisibility() == View.GONE) {
                                setVisibility(View.VISIBLE);
                                mView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            audioPaused = true;
                            hasStarted = false;
                        }
                        // Between onStop and onResume, only the flag is recorded and the player is
                        // left as it is.
                        if (stopped) {
                            return;
                        }
                        // Starts the player only while it is in state 0 or 1 and not already
                        // playing; any other state is just logged.
                        if ((playerStateMap.get(mediaPlayer) == 1 || playerStateMap.get(mediaPlayer) == 0) && !mediaPlayer.isPlaying()) {
                            if (videoType.equals(videoMediaKey) && hasStarted) {
                                return;
                            }
                            if (videoType.equals(audioMediaKey) && hasStarted) {
                                return;
                            }
                            Log.e(TAG, "start: ");
                            mediaPlayer.start();
                        } else {
                            Log.e(TAG, "player: [ " + playerStateMap.get(mediaPlayer) + "] [ " + mediaPlayer.isPlaying() + " ]");
                        }
                        break;
                    // Pause sets the flag to false; the player is paused only if it is playing in
                    // state 0 or 1 while hasStarted is false.
                    case 1:// 暂停
                        if (videoType.equals(videoMediaKey)) {
                            videoPaused = false;
                        } else {
                            audioPaused = false;
                        }
                        if ((playerStateMap.get(mediaPlayer) == 1 || playerStateMap.get(mediaPlayer) == 0) && mediaPlayer.isPlaying()) {
                            if (videoType.equals(videoMediaKey) && hasStarted) {
                                return;
                            }
                            if (videoType.equals(audioMediaKey) && hasStarted) {
                                return;
                            }
                            mediaPlayer.pause();
                        } else {
                            Log.e(TAG, "player: [ " + playerStateMap.get(mediaPlayer) + "] [ " + mediaPlayer.isPlaying() + " ]");
                        }
                        break;
                    // Seeks only a prepared player, only while hasStarted is false and not
                    // stopped: msg.time 3.25 seconds becomes seekTo(3250). onSeekComplete then
                    // brings the playing state back in line with the flag.
                    case 2:// timeupdate
                        if (stopped) {
                            return;
                        }
                        if (playerStateMap.get(mediaPlayer) == 1) {
                            if (!videoType.equals(videoMediaKey) || !hasStarted) {
                                if (videoType.equals(audioMediaKey) && hasStarted) {
                                    return;
                                }
                                mediaPlayer.seekTo((int) (object.getJSONObject("msg").getDouble("time") * 1000));
                            }
                        } else {
                            Tools.log(TAG, "player: [ " + playerStateMap.get(mediaPlayer) + "] [ " + mediaPlayer.isPlaying() + " ]");
                        }
                        break;
                    // Close releases only this type's player, leaving a player of the other type
                    // running, then stops the progress timer and closes the container when one is
                    // set.
                    case 3:// 关闭视频
                        releasePlayer(mediaPlayer);
                        stopProgressTimer();
                        if (null != container)
                            container.close();
                        break;
                    default:
                        Tools.showToast(Tools.getString(R.string.cc_saas_unknown_operation));
                }
            }
        } catch (JSONException e) {
            String msg = Tools.getString(R.string.cc_saas_inter_video_decode_error) + " [ " + e.getMessage() + " ]";
            Tools.log(TAG, msg);
            Tools.showToast(msg);
        }
    }

    /**
     * Applies a state snapshot: records the media type (1 video, 2 audio), the wanted playing flag
     * from isPause, and the file name and ids, then refreshes the pause overlay. It creates no
     * player itself.
     */
    @Override
    public void onMediaInfo(boolean isVideo, boolean isPause, String mediaUrl, String fileName, String mediaId, int viewWidth, int viewHeight) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0), new Byte(isPause ? (byte) 1 : (byte) 0), mediaUrl, fileName, mediaId, new Integer(viewWidth), new Integer(viewHeight)}, this, changeQuickRedirect, false, 1984, new Class[]{Boolean.TYPE, Boolean.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isVideo = isVideo;
        // The flag takes isPause directly and hasStarted takes its opposite. A later onPrepared
        // therefore starts a non-presenter's player when isPause was true; when isPause was false
        // it does not start it and pauses it 2000 ms after preparation.
        if (isVideo) {
            mediaType = 1;
            videoPaused = isPause;
            toggleCenterLayout(false);
        } else {
            mediaType = 2;
            audioPaused = isPause;
            toggleCenterLayout(true);
        }
        // hasStarted is the opposite of isPause. When isPause is true, onPrepared schedules a pause 2 s
        // after preparation, so a paused snapshot shows a frame and then holds.
        hasStarted = !isPause;
        this.mediaSrc = mediaUrl;
        this.fileName = fileName;
        topName.setText(fileName);
        this.mediaId = mediaId;
        rid = mediaId;
        updateMediaView();
        CCAtlasClient.getInstance().getRole();
    }

    /**
     * Shows the recorded state: the pause overlay while the video is paused, that is while
     * videoPaused (which marks the wanted playing state) is false.
     */
    private void updateMediaView() {
        // For audio the overlay is always hidden.
        setPauseVisible(isVideo && !videoPaused);
    }

    @Override
    public void onViewInit() {

    }

    /**
     * Builds a fresh IjkMediaPlayer for one media type. The old player of that type is released
     * first; the new one is registered in all three maps in state 0, its listeners are attached
     * and preparation starts asynchronously. Playback decisions are made later, in onPrepared.
     */
    @Override
    public void onSourceChanged(boolean isVideo, String mediaSrc) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0), mediaSrc}, this, changeQuickRedirect, false, 1985, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // releasePlayer ignores null, so the first source of a type needs no special case.
            mediaPlayer = playerMap.get(isVideo ? videoMediaKey : audioMediaKey);
            releasePlayer(mediaPlayer);
            mediaPlayer = null;
            // 启动IjkPlayer
            mediaPlayer = new IjkMediaPlayer();
            ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
            ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
            //清除dns缓存
            ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
            //断线重连
            ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 1);
            //缓存最大时长
            ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max_cached_duration", 3000);
            ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");

            ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5);
            // The player is registered before prepareAsync so the listeners can look up its type
            // and state when they fire.
            playerMap.put(isVideo ? videoMediaKey : audioMediaKey, mediaPlayer);
            playerIsVideoMap.put(mediaPlayer, isVideo);
            playerStateMap.put(mediaPlayer, 0);

            // For video the window becomes visible before preparation, although the frame size is
            // only known in onPrepared.
            if (isVideo) {
                if (getVisibility() != View.VISIBLE) {
                    setVisibility(View.VISIBLE);
                    mView.setVisibility(View.VISIBLE);
                }
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrepared(final IMediaPlayer player) {
                    if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 2002, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported)
                        return;
                    // A new frame size refits video through onDragComplete, which needs both sizes
                    // non-zero; for audio the window layout is left as it was.
                    videoWidth = player.getVideoWidth();
                    videoHeight = player.getVideoHeight();
                    if (isVideo) {
                        onDragComplete(getWidth(), getHeight());
                    }
                    // If the TextureView surface already exists it is attached here; otherwise
                    // attachSurface attaches it once the surface becomes available.
                    if (playerIsVideoMap.get(player)) {
                        SurfaceTexture surfaceTexture = ((TextureView) mView).getSurfaceTexture();
                        if (null != surfaceTexture) {
                            player.setSurface(new Surface(surfaceTexture));
                        }
                    }
                    playerStateMap.put(player, 1);
                    // The presenter announces playback through notifyPlay instead of starting the
                    // player here. Other roles start it only when the flag for its type is true.
                    if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {
                        notifyPlay();
                    } else if (playerIsVideoMap.get(player)) {
                        if (videoPaused) {
                            player.start();
                        }
                    } else {
                        if (audioPaused) {
                            player.start();
                        }
                    }
                    if (hasStarted) {
                        // The pause runs on the UI thread 2000 ms after preparation, and only on a
                        // player that has not been released since (a close releases it at once).
                        postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2003, new Class[0], Void.TYPE).isSupported)
                                    return;
                                if (playerMap.containsValue(player))
                                    player.pause();
                            }
                        }, 2000);
                    }

                    // The progress timer starts again on every preparation, including the
                    // re-preparation that follows completion.
                    startProgressTimer();
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSeekComplete(final IMediaPlayer player) {
                    if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 2004, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported)
                        return;
                    // Seek completion re-applies the flag. A playing video whose flag is false is
                    // paused 1000 ms later if it is still registered, and an idle one whose flag
                    // is true is started at once. Audio is paused or started immediately.
                    if (playerIsVideoMap.get(player)) {
                        if (!videoPaused && player.isPlaying()) {
                            postDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2005, new Class[0], Void.TYPE).isSupported)
                                        return;
                                    if (playerMap.containsValue(player))
                                        player.pause();
                                }
                            }, 1000);
                        }
                        if (videoPaused && !player.isPlaying()) {
                            player.start();
                        }
                    } else {
                        if (!audioPaused && player.isPlaying()) {
                            player.pause();
                        }
                        if (audioPaused && !player.isPlaying()) {
                            player.start();
                        }
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onError(IMediaPlayer player, int what, int extra) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{player, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 2006, new Class[]{IMediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                    if (proxyResult.isSupported)
                        return ((Boolean) proxyResult.result).booleanValue();
                    // Marks the player -1, releases it and removes it from playerMap only. Its
                    // entries in the type and state maps stay, and the type lookups below read
                    // them.
                    playerStateMap.put(player, -1);
                    player.reset();
                    player.release();
                    Log.e(TAG, "onError: [ " + what + "-" + extra + " ]");
                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_inter_video_play_error) + " [ " + what + "-" + extra + " ]");
                    if (playerIsVideoMap.get(player)) {
                        playerMap.remove(videoMediaKey);
                    } else {
                        playerMap.remove(audioMediaKey);
                    }
                    // A failed video also hides the window.
                    if (playerIsVideoMap.get(player)) {
                        if (CCInterMediaVideoView.this.getVisibility() == View.VISIBLE) {
                            CCInterMediaVideoView.this.setVisibility(View.GONE);
                            mView.setVisibility(View.GONE);
                        }
                    }
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompletion(IMediaPlayer player) {
                    if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 2007, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Completion loops the media: the player is reset, given the same source that
                    // was passed to onSourceChanged and prepared again, which runs onPrepared
                    // anew.
                    player.reset();
                    try {
                        player.setDataSource(mediaSrc);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    player.prepareAsync();
                }
            });
            mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onInfo(IMediaPlayer player, int what, int extra) {
                    return false;
                }
            });
            mediaPlayer.setDataSource(mediaSrc);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Tools.log(TAG, "initMediaPlayer: [ " + e.toString() + " ]");
            RoomUtils.showToast(Tools.getString(R.string.cc_saas_inter_video_init_error) + " [ " + e.toString() + " ]");
            if (null != mediaPlayer) {
                playerMap.remove(isVideo ? videoMediaKey : audioMediaKey);
                playerIsVideoMap.remove(mediaPlayer);
                playerStateMap.remove(mediaPlayer);
                mediaPlayer.stop();
                mediaPlayer.setDisplay(null);
                mediaPlayer.release();
            }
        }
    }

    /**
     * Fits the video between the top and bottom strips while keeping its aspect ratio. The scale
     * is the larger of the two size ratios, so the frame touches one edge and is centred along the
     * other.
     */
    @Override
    public synchronized void onDragComplete(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1986, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Called both after dragging and from onPrepared; before the first preparation the sizes
        // are zero and the layout is not touched.
        if (videoWidth == 0 || videoHeight == 0 || mView == null) {
            return;
        }
        // With margins of 25 and 30 px, a 1920x1080 video in a 1000x505 window gets a 450 px high
        // area. The scale is max(1.92, 2.4) = 2.4, giving an 800x450 frame centred horizontally
        // with topMargin 0.
        int mViewHeight = height - topMarginPx - bottomMarginPx;
        float scale = Math.max(videoWidth / (float) width, videoHeight / (float) mViewHeight);

        int targetWidth = (int) (videoWidth / scale);
        int targetHeight = (int) (videoHeight / scale);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(targetWidth, targetHeight);
        layoutParams.topMargin = (mViewHeight - targetHeight) / 2;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mView.setLayoutParams(layoutParams);
    }

    /**
     * Last position from a state message, in milliseconds; attachSurface and onResume seek to it
     * when they restart a player that had already advanced.
     */
    private int videoCurrentPosition;

    /**
     * Corrects drift of the current player. For example, current_time 12.5 stores 12500 ms; a
     * playing player at 4000 ms counts as 4 whole seconds after the long division, so the gap is
     * 8.5, at least 5, and it seeks to 12500. Gaps under 5 seconds are left alone.
     */
    @Override
    public void onStateMessage(JSONObject object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1987, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject data = object.getJSONObject("data");
            videoCurrentPosition = (int) (data.getDouble("current_time") * 1000);

            String curMyTime = data.getString("current_time");
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (Math.abs(Float.parseFloat(curMyTime) - mediaPlayer.getCurrentPosition() / 1000) >= 5) {
                    mediaPlayer.seekTo((long) (data.getDouble("current_time") * 1000));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Undoes onSourceChanged for one player. A video player loses its display and hides the
     * window, a prepared player is stopped, and the player is removed from all three maps and
     * released. Null is ignored, and the mediaPlayer field is not changed.
     */
    private void releasePlayer(IMediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 1988, new Class[]{IMediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mediaPlayer) {
            // The video branch and the map key follow the type the player was created with.
            boolean isVideo = playerIsVideoMap.get(mediaPlayer);
            if (isVideo) {
                mediaPlayer.setDisplay(null);
                if (getVisibility() == View.VISIBLE) {
                    setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);
                }
            }
            // Only state 1 is stopped; a player still preparing in state 0 is released directly.
            if (playerStateMap.get(mediaPlayer) == 1)
                mediaPlayer.stop();
            playerMap.remove(isVideo ? videoMediaKey : audioMediaKey);
            playerIsVideoMap.remove(mediaPlayer);
            playerStateMap.remove(mediaPlayer);
            mediaPlayer.release();
        }
    }

    /**
     * Local play, pause and seek act only on the most recently created player, whichever type it
     * is, and leave the wanted flags unchanged.
     */
    @Override
    public void onPlayStart2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mediaPlayer)
            mediaPlayer.start();
    }

    @Override
    public void onPauseStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mediaPlayer)
            mediaPlayer.pause();
    }

    /**
     * progress is in milliseconds, as the player's seekTo expects.
     */
    @Override
    public void onSeekTo(long progress) {
        if (PatchProxy.proxy(new Object[]{new Long(progress)}, this, changeQuickRedirect, false, 1991, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mediaPlayer)
            mediaPlayer.seekTo(progress);
    }

    /**
     * Tears everything down when a current player exists. It stops the progress timer, releases
     * every other registered player, empties playerMap, then releases the current player and
     * clears the field, so isPlaybackEnded returns true. If the field is already null, nothing is
     * released.
     */
    @Override
    public void onCloseStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (null != mediaPlayer) {
                stopProgressTimer();
                // The other type's player, if one is still held, is released too, so it cannot
                // play on after the view closes.
                for (IMediaPlayer player : new ArrayList<>(playerMap.values())) {
                    if (player != mediaPlayer)
                        releasePlayer(player);
                }
                playerMap.clear();
                mediaPlayer.setDisplay(null);
                // The current player is stopped only when it is prepared and the state map still
                // holds more than one entry.
                if (null != playerStateMap && playerStateMap.size() > 1) {
                    if (playerStateMap.get(mediaPlayer) == 1)
                        mediaPlayer.stop();
                }
                playerIsVideoMap.remove(mediaPlayer);
                playerStateMap.remove(mediaPlayer);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only while the mediaPlayer field is null, which in this class is before the first
     * source or after onCloseStart.
     */
    @Override
    public boolean isPlaybackEnded() {
        return mediaPlayer == null;
    }

    /**
     * Duration and, below, position are in milliseconds for the current player, or 0 when there is
     * none.
     */
    @Override
    public long mediaPlayerDuration() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1993, new Class[0], Long.TYPE);
        if (proxyResult.isSupported)
            return ((Long) proxyResult.result).longValue();
        if (mediaPlayer != null)
            return mediaPlayer.getDuration();
        return 0;
    }

    @Override
    public long mediaPlayerCurrentPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1994, new Class[0], Long.TYPE);
        if (proxyResult.isSupported)
            return ((Long) proxyResult.result).longValue();
        if (mediaPlayer != null)
            return mediaPlayer.getCurrentPosition();
        return 0;
    }

    private void onSurfaceSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSizeChanged(int size) {

    }

    /**
     * Gives a newly available surface to the registered video player. When its flag is true,
     * playback restarts, and a player that had already moved past 0 jumps to the last
     * state-message position rather than keeping its own.
     */
    private void attachSurface(SurfaceTexture surface) {
        if (PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, 1995, new Class[]{SurfaceTexture.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != playerMap) {
            IMediaPlayer imediaPlayer = playerMap.get(videoMediaKey);
            if (null != imediaPlayer) {
                imediaPlayer.setSurface(new Surface(surface));
                long currentPosition = imediaPlayer.getCurrentPosition();
                if (videoPaused) {
                    imediaPlayer.start();
                    if (currentPosition != 0) {
                        imediaPlayer.seekTo(videoCurrentPosition);
                    }
                }
            }
        }
    }

    /**
     * When the surface goes away, non-presenters pause the video player; the presenter's player is
     * not paused here.
     */
    private void detachSurface(SurfaceTexture surface) {
        if (PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, 1996, new Class[]{SurfaceTexture.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playerMap.containsKey(videoMediaKey) && CCAtlasClient.getInstance().getRole() != CCAtlasClient.PRESENTER) {
            IMediaPlayer mediaPlayer = playerMap.get(videoMediaKey);
            if (null != mediaPlayer) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * stopped is set by onStop and cleared by onResume; while it is set, play and timeupdate
     * messages change only the flags. visibleOnResume makes onResume show the window again.
     */
    protected boolean visibleOnResume = false;
    protected boolean stopped = false;

    /**
     * Only the audio player is restarted here, and only when its flag is true; if it had advanced,
     * it is moved to the last state position. The video player is started again from
     * attachSurface.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1997, new Class[0], Void.TYPE).isSupported)
            return;
        stopped = false;
        if (visibleOnResume) {
            setVisibility(VISIBLE);
            mView.setVisibility(VISIBLE);
        }

        if (null != playerMap) {
            IMediaPlayer imediaPlayer = playerMap.get(audioMediaKey);
            if (null != imediaPlayer) {
                long currentPosition = imediaPlayer.getCurrentPosition();
                if (audioPaused) {
                    imediaPlayer.start();
                    if (currentPosition != 0)
                        imediaPlayer.seekTo(videoCurrentPosition);
                }
            }
        }
    }

    /**
     * Pauses the audio player only if it is meant to be playing, and leaves its flag true so
     * onResume can restart it; the video player is paused from detachSurface for non-presenters.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1998, new Class[0], Void.TYPE).isSupported)
            return;
        stopped = true;
        if (null != playerMap && audioPaused) {
            IMediaPlayer imediaPlayer = playerMap.get(audioMediaKey);
            if (null != imediaPlayer) {
                imediaPlayer.pause();
            }
        }
    }
}
