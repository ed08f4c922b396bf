/*
 * Plays one local audio file at a time with a MediaPlayer that is rebuilt for every new file. play
 * releases the old player and prepares a new one asynchronously; onPrepared starts it with the
 * saved loop choice and starts progressTask, which reposts itself on the main looper while the
 * player is playing. The prepared flag gates every control, so calls that arrive before
 * preparation or after an error leave the player alone. Each change of state is also posted to the
 * event bus, which is the service's only channel back to the screen.
 */
package com.quaretor.gold.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.quaretor.gold.entity.CourseAudioMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Plays a downloaded audio lesson in the background for AudioLocalPlayActivity.
 *
 * The screen binds to it and drives it through {@link ImplLocalAudioPlayService}. The service tells
 * the screen what happened through the event bus: an {@link android.os.Message} whose what is
 * {@link #MSG_PLAYING} (6, playing), {@link #MSG_PAUSED} (7), {@link #MSG_RESET} (10, a new file
 * starts from 0), {@link #MSG_FINISHED} (11, the lesson ended in list mode: the screen moves on),
 * {@link #MSG_LIST_LOOP} (113) or {@link #MSG_SINGLE_LOOP} (114); and a {@link CourseAudioMessage}
 * with the duration and position (ms) every {@link #PROGRESS_INTERVAL_MS} while playing.
 */
public class LocalAudioPlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final int MSG_PLAYING = 6;
    public static final int MSG_PAUSED = 7;
    public static final int MSG_RESET = 10;
    public static final int MSG_FINISHED = 11;
    public static final int MSG_LIST_LOOP = 113;
    public static final int MSG_SINGLE_LOOP = 114;
    /**
     * At 100 ms a minute of playback produces about 600 progress events.
     */
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final IBinder binder = new LocalAudioBinder();
    /**
     * Bound to the main looper, so progressTask and its reposts run on the main thread whatever
     * thread posted them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * Set in onPrepared and cleared by play and onError; every control also checks player for
     * null, which covers the time after release.
     */
    private boolean prepared;
    /**
     * Kept apart from the player so that a choice made before or during preparation is applied in
     * onPrepared.
     */
    private boolean singleLoop;

    /**
     * Sends one report each time it runs and reposts only while playing, so after a pause or the
     * end of the lesson the chain stops after one last report.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared) {
                CourseAudioMessage message = new CourseAudioMessage();
                message.setAllDuration(player.getDuration());
                message.setCurrentDuration(player.getCurrentPosition());
                EventBus.getDefault().post(message);
                // A seek while paused therefore gives exactly one report, with the new position.
                if (player.isPlaying()) {
                    handler.postDelayed(this, PROGRESS_INTERVAL_MS);
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started so that the lesson goes on when the screen unbinds; the screen stops it.
        return START_NOT_STICKY;
    }

    private void play(String url) {
        // The pending report is removed before release so it cannot read a player that has been
        // freed.
        handler.removeCallbacks(progressTask);
        release();
        prepared = false;
        // MSG_RESET goes out before the new player exists, so the screen shows position 0 while
        // the file is prepared.
        post(MSG_RESET);
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(url);
            // prepareAsync returns at once; onPrepared or onError follows later on the player's
            // callbacks.
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.e("zq", "本地音频播放失败:" + e.getMessage());
            release();
            post(MSG_PAUSED);
        }
    }

    private void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        // MSG_PAUSED is posted even when nothing was playing, so the screen's state follows the
        // command either way.
        handler.removeCallbacks(progressTask);
        post(MSG_PAUSED);
    }

    private void resume() {
        // The isPlaying check keeps a repeated resume from posting MSG_PLAYING and starting a
        // second report chain.
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            post(MSG_PLAYING);
            handler.post(progressTask);
        }
    }

    private void seekTo(int position) {
        if (player != null && prepared) {
            player.seekTo(position);
            // Posted at once so the screen shows the new position without waiting for the next
            // report.
            handler.post(progressTask);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // The loop choice is applied before start, so a lesson chosen in single-loop mode repeats
        // from its first play.
        mp.setLooping(singleLoop);
        mp.start();
        post(MSG_PLAYING);
        handler.post(progressTask);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A looping player does not complete; so this is the end of the lesson in list mode.
        handler.removeCallbacks(progressTask);
        post(MSG_FINISHED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("zq", "本地音频播放错误:" + what + "," + extra);
        prepared = false;
        handler.removeCallbacks(progressTask);
        post(MSG_PAUSED);
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion and MSG_FINISHED.
        return true;
    }

    private void setSingleLoop(boolean single) {
        singleLoop = single;
        if (player != null && prepared) {
            player.setLooping(single);
        }
        // Posted whether or not a player exists, so the screen's loop button changes even between
        // lessons.
        post(single ? MSG_SINGLE_LOOP : MSG_LIST_LOOP);
    }

    /**
     * The Message only carries what; it goes to the event bus and is never sent to a Handler.
     */
    private static void post(int what) {
        Message message = Message.obtain();
        message.what = what;
        EventBus.getDefault().post(message);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, so no report runs after the
        // player is released.
        handler.removeCallbacksAndMessages(null);
        release();
        super.onDestroy();
    }

    /** The screen's handle on the service. */
    private class LocalAudioBinder extends Binder implements ImplLocalAudioPlayService {

        @Override
        public void callPlayCourse(String url) {
            play(url);
        }

        @Override
        public void callPauseCourse() {
            pause();
        }

        @Override
        public void callrePlayCourse() {
            resume();
        }

        @Override
        public void callListLoopCourse() {
            setSingleLoop(false);
        }

        @Override
        public void callSingleLoopCourse() {
            setSingleLoop(true);
        }

        @Override
        public void callSeekToPosition(int seekPosition) {
            seekTo(seekPosition);
        }
    }
}
