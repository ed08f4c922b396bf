// Stand-in for ijkplayer-java 0.8.x IjkMediaPlayer (not served; the native ffmpeg player).
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * It decodes and
 * renders nothing: it takes a data source, moves through prepared/started/paused/completed on a clock,
 * and calls the registered listeners on the creating thread's Looper (main Looper otherwise).
 * Duration and video size are read from local files with MediaMetadataRetriever; an HTTP source's
 * duration is the sum of its HLS playlist's #EXTINF segment lengths (other sources: 0, play until stopped).
 */
public class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int IJK_LOG_UNKNOWN = 0;
    public static final int IJK_LOG_DEFAULT = 1;
    public static final int IJK_LOG_VERBOSE = 2;
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_WARN = 5;
    public static final int IJK_LOG_ERROR = 6;
    public static final int IJK_LOG_FATAL = 7;
    public static final int IJK_LOG_SILENT = 8;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int SDL_FCC_YV12 = 0x32315659;
    public static final int SDL_FCC_RV16 = 0x36315652;
    public static final int SDL_FCC_RV32 = 0x32335652;

    private static int logLevel = IJK_LOG_DEFAULT;

    /** Called by the native layer before opening connections; the stand-in never calls it. */
    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, END }

    private final Handler handler;
    private final Map<String, String> options = new HashMap<>();
    private State state = State.IDLE;
    private String dataSource;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private long basePosition;
    private long startedAt;
    private float speed = 1f;
    private boolean looping;
    private boolean renderingReported;
    private Surface surface;
    private OnNativeInvokeListener nativeInvokeListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state != State.STARTED) {
                return;
            }
            if (looping) {
                basePosition = 0;
                startedAt = SystemClock.uptimeMillis();
                scheduleCompletion();
                return;
            }
            basePosition = duration;
            state = State.COMPLETED;
            notifyOnCompletion();
        }
    };

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * Only records the level in a static field; in ijkplayer this sets the native library's log
     * level.
     */
    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    // ---- options ----

    public void setOption(int category, String name, String value) {
        // Options are kept in a map keyed "category:name", and only start-on-prepared is read back
        // (by startOnPrepared); in ijkplayer they are handed to the native player.
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, String.valueOf(value));
    }

    public String getOption(int category, String name) {
        return options.get(category + ":" + name);
    }

    private boolean startOnPrepared() {
        String v = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
        return v == null || !"0".equals(v);
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        nativeInvokeListener = listener;
    }

    // ---- source ----

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setDataSource(uri == null ? null : uri.toString());
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = State.INITIALIZED;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    private void readMetadata() {
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        String path = dataSource;
        if (path == null) {
            return;
        }
        if (path.startsWith("http")) {
            duration = playlistLength(path);
            return;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        if (!path.startsWith("/") || !new File(path).isFile()) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException ignored) {
            // unreadable file: duration stays unknown
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    /** The sum of the #EXTINF segment lengths (s) of the playlist at url, in ms; 0 if it cannot be read. */
    private static long playlistLength(String url) {
        double seconds = 0;
        try {
            java.net.URLConnection c = new java.net.URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8");
            while (in.hasNextLine()) {
                String line = in.nextLine();
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0]);
                }
            }
            in.close();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
        return (long) (seconds * 1000);
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- lifecycle ----

    @Override
    public void prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != State.PREPARING) {
                    return;
                }
                if (dataSource == null || dataSource.trim().isEmpty()) {
                    state = State.IDLE;
                    notifyOnError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    return;
                }
                readMetadata();
                basePosition = 0;
                renderingReported = false;
                state = State.PREPARED;
                if (videoWidth > 0 && videoHeight > 0) {
                    notifyOnVideoSizeChanged(videoWidth, videoHeight, 1, 1);
                }
                notifyOnPrepared();
                notifyOnBufferingUpdate(100);
                if (state == State.PREPARED && startOnPrepared()) {
                    start();
                }
            }
        });
    }

    @Override
    public void start() {
        if (state == State.COMPLETED) {
            basePosition = 0;
        } else if (state != State.PREPARED && state != State.PAUSED && state != State.STARTED) {
            return;
        }
        if (state == State.STARTED) {
            return;
        }
        state = State.STARTED;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!renderingReported) {
            renderingReported = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyOnInfo(MEDIA_INFO_AUDIO_RENDERING_START, 0);
                    if (surface != null) {
                        notifyOnInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        if (state != State.STARTED) {
            return;
        }
        basePosition = getCurrentPosition();
        state = State.PAUSED;
        handler.removeCallbacks(completion);
    }

    @Override
    public void stop() {
        if (state == State.IDLE || state == State.END) {
            return;
        }
        handler.removeCallbacks(completion);
        basePosition = 0;
        state = State.STOPPED;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        resetListeners();
        nativeInvokeListener = null;
        surface = null;
        state = State.END;
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        basePosition = 0;
        renderingReported = false;
        state = State.IDLE;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (state == State.STARTED && duration > 0) {
            long left = Math.max(0, duration - getCurrentPosition());
            handler.postDelayed(completion, (long) (left / Math.max(0.1f, speed)));
        }
    }

    @Override
    public void seekTo(long msec) {
        if (state != State.PREPARED && state != State.STARTED && state != State.PAUSED && state != State.COMPLETED) {
            return;
        }
        long target = Math.max(0, msec);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        basePosition = target;
        startedAt = SystemClock.uptimeMillis();
        if (state == State.COMPLETED) {
            state = State.PAUSED;
        }
        scheduleCompletion();
        final boolean playing = state == State.STARTED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyOnSeekComplete();
                if (playing) {
                    notifyOnInfo(MEDIA_INFO_AUDIO_SEEK_RENDERING_START, 0);
                    if (surface != null) {
                        notifyOnInfo(MEDIA_INFO_VIDEO_SEEK_RENDERING_START, 0);
                    }
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        long pos = basePosition;
        if (state == State.STARTED) {
            pos += (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        }
        if (duration > 0 && pos > duration) {
            pos = duration;
        }
        return pos;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    // ---- output ----

    @Override
    public void setDisplay(SurfaceHolder sh) {
        setSurface(sh == null ? null : sh.getSurface());
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public int getVideoSarNum() {
        // Fixed at 1, as is the denominator below, where ijkplayer reports the stream's sample
        // aspect ratio.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    // ---- ijk extras ----

    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (state == State.STARTED) {
            basePosition = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        scheduleCompletion();
    }

    public float getSpeed(float defaultSpeed) {
        // The defaultSpeed argument is ignored and the stored speed returned, where ijkplayer
        // reads the native speed property with this value as fallback.
        return speed;
    }

    public long getTcpSpeed() {
        // Always 0 here, as are the cached durations and the drop frame rate below; ijkplayer
        // reads these from native player properties.
        return 0;
    }

    public long getVideoCachedDuration() {
        return 0;
    }

    public long getAudioCachedDuration() {
        return 0;
    }

    public float getDropFrameRate() {
        return 0f;
    }

}
