// Stand-in for the Aliyun Player SDK 5.x AliPlayerFactory (vendor repo).
package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.io.File;

/**
 * The player it makes decodes and
 * renders nothing: it takes a UrlSource, moves through prepared/started/paused/stopped/completion on a clock
 * and calls the registered listeners on the main thread (state changes, prepared, rendering start,
 * position info every second, seek complete, completion). Duration and video size come from local files
 * (MediaMetadataRetriever); network sources have unknown duration (0) and play until stopped.
 */
public class AliPlayerFactory {
    private AliPlayerFactory() {
    }

    /**
     * context is ignored and each call returns a new clock-driven player, while the real factory
     * builds a native player that decodes and renders the source.
     */
    public static AliPlayer createAliPlayer(Context context) {
        return new ClockPlayer();
    }

    private static final class ClockPlayer implements AliPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private PlayerConfig config = new PlayerConfig();
        private UrlSource source;
        private int state = idle;
        private long duration;
        private int videoWidth;
        private int videoHeight;
        private long basePosition;
        private long startedAt;
        private float speed = 1f;
        private float volume = 1f;
        private boolean loop;
        private boolean autoPlay;
        private boolean renderingReported;
        private Surface surface;
        private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;

        private OnPreparedListener preparedListener;
        private OnCompletionListener completionListener;
        private OnErrorListener errorListener;
        private OnInfoListener infoListener;
        private OnLoadingStatusListener loadingListener;
        private OnRenderingStartListener renderingStartListener;
        private OnSeekCompleteListener seekCompleteListener;
        private OnStateChangedListener stateChangedListener;
        private OnVideoSizeChangedListener videoSizeListener;
        private OnSubtitleDisplayListener subtitleListener;
        private OnTrackChangedListener trackChangedListener;
        private OnSnapShotListener snapShotListener;

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (state != started) {
                    return;
                }
                long pos = getCurrentPosition();
                if (duration > 0 && pos >= duration) {
                    if (loop) {
                        basePosition = 0;
                        startedAt = SystemClock.uptimeMillis();
                        info(InfoCode.LoopingStart, 0);
                    } else {
                        basePosition = duration;
                        setState(completion);
                        if (completionListener != null) {
                            completionListener.onCompletion();
                        }
                        return;
                    }
                }
                info(InfoCode.CurrentPosition, getCurrentPosition());
                handler.postDelayed(this, duration > 0 ? Math.min(1000, Math.max(10, duration - getCurrentPosition())) : 1000);
            }
        };

        private void setState(int s) {
            state = s;
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(s);
            }
        }

        private void info(InfoCode code, long value) {
            if (infoListener != null) {
                infoListener.onInfo(new InfoBean(code, value));
            }
        }

        @Override
        public void setDataSource(UrlSource source) {
            this.source = source;
            setState(initalized);
        }

        private void readMetadata() {
            duration = 0;
            videoWidth = 0;
            videoHeight = 0;
            String path = source == null ? null : source.getUri();
            if (path == null) {
                return;
            }
            if (path.startsWith("file://")) {
                path = path.substring("file://".length());
            }
            if (!path.startsWith("/") || !new File(path).isFile()) {
                return;
            }
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(path);
                duration = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                videoWidth = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                videoHeight = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException ignored) {
                // unreadable: duration stays unknown
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                    // nothing to release
                }
            }
        }

        private static long parse(String s) {
            try {
                return s == null ? 0 : Long.parseLong(s.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public void prepare() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (source == null || source.getUri() == null || source.getUri().trim().isEmpty()) {
                        setState(error);
                        if (errorListener != null) {
                            errorListener.onError(new ErrorInfo(0x20010001, "no data source"));
                        }
                        return;
                    }
                    // Begin, 100% progress and end are reported at once with a network speed of 0,
                    // since nothing is fetched; the real player reports these while it buffers the
                    // stream.
                    if (loadingListener != null) {
                        loadingListener.onLoadingBegin();
                        loadingListener.onLoadingProgress(100, 0f);
                        loadingListener.onLoadingEnd();
                    }
                    readMetadata();
                    basePosition = 0;
                    renderingReported = false;
                    setState(prepared);
                    if (videoWidth > 0 && videoHeight > 0 && videoSizeListener != null) {
                        videoSizeListener.onVideoSizeChanged(videoWidth, videoHeight);
                    }
                    if (preparedListener != null) {
                        preparedListener.onPrepared();
                    }
                    if (autoPlay && state == prepared) {
                        info(InfoCode.AutoPlayStart, 0);
                        start();
                    }
                }
            });
        }

        @Override
        public void start() {
            if (state == completion) {
                basePosition = 0;
            } else if (state != prepared && state != paused) {
                return;
            }
            startedAt = SystemClock.uptimeMillis();
            setState(started);
            handler.removeCallbacks(tick);
            handler.post(tick);
            if (!renderingReported) {
                renderingReported = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (renderingStartListener != null) {
                            renderingStartListener.onRenderingStart();
                        }
                    }
                });
            }
        }

        @Override
        public void pause() {
            if (state != started) {
                return;
            }
            basePosition = getCurrentPosition();
            handler.removeCallbacks(tick);
            setState(paused);
        }

        @Override
        public void stop() {
            if (state == idle || state == stopped) {
                return;
            }
            handler.removeCallbacks(tick);
            basePosition = 0;
            setState(stopped);
        }

        @Override
        public void reset() {
            handler.removeCallbacksAndMessages(null);
            source = null;
            duration = 0;
            basePosition = 0;
            renderingReported = false;
            setState(idle);
        }

        @Override
        public void release() {
            handler.removeCallbacksAndMessages(null);
            preparedListener = null;
            completionListener = null;
            errorListener = null;
            infoListener = null;
            loadingListener = null;
            renderingStartListener = null;
            seekCompleteListener = null;
            stateChangedListener = null;
            videoSizeListener = null;
            subtitleListener = null;
            trackChangedListener = null;
            snapShotListener = null;
            state = idle;
        }

        @Override
        public void seekTo(long position) {
            if (state != prepared && state != started && state != paused && state != completion) {
                return;
            }
            long target = Math.max(0, position);
            if (duration > 0) {
                target = Math.min(target, duration);
            }
            basePosition = target;
            startedAt = SystemClock.uptimeMillis();
            if (state == completion) {
                setState(paused);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (seekCompleteListener != null) {
                        seekCompleteListener.onSeekComplete();
                    }
                }
            });
        }

        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public long getCurrentPosition() {
            long pos = basePosition;
            if (state == started) {
                pos += (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
            }
            return duration > 0 ? Math.min(pos, duration) : pos;
        }

        @Override
        public int getPlayerState() {
            return state;
        }

        /**
         * The surface is only kept and nothing is drawn on it, unlike the real player, which
         * renders video frames onto it.
         */
        @Override
        public void setSurface(Surface surface) {
            this.surface = surface;
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
            this.surface = holder == null ? null : holder.getSurface();
        }

        @Override
        public void setSpeed(float speed) {
            if (speed <= 0) {
                return;
            }
            if (state == started) {
                basePosition = getCurrentPosition();
                startedAt = SystemClock.uptimeMillis();
            }
            this.speed = speed;
        }

        @Override
        public float getSpeed() {
            return speed;
        }

        /**
         * The level is only stored and read back, since no audio is played; the real player
         * applies it to its sound output.
         */
        @Override
        public void setVolume(float volume) {
            this.volume = volume;
        }

        @Override
        public float getVolume() {
            return volume;
        }

        /**
         * Empty body: mute is neither applied nor remembered, unlike the real player, which
         * silences its audio.
         */
        @Override
        public void setMute(boolean mute) {
        }

        @Override
        public void setLoop(boolean loop) {
            this.loop = loop;
        }

        @Override
        public boolean isLoop() {
            return loop;
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        @Override
        public void setScaleMode(ScaleMode mode) {
            if (mode != null) {
                scaleMode = mode;
            }
        }

        @Override
        public ScaleMode getScaleMode() {
            return scaleMode;
        }

        /**
         * Ignored, since nothing is decoded; the real player picks hardware or software decoding
         * from this setting.
         */
        @Override
        public void enableHardwareDecoder(boolean enable) {
        }

        @Override
        public PlayerConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(PlayerConfig config) {
            if (config != null) {
                this.config = config;
            }
        }

        @Override
        public int getVideoWidth() {
            return videoWidth;
        }

        @Override
        public int getVideoHeight() {
            return videoHeight;
        }

        /** Nothing is rendered, so a snapshot has no picture: the listener gets null, 0, 0. */
        @Override
        public void snapshot() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (snapShotListener != null) {
                        snapShotListener.onSnapShot(null, 0, 0);
                    }
                }
            });
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener l) {
            preparedListener = l;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener l) {
            completionListener = l;
        }

        @Override
        public void setOnErrorListener(OnErrorListener l) {
            errorListener = l;
        }

        @Override
        public void setOnInfoListener(OnInfoListener l) {
            infoListener = l;
        }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
            loadingListener = l;
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener l) {
            renderingStartListener = l;
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
            seekCompleteListener = l;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener l) {
            stateChangedListener = l;
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
            videoSizeListener = l;
        }

        /**
         * Stored but never called, as no subtitles arise here; the real player reports subtitle
         * events from the stream.
         */
        @Override
        public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) {
            subtitleListener = l;
        }

        @Override
        public void setOnTrackChangedListener(OnTrackChangedListener l) {
            trackChangedListener = l;
        }

        @Override
        public void setOnSnapShotListener(OnSnapShotListener l) {
            snapShotListener = l;
        }
    }
}
