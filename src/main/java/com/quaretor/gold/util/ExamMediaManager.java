/*
 * Wraps a single MediaPlayer and relays its events to a list of listeners and one separate
 * full-screen listener. A Handler-driven runnable polls the playback position every
 * UPDATE_INTERVAL ms while playing and reports it as progress. Calls are expected in this order:
 * construct, setDataSource (which prepares asynchronously and then starts playback by itself),
 * optionally pause, resume or seek, and reset on completion. After release the player, the handler
 * and the listener list are dropped, so later calls return early.
 */
package com.quaretor.gold.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

public class ExamMediaManager {
    private final static String TAG = "ExamMediaManager";
    /**
     * Event codes passed to stopUpdating to pick which listener callbacks to fire; RELEASE matches
     * no case there, so it fires none.
     */
    private final static int PAUSED = 0;
    private final static int COMPLETED = 1;
    private final static int RESET = 2;
    private final static int RELEASE = 3;
    /**
     * Progress polling period in milliseconds, so position reports arrive roughly once a second.
     */
    private final static int UPDATE_INTERVAL = 1000;

    private MediaPlayer mMediaPlayer;
    /**
     * Width and height from the last onVideoSizeChanged; reset does not clear it, so the previous
     * video's size remains until a new size event.
     */
    private Pair<Integer, Integer> sizePair;

    private Handler updateHandler;
    private Runnable updateRunnable;

    /**
     * Set by pause; when true, resume does nothing, so a pause the user asked for is not undone by
     * an automatic resume.
     */
    private boolean fromUser;
    private List<OnMediaListener> mOnMediaListeners;
    private OnMediaListener fullMediaListener;

    /**
     * Handler() binds to the calling thread's Looper, so this must be built on a thread that has
     * one, normally the main thread.
     */
    public ExamMediaManager() {
        initMediaPlayer();
    }

    public void setDataSource(String url) {
        if (TextUtils.isEmpty(url) || mMediaPlayer == null)
            return;

        try {
            Log.i(TAG, "MediaPlayer：setDataSource:" + url);
            mMediaPlayer.setDataSource(url);
            // prepareAsync returns at once; playback begins later from onPrepared. A second
            // setDataSource without reset puts the player in the wrong state, and the exception it
            // throws is caught and only logged here.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "MediaPlayer：Exception:" + e.getMessage());
        }
    }

    public void start() {
        if (mMediaPlayer == null || mMediaPlayer.isPlaying())
            return;

        mMediaPlayer.start();
        Log.i(TAG, "MediaPlayer：onPlay");
        startUpdating();
    }

    public void seekTo(int position) {
        if (mMediaPlayer != null)
            mMediaPlayer.seekTo(position);
    }

    public void pause(boolean fromUser) {
        if (mMediaPlayer == null || !mMediaPlayer.isPlaying())
            return;

        // fromUser is stored only when a pause really happens. For example, pause(true) followed
        // by resume() leaves the player paused, while start() still plays.
        this.fromUser = fromUser;
        mMediaPlayer.pause();
        Log.i(TAG, "MediaPlayer：onPause");
        stopUpdating(PAUSED);
    }

    public void resume() {
        if (fromUser)
            return;

        if (mMediaPlayer == null || mMediaPlayer.isPlaying())
            return;

        mMediaPlayer.start();
        Log.i(TAG, "MediaPlayer：onResume");
        startUpdating();
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        // surfaceHolder must be non-null; a surface that is not yet valid is ignored, so call this
        // again once the surface has been created.
        if (mMediaPlayer != null && surfaceHolder.getSurface().isValid()) {
            Log.i(TAG, "MediaPlayer：setDisplay");
            mMediaPlayer.setDisplay(surfaceHolder);
            mMediaPlayer.setScreenOnWhilePlaying(true);
        }
    }

    public boolean isPlaying() {
        if (mMediaPlayer != null)
            return mMediaPlayer.isPlaying();

        return false;
    }

    public void reset() {
        if (mMediaPlayer != null) {
            // reset returns the player to its idle state, so setDataSource can be called again.
            // stopUpdating(RESET) then reports progress 0 and completion to listeners.
            mMediaPlayer.reset();
            mMediaPlayer.setScreenOnWhilePlaying(false);
            Log.i(TAG, "MediaPlayer：onReset");
            stopUpdating(RESET);
        }
    }

    /**
     * The first call frees the player; a second call finds mMediaPlayer null and does nothing. The
     * full-screen listener is not cleared.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            Log.i(TAG, "MediaPlayer：onRelease");

            mMediaPlayer = null;

            stopUpdating(RELEASE);
            clearOnMediaListener();

            // The handler is nulled here, so this object cannot be reused afterwards; a new
            // instance is needed.
            updateHandler.removeCallbacks(updateRunnable);
            updateHandler = null;
            updateRunnable = null;
        }
    }

    public int getWidth() {
        if (sizePair == null)
            return 0;

        int width = sizePair.first;
        return width;
    }

    public int getHeight() {
        if (sizePair == null)
            return 0;

        int height = sizePair.second;
        return height;
    }

    public int getDuration() {
        if (mMediaPlayer == null)
            return 0;

        int duration = mMediaPlayer.getDuration();
        return duration;
    }

    /**
     * Only relays the full-screen state to every listener; the player itself is untouched.
     */
    public void toggleFullScreen(boolean isFull) {
        if (mOnMediaListeners != null) {
            final int size = mOnMediaListeners.size();
            for (int i = 0; i < size; i++) {
                OnMediaListener onMediaListener = mOnMediaListeners.get(i);
                if (onMediaListener != null)
                    onMediaListener.onToggleFullScreen(isFull);
            }
        }

        if (fullMediaListener != null)
            fullMediaListener.onToggleFullScreen(isFull);
    }

    private void initMediaPlayer() {
        if (updateHandler == null)
            updateHandler = new Handler();

        if (updateRunnable == null)
            updateRunnable = new Runnable() {
                @Override
                public void run() {
                    // Reposts itself after each run, forming the polling loop; only
                    // removeCallbacks in stopUpdating or release ends it.
                    updatePosition();
                    updateHandler.postDelayed(this, UPDATE_INTERVAL);
                }
            };

        if (mMediaPlayer == null) {
            Log.i(TAG, "MediaPlayer：onCreate");

            mMediaPlayer = new MediaPlayer();

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Log.i(TAG, "MediaPlayer：onPrepared duration:" + mMediaPlayer.getDuration());

                    if (mOnMediaListeners != null) {
                        final int size = mOnMediaListeners.size();
                        for (int i = 0; i < size; i++) {
                            OnMediaListener onMediaListener = mOnMediaListeners.get(i);
                            if (onMediaListener != null)
                                onMediaListener.onPrepared(mMediaPlayer.getDuration());
                        }
                    }

                    if(fullMediaListener != null)
                        fullMediaListener.onPrepared(mMediaPlayer.getDuration());

                    // Playback starts automatically as soon as preparation finishes, after
                    // listeners have received the duration.
                    start();
                }
            });

            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    if (mOnMediaListeners != null) {
                        final int size = mOnMediaListeners.size();
                        for (int i = 0; i < size; i++) {
                            OnMediaListener onMediaListener = mOnMediaListeners.get(i);

                            if (onMediaListener != null)
                                onMediaListener.onSeekComplete();
                        }
                    }

                    if (fullMediaListener != null)
                        fullMediaListener.onSeekComplete();
                }
            });

            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                    Log.i(TAG, "MediaPlayer：onVideoSizeChanged:" + width + "/" + height);

                    sizePair = new Pair<>(width, height);

                    if (mOnMediaListeners != null) {
                        final int size = mOnMediaListeners.size();
                        for (int i = 0; i < size; i++) {
                            OnMediaListener onMediaListener = mOnMediaListeners.get(i);
                            if (onMediaListener != null)
                                onMediaListener.onVideoSizeChanged(width, height);
                        }
                    }

                    if(fullMediaListener != null)
                        fullMediaListener.onVideoSizeChanged(width, height);
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.i(TAG, "MediaPlayer：onCompletion");
                    // Natural end of playback resets the player, so listeners get progress 0 and
                    // onCompletion through stopUpdating.
                    reset();
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Log.i(TAG, "MediaPlayer：onError:" + what + " | " + extra);

                    if (mOnMediaListeners != null) {
                        final int size = mOnMediaListeners.size();
                        for (int i = 0; i < size; i++) {
                            OnMediaListener onMediaListener = mOnMediaListeners.get(i);
                            if (onMediaListener != null)
                                onMediaListener.onError(what, extra);
                        }
                    }

                    if (fullMediaListener != null)
                        fullMediaListener.onError(what, extra);

                    // Returning false makes MediaPlayer call the completion listener next, so an
                    // error also leads to reset and onCompletion.
                    return false;
                }
            });
        }
    }

    private void startUpdating() {
        // A delay of 0 runs the first position report on the next loop pass, then every
        // UPDATE_INTERVAL ms.
        updateHandler.postDelayed(updateRunnable, 0);

        if (mOnMediaListeners != null) {
            final int size = mOnMediaListeners.size();
            for (int i = 0; i < size; i++) {
                OnMediaListener onMediaListener = mOnMediaListeners.get(i);
                if (onMediaListener != null)
                    onMediaListener.onStart();
            }
        }

        if (fullMediaListener != null)
            fullMediaListener.onStart();
    }

    private void stopUpdating(int type) {
        updateHandler.removeCallbacks(updateRunnable);

        // The full-screen listener is notified only inside this block, so it receives pause or
        // completion only once the listener list has been created.
        if (mOnMediaListeners != null) {
            // Listener exceptions are caught and logged so that a failing callback cannot break
            // pause or reset; position callbacks elsewhere have no such guard.
            try {
                final int size = mOnMediaListeners.size();
                for (int i = 0; i < size; i++) {
                    OnMediaListener onMediaListener = mOnMediaListeners.get(i);
                    if (onMediaListener != null) {
                        switch (type) {
                            case PAUSED:
                                onMediaListener.onPause();
                                break;
                            case COMPLETED:
                            case RESET:
                                onMediaListener.onProgress(0);
                                onMediaListener.onCompletion();
                                break;
                        }
                    }
                }

                if (fullMediaListener != null) {
                    switch (type) {
                        case PAUSED:
                            fullMediaListener.onPause();
                            break;
                        case COMPLETED:
                        case RESET:
                            fullMediaListener.onProgress(0);
                            fullMediaListener.onCompletion();
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "Exception:" + e.getMessage());
            }
        }
    }

    private void updatePosition() {
        // Skips reporting while paused or stopped, so a pending tick after a pause sends nothing.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            int position = mMediaPlayer.getCurrentPosition();

            if (mOnMediaListeners != null) {
                final int size = mOnMediaListeners.size();
                for (int i = 0; i < size; i++) {
                    OnMediaListener onMediaListener = mOnMediaListeners.get(i);
                    if (onMediaListener != null)
                        onMediaListener.onProgress(position);
                }
            }

            if (fullMediaListener != null)
                fullMediaListener.onProgress(position);
        }
    }

    /**
     * Duplicates are kept and each receives every event; null entries are skipped when events are
     * sent.
     */
    public void addOnMediaListener(OnMediaListener onMediaListener) {
        if (mOnMediaListeners == null)
            mOnMediaListeners = new ArrayList<>();

        mOnMediaListeners.add(onMediaListener);
    }

    public void removeOnMediaListener(OnMediaListener onMediaListener) {
        if (mOnMediaListeners != null)
            mOnMediaListeners.remove(onMediaListener);
    }

    public void clearOnMediaListener() {
        if (mOnMediaListeners != null)
            mOnMediaListeners.clear();
    }

    public void setOnFullMediaListener(OnMediaListener onMediaListener) {
        this.fullMediaListener = onMediaListener;
    }

    /**
     * Only the first five callbacks must be implemented; the rest default to doing nothing.
     */
    public interface OnMediaListener {
        void onPrepared(int duration);

        void onProgress(int position);

        void onPause();

        void onCompletion();

        void onStart();

        default void onSeekComplete() {

        }

        default void onError(int what, int extra) {

        }

        default void onVideoSizeChanged(int width, int height) {

        }

        default void onToggleFullScreen(boolean isFull) {

        }
    }
}
