/*
 * Plays one file or URL at a time with a platform MediaPlayer, prepared asynchronously, and
 * reports its life cycle to a CCStreamPlayerCallback and a PlayStateListener. play first closes
 * any earlier player, then registers listeners and, for video, attaches a TextureView or
 * SurfaceView. onPrepared applies the volume, starts playback and starts a main-looper task that
 * reports the position every second. The prepared and paused flags gate pause, resume, seek and
 * position queries, and releasePlayer clears them together with both callbacks. onPrepared and the
 * surface callbacks compare their player with the current one, so late events from a replaced
 * player are dropped there.
 */
package com.bokecc.stream.zego.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.bokecc.common.stream.CCStreamPlayerCallback;
import com.bokecc.common.utils.Tools;

/**
 * The inter-cut media player of the Zego manager: plays one audio or video file/URL with the
 * platform MediaPlayer into the given view, reports to the caller's CCStreamPlayerCallback
 * (start, size, buffering, seek, progress every second, end, error) and tells the
 * PlayStateListener when playback starts and ends.
 */
public class MediaPlayerWrapper {

    /**
     * Playback start/end, for the manager's companion stream.
     */
    public interface PlayStateListener {
        void onPlayStarted();

        void onPlayEnded();
    }

    private static final String TAG = "MediaPlayerWrapper";
    private static final long PROGRESS_INTERVAL_MS = 1000;
    /**
     * MediaPlayer's info code for the first audio frame rendered (not public in the SDK).
     */
    private static final int MEDIA_INFO_AUDIO_RENDERING_START = 4;
    private static MediaPlayerWrapper sInstance;

    /**
     * Bound to the main looper, so the progress task always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private CCStreamPlayerCallback callback;
    private PlayStateListener stateListener;
    private boolean prepared;
    private boolean paused;
    /**
     * Kept across players in the range 0-100, and applied to each new player when it is prepared.
     */
    private int volume = 100;

    public static synchronized MediaPlayerWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new MediaPlayerWrapper();
        }
        return sInstance;
    }

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && callback != null) {
                callback.onProcessInterval(getCurrentDuration());
            }
            // The task reposts itself every 1000 ms until it is removed. While no player is
            // prepared it keeps ticking without calling back.
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /**
     * Starts playing path (a file path or URL) into renderView; isAudio plays sound only.
     */
    public void play(View renderView, String path, boolean isAudio, CCStreamPlayerCallback playerCallback, PlayStateListener listener) {
        // Closing first ends the previous session: the old callback gets onPlayStop and the old
        // listener onPlayEnded, and only then are they replaced.
        closePlayer();
        callback = playerCallback;
        stateListener = listener;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            // A bad path fails at once. fail(-1) frees the new player, reports -1 to the new
            // callback and sends onPlayEnded to the listener, and prepare is never reached.
            mp.setDataSource(path);
        } catch (Exception e) {
            Tools.log(TAG, "setDataSource failed:" + e);
            fail(-1);
            return;
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                // Ignores a prepare that completes after this player was replaced or released.
                if (m != player) {
                    return;
                }
                prepared = true;
                // The volume is applied before start, so playback begins at the stored level.
                applyVolume();
                if (callback != null) {
                    callback.onLoadComplete();
                }
                m.start();
                paused = false;
                // Removing before posting keeps a single progress loop, even after a restart.
                handler.removeCallbacks(progress);
                handler.post(progress);
                if (callback != null) {
                    callback.onPlayStart();
                }
                // With ZegoPlayCallbackImpl as the listener, this starts the channel-1 publish.
                if (stateListener != null) {
                    stateListener.onPlayStarted();
                }
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                // Zero or negative sizes are not reported.
                if (callback != null && width > 0 && height > 0) {
                    callback.onSize(width, height);
                }
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                if (callback == null) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    callback.onBufferBegin();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    callback.onBufferEnd();
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    callback.onVideoBegin();
                } else if (what == MEDIA_INFO_AUDIO_RENDERING_START) {
                    callback.onAudioBegin();
                }
                return false;
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer m) {
                if (callback != null) {
                    // The first argument is always 0; the second is the position after the seek.
                    callback.onSeekComplete(0, getCurrentDuration());
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                // The player and the prepared flag are kept, so seekTo and the position getters
                // still work after the end.
                handler.removeCallbacks(progress);
                if (callback != null) {
                    callback.onPlayEnd();
                }
                if (stateListener != null) {
                    stateListener.onPlayEnded();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                fail(what);
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            }
        });
        // Audio plays with no surface, so renderView is never used for audio.
        if (!isAudio) {
            attachView(mp, renderView);
        }
        // Every listener above is registered before the asynchronous prepare, so onPrepared and
        // early errors reach them.
        mp.prepareAsync();
    }

    private void attachView(final MediaPlayer mp, View view) {
        // The surface is attached at once if it exists, otherwise when it is created. A view of
        // any other type gets no surface, and the video plays without display.
        if (view instanceof TextureView) {
            TextureView tv = (TextureView) view;
            if (tv.isAvailable()) {
                mp.setSurface(new Surface(tv.getSurfaceTexture()));
            } else {
                tv.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        // Only the player that was current at registration takes the surface.
                        if (mp == player) {
                            mp.setSurface(new Surface(surface));
                        }
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        // Returning true lets the TextureView release its SurfaceTexture itself.
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    }
                });
            }
        } else if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                mp.setDisplay(holder);
            } else {
                holder.addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder h) {
                        if (mp == player) {
                            mp.setDisplay(h);
                        }
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder h) {
                    }
                });
            }
        }
    }

    private void fail(int code) {
        handler.removeCallbacks(progress);
        // The callback and listener are copied first because releasePlayer sets them to null. They
        // are told only after the player is freed.
        CCStreamPlayerCallback cb = callback;
        PlayStateListener listener = stateListener;
        releasePlayer();
        if (cb != null) {
            cb.onPlayError(code);
        }
        if (listener != null) {
            listener.onPlayEnded();
        }
    }

    public void pause() {
        // Only a prepared player that is playing pauses. The paused flag set here is the one
        // resume checks.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            paused = true;
            if (callback != null) {
                callback.onPlayPause();
            }
        }
    }

    public void resume() {
        if (player != null && prepared && paused) {
            player.start();
            paused = false;
            if (callback != null) {
                callback.onPlayResume();
            }
        }
    }

    public void stop() {
        if (player != null) {
            handler.removeCallbacks(progress);
            // A prepared player is stopped but kept, with prepared set to false so the other calls
            // ignore it until closePlayer frees it. A player still preparing is freed at once.
            // Both paths report onPlayStop and onPlayEnded.
            if (prepared) {
                player.stop();
            } else {
                player.release();
                player = null;
            }
            prepared = false;
            if (callback != null) {
                callback.onPlayStop();
            }
            if (stateListener != null) {
                stateListener.onPlayEnded();
            }
        }
    }

    /**
     * Stops playback and frees the player; the callbacks are dropped.
     */
    public void closePlayer() {
        if (player != null) {
            stop();
        }
        // Runs even when there is no player, so the flags and callbacks are always cleared.
        releasePlayer();
    }

    public void release() {
        closePlayer();
    }

    private void releasePlayer() {
        handler.removeCallbacks(progress);
        // Drops the callbacks without notifying them; only stop and fail send notifications.
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        paused = false;
        callback = null;
        stateListener = null;
    }

    public void seekTo(long timeMs) {
        if (player != null && prepared) {
            // Cast to int, so millisecond values above Integer.MAX_VALUE wrap.
            player.seekTo((int) timeMs);
        }
    }

    /**
     * Volume 0-100.
     */
    public void setVolume(int volume) {
        // Clamped, so 150 becomes 100 and -5 becomes 0. The value is stored even with no player
        // and is used at the next prepare.
        this.volume = Math.max(0, Math.min(100, volume));
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            // 60 maps to 0.6 on both the left and right channels.
            float v = volume / 100f;
            player.setVolume(v, v);
        }
    }

    public long getDuration() {
        // 0 before prepare completes, after stop, and when no player exists.
        return player != null && prepared ? player.getDuration() : 0;
    }

    public long getCurrentDuration() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }
}
