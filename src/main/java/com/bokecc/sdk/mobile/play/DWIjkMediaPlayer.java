package com.bokecc.sdk.mobile.play;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.exception.HuodeException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for the CC VOD player: ijkplayer plus the VOD account (video id, user id, api key),
 * the play mode (video or audio), the definitions and the local DRM port. Online sources are
 * resolved by the vendor's play-info service, which this build does not reach: preparing an
 * online source reports HuodeException PLAY_INFO_UNAVAILABLE to the OnDreamWinErrorListener.
 * Downloaded files (setOfflineVideoPath) play through ijkplayer.
 */
public class DWIjkMediaPlayer extends IjkMediaPlayer {

    public static final int NORMAL_DEFINITION = 10;
    public static final int HIGH_DEFINITION = 20;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean autoPlay;
    private MediaMode playMode = MediaMode.VIDEO;
    private OnDreamWinErrorListener dreamWinErrorListener;
    private int drmServerPort;
    private int defaultDefinition = NORMAL_DEFINITION;
    private String videoId;
    private String userId;
    private String apiKey;
    private String verificationCode;
    private PlayInfo playInfo;
    private final Map<String, Integer> definitions = new LinkedHashMap<>();
    private boolean online;

    public DWIjkMediaPlayer() {
        super();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /** Sets the mode to play in; the listener is told the mode that applies. */
    public void setDefaultPlayMode(MediaMode mode, OnPlayModeListener listener) {
        playMode = mode == null ? MediaMode.VIDEO : mode;
        if (listener != null) {
            listener.onPlayMode(playMode);
        }
    }

    public MediaMode getPlayMode() {
        return playMode;
    }

    public void setOnDreamWinErrorListener(OnDreamWinErrorListener listener) {
        this.dreamWinErrorListener = listener;
    }

    public void setDRMServerPort(int port) {
        this.drmServerPort = port;
    }

    public int getDRMServerPort() {
        return drmServerPort;
    }

    public void setDefaultDefinition(int definition) {
        this.defaultDefinition = definition;
    }

    /** An online VOD source: resolved when prepared. */
    public void setVideoPlayInfo(String videoId, String userId, String apiKey, String verificationCode, Context context) {
        this.videoId = videoId;
        this.userId = userId;
        this.apiKey = apiKey;
        this.verificationCode = verificationCode;
        this.online = true;
        this.playInfo = new PlayInfo(videoId, defaultDefinition);
    }

    /** A downloaded file. */
    public void setOfflineVideoPath(String path, Activity activity) throws IOException {
        online = false;
        playInfo = null;
        definitions.clear();
        setDataSource(path);
    }

    /** Switches an online source to another definition; it is prepared again. */
    public void setDefinition(Context context, int definition) throws IOException {
        defaultDefinition = definition;
        if (playInfo != null) {
            playInfo.setDefaultDefinition(definition);
        }
        prepareAsync();
    }

    /** Definition names mapped to their values, known once an online source is resolved. */
    public Map<String, Integer> getDefinitions() {
        return definitions;
    }

    public PlayInfo getPlayInfo() {
        return playInfo;
    }

    /** Forgets the source and its play info. */
    public void clearMediaData() {
        videoId = null;
        userId = null;
        apiKey = null;
        verificationCode = null;
        playInfo = null;
        definitions.clear();
        online = false;
    }

    @Override
    public void prepareAsync() {
        if (online) {
            final HuodeException error = TextUtils.isEmpty(userId) || TextUtils.isEmpty(apiKey)
                    ? new HuodeException(HuodeException.ACCOUNT_MISMATCH, "account missing")
                    : new HuodeException(HuodeException.PLAY_INFO_UNAVAILABLE,
                    "play info of " + videoId + " is not available");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (dreamWinErrorListener != null) {
                        dreamWinErrorListener.onPlayError(error);
                    }
                }
            });
            return;
        }
        super.prepareAsync();
    }

    @Override
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        super.release();
    }
}
