/*
 * Drives an ijkplayer IjkMediaPlayer behind the CCBasePlayer interface. The constructor builds one
 * callback object per player event, each holding this instance so native events come back as
 * changeStatus calls, then creates the native player and applies options and listeners. Playback
 * methods call the native player first and the base implementation after it, and most methods
 * return early, or return 0, false or -1, when mediaPlayer is null. reset() runs setOptions and
 * initListener again so the player is configured as at construction, plus any media-codec choice
 * made through setEnableMediaCodec.
 */
package com.bokecc.stream.ali;

import android.content.Context;
import android.media.AudioManager;
import android.view.Surface;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CCIjkPlayer extends CCBasePlayer {

    /**
     * Read by setOptions to choose the buffering options; setting it changes nothing until
     * setOptions runs again, which here happens only in the constructor, while it is still 0, and
     * in reset().
     */
    private int delayTime;

    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IjkMediaPlayer.OnNativeInvokeListener nativeInvokeListener;

    private boolean mediaCodecEnabled;
    /**
     * True once setEnableMediaCodec has been called, so reset() reapplies mediaCodecEnabled over
     * the defaults setOptions writes; without it an explicit choice would be lost on reset.
     */
    private boolean mediaCodecChosen;
    /**
     * Selects the minimal-delay option set in setOptions instead of the seek-oriented one.
     */
    private boolean lowLatency = true; // 低延时模式
    private IjkMediaPlayer mediaPlayer;

    /**
     * Kept so initListener sets the same native log level again after reset().
     */
    private boolean logEnabled = true;
    /**
     * Stays -1 until setLoadStartTime is called.
     */
    private long loadStartTime = -1;
    /**
     * Wall-clock milliseconds of the latest seekTo call, -1 before any seek.
     */
    private long lastSeekTime = -1;

    public CCIjkPlayer(Context context, CCPlayerListener listener) {
        super(context, listener);

        // Each listener is created once here and attached to the native player again by every
        // initListener call.
        preparedListener = new IjkPreparedListener(this);
        errorListener = new IjkErrorListener(this);
        bufferingUpdateListener = new IjkBufferingUpdateListener(this);
        seekCompleteListener = new IjkSeekCompleteListener(this);
        completionListener = new IjkCompletionListener(this);
        videoSizeChangedListener = new IjkVideoSizeChangedListener(this);
        infoListener = new IjkInfoListener(this);
        nativeInvokeListener = new IjkNativeInvokeListener(this);

        // setOptions and initListener must follow this assignment, because both return silently
        // while mediaPlayer is null.
        mediaPlayer = new IjkMediaPlayer();

        setOptions();
        initListener();
    }

    @Override
    public void prepare() {
        if (mediaPlayer == null) return;

        // prepareAsync returns at once; PREPARED is reported later through IjkPreparedListener.
        mediaPlayer.prepareAsync();
        super.prepare();
    }

    @Override
    public void pause() {
        if (mediaPlayer == null) return;

        mediaPlayer.pause();
        super.pause();
    }

    @Override
    public void start() {
        if (mediaPlayer == null) return;

        mediaPlayer.start();
        super.start();
    }

    @Override
    public void seekTo(long msec) {
        if (mediaPlayer == null) return;

        // Recorded before the native seek starts; SEEKED comes later through
        // IjkSeekCompleteListener.
        lastSeekTime = System.currentTimeMillis();
        mediaPlayer.seekTo(msec);
        super.seekTo(msec);
    }

    @Override
    public void stop() {
        if (mediaPlayer == null) return;

        mediaPlayer.stop();
        super.stop();
    }

    @Override
    public void reset() {
        if (mediaPlayer == null) return;

        // The native reset comes first, then options, the remembered codec choice and listeners
        // are applied in that order, so an explicit codec choice overrides the hardware-decoding
        // default from setOptions.
        mediaPlayer.reset();
        setOptions();
        if (mediaCodecChosen) {
            setEnableMediaCodec(mediaCodecEnabled);
        }
        initListener();
        playState = CCPlayerStatus.IDLE;
    }

    @Override
    public void release() {
        if (mediaPlayer == null) return;

        mediaPlayer.release();
    }

    @Override
    protected void setSurface(Surface surface) {
        if (mediaPlayer == null) return;

        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    @Override
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    @Override
    public void enableLog(boolean enabled) {
        if (mediaPlayer == null) return;

        this.logEnabled = enabled;
        // Info level when enabled, otherwise errors only; the call is made on the class, not on
        // this player instance.
        IjkMediaPlayer.native_setLogLevel(enabled ? IjkMediaPlayer.IJK_LOG_INFO : IjkMediaPlayer.IJK_LOG_ERROR);
    }

    @Override
    public void setEnableMediaCodec(boolean enabled) {
        if (mediaPlayer == null) return;

        this.mediaCodecEnabled = enabled;
        this.mediaCodecChosen = true;
        // The same 1 or 0 turns hardware decoding and its rotation, resolution-change and HEVC
        // options on or off together.
        long value = enabled ? 1 : 0;
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", value);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", value);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", value);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", value);
    }

    @Override
    public long getVideoCachedDuration() {
        if (mediaPlayer == null) return 0;

        return mediaPlayer.getVideoCachedDuration();
    }

    @Override
    public float getBufferSpeed() {
        if (mediaPlayer == null) return 0;

        // The TCP download speed reported by ijkplayer, widened from long to float.
        return mediaPlayer.getTcpSpeed();
    }

    @Override
    public long getAudioCachedDuration() {
        if (mediaPlayer == null) return 0;

        return mediaPlayer.getAudioCachedDuration();
    }

    @Override
    public float getDropFrameRate() {
        if (mediaPlayer == null) return 0;

        return mediaPlayer.getDropFrameRate();
    }

    @Override
    public void setPlayerURL(String urlStr) throws IOException {
        if (mediaPlayer == null) return;

        mediaPlayer.setDataSource(urlStr);
    }

    @Override
    public int getVideoWidth() {
        if (mediaPlayer == null) return 0;

        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        if (mediaPlayer == null) return 0;

        return mediaPlayer.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null) return false;

        return mediaPlayer.isPlaying();
    }

    @Override
    public float getRate(float rate) {
        if (mediaPlayer == null) return -1.0f;

        // Returns -1 when there is no player, unlike the other getters here, which return 0.
        return mediaPlayer.getSpeed(rate);
    }

    @Override
    public void setRate(float rate) {
        if (mediaPlayer == null) return;

        mediaPlayer.setSpeed(rate);
    }

    @Override
    public void setVolume(float volume) {
        if (mediaPlayer == null) return;

        // The same volume is applied to the left and right channels.
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void setVideoType(VideoType videoType) {
        return;
    }

    @Override
    protected void setOptions() {
        if (mediaPlayer == null) return;

        try {
            // Hardware decoding follows the base class's isHardcode(); the two extra codec options
            // are added only in low-latency mode.
            if (isHardcode()) { // 硬解
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
                if (lowLatency) {
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
                }
            }

            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
            if (lowLatency) {
                // A delayTime of 0 selects the minimal-buffering option set; any other value caps
                // the cached duration instead.
                if (delayTime == 0) {
                    mediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 1);
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "sync-av-start", 0);
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
                    mediaPlayer.setOption(1, "fflags", "nobuffer");
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 8);
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
                    // analyzeduration is in microseconds in FFmpeg, so 800000 limits stream
                    // probing to 0.8 seconds, against 2 seconds in the delayed branch.
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 800000);

                } else {
                    // 最大缓存时长取延迟时间与三秒中的较大值
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", Math.max(delayTime * 1000, 3000));
                    // With delayTime 2 the cap above is max(2000, 3000) = 3000; with delayTime 5
                    // it is max(5000, 3000) = 5000.
                    mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 2000000);
                }
            } else {
                // This option set enables accurate seeking, reconnection and fast seek.
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 3);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 1);
                mediaPlayer.setOption(1, "fflags", "fastseek");
            }
        } catch (Exception e) {
            // An exception from any setOption skips the options after it in this call and is only
            // printed.
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        if (mediaPlayer == null) return;

        try {
            // Reapplies the level stored by enableLog, since this method also runs after reset().
            IjkMediaPlayer.native_setLogLevel(logEnabled ? IjkMediaPlayer.IJK_LOG_INFO : IjkMediaPlayer.IJK_LOG_ERROR);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
            mediaPlayer.setOnNativeInvokeListener(nativeInvokeListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
