/*
 * Extends the GSY standard player with views added in init: a centre play icon over the picture
 * and a top-end row of four text controls built by addControl. Player state changes arrive in
 * setStateAndUi, which shows the centre icon only when not playing or preparing and also drives
 * the control row. showControls and the hideControls runnable share mHandler to schedule hiding.
 * Callers set the listeners, reach the buttons through the getters and start playback through
 * startSeekToPlay or restartPlay; destroyHandler cancels the pending hide and stops any further
 * scheduling.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The course video player: a StandardGSYVideoPlayer with a centre play button and a row of extra
 * controls (speed, switch to audio, in-video questions, next lesson). The centre, next-lesson and
 * audio controls report to listeners the screen sets; the centre button shows while the player is
 * not playing, and the control row hides itself 5 s after playback starts.
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {

    /**
     * In milliseconds, the delay passed to postDelayed.
     */
    private static final long HIDE_CONTROLS_DELAY = 5000;

    /**
     * Called when the audio control at index is tapped (the switch-to-audio button is 0).
     */
    public interface OnAudioClickListener {
        void onAudioClick(View view, int index);
    }

    public interface OnClickNextCourseListener {
        void onClickNextCourse();
    }

    public interface OnClickCenterListener {
        void onClickCenter();
    }

    private ImageView mCenterPlay;
    private LinearLayout mControlRow;
    private TextView mSpeedBtn;
    private TextView mChangeAudioBtn;
    private TextView mVideoAnswerBtn;
    private TextView mNextCourseBtn;

    private OnAudioClickListener audioClickListener;
    private OnClickNextCourseListener nextCourseListener;
    private OnClickCenterListener centerListener;

    /**
     * Main-thread handler that only ever carries the delayed hideControls. destroyHandler sets it
     * to null, so every use checks it first.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Only hides the row and never reschedules itself, so the row comes back through showControls
     * or a state change.
     */
    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            if (mControlRow != null) {
                mControlRow.setVisibility(View.GONE);
            }
        }
    };

    public SampleControlVideo(Context context) {
        super(context);
    }

    public SampleControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCenterPlay = new ImageView(context);
        mCenterPlay.setImageResource(android.R.drawable.ic_media_play);
        // Centred over the player with its own click listener, so a tap on the icon goes to
        // centerListener rather than to the tap handler that brings the row back.
        addView(mCenterPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mCenterPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (centerListener != null) {
                    centerListener.onClickCenter();
                }
            }
        });

        mControlRow = new LinearLayout(context);
        mControlRow.setOrientation(LinearLayout.HORIZONTAL);
        // Buttons appear left to right in call order. The speed and answer buttons get no listener
        // here and are reached through the getters.
        mSpeedBtn = addControl(context, "1.0X");
        mChangeAudioBtn = addControl(context, "音频");
        mVideoAnswerBtn = addControl(context, "答题");
        mNextCourseBtn = addControl(context, "下一节");
        addView(mControlRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        mChangeAudioBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioClickListener != null) {
                    audioClickListener.onAudioClick(v, 0);
                }
            }
        });
        mNextCourseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextCourseListener != null) {
                    nextCourseListener.onClickNextCourse();
                }
            }
        });
        // A tap on the picture brings the control row back.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls();
            }
        });
    }

    private TextView addControl(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        // 8 dp of padding as whole pixels, truncated: at density 2.625 that is 21 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        mControlRow.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    private void showControls() {
        // Does nothing after destroyHandler, or before the row exists.
        if (mControlRow == null || mHandler == null) {
            return;
        }
        mControlRow.setVisibility(View.VISIBLE);
        // Any earlier hide is cancelled before rescheduling, so each call restarts the full delay:
        // a tap 4 s into the countdown keeps the row up for another 5 s.
        mHandler.removeCallbacks(hideControls);
        // A hide is scheduled only while playing; when paused, the row stays visible.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mHandler.postDelayed(hideControls, HIDE_CONTROLS_DELAY);
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (mCenterPlay != null) {
            // Preparing and buffering count as playing here, so the play icon is hidden as soon as
            // playback starts and stays hidden through stalls.
            boolean playing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PLAYING_BUFFERING_START
                    || state == CURRENT_STATE_PREPAREING;
            mCenterPlay.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        // Entering the playing state starts the hide countdown. Any other state cancels it and
        // shows the row, so the controls stay on screen after a pause, completion or error.
        if (state == CURRENT_STATE_PLAYING) {
            showControls();
        } else if (mControlRow != null && mHandler != null) {
            mHandler.removeCallbacks(hideControls);
            mControlRow.setVisibility(View.VISIBLE);
        }
    }

    public void setAudioClickListener(OnAudioClickListener listener) {
        this.audioClickListener = listener;
    }

    public void setOnClickNextCourseListener(OnClickNextCourseListener listener) {
        this.nextCourseListener = listener;
    }

    public void setOnClickCenterListener(OnClickCenterListener listener) {
        this.centerListener = listener;
    }

    public ImageView getCenterPlay() {
        return mCenterPlay;
    }

    public TextView getSpeenBtn() {
        return mSpeedBtn;
    }

    public TextView getChangeAudioBtn() {
        return mChangeAudioBtn;
    }

    public TextView getVideoAnswerBtn() {
        return mVideoAnswerBtn;
    }

    /**
     * Plays url with the title shown, starting at seekTo milliseconds (0 or less: from the start).
     */
    public void startSeekToPlay(String url, String title, int seekTo) {
        setUp(url, false, title);
        // -1 means no seek on start: a seekTo of 0 or -5 both give -1 and play from the beginning,
        // while 90000 starts 90 s in.
        setSeekOnStart(seekTo > 0 ? seekTo : -1);
        startPlayLogic();
    }

    /**
     * Plays the current url again from the start.
     */
    public void restartPlay() {
        // Clears any seek position left by startSeekToPlay, so playback begins at 0.
        setSeekOnStart(-1);
        startPlayLogic();
    }

    /**
     * Drops the pending control-row work; the player's own handler is not used after this.
     */
    public void destroyHandler() {
        if (mHandler != null) {
            // Removes every pending callback, the hide runnable included, before the handler is
            // dropped.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
