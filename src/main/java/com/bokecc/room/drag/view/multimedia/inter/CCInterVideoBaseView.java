/*
 * Runs a floating, draggable and resizable window that plays an inserted video or audio clip in a
 * live room, and turns the presenter's actions into room messages. Subclasses supply the player
 * through the abstract hooks (position, duration, seek, play, pause, close) and hand over its view
 * with attachView. This class owns the controls and sends two kinds of message: "avMedia" or
 * "media_sync" JSON through sendInsertMedia, usually followed by an InsertMediaRequest, and
 * "dom_operate_message" inset JSON through sendDocOperator. Only the presenter gets control
 * buttons, and the avMedia, media_sync and InsertMediaRequest calls go out only for that role. A
 * one-second loop between progressUpdater and mHandler refreshes the time labels and seek bar, and
 * those programmatic progress changes are what trigger media_sync.
 */
package com.bokecc.room.drag.view.multimedia.inter;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.widget.CCDragScaleView;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must answer position and duration queries at any time, because the timer, the sync
 * messages and the close path all read them, even while the clip is paused.
 */
public abstract class CCInterVideoBaseView extends CCDragScaleView {
    /**
     * Passed to PatchProxy.proxy at the top of each method; when the result reports isSupported,
     * the call was handled there and the method's own body is skipped. Each anonymous listener
     * below carries its own field of the same name for the same check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to tag the log line written when a resize ends.
     */
    private final String TAG = CCInterVideoBaseView.class.getSimpleName();
    protected Context context;
    /**
     * Player view supplied by attachView; close removes it from videoContainer and hides it when
     * this window is visible.
     */
    protected View mView;
    /**
     * Controls the system STREAM_MUSIC volume behind volumeBar. close sets it to null, after which
     * syncVolume does nothing.
     */
    private AudioManager audioManager;
    /**
     * Hosting window, which supplies the zIndex sent in inset messages and handles bringToFront,
     * hide and close for the whole floating window.
     */
    protected FloatingWindowControl container;

    /* UI */
    // video container
    protected FrameLayout videoContainer;

    private FrameLayout centerLayout;
    private FrameLayout pauseLayout;
    // top part
    private RelativeLayout topLayout;
    /**
     * Label for the media title; the subclasses fill it in.
     */
    protected TextView topName;

    private ImageView topHideButton;
    private ImageView topOutButton;
    private ImageView topCloseButton;
    // bottom part
    private RelativeLayout bottomLayout;
    private SeekBar progressBar;
    private ImageView pauseButton;
    protected TextView startText;
    protected TextView endText;
    protected LinearLayout volumeLayout;
    private SeekBar volumeBar;

    /* Data */
    protected String rid = "";
    /**
     * Protected so subclasses can track whether playback has begun; this class only declares it.
     */
    protected boolean hasStarted = false;
    /* 当前插播类型 video audio true--video */
    protected boolean isVideo = true;
    /* 当前媒体类型 2.audio 1.video 初始化时设置默认值*/
    protected int mediaType = 1;

    /* UI flag */
    protected boolean videoPaused = false;
    /**
     * Paired with videoPaused: the pause button treats either flag being true as paused, and
     * isVideo picks which one it sets or clears.
     */
    protected boolean audioPaused = false;

    /**
     * Starts false, so the first toggleMaximize maximizes; initDragScale relies on this to open
     * the presenter's window maximized.
     */
    private boolean isMaximized = false;

    /**
     * Progress value at which the last media_sync was sent. Programmatic updates closer than 5000
     * to it are skipped: from 0, updates at 1000 to 4000 send nothing, and 5000 sends and becomes
     * the new mark.
     */
    private int lastSeekPosition = 0;

    /* global variables */
    protected String mediaId;
    /**
     * fileName and mediaSrc are copied into every play, pause, init, close and sync message, so
     * subclasses need to set them before those are sent.
     */
    protected String fileName;
    protected String mediaSrc;
    /* 初始化时设置默认值0 */
    protected int mediaIndex = 0;

    /**
     * Keeps startProgressTimer from queueing a second loop, and lets progressUpdater drop a tick
     * that arrives after stopProgressTimer.
     */
    private boolean isTimerRunning = false;

    /**
     * initView runs inside this super constructor, so a subclass's onViewInit executes before that
     * subclass's own field initializers have run.
     */
    public CCInterVideoBaseView(Context context, FloatingWindowControl container) {
        super(context);
        this.context = context;
        this.container = container;
        initView(context);
    }

    /**
     * Inflates the layout into this view, binds each control and its listener, sets the music
     * volume to half of its maximum, and then shows or locks controls by role. onViewInit is
     * called last, so subclasses see every view already found.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2008, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.cc_board_multimedia_inter_video_layout, this);

        videoContainer = findViewById(R.id.fl_inter_video);

        centerLayout = findViewById(R.id.rl_center_layout);
        pauseLayout = findViewById(R.id.fl_inter_video_pause);

        topLayout = findViewById(R.id.rl_top_layout);
        topName = findViewById(R.id.tv_top_name);
        topOutButton = findViewById(R.id.iv_top_out);
        // Toggles between maximized and restored with animation; the icon is swapped inside
        // toggleMaximize.
        topOutButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{ view }, this, changeQuickRedirect, false, 2031, new Class[]{ View.class }, Void.TYPE).isSupported) {
                    return;
                }
                toggleMaximize(true);
            }
        });
        topHideButton = findViewById(R.id.iv_top_hide);
        topHideButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{ view }, this, changeQuickRedirect, false, 2032, new Class[]{ View.class }, Void.TYPE).isSupported) {
                    return;
                }
                // The hide message is built first, while this view still has its current margins
                // and size, and only then are this view and the container hidden.
                sendInsetHide();
                setVisibility(GONE);
                container.hide();
            }
        });
        topCloseButton = findViewById(R.id.iv_top_close);
        topCloseButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{ view }, this, changeQuickRedirect, false, 2033, new Class[]{ View.class }, Void.TYPE).isSupported) {
                    return;
                }
                // close(true) broadcasts the close and delete messages before the container is
                // closed.
                close(true);
                container.close();
            }
        });

        bottomLayout = findViewById(R.id.rl_bottom_layout);
        progressBar = findViewById(R.id.sb__bottom_small_layout);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{ seekBar, Integer.valueOf(progress), Byte.valueOf(fromUser ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 2034, new Class[]{ SeekBar.class, int.class, boolean.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Only the presenter drives sync, so on other roles progress changes stay local.
                if(CCAtlasClient.getInstance().getRole() != CCAtlasClient.PRESENTER) return;

                // Only changes made by the timer reach this branch, and user drags are handled in
                // onStopTrackingTouch instead. The 5000 gap is in the same units as
                // mediaPlayerCurrentPosition, which sendMediaSync divides by 1000. A jump back of
                // 5000 or more, such as after a seek, also sends.
                if (!fromUser) {
                    if (Math.abs(progress - lastSeekPosition) < 5000) {
                        return;
                    } else {
                        lastSeekPosition = progress;
                    }
                    sendMediaSync();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{ seekBar }, this, changeQuickRedirect, false, 2035, new Class[]{ SeekBar.class }, Void.TYPE).isSupported) {
                    return;
                }
                // syncTime has to be set before seekTo, because the "timeupdate" message reads it.
                // It holds whole seconds: a drop at 83500 stores 83, while the player is sent the
                // full 83500.
                syncTime = seekBar.getProgress() / 1000;
                seekTo(seekBar.getProgress());
            }
        });
        pauseButton = findViewById(R.id.iv_bottom_small_layout_pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{ view }, this, changeQuickRedirect, false, 2036, new Class[]{ View.class }, Void.TYPE).isSupported) {
                    return;
                }
                // The icon shows the action a press will take, not the current state. Pressing
                // while not paused calls notifyPause and sets the paused flag, and the reverse
                // branch calls notifyPlay. Keep each flag, icon and call set together when
                // changing this.
                if (!audioPaused && !videoPaused) {
                    notifyPause();
                    if (isVideo) {
                        videoPaused = true;
                    } else {
                        audioPaused = true;
                    }
                    pauseButton.setImageResource(R.mipmap.cc_player_play);
                } else {
                    notifyPlay();
                    if (isVideo) {
                        videoPaused = false;
                    } else {
                        audioPaused = false;
                    }
                    pauseButton.setImageResource(R.mipmap.mdeia_top_play_button);
                }
            }
        });
        startText = findViewById(R.id.tv_bottom_small_layout_start);
        endText = findViewById(R.id.tv_bottom_small_layout_end);

        volumeLayout = findViewById(R.id.iv_bottom_layout_volume_ll);
        // The starting volume uses integer division, so a maximum of 15 gives 7. This sets the
        // device's music volume as soon as the view is built.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = maxVolume / 2;
        volumeBar = findViewById(R.id.sb__bottom_small_layout_volume);
        volumeBar.setMax(maxVolume);
        volumeBar.setProgress(currentVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                currentVolume, 0);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{ seekBar }, this, changeQuickRedirect, false, 2037, new Class[]{ SeekBar.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Writes the chosen level to the system, then reads it back so the bar shows the
                // level the system actually kept.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 0);
                seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        });

        // Non-presenters lose the window and pause buttons and get a seek bar that cannot be
        // touched and has no thumb, so it only shows progress.
        if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {
            topHideButton.setVisibility(VISIBLE);
            topOutButton.setVisibility(VISIBLE);
            topCloseButton.setVisibility(VISIBLE);
            pauseButton.setVisibility(VISIBLE);
        } else {
            topHideButton.setVisibility(GONE);
            topOutButton.setVisibility(GONE);
            topCloseButton.setVisibility(GONE);
            pauseButton.setVisibility(GONE);
            progressBar.setClickable(false);
            progressBar.setClickable(false);
            progressBar.setEnabled(false);
            progressBar.setSelected(false);
            progressBar.setFocusable(false);
            progressBar.setThumb(null);
        }
        onViewInit();
    }

    /**
     * Restoring puts the window at the zone's top-left corner at the zone's minimum size, which
     * initDragScale sets, and maximizing is left to setMaximize. The out button's icon then shows
     * the opposite action.
     */
    private void toggleMaximize(boolean withAnim) {
        if(PatchProxy.proxy(new Object[]{Byte.valueOf(withAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2009, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isMaximized) {
            isMaximized = false;
            setInLeft(0);
            setInTop(0);
            setInWidth(getZoneMinWidth());
            setInHeight(getZoneMinHeight());

            setRestore(withAnim);

            topOutButton.setImageResource(R.mipmap.mdeia_top_out_button);
        } else {
            isMaximized = true;
            setMaximize(withAnim);
            topOutButton.setImageResource(R.mipmap.mdeia_top_in_button);
        }
    }

    /**
     * A null view is ignored. This view's layout params are replaced with new
     * FrameLayout.LayoutParams of the given size and zero margins; sendInsetChange, sendInsetHide
     * and sendInsetShow cast getLayoutParams to that type.
     */
    public void attachView(View view, int width, int height) {
        if(PatchProxy.proxy(new Object[]{view, width, height}, this, changeQuickRedirect, false, 2010, new Class[]{View.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            mView = view;
            videoContainer.addView(view);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            setLayoutParams(lp);
        }
    }

    public abstract void onSizeChanged(int sizeX);

    /**
     * Sets the drag zone, which only the presenter may drag, and registers the drag/scale
     * listener. The presenter's window then opens maximized without animation, and others start at
     * the minimum size in the top-left corner.
     */
    public void initDragScale(int minWidth, int minHeight, int maxWidth, int maxHeight) {
        if(PatchProxy.proxy(new Object[]{minWidth, minHeight, maxWidth, maxHeight}, this, changeQuickRedirect, false, 2011, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {
            setDraggable(true);
        } else {
            setDraggable(false);
        }

        setZoneMinSize(minWidth, minHeight);
        setZoneMaxSize(maxWidth, maxHeight);
        setDragScaleListener(new DragScaleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateChanged(int state, boolean hasMoved, int width, int height) {
                if (PatchProxy.proxy(new Object[]{ Integer.valueOf(state), Byte.valueOf(hasMoved ? (byte) 1 : (byte) 0), Integer.valueOf(width), Integer.valueOf(height) }, this, changeQuickRedirect, false, 2038, new Class[]{ int.class, boolean.class, int.class, int.class }, Void.TYPE).isSupported) {
                    return;
                }
                // hasMoved false marks a finished resize, so the subclass gets the new size. The
                // inset change is then sent for every state, and sendInsetChange sends it only for
                // the presenter.
                if (!hasMoved) {
                    Tools.log(TAG, "onCompleteDrag?width=" + width + "&height=" + height);
                    onDragComplete(width, height);
                }

                sendInsetChange(state, width, height, maxWidth, maxHeight);
            }

            @Override
            public void bringToFront() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2039, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Raises the whole floating window rather than only this view.
                container.bringToFront();
            }
        });

        if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {
            toggleMaximize(false);
        } else {
            setBounds(0, 0, minWidth, minHeight);
        }
    }

    public abstract void onDragComplete(int width, int height);

    public abstract void onViewInit();

    public abstract void onSourceChanged(boolean isVideo, String url);

    public abstract void onMediaInfo(boolean isVideo, boolean isPause, String mediaUrl, String mediaName, String mediaId,
                                     int viewWidth, int viewHeight);

    /**
     * The pause overlay only ever appears for video, so audio clips never show it.
     */
    public void setPauseVisible(boolean visible) {
        if(PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2012, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (visible && isVideo) {
            pauseLayout.setVisibility(VISIBLE);
        } else {
            pauseLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows either the center layout or the video container, never both.
     */
    public void toggleCenterLayout(boolean visible) {
        if(PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2013, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (visible) {
            videoContainer.setVisibility(GONE);
            centerLayout.setVisibility(VISIBLE);
        } else {
            videoContainer.setVisibility(VISIBLE);
            centerLayout.setVisibility(GONE);
        }
    }

    /**
     * handleClose runs first, while the player can still report position and duration for the
     * close messages. Any exception inside is printed and swallowed, so callers such as the close
     * button always go on to container.close().
     */
    public void close(boolean sendMessage) {
        if(PatchProxy.proxy(new Object[]{Byte.valueOf(sendMessage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2014, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            handleClose(sendMessage);
            if (getVisibility() == VISIBLE) {
                videoContainer.removeView(mView);
                setVisibility(GONE);
                mView.setVisibility(GONE);
            }
            if (audioManager != null) {
                audioManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the system music volume, writes the same value back, and moves the bar to match. Once
     * close has cleared audioManager, this does nothing.
     */
    public void syncVolume(boolean withOutSystem) {
        if (PatchProxy.proxy(new Object[]{ Byte.valueOf(withOutSystem ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 2015, new Class[]{ boolean.class }, Void.TYPE).isSupported) {
            return;
        }
        if (audioManager != null) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            volumeBar.setProgress(currentVolume);
        }
    }

    /**
     * Calling this again while the loop is running does nothing. The first refresh comes one
     * second later, not right away.
     */
    public void startProgressTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isTimerRunning) {
            return;
        }
        isTimerRunning = true;

        mHandler.postDelayed(progressUpdater, 1000);
    }

    /**
     * A tick message already queued still refreshes the labels once, but the runnable it reposts
     * sees the cleared flag and sends nothing more.
     */
    public void stopProgressTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isTimerRunning = false;

        mHandler.removeCallbacks(progressUpdater);
    }

    /**
     * Lets the subclass load the source, announces "init" with the file details, then registers
     * the media with status 1 and the current position and duration.
     */
    public void sendInitState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onSourceChanged(isVideo, mediaSrc);
        sendInsertMedia("init");
        insertMedia(CCAtlasClient.getInstance().getRoomId(), mediaSrc, mediaType, mediaPlayerCurrentPosition(), 1,
                fileName, mediaPlayerDuration(), mediaId, -1, mediaIndex);
    }

    /**
     * The local hook runs first, so the position reported in the broadcast and the request is the
     * one at play time.
     */
    public void notifyPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onPlayStart2();
        sendInsertMedia("play");
        insertMedia(CCAtlasClient.getInstance().getRoomId(), mediaSrc, mediaType, mediaPlayerCurrentPosition(), 1,
                fileName, mediaPlayerDuration(), mediaId, -1, mediaIndex);
    }

    /**
     * Same order as notifyPlay. The "pause" message also carries current_time in raw player units,
     * not seconds.
     */
    public void notifyPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onPauseStart();
        sendInsertMedia("pause");
        insertMedia(CCAtlasClient.getInstance().getRoomId(), mediaSrc, mediaType, mediaPlayerCurrentPosition(), 1,
                fileName, mediaPlayerDuration(), mediaId, -1, mediaIndex);
    }

    /**
     * A seek changes the player and sends "timeupdate" with syncTime only; unlike play and pause,
     * it makes no InsertMediaRequest.
     */
    private void seekTo(long position) {
        if (PatchProxy.proxy(new Object[]{ Long.valueOf(position) }, this, changeQuickRedirect, false, 2021, new Class[]{ long.class }, Void.TYPE).isSupported) {
            return;
        }
        onSeekTo(position);
        sendInsertMedia("timeupdate");
    }

    /**
     * state 1 maps to insetChangeBig, state 2 to insetChangeSmall, and any other value to
     * insetMove. Position and size are sent as fractions of the zone: with maxHeight 720, width
     * 1280, leftMargin 320 gives left 0.25 and width 640 gives 0.5. For insetChangeBig the width
     * and height are sent as 1 and 1.
     */
    public void sendInsetChange(int state, int width, int height, int maxWidth, int maxHeight) {
        if (PatchProxy.proxy(new Object[]{ Integer.valueOf(state), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(maxWidth), Integer.valueOf(maxHeight) }, this, changeQuickRedirect, false, 2022, new Class[]{ int.class, int.class, int.class, int.class, int.class }, Void.TYPE).isSupported) {
            return;
        }
        // the zone width is derived from the height at 16:9
        maxWidth = maxHeight * 16 / 9;
        String type = "insetMove";
        if (state == 1) {
            type = "insetChangeBig";
        }
        if (state == 2) {
            type = "insetChangeSmall";
        }

        // Margins come from the FrameLayout.LayoutParams that attachView installed.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        double percentageX = (lp.leftMargin * 1.0) / maxWidth;
        double percentageY = (lp.topMargin * 1.0) / maxHeight;
        double percentageW = (width * 1.0) / maxWidth;
        double percentageH = (height * 1.0) / maxHeight;
        if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {
            int zIndex = container.getZIndex();
            if (type.equals("insetChangeBig")) {
                CCAtlasClient.getInstance().sendDocOperator(buildInsetMessage(percentageX, percentageY, 1, 1, zIndex, isVideo ? 2 : 1, rid, rid, "insetDone", type));
            } else {
                CCAtlasClient.getInstance().sendDocOperator(buildInsetMessage(percentageX, percentageY, percentageW, percentageH, zIndex, isVideo ? 2 : 1, rid, rid, "insetDone", type));
            }
        }
    }

    /**
     * The subclass's close hook runs for every close. Only with sendMessage does it broadcast
     * "close", send an InsertMediaRequest with status 0 and videoattr 0 (other calls use 1 and
     * -1), and send the delete operation.
     */
    private void handleClose(boolean sendMessage) {
        if (PatchProxy.proxy(new Object[]{ Byte.valueOf(sendMessage ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 2023, new Class[]{ boolean.class }, Void.TYPE).isSupported) {
            return;
        }
        onCloseStart();
        if (sendMessage) {
            sendInsertMedia("close");
            insertMedia(CCAtlasClient.getInstance().getRoomId(), mediaSrc, mediaType, mediaPlayerCurrentPosition(),
                    0, fileName, mediaPlayerDuration(), mediaId, 0, mediaIndex);
            CCAtlasClient.getInstance().sendDocOperator(buildDeleteMessage());
        }
    }

    /**
     * Unlike sendInsetChange, this divides by the zone's max width and height directly rather than
     * a width derived from the height. Margins 0 and 200 in a 1000 by 800 zone give left 0 and top
     * 0.25.
     */
    private void sendInsetHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int zIndex = container.getZIndex();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        double percentageX = (lp.leftMargin * 1.0) / getZoneMaxWidth();
        double percentageY = (lp.topMargin * 1.0) / getZoneMaxHeight();

        double percentageW = (getWidth() * 1.0) / getZoneMaxWidth();
        double percentageH = (getHeight() * 1.0) / getZoneMaxHeight();
        CCAtlasClient.getInstance().sendDocOperator(buildInsetMessage(percentageX, percentageY, percentageW, percentageH, zIndex, isVideo ? 2 : 1, rid, rid, "insetDone", "insetChangeHide"));
    }

    /**
     * Mirrors sendInsetHide with the "insetChangeShow" operation, using the same fraction math.
     */
    public void sendInsetShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int zIndex = container.getZIndex();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        double percentageX = (lp.leftMargin * 1.0) / getZoneMaxWidth();
        double percentageY = (lp.topMargin * 1.0) / getZoneMaxHeight();

        double percentageW = (getWidth() * 1.0) / getZoneMaxWidth();
        double percentageH = (getHeight() * 1.0) / getZoneMaxHeight();
        CCAtlasClient.getInstance().sendDocOperator(buildInsetMessage(percentageX, percentageY, percentageW, percentageH, zIndex, isVideo ? 2 : 1, rid, rid, "insetDone", "insetChangeShow"));
    }

    public abstract boolean isPlaybackEnded();

    public abstract void onStateMessage(JSONObject jsonObject);

    public abstract void onSyncMessage(JSONObject jsonObject);

    /**
     * Whole seconds of the last user seek, written in onStopTrackingTouch and read only by the
     * "timeupdate" message.
     */
    private long syncTime;

    /**
     * Reached only from the timer-driven progress branch. current_time and time are integer
     * seconds (83999 becomes 83), media_type is 1 for video and 2 for audio, and status is always
     * 1. If a put throws, the partly built object is still sent.
     */
    private void sendMediaSync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            JSONObject msgObject = new JSONObject();
            msgObject.put("current_time", mediaPlayerCurrentPosition() / 1000);
            msgObject.put("filename", fileName);
            msgObject.put("mediaId", mediaId);
            if (isVideo)
                msgObject.put("media_type", 1);
             else
                msgObject.put("media_type", 2);
            msgObject.put("roomid", CCAtlasClient.getInstance().getRoomId());
            msgObject.put("src", mediaSrc);
            msgObject.put("status", 1);
            msgObject.put("time", mediaPlayerDuration() / 1000);
            if (isVideo)
                result.put("action", "video_sync");
             else
                result.put("action", "audio_sync");
            result.put("data", msgObject);
            result.put("type", "media_sync");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CCAtlasClient.getInstance().sendInsertMedia(result.toString());
    }

    /**
     * Presenter only. "timeupdate" carries only time; other actions carry filename, mediaId and
     * src, but only "init" and "timeupdate" attach msg. For the rest, org.json's put with a null
     * value removes the key, so msg is left out. The id is the current time in milliseconds.
     */
    private void sendInsertMedia(String action) {
        if (PatchProxy.proxy(new Object[]{ action }, this, changeQuickRedirect, false, 2027, new Class[]{ String.class }, Void.TYPE).isSupported) {
            return;
        }
        if(CCAtlasClient.getInstance().getRole() != CCAtlasClient.PRESENTER) return;
        JSONObject result = new JSONObject();
        try {
            JSONObject msgObject = new JSONObject();
            if ("timeupdate".equals(action)) {
                msgObject.put("time", syncTime);
            } else {
                msgObject.put("filename", fileName);
                msgObject.put("mediaId", mediaId);
                msgObject.put("src", mediaSrc);
            }
            result.put("action", "avMedia");
            result.put("handler", action);
            result.put("id", System.currentTimeMillis());
            if ("init".equals(action) || "timeupdate".equals(action)) {
                result.put("msg", msgObject);
            }else{
                result.put("msg", null);
            }
            if ("pause".equals(action)) {
                result.put("current_time", mediaPlayerCurrentPosition());
            }
            if (isVideo) {
                result.put("type", "videoMedia");
            } else {
                result.put("type", "audioMedia");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CCAtlasClient.getInstance().sendInsertMedia(result.toString());
    }

    public abstract long mediaPlayerDuration();

    public abstract long mediaPlayerCurrentPosition();

    public abstract void onSeekTo(long time);

    public abstract void onStop();

    public abstract void onResume();

    public abstract void onPauseStart();

    public abstract void onPlayStart2();

    public abstract void onCloseStart();

    /**
     * Elapsed time is (now minus the parsed live start) in whole seconds: a start 95400 ms ago
     * gives 95. parseLong runs outside the try, so a non-numeric live time throws
     * NumberFormatException to the caller, which close catches. msgid is liveId, user id and
     * millisecond time joined by underscores.
     */
    private String buildDeleteMessage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2028, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        long startTime = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
        try {
            long time = (System.currentTimeMillis() - startTime) / 1000;

            JSONObject msg = new JSONObject();
            msg.put("rid", rid);
            msg.put("type", "insetDone");
            final String mLiveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
            msg.put("liveid", mLiveId);
            msg.put("operation", "delete");
            msg.put("viewerid", CCAtlasClient.getInstance().getUserIdInPusher());
            final String userId = CCAtlasClient.getInstance().getUserIdInPusher();
            msg.put("msgid", mLiveId + "_" + userId + "_" + System.currentTimeMillis());
            msg.put("recordid", "recordid");
            msg.put("receiveTime", System.currentTimeMillis());

            // wrapper
            JSONObject wrapper = new JSONObject();
            wrapper.put("action", "dom_operate_message");
            wrapper.put("time", time);
            wrapper.put("value", msg);
            wrapper.put("roomId", CCAtlasClient.getInstance().getRoomId());
            wrapper.put("message_from", userId);

            result = wrapper.toString();

        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }

        return result;
    }

    /**
     * Nests position and zIndex with mediaType and mediaId into data, data into the message with
     * rid, operation and msgid, and that into a dom_operate_message wrapper with the elapsed
     * seconds. Unlike the delete message, the wrapper has no roomId. A JSONException leaves result
     * at its initial value.
     */
    private String buildInsetMessage(double percentageX, double percentageY, double percentageW, double percentageH, int zIndex, int type, String mediaId, String rid, String action, String operation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ Double.valueOf(percentageX), Double.valueOf(percentageY), Double.valueOf(percentageW), Double.valueOf(percentageH), Integer.valueOf(zIndex), Integer.valueOf(type), mediaId, rid, action, operation }, this, changeQuickRedirect, false, 2029, new Class[]{ double.class, double.class, double.class, double.class, int.class, int.class, String.class, String.class, String.class, String.class }, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        long startTime = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
        try {
            long time = (System.currentTimeMillis() - startTime) / 1000;

            JSONObject position = new JSONObject();
            position.put("left", percentageX);
            position.put("top", percentageY);
            position.put("width", percentageW);
            position.put("height", percentageH);
            position.put("zIndex", zIndex);

            JSONObject property = new JSONObject();

            JSONObject datais = new JSONObject();
            datais.put("position", position);
            datais.put("property", property);

            JSONObject msg = new JSONObject();
            msg.put("rid", rid);

            datais.put("mediaType", type);
            datais.put("mediaId", mediaId);

            msg.put("type", action);
            final String mLiveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
            msg.put("liveid", mLiveId);
            msg.put("operation", operation);
            msg.put("data", datais);
            final String userId = CCAtlasClient.getInstance().getUserIdInPusher();
            msg.put("msgid", mLiveId + "_" + userId + "_" + System.currentTimeMillis());

            // wrapper
            JSONObject jsmsg = new JSONObject();
            jsmsg.put("action", "dom_operate_message");
            jsmsg.put("time", time);
            jsmsg.put("value", msg);
            jsmsg.put("message_from", userId);

            result = jsmsg.toString();
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }

        return result;
    }

    /**
     * Presenter only. On success the callback's result is cast to String and handed to
     * onInsertResult; a failure is not acted on.
     */
    private void insertMedia(String roomId, String src, int type, long scrollPosition, int status, String filename,
                             long duration, String mediaId, int videoattr, int mediaIndex) {
        if (PatchProxy.proxy(new Object[]{ roomId, src, Integer.valueOf(type), Long.valueOf(scrollPosition), Integer.valueOf(status), filename, Long.valueOf(duration), mediaId, Integer.valueOf(videoattr), Integer.valueOf(mediaIndex) }, this, changeQuickRedirect, false, 2030, new Class[]{ String.class, String.class, int.class, long.class, int.class, String.class, long.class, String.class, int.class, int.class }, Void.TYPE).isSupported) {
            return;
        }
        if(CCAtlasClient.getInstance().getRole() != CCAtlasClient.PRESENTER) return;
        CCAtlasClient.getInstance().InsertMediaRequest(roomId, src, type, scrollPosition, status, filename, duration,
                mediaId, videoattr, mediaIndex, new CCAtlasCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object o) {
                onInsertResult((String) o);
            }

            @Override
            public void onFailure(int i, String s) {
            }

            public void onInsertResult(String result) {}
        });
    }

    /**
     * Each tick posts a message to mHandler only while the timer flag is set; mHandler does the UI
     * work and schedules the next tick.
     */
    private Runnable progressUpdater = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2041, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (isTimerRunning) {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * A Handler built with no Looper binds to the Looper of the thread that creates this view, so
     * updates run on that thread. Once playback ends, the loop stops itself. Otherwise it shows
     * the duration as "/mm:ss" and the position, sets the bar's max to the duration cast to int,
     * and sets its progress, which sends the media_sync check through the progress listener.
     */
    private final Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{ msg }, this, changeQuickRedirect, false, 2040, new Class[]{ Message.class }, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (isPlaybackEnded()) {
                stopProgressTimer();
            } else {
                endText.setText("/" + Tools.getTimeStrmmss(mediaPlayerDuration()));
                startText.setText(Tools.getTimeStrmmss(mediaPlayerCurrentPosition()));
                progressBar.setMax((int) mediaPlayerDuration());
                progressBar.setProgress((int) mediaPlayerCurrentPosition());
                // The repost keeps the loop alive: each refresh schedules the next tick one second
                // later.
                postDelayed(progressUpdater, 1000);
            }

        }
    };
}
