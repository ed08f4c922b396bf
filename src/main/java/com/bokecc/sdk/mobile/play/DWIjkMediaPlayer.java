package com.bokecc.sdk.mobile.play;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Stand-in for the CC VOD player: ijkplayer plus the VOD account (video id, user id, api key),
 * the play mode (video or audio), the definitions and the local DRM port. Online sources are
 * resolved by the play-info service of the VOD cloud at the vod.host setting (default this
 * machine): its copies give the definitions and the URL played; a refusal or no answer reports a
 * HuodeException to the OnDreamWinErrorListener. Downloaded files (setOfflineVideoPath) play
 * through ijkplayer.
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
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(apiKey)) {
                report(new HuodeException(HuodeException.ACCOUNT_MISMATCH, "account missing"));
                return;
            }
            final String url = System.getProperty("vod.host", "http://127.0.0.1:8089").replaceAll("/+$", "")
                    + "/live/api/vod/playinfo?videoid=" + Uri.encode(videoId) + "&userid=" + Uri.encode(userId)
                    + "&apikey=" + Uri.encode(apiKey);
            final int definition = defaultDefinition;
            final PlayInfo requested = playInfo;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String reply = HttpUtil.retrieve(url, 10000, null, HttpUtil.HttpMethod.GET, false);
                    try {
                        if (reply == null) {
                            throw new JSONException("no answer");
                        }
                        JSONObject json = new JSONObject(reply);
                        if (!"OK".equals(json.optString("result"))) {
                            report(new HuodeException(HuodeException.ACCOUNT_MISMATCH, json.optString("errorMsg")));
                            return;
                        }
                        final JSONObject datas = json.getJSONObject("datas");
                        final MediaInfo media = new MediaInfo(datas.getJSONArray("video"), definition, playMode, false);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // a reply for a source replaced meanwhile is not played
                                if (playInfo == requested)
                                    play(datas, media);
                            }
                        });
                    } catch (JSONException | RuntimeException e) {
                        report(new HuodeException(HuodeException.PLAY_INFO_UNAVAILABLE,
                                "play info of " + videoId + " is not available"));
                    }
                }
            }, "DWIjkMediaPlayer-playinfo").start();
            return;
        }
        super.prepareAsync();
    }

    /** Plays the URL of the chosen copy of a resolved online source. */
    private void play(JSONObject datas, MediaInfo media) {
        if (playInfo == null) {
            return;
        }
        playInfo.setTitle(datas.optString("title"));
        definitions.clear();
        for (VideoCopy copy : (playMode == MediaMode.AUDIO ? media.getAudioMap() : media.getVideoMap()).values()) {
            definitions.put(copy.getDesp(), copy.getQuality());
            playInfo.getDefinitions().put(copy.getDesp(), copy.getQuality());
        }
        try {
            setDataSource(playMode == MediaMode.AUDIO ? media.getAudioUrl() : media.getVideoUrl());
            super.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            report(new HuodeException(HuodeException.PLAY_INFO_UNAVAILABLE, "cannot play " + videoId));
        }
    }

    private void report(final HuodeException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dreamWinErrorListener != null) {
                    dreamWinErrorListener.onPlayError(error);
                }
            }
        });
    }

    @Override
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        super.release();
    }
}
