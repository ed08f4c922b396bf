// Stand-in for the 3T (Wushuang) SDK's IjkVideoView (vendor jar).
package ttt.ijk.media.exo.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

import ttt.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A FrameLayout that plays a URL through the
 * (stand-in) ijk player, renders nothing, and calls its prepared/info/completion/error listeners on the main thread.
 */
public class IjkVideoView extends FrameLayout {
    private IjkMediaPlayer player;
    private String path;
    private final Adapter adapter = new Adapter();
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnCompletionListener onCompletion;
    private IMediaPlayer.OnErrorListener onError;
    private IMediaPlayer.OnInfoListener onInfo;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    /** Opens the url; playback starts once prepared. */
    public void setVideoPath(String path) {
        this.path = path;
        release(false);
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(tv.danmaku.ijk.media.player.IMediaPlayer mp) {
                if (onPrepared != null) {
                    onPrepared.onPrepared(adapter);
                }
            }
        });
        player.setOnCompletionListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(tv.danmaku.ijk.media.player.IMediaPlayer mp) {
                if (onCompletion != null) {
                    onCompletion.onCompletion(adapter);
                }
            }
        });
        player.setOnErrorListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(tv.danmaku.ijk.media.player.IMediaPlayer mp, int what, int extra) {
                return onError != null && onError.onError(adapter, what, extra);
            }
        });
        player.setOnInfoListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(tv.danmaku.ijk.media.player.IMediaPlayer mp, int what, int extra) {
                return onInfo != null && onInfo.onInfo(adapter, what, extra);
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (onError != null) {
                onError.onError(adapter, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getDuration() {
        return player == null ? 0 : (int) player.getDuration();
    }

    public int getCurrentPosition() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void release(boolean clearTargetState) {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    /** The IMediaPlayer handed to listeners: this view's current player. */
    private final class Adapter implements IMediaPlayer {
        @Override
        public String getDataSource() {
            return path;
        }

        @Override
        public void start() {
            IjkVideoView.this.start();
        }

        @Override
        public void pause() {
            IjkVideoView.this.pause();
        }

        @Override
        public void stop() {
            if (player != null) {
                player.stop();
            }
        }

        @Override
        public void reset() {
            if (player != null) {
                player.reset();
            }
        }

        @Override
        public void release() {
            IjkVideoView.this.release(true);
        }

        @Override
        public boolean isPlaying() {
            return IjkVideoView.this.isPlaying();
        }

        @Override
        public void seekTo(long msec) {
            if (player != null) {
                player.seekTo(msec);
            }
        }

        @Override
        public long getCurrentPosition() {
            return player == null ? 0 : player.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return player == null ? 0 : player.getDuration();
        }

        @Override
        public int getVideoWidth() {
            return player == null ? 0 : player.getVideoWidth();
        }

        @Override
        public int getVideoHeight() {
            return player == null ? 0 : player.getVideoHeight();
        }
    }
}
