/*
 * A FrameLayout that plays online or local video and audio through a DWIjkMediaPlayer drawn on a
 * TextureRenderView, and overlays its own controls, speed and quality menus, cover, error panel
 * and fullscreen swipe gestures. setDataSource (which needs setAccountInfo first) or
 * setLocalDataSource resets the player and calls prepare(). The player callbacks then drive the
 * UI: onPrepared fills in the duration and quality menu and starts playback, onInfo toggles the
 * spinner, and onCompletion and both error callbacks stop timers and show the cover or error
 * panel. Boolean flags (prepared, pauseFromUser, isChangeQuality, retrying, isActive) and
 * continuePosition are shared between start(), the callbacks and the menus. Events go to an
 * optional OnPlayerListener, and release() tears down the player, renderer and timers.
 */
package com.peldetec.videomodule.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.MediaMode;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.bokecc.sdk.mobile.play.PlayInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peldetec.videomodule.R;
import com.peldetec.videomodule.VideoSDKHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerView extends FrameLayout implements
        View.OnClickListener, TextureRenderView.Listener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener, SeekBar.OnSeekBarChangeListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, OnDreamWinErrorListener, View.OnTouchListener {

    /**
     * Period of the self-reposting position refresh in updatePosition, in milliseconds.
     */
    private static final long UPDATE_INTERVAL = 1000L;
    /**
     * Delay after which visibilityRunnable hides the controller: 5 * 1000 = 5000 ms.
     */
    private static final long VISIBILITY_INTERVAL = 5 * 1000L;
    /**
     * Gesture kinds for fullscreen swipes; motionType holds one of these from the first real move
     * until ACTION_UP resets it to MOTION_NONE.
     */
    private static final int MOTION_NONE = -1;
    private static final int MOTION_SEEK = 0;
    private static final int MOTION_VOLUME = 1;
    private static final int MOTION_BRIGHTNESS = 2;

    private TextureRenderView renderer;

    private FrameLayout coverLayout;
    private ImageView coverImage;
    private ImageView audioCoverImage;
    private ProgressBar loadingView;

    private ImageView backImage;
    private ImageView logoImage;
    private TextView titleText;
    private ImageView switchAudioImage;

    private TextView positionText;
    private TextView durationText;
    private SeekBar seekBar;
    private ImageView playPauseImage;
    private TextView speedText;
    private TextView qualityText;
    private ImageView fullscreenImage;

    private ImageView lockImage;

    private LinearLayout playErrorLayout;
    private TextView errorText;

    private LinearLayout topController;
    private LinearLayout bottomController;
    private LinearLayout brightnessLayout;
    private LinearLayout volumeLayout;
    private ProgressBar brightness;
    private ProgressBar volume;
    private TextView slideSeek;

    private GestureDetector gestureDetector;

    private final PlayerMenuView<Float> speedMenu;
    private final PlayerMenuView<Integer> qualityMenu;
    private final AudioManager audioManager;

    /**
     * Created once in initPlayer and reused for every source; setDataSource, setLocalDataSource
     * and changeDataSource reset it rather than replace it.
     */
    private DWIjkMediaPlayer player;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so onPrepared can reapply the chosen speed after every new preparation, including a
     * quality switch.
     */
    private float currentSpeed = 1.0f;
    private int currentQuality = DWIjkMediaPlayer.NORMAL_DEFINITION;
    /**
     * Remembered together with currentLocalUri so the error panel's retry button can reload the
     * last source; a non-null currentLocalUri means the last load was local.
     */
    private String currentSourceId = "";
    private String currentLocalUri = null;
    /**
     * Position in ms to seek to on the next onPrepared; zero means start from the beginning, and
     * onPrepared clears it after seeking.
     */
    private long continuePosition = 0L;
    private boolean backEnable = false;
    private boolean audioEnable = true;

    /**
     * Set by the retry button and cleared in onPrepared or onCompletion; while set, error
     * callbacks keep the saved continuePosition instead of overwriting it with the failed
     * attempt's position.
     */
    private boolean retrying = false;
    private boolean prepared = false;
    /**
     * True between a quality-menu selection and the matching onPrepared, so that prepare skips
     * rebuilding the duration, quality menu and controller.
     */
    private boolean isChangeQuality = false;
    private boolean isFullScreen = false;
    private boolean controllerIsVisible = false;
    private boolean isLock = false;
    private boolean seekFromUser = false;
    /**
     * Set when the user pauses, so start() refuses to resume until the user plays again or a new
     * onPrepared clears it.
     */
    private boolean pauseFromUser = false;
    private boolean fastForwardEnable = true;
    /**
     * True when the cover rotation has never run or was ended, telling startAnim to start from
     * zero instead of resuming.
     */
    private boolean isAnimationEnd = true;
    private boolean audioType = false;
    private boolean localPlay = false;
    /**
     * Gate checked by start(); when false, playback never starts and onCheckFailed is reported
     * instead.
     */
    private boolean checkIsPass = true;
    private boolean isActive = false;

    private String accountId = "";
    private String apiKey = "";

    /**
     * Posted by updatePosition itself, giving a one-second loop that runs only while the player is
     * playing.
     */
    private final Runnable updateRunnable = () -> updatePosition();
    private final Runnable visibilityRunnable = () -> hideController(true);
    /**
     * Becomes true once a touch moves past the 50 px threshold, so later small moves in the same
     * gesture are still treated as swipes.
     */
    private boolean canMove = false;
    private int motionType = MOTION_NONE;
    private int viewWidth = 0;
    private float startX = 0;
    private float startY = 0;
    /**
     * Accumulated seek in ms during a horizontal swipe, applied to currentPosition on ACTION_UP.
     */
    private int seekOffset = 0;
    private long duration = 0;
    private long currentPosition = 0;
    private float currentBrightness = 0;
    private int currentVolume = 0;
    private final int maxVolume;
    private ObjectAnimator animation;

    /**
     * All three constructors build the menus and audio manager before create(), because create()
     * adds the menus as children and maxVolume is final.
     */
    public PlayerView(Context context) {
        super(context);
        speedMenu = new PlayerMenuView<>(getContext());
        qualityMenu = new PlayerMenuView<>(getContext());
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        create();
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        speedMenu = new PlayerMenuView<>(getContext());
        qualityMenu = new PlayerMenuView<>(getContext());
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        create();
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        speedMenu = new PlayerMenuView<>(getContext());
        qualityMenu = new PlayerMenuView<>(getContext());
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        create();
    }

    /**
     * Inflates the layout into this view, then adds the two menus after it so that, as later
     * FrameLayout children, they draw above the player UI; views are bound before the player is
     * created.
     */
    private void create() {
        setClickable(true);
        setFocusable(true);
        setBackgroundColor(Color.parseColor("#000000"));
        LayoutInflater.from(getContext()).inflate(R.layout.player_view_layout, this, true);
        addSpeedMenu();
        addQualityMenu();
        initView();
        initPlayer();
    }

    /**
     * Binds every child view, wires click, seek bar and touch listeners to this class, and tints
     * the loading spinner.
     */
    private void initView() {
        renderer = findViewById(R.id.player_renderer);
        coverLayout = findViewById(R.id.player_cover_layout);
        coverImage = findViewById(R.id.player_cover);
        audioCoverImage = findViewById(R.id.player_audio_cover);
        loadingView = findViewById(R.id.player_loading);

        backImage = findViewById(R.id.player_back);
        logoImage = findViewById(R.id.player_logo);
        titleText = findViewById(R.id.player_title);
        switchAudioImage = findViewById(R.id.player_switch_audio);

        playPauseImage = findViewById(R.id.player_play_pause);
        positionText = findViewById(R.id.player_position);
        seekBar = findViewById(R.id.player_seekbar);
        durationText = findViewById(R.id.player_duration);
        speedText = findViewById(R.id.player_speed);
        qualityText = findViewById(R.id.player_quality);
        fullscreenImage = findViewById(R.id.player_fullscreen);

        lockImage = findViewById(R.id.player_lock);

        topController = findViewById(R.id.player_top_control);
        bottomController = findViewById(R.id.player_bottom_control);

        playErrorLayout = findViewById(R.id.player_error_layout);
        errorText = findViewById(R.id.player_error_info);

        brightnessLayout = findViewById(R.id.player_brightness_layout);
        volumeLayout = findViewById(R.id.player_volume_layout);
        brightness = findViewById(R.id.player_brightness);
        volume = findViewById(R.id.player_volume);
        slideSeek = findViewById(R.id.player_slide_seek);

        loadingView.getIndeterminateDrawable().setColorFilter(Color.parseColor("#3e83e5"), PorterDuff.Mode.SRC_IN);

        ImageView playButton = findViewById(R.id.player_cover_play);
        TextView tryText = findViewById(R.id.player_error_try);
        playButton.setOnClickListener(this);
        tryText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        playPauseImage.setOnClickListener(this);
        switchAudioImage.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        speedText.setOnClickListener(this);
        qualityText.setOnClickListener(this);
        fullscreenImage.setOnClickListener(this);
        lockImage.setOnClickListener(this);
        renderer.setListener(this);
        // Taps are routed through this detector even in fullscreen, because onTouch hands unused
        // events back to it.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap first closes an open menu; only when no menu is open does it toggle
                // the controller.
                if (speedMenu.isShowing()) {
                    speedMenu.hide();
                } else if (qualityMenu.isShowing()) {
                    qualityMenu.hide();
                } else if (controllerIsVisible) {
                    hideController(true);
                } else {
                    showController(true);
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles playback unless the controls are locked.
                if (!isLock) playOrPause();
                return super.onDoubleTap(e);
            }
        });
        setOnTouchListener(this);

        //设置返回按钮的初始显示状态
        if (backEnable) backImage.setVisibility(VISIBLE);
    }

    /**
     * Menu items are listed from fastest to slowest, with 1.0X preselected to match currentSpeed's
     * initial value.
     */
    private void addSpeedMenu() {
        addView(speedMenu);
        List<PlayerMenuView.Menu<Float>> menus = new ArrayList<>();
        menus.add(new PlayerMenuView.Menu<>(false, "2.0X", 2.0f));
        menus.add(new PlayerMenuView.Menu<>(false, "1.5X", 1.5f));
        menus.add(new PlayerMenuView.Menu<>(false, "1.25X", 1.25f));
        menus.add(new PlayerMenuView.Menu<>(true, "1.0X", 1.0f));
        menus.add(new PlayerMenuView.Menu<>(false, "0.75X", 0.75f));
        menus.add(new PlayerMenuView.Menu<>(false, "0.5X", 0.5f));

        speedMenu.setMenuData(menus);
        speedMenu.setOnMenuSelectedListener((text, data) -> {
            // Normal speed shows the default label instead of "1.0X"; any other speed shows the
            // item text.
            if (data == 1.0) {
                speedText.setText("倍速");
            } else {
                speedText.setText(text);
            }
            setSpeed(data);
        });
    }

    /**
     * Items are filled later by setQualityData once the player is prepared; until then the menu is
     * empty and the quality button only shows a toast.
     */
    private void addQualityMenu() {
        addView(qualityMenu);
        qualityMenu.setOnMenuSelectedListener((text, data) -> {
            qualityText.setText(text);
            currentQuality = data;
            // The current position is saved so the onPrepared after the switch resumes from the
            // same point.
            continuePosition = player.getCurrentPosition();
            changeDataSource(currentQuality);
        });
    }

    /**
     * Registers this view for every player callback and hands the player the DRM server port from
     * VideoSDKHelper; auto-play is on, but start() still decides whether playback really begins.
     */
    private void initPlayer() {
        initAnim();
        player = new DWIjkMediaPlayer();
        player.setAutoPlay(true);
        player.setDefaultPlayMode(MediaMode.VIDEO, performer -> {
        });
        player.setOnVideoSizeChangedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnCompletionListener(this);
        player.setOnDreamWinErrorListener(this);
        player.setOnErrorListener(this);
        player.setDRMServerPort(VideoSDKHelper.getInstance().getDRMServerPort());
    }

    /**
     * Dispatches all control clicks by view id; most handlers also restart the controller's
     * auto-hide timer through showController(true).
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.player_cover_play) {
            onCoverPlay();
        } else if (id == R.id.player_back) {
            // In fullscreen the back button only leaves fullscreen; outside it, the press goes to
            // the listener.
            if (isFullScreen) {
                showController(true);
                setPortrait();
            } else {
                onBack();
            }
        } else if (id == R.id.player_switch_audio) {
            showController(true);
            // The current position is passed so the listener can continue from the same point in
            // another mode.
            onSwitchAudio(player.getCurrentPosition());
        } else if (id == R.id.player_play_pause) {
            showController(true);
            playOrPause();
        } else if (id == R.id.player_speed) {
            // When speed is disabled a toast is shown and the menu stays closed.
            if (!fastForwardEnable) {
                Toast.makeText(getContext(), "倍速功能已禁用", Toast.LENGTH_SHORT).show();
                return;
            }
            hideController(true);
            speedMenu.show();
        } else if (id == R.id.player_quality) {
            if (!qualityMenu.getMenuData().isEmpty()) {
                hideController(true);
                qualityMenu.show();
            } else {
                Toast.makeText(getContext(), "暂无其他清晰度", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.player_fullscreen) {
            showController(true);
            if (isFullScreen) {
                setPortrait();
            } else {
                setLandScape();
            }
        } else if (id == R.id.player_lock) {
            if (isLock) {
                unlockController();
            } else {
                lockController();
            }
        } else if (id == R.id.player_error_try) {
            // Retrying reloads whichever source was loaded last, local or online, and sets
            // retrying so error callbacks keep the saved resume position.
            retrying = true;
            if (currentLocalUri != null) {
                setLocalDataSource(currentLocalUri, audioType);
            } else {
                setDataSource(currentSourceId);
            }
        }
    }

    /**
     * The renderer's surface is given to the player as soon as it exists; the other renderer
     * callbacks need no work.
     */
    @Override
    public void onRenderCreated(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void onRenderChanged(int width, int height) {

    }

    @Override
    public void onRenderDestroyed() {

    }

    /**
     * Passes the decoded size on so the renderer can scale its view to match the video.
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        renderer.setVideoSize(width, height);
    }

    /**
     * Only user drags update the position text and bar; the actual seek waits for
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) updatePositionUI(progress);
    }

    /**
     * seekFromUser stops updatePosition from moving the thumb during a drag, and the controller
     * stays up without auto-hide.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekFromUser = true;
        showController(false);
    }

    /**
     * Clears the drag flag before seeking to the released progress, which holds milliseconds
     * because setMax uses the duration in ms.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekFromUser = false;
        seekTo(seekBar.getProgress());
        showController(true);
    }

    /**
     * Reached for every preparation; the first branch only runs for a new source, not after a
     * quality switch.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (!isChangeQuality) {
            // 切换清晰度的时候：播放器会重新调用 prepared 方法
            onPrepared();
            seekBar.setMax((int) player.getDuration());
            durationText.setText(convertTimeString(player.getDuration()));
            setQualityData(player.getDefinitions(), player.getPlayInfo());
            showController(true);
        }
        // Reset on every preparation so the following start() is allowed to run and a later error
        // behaves normally.
        isChangeQuality = false;
        pauseFromUser = false;
        prepared = true;
        retrying = false;

        // Seeks to the saved resume point, e.g. one set by setContinuePosition, a quality switch
        // or an earlier error, then clears it so later preparations start from zero.
        if (continuePosition > 0L) {
            seekTo(continuePosition);
            continuePosition = 0L;
        }
        // Speed is reapplied because a new preparation does not keep the earlier speed setting.
        player.setSpeed(currentSpeed);
        start();
    }

    /**
     * Shows the spinner only while buffering; the end of buffering, the first rendered frame or
     * audio, and the input opening all hide it.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                loadingView.setVisibility(VISIBLE);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
            case IMediaPlayer.MEDIA_INFO_OPEN_INPUT:
                loadingView.setVisibility(INVISIBLE);
                break;
        }
        // Returning false leaves the info event unhandled for any other listener.
        return false;
    }

    /**
     * Converts the buffered percentage to milliseconds on the seek bar scale; e.g. a 200000 ms
     * duration at 25 % gives 200000 * 25 / 100 = 50000.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        seekBar.setSecondaryProgress((int) (player.getDuration() * percent / 100));
    }

    /**
     * Ends the cover animation, drops the prepared flag so start() cannot resume until a new
     * preparation, and shows the cover so a replay starts from it.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        onCompletion();

        stopAnim();
        isActive = false;
        retrying = false;
        prepared = false;
        setKeepScreenOn(false);
        stopUpdatePosition();
        hideController(true);
        coverViewVisible(VISIBLE);
    }

    /**
     * Saves the position (unless a retry is failing), stops timers and shows the error panel with
     * the error code.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        onError("errorCode:" + what);

        stopAnim();
        isActive = false;
        prepared = false;
        isChangeQuality = false;
        // During a retry the earlier resume point is kept, since the failed attempt's position
        // would usually be zero.
        if (!retrying) {
            continuePosition = player.getCurrentPosition();
        }
        setKeepScreenOn(false);
        stopUpdatePosition();
        hideController(true);
        errorViewVisible(VISIBLE, "播放异常：" + what);
        // Returning true marks the error as handled by this view.
        return true;
    }

    /**
     * Flags and the resume position are updated at once, while all UI work is posted to the
     * main-looper handler so it runs on the main thread whichever thread delivers this callback.
     */
    @Override
    public void onPlayError(HuodeException e) {
        isActive = false;
        prepared = false;
        isChangeQuality = false;
        if (!retrying) continuePosition = player.getCurrentPosition();
        stopUpdatePosition();

        handler.post(() -> {
            stopAnim();
            setKeepScreenOn(false);
            onError("errorCode:" + e.getIntErrorCode());
            hideController(true);
            switch (e.getIntErrorCode()) {
                case HuodeException.NO_AUDIO:
                    errorViewVisible(VISIBLE, "没有找到音频资源");
                    break;
                case HuodeException.AUTHORIZE_FAILED:
                    errorViewVisible(VISIBLE, "授权验证失败");
                    break;
                case HuodeException.NO_AUDIO_IN_MODE:
                    errorViewVisible(VISIBLE, "当前模式无法播放音频");
                    break;
                case HuodeException.ACCOUNT_MISMATCH:
                    errorViewVisible(VISIBLE, "账号信息不匹配");
                    break;
                default:
                    errorViewVisible(VISIBLE, "播放异常");
                    break;
            }
        });
    }

    /**
     * Credentials are only stored here; setDataSource refuses to load while either is empty.
     */
    public void setAccountInfo(String userId, String apiKey) {
        if (!TextUtils.equals(userId, this.accountId)) {
            this.accountId = userId;
        }
        if (!TextUtils.equals(apiKey, this.apiKey)) {
            this.apiKey = apiKey;
        }
    }

    /**
     * Loads an online source by id: it marks the view active, clears any local source, resets the
     * player and DRM server state, then prepares asynchronously.
     */
    public void setDataSource(String sourceId) {
        // Without both credentials nothing is loaded and the listener only gets an error message.
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(apiKey)) {
            onError("账户信息错误");
            return;
        }
        isActive = true;
        currentSourceId = sourceId;
        currentLocalUri = null;
        // Media data is cleared and the player reset before the new play info is set, so no state
        // from the previous source is carried into prepare.
        player.clearMediaData();
        reset();
        player.setVideoPlayInfo(sourceId, accountId, apiKey, null, getContext());
        VideoSDKHelper.getInstance().getDRMServer().reset();
        prepare();
    }

    /**
     * Loads a file or uri offline, hiding the logo and quality button because local playback
     * offers no quality choice; for audio the rotating cover is shown.
     */
    public void setLocalDataSource(String uriString, boolean isAudio) {
        audioType = isAudio;
        localPlay = true;
        currentLocalUri = uriString;
        logoImage.setVisibility(INVISIBLE);
        qualityText.setVisibility(GONE);
        if (isAudio) audioCoverImage.setVisibility(VISIBLE);
        player.clearMediaData();
        reset();
        try {
            // The context must be an Activity here; if the path fails with IOException the error
            // is only printed and prepare() still runs.
            player.setOfflineVideoPath(uriString, (Activity) getContext());
            VideoSDKHelper.getInstance().getDRMServer().resetLocalPlay();
        } catch (IOException e) {
            e.printStackTrace();
        }
        prepare();
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * The same image is loaded into both the video cover and the rotating audio cover, with a
     * default image used while loading and on failure.
     */
    public void setCover(String cover) {
        Glide.with(getContext()).load(cover).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_course_img).error(R.drawable.default_course_img).into(coverImage);
        Glide.with(getContext()).load(cover).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_course_img).error(R.drawable.default_course_img).into(audioCoverImage);
    }

    /**
     * The logo stays hidden until a logo is set, and local playback hides it again.
     */
    public void setLogo(String logo) {
        logoImage.setVisibility(VISIBLE);
        Glide.with(getContext()).load(logo).into(logoImage);
    }

    /**
     * Records the user's intent so start() and onPrepared know whether a pause came from the user.
     */
    private void playOrPause() {
        if (player.isPlaying()) {
            pauseFromUser = true;
            pause();
        } else {
            pauseFromUser = false;
            start();
        }
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    /**
     * Both target methods return early when already in the requested state, so repeated calls do
     * nothing.
     */
    public void requireFullscreen(boolean enable) {
        if (enable)
            setLandScape();
        else
            setPortrait();
    }

    public void reset() {
        player.reset();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * backEnable is also read by setPortrait, which hides the button again after leaving
     * fullscreen when it is false.
     */
    public void setBackEnable(boolean isEnable) {
        backEnable = isEnable;
        if (backImage != null) {
            if (isEnable)
                backImage.setVisibility(VISIBLE);
            else
                backImage.setVisibility(GONE);
        }
    }

    public void setAudioEnable(boolean isEnable) {
        audioEnable = isEnable;
        if (switchAudioImage != null) {
            if (isEnable)
                switchAudioImage.setVisibility(VISIBLE);
            else
                switchAudioImage.setVisibility(GONE);
        }
    }

    public View getTopController() {
        return topController;
    }

    /**
     * Lets a host's back handling ask whether the view has consumed the press: menus are closed, a
     * locked screen only shows the controller with the lock kept on, and fullscreen is left; only
     * otherwise is true returned.
     */
    public boolean canBack() {
        if (speedMenu.isShowing()) {
            speedMenu.hide();
            return false;
        } else if (qualityMenu.isShowing()) {
            qualityMenu.hide();
            return false;
        } else if (isLock) {
            showController(true);
            return false;
        } else if (isFullScreen) {
            setPortrait();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Disconnects the DRM stream and stops the animation before releasing player and renderer,
     * then removes both posted tasks so none runs after release.
     */
    public void release() {
        VideoSDKHelper.getInstance().getDRMServer().disconnectCurrentStream();
        stopAnim();
        player.release();
        renderer.release();
        stopUpdatePosition();
        removeCallbacks(visibilityRunnable);
    }

    public void setCheckIsPass(boolean pass) {
        checkIsPass = pass;
    }

    /**
     * Starts or resumes only when the check gate passes, the last pause did not come from the
     * user, and the player is prepared; otherwise it does nothing.
     */
    public void start() {
        if (!checkIsPass) {
            onCheckFailed();
            return;
        }
        // Calling updatePosition right after player.start() begins the one-second refresh loop
        // again.
        if (!pauseFromUser && prepared) {
            onStart();
            setKeepScreenOn(true);
            player.start();
            isActive = true;
            playPauseImage.setImageResource(R.drawable.videoplayer_bottom_pause);
            startAnim();
            updatePosition();
        }
    }

    /**
     * The listener and screen-on flag are updated even if the player is not playing; the player
     * state, icon, animation and timer only change when it is.
     */
    public void pause() {
        onPause();
        setKeepScreenOn(false);
        if (player.isPlaying()) {
            player.pause();
            isActive = false;
            playPauseImage.setImageResource(R.drawable.videoplayer_bottom_play);
            pauseAnim();
            stopUpdatePosition();
        }
    }

    /**
     * Takes effect on the next onPrepared, which seeks there and clears it.
     */
    public void setContinuePosition(int position) {
        continuePosition = position;
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Disabling speed also disables seek bar drags; swipe seeking checks the same flag in onTouch.
     */
    public void setFastForward(boolean isEnable) {
        fastForwardEnable = isEnable;
        seekBar.setEnabled(isEnable);
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Accurate seek is set before each asynchronous prepare; the cover and error panel are hidden
     * at once while the spinner is left to onInfo.
     */
    private void prepare() {
        player.setOption(4, "enable-accurate-seek", 1L);
        player.prepareAsync();
        coverViewVisible(INVISIBLE);
        errorViewVisible(INVISIBLE, "");
    }

    /**
     * Stored so onPrepared can reapply it to the next preparation.
     */
    private void setSpeed(float speed) {
        player.setSpeed(speed);
        currentSpeed = speed;
    }

    /**
     * Builds the quality menu from the player's name-to-definition map, preselecting and labelling
     * the entry equal to the default definition; item order follows the map's iteration order and
     * nothing changes if either argument is null.
     */
    private void setQualityData(Map<String, Integer> definitions, PlayInfo playInfo) {
        if (definitions != null && playInfo != null) {
            currentQuality = playInfo.getDefaultDefinition();
            List<PlayerMenuView.Menu<Integer>> menus = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : definitions.entrySet()) {
                if (currentQuality == entry.getValue()) {
                    qualityText.setText(entry.getKey());
                    menus.add(new PlayerMenuView.Menu<>(true, entry.getKey(), entry.getValue()));
                } else {
                    menus.add(new PlayerMenuView.Menu<>(false, entry.getKey(), entry.getValue()));
                }
            }
            qualityMenu.setMenuData(menus);
        }
    }

    /**
     * Switches quality in place: isChangeQuality makes the next onPrepared skip the first-load
     * setup, and it is undone if setDefinition fails.
     */
    private void changeDataSource(int definition) {
        isActive = true;
        isChangeQuality = true;
        // Pausing first stops the timer and animation; start() then runs again from onPrepared.
        pause();
        reset();
        player.setOption(4, "enable-accurate-seek", 1L);
        player.setDefaultDefinition(definition);
        loadingView.setVisibility(VISIBLE);
        try {
            player.setDefinition(getContext(), definition);
        } catch (IOException e) {
            e.printStackTrace();
            onError(e.getMessage());
            isActive = false;
            isChangeQuality = false;
        }
    }

    private void coverViewVisible(int visible) {
        coverLayout.setVisibility(visible);
    }

    private void errorViewVisible(int visible, String errorInfo) {
        playErrorLayout.setVisibility(visible);
        errorText.setText(errorInfo);
    }

    /**
     * Stops silently when playback is not running, which ends the loop; while the user drags the
     * seek bar only the reschedule happens, not the UI update.
     */
    private void updatePosition() {
        if (!player.isPlaying()) return;
        if (!seekFromUser) updatePositionUI((int) player.getCurrentPosition());
        postDelayed(updateRunnable, UPDATE_INTERVAL);
    }

    private void stopUpdatePosition() {
        removeCallbacks(updateRunnable);
    }

    /**
     * Position is both the text and the seek bar progress, in milliseconds.
     */
    private void updatePositionUI(int position) {
        positionText.setText(convertTimeString(position));
        seekBar.setProgress(position);
    }

    /**
     * 锁定控制层并切换锁图标
     */
    private void lockController() {
        // Locking hides the top and bottom bars but not the lock button, so it can still be tapped
        // to unlock.
        isLock = true;
        lockImage.setImageResource(R.drawable.lock);
        hideController(false);
    }

    /**
     * 解锁控制层并切换锁图标
     */
    private void unlockController() {
        isLock = false;
        lockImage.setImageResource(R.drawable.unlock);
        showController(true);
    }

    /**
     * 显示控制层(顶部控制条、底部控制条), 每个 Runnable 任务只会执行一次，需要调用 hideController 函数时候通过removeCallbacks 移除现有任务
     *
     * @param autoHide 是否自动隐藏, 为 true 时 5s之后自动隐藏
     */
    private void showController(boolean autoHide) {
        // When locked, the bars stay hidden and only the flag and lock button change, so the lock
        // button alone reappears.
        controllerIsVisible = true;
        if (!isLock) {
            topController.setVisibility(VISIBLE);
            bottomController.setVisibility(VISIBLE);
        }
        // The lock button is shown only in fullscreen.
        if (isFullScreen) lockImage.setVisibility(VISIBLE);
        removeCallbacks(visibilityRunnable);
        if (autoHide) postDelayed(visibilityRunnable, VISIBILITY_INTERVAL);
    }

    /**
     * 隐藏顶部/底部控制层
     *
     * @param hideLock 是否同时隐藏锁按钮
     */
    private void hideController(boolean hideLock) {
        // The hide task is posted again after hiding, so it runs once more five seconds later.
        controllerIsVisible = false;
        topController.setVisibility(INVISIBLE);
        bottomController.setVisibility(INVISIBLE);
        if (hideLock) lockImage.setVisibility(INVISIBLE);
        removeCallbacks(visibilityRunnable);
        postDelayed(visibilityRunnable, VISIBILITY_INTERVAL);
    }

    /**
     * 切换为竖屏，退出全屏并切换图标
     */
    private void setPortrait() {
        // Restores the portrait controls: speed and quality buttons hidden, back button shown only
        // if enabled, audio switch shown if allowed; then clears the window fullscreen flag,
        // requests portrait and notifies the listener.
        if (!isFullScreen) {
            return;
        }
        //修改控件属性完成横屏到竖屏的切换
        if (!backEnable) backImage.setVisibility(GONE);
        if (audioEnable) switchAudioImage.setVisibility(View.VISIBLE);
        speedText.setVisibility(GONE);
        qualityText.setVisibility(GONE);
        lockImage.setVisibility(INVISIBLE);
        fullscreenImage.setImageResource(R.drawable.videoplayer_full_screen);
        //取消全屏显示
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //切换为竖屏
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullScreen = false;
        onScreenChanged(false);
    }

    /**
     * 切换为全屏并切换图标，视频宽大于高或为音频时强制横屏
     */
    private void setLandScape() {
        // Shows the fullscreen controls (quality only for online sources) and sets the window
        // fullscreen flag; landscape is requested only for a video wider than tall or for audio,
        // so a portrait video keeps the current orientation.
        if (isFullScreen) {
            return;
        }
        //修改控件属性完成竖屏到横屏的切换
        backImage.setVisibility(VISIBLE);
        switchAudioImage.setVisibility(GONE);
        speedText.setVisibility(VISIBLE);
        if (!localPlay) qualityText.setVisibility(VISIBLE);
        fullscreenImage.setImageResource(R.drawable.videoplayer_full_screen_out);
        lockImage.setVisibility(VISIBLE);
        //全屏显示
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //全屏状态下，强制横屏
        if (player.getVideoWidth() > player.getVideoHeight() || audioType) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        isFullScreen = true;
        onScreenChanged(true);
    }

    /**
     * The window value -1 means the window follows the system, so the system setting is scaled
     * from 0-255 to 0-1; e.g. 127 gives about 0.498. A missing setting leaves it at 0.
     */
    private float getCurrentBrightness() {
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        float res = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        if (res == -1) {
            // 表示随系统变
            res = brightness / 255F;
        }
        return res;
    }

    /**
     * Sets the brightness only for this Activity's window, on a 0 to 1 scale; the system setting
     * is left unchanged.
     */
    private void setBrightness(float brightness) {
        // 当前屏幕亮度比例：0 ~ 1
        Window mWindow = ((Activity) getContext()).getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.screenBrightness = brightness;
        mWindow.setAttributes(lp);
    }

    /**
     * Volume is read and written on the music stream, the range 0..maxVolume used by the volume
     * gesture.
     */
    private int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Flags of 0 change the volume without showing the system volume UI.
     */
    private void setVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * 将获取到的视频播放时间ms转为 00:00格式字符串
     *
     * @param time  视频时长，单位：毫秒
     * @return 用于UI展示的时间字符串，格式：00:00
     */
    private String convertTimeString(long time) {
        // Hours are not split out, so minutes may exceed 59; e.g. 3725000 ms gives 3725 s, minute
        // 62, second 5, shown as "62:05".
        int second = (int) (time / 1000L);
        int minute = second / 60;
        second = second - minute * 60;
        String result = "";
        if (minute < 10) result = "0" + minute + ":";
        else result = minute + ":";
        if (second < 10) result += "0" + second;
        else result += second;
        return result;
    }

    /**
     * 初始化封面旋转动画
     */
    private void initAnim() {
        // 设置旋转的View对象   ，旋转角度为 0 到 360 度，初始角度为 0
        animation = ObjectAnimator.ofFloat(audioCoverImage, "rotation", 0f, 360f);
        // 旋转一周的时间
        animation.setDuration(10 * 60 * 60);
        // A linear interpolator keeps the rotation speed steady; one turn lasts 10 * 60 * 60 =
        // 36000 ms.
        animation.setInterpolator(new LinearInterpolator());
        // 无限循环
        animation.setRepeatCount(-1);
        // 每次循环从头开始
        animation.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * 暂停动画
     */
    private void pauseAnim() {
        // Pausing keeps the current angle so startAnim can resume from it.
        animation.pause();
    }

    /**
     * 开始或者重新开始动画
     */
    private void startAnim() {
        // Runs only for audio that is really playing; the first start, or one after stopAnim,
        // begins at 0 degrees, while later calls resume from the paused angle.
        if (player != null && player.isPlaying() && audioType) {
            if (isAnimationEnd) {
                isAnimationEnd = false;
                animation.start();
            } else {
                animation.resume();
            }
        }
    }

    /**
     * 停止动画
     */
    private void stopAnim() {
        // Marks the animation as ended so the next startAnim restarts it instead of resuming.
        isAnimationEnd = true;
        animation.end();
    }

    /**
     * Optional; every notify helper below checks for null, so no listener just means no callbacks.
     */
    private OnPlayerListener listener;

    public void setOnPlayerListener(OnPlayerListener listener) {
        this.listener = listener;
    }

    private void onCoverPlay() {
        if (listener != null) listener.onCoverPlay();
    }

    private void onPrepared() {
        if (listener != null) listener.onPrepared();
    }

    private void onStart() {
        if (listener != null) listener.onStart();
    }

    private void onPause() {
        if (listener != null) listener.onPause();
    }

    private void onBack() {
        if (listener != null) listener.onBack();
    }

    private void onSwitchAudio(long position) {
        if (listener != null) listener.onSwitchAudio(position);
    }

    private void onScreenChanged(boolean isLandscape) {
        if (listener != null) listener.onScreenChanged(isLandscape);
    }

    private void onCompletion() {
        if (listener != null) listener.onCompletion();
    }

    private void onError(String errorMessage) {
        if (listener != null) listener.onError(errorMessage);
    }

    private void onCheckFailed() {
        if (listener != null) listener.onCheckFailed();
    }

    /**
     * Callback interface for the host; the methods with default bodies are optional, the rest must
     * be implemented.
     */
    public interface OnPlayerListener {

        default void onCoverPlay() {
        }

        void onPrepared();

        void onStart();

        void onPause();

        default void onBack() {
        }

        default void onSwitchAudio(long position) {
        }

        /**
         * 全屏、竖屏切换回调
         *
         * @param isLandscape true | false 全屏 | 竖屏
         */
        void onScreenChanged(boolean isLandscape);

        void onCompletion();

        void onError(String errorMessage);

        default void onCheckFailed() {
        }
    }

    /**
     * Outside fullscreen, or when locked, touches only reach the tap detector; in fullscreen,
     * swipes adjust seek, brightness or volume, and every path still ends in the detector so taps
     * work.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motion) {
        if (!isFullScreen) return gestureDetector.onTouchEvent(motion);
        if (isLock) return gestureDetector.onTouchEvent(motion);
        // A move must pass 50 px on either axis before a swipe starts, so small finger jitter
        // still counts as a tap.
        final float minX = 50;
        final float minY = 50;
        switch (motion.getAction()) {
            // Snapshots position, duration, volume and brightness at touch-down; swipe steps
            // change these copies, and only seek waits for ACTION_UP to be applied.
            case MotionEvent.ACTION_DOWN: {
                viewWidth = getWidth();
                startX = motion.getX();
                startY = motion.getY();
                seekOffset = 0;
                currentPosition = player.getCurrentPosition();
                duration = player.getDuration();
                currentVolume = getCurrentVolume();
                currentBrightness = getCurrentBrightness();
                canMove = false;
                volume.setMax(maxVolume);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float offsetX = motion.getX() - startX;
                float offsetY = motion.getY() - startY;
                // Once canMove is set, later moves skip this threshold for the rest of the
                // gesture.
                if (Math.abs(offsetX) < minX && Math.abs(offsetY) < minY && !canMove) {
                    return gestureDetector.onTouchEvent(motion);
                }
                canMove = true;
                // The gesture kind is fixed by the first move past the threshold: mostly
                // horizontal seeks, while vertical on the left half sets brightness and on the
                // right half sets volume.
                if (motionType == MOTION_NONE) {
                    if (Math.abs(offsetX) > Math.abs(offsetY)) {
                        motionType = MOTION_SEEK;
                    } else if (startX < viewWidth / 2f) {
                        motionType = MOTION_BRIGHTNESS;
                    } else {
                        motionType = MOTION_VOLUME;
                    }
                }
                switch (motionType) {
                    case MOTION_SEEK:
                        if (!fastForwardEnable) return gestureDetector.onTouchEvent(motion);
                        // Each 15 px of horizontal travel gives one 1000 ms step; resetting startX
                        // makes the next step need another 15 px.
                        if (Math.abs(offsetX) < 15) return gestureDetector.onTouchEvent(motion);
                        startX = motion.getX();
                        if (offsetX > 0) seekOffset += 1000;
                        else seekOffset -= 1000;
                        // The target is clamped by folding the offset into the base; e.g. position
                        // 500 ms and offset -1000 gives -500, so both become 0, and a target past
                        // the end becomes the duration.
                        if (seekOffset + currentPosition < 0) {
                            seekOffset = 0;
                            currentPosition = 0;
                        }
                        if (seekOffset + currentPosition > duration) {
                            seekOffset = 0;
                            currentPosition = duration;
                        }
                        slideSeek.setVisibility(VISIBLE);
                        slideSeek.setText(String.format("%s/%s",
                                convertTimeString(seekOffset + currentPosition),
                                convertTimeString(duration)));
                        break;
                    // Each 10 px vertical step changes brightness by 0.01; moving up (negative
                    // offset) brightens, and the value stays within 0 to 1.
                    case MOTION_BRIGHTNESS:
                        if (Math.abs(offsetY) < 10) return gestureDetector.onTouchEvent(motion);
                        startY = motion.getY();
                        // Screen y grows downward, so a positive offset is a downward swipe.
                        if (offsetY > 0) currentBrightness -= 0.01f;
                        else currentBrightness += 0.01f;
                        if (currentBrightness > 1) currentBrightness = 1;
                        if (currentBrightness < 0) currentBrightness = 0;
                        setBrightness(currentBrightness);
                        brightnessLayout.setVisibility(VISIBLE);
                        brightness.setProgress((int) (currentBrightness * 100));
                        break;
                    // Each 20 px vertical step changes the volume by one index, clamped to
                    // 0..maxVolume and shown on the volume bar, whose max was set at touch-down.
                    case MOTION_VOLUME:
                        if (Math.abs(offsetY) < 20) return gestureDetector.onTouchEvent(motion);
                        startY = motion.getY();
                        if (offsetY > 0) currentVolume -= 1;
                        else currentVolume += 1;
                        if (currentVolume < 0) currentVolume = 0;
                        if (currentVolume > maxVolume) currentVolume = maxVolume;
                        setVolume(currentVolume);
                        volumeLayout.setVisibility(VISIBLE);
                        volume.setProgress(currentVolume);
                        break;
                }
                break;
            }
            // Only the seek gesture acts on release, seeking to the snapshot plus the offset;
            // brightness and volume were already applied while moving.
            case MotionEvent.ACTION_UP: {
                switch (motionType) {
                    case MOTION_SEEK:
                        slideSeek.setVisibility(INVISIBLE);
                        if (fastForwardEnable) seekTo(currentPosition + seekOffset);
                        break;
                    case MOTION_BRIGHTNESS:
                        brightnessLayout.setVisibility(INVISIBLE);
                        break;
                    case MOTION_VOLUME:
                        volumeLayout.setVisibility(INVISIBLE);
                        break;
                }
                // Resetting lets the next gesture choose its kind afresh.
                motionType = MOTION_NONE;
                break;
            }
        }
        // Passing every event to the detector keeps single and double taps working in fullscreen,
        // and its result is returned as the touch result.
        return gestureDetector.onTouchEvent(motion);
    }
}
