/*
 * Shows a modal countdown that ticks once per second from a given number of seconds, then shows
 * 00:00 and makes the digits blink without end once it reaches zero. The constructor calls show(),
 * which runs onCreate; onCreate binds the views and starts the timer. The timer's runnable reposts
 * itself on a main-looper Handler while timerRunning is set and seconds remain. Each tick formats
 * the remaining seconds as mm:ss and writes the five characters into five text views. Back presses
 * and outside touches are ignored, so close() is the way out: it cancels the blink, dismisses the
 * dialog and stops the timer.
 */
package com.bokecc.room.drag.view.interact;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.dialog.DefaultStyleDialog;

public class CountdownDialog extends DefaultStyleDialog {

    private Context mContext;

    private RelativeLayout rootLayout;

    private ImageButton closeButton;


    private TextView timeText1, timeText2, timeText3, timeText4,timeText5;

    /**
     * Bound to the main looper, so every tick runs on the UI thread and can set view text
     * directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Seconds left: set by the constructor, decremented once per tick and clamped at zero.
     */
    private long remainingSeconds = -1;

    /**
     * Checked at the start of each tick, so a tick that still runs after stopTimer does nothing.
     */
    private boolean timerRunning = false;

    /**
     * Each run removes one second. Starting at 3, the ticks show 00:02 and 00:01, and the third
     * shows 00:00, starts the blink and does not repost, which ends the timer. A start of 0 or
     * less goes straight to 00:00 on the first tick.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!timerRunning) {
                return;
            }
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                remainingSeconds = 0;
                updateDigits();
                startBlinkAnimation();
            } else {
                updateDigits();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Holds the blink animation so close() can cancel it; the animation only starts once the count
     * reaches zero.
     */
    private AnimatorSet mAnimatorSet = new AnimatorSet();


    /**
     * Calls show() itself, so building the dialog also creates its views and starts the countdown.
     */
    public CountdownDialog(Context context, long durationSeconds) {
        super(context);
        this.mContext = context;
        remainingSeconds = durationSeconds;
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cc_dialog_timer_layout);
        setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState,true);
        // Consume the back key so the dialog is only closed through its button
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // The views must be bound before the click listener and the timer use them.
        initView();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // The first tick fires one second from now; until then the digits are whatever the layout
        // shows.
        startTimer();
    }

    /**
     * Stopping the timer removes any pending tick, and the cleared flag makes a tick already
     * running return at once.
     */
    public void close(){
        mAnimatorSet.cancel();
        dismiss();
        stopTimer();
    }


    private void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        closeButton = (ImageButton) findViewById(R.id.id_named_close);
        timeText1 = (TextView) findViewById(R.id.id_named_time_1);
        timeText2 = (TextView) findViewById(R.id.id_named_time_2);
        timeText3 = (TextView) findViewById(R.id.id_named_time_3);
        timeText4 = (TextView) findViewById(R.id.id_named_time_4);
        timeText5 = (TextView) findViewById(R.id.id_named_time_5);
    }

    private void startTimer() {
        timerRunning = true;
        mHandler.postDelayed(tickRunnable, 1000);
    }


    private void stopTimer() {
        timerRunning = false;
        mHandler.removeCallbacks(tickRunnable);
    }

    /**
     * Relies on the formatted string having exactly five characters, which holds for values from 0
     * to 5999 seconds; the colon lands in the middle view.
     */
    private void updateDigits() {
        String timeStr = formatNamed(remainingSeconds);
        char[] digits = timeStr.toCharArray();

        timeText1.setText(String.valueOf(digits[0]));
        timeText2.setText(String.valueOf(digits[1]));
        timeText3.setText(String.valueOf(digits[2]));
        timeText4.setText(String.valueOf(digits[3]));
        timeText5.setText(String.valueOf(digits[4]));
    }

    private void startBlinkAnimation() {
        timeText1.setTextColor(Color.parseColor("#fff81f1f"));
        timeText2.setTextColor(Color.parseColor("#fff81f1f"));
        timeText3.setTextColor(Color.parseColor("#fff81f1f"));
        timeText4.setTextColor(Color.parseColor("#fff81f1f"));
        timeText5.setTextColor(Color.parseColor("#fff81f1f"));
        // Animates 1 to 100 over one second, repeated forever, but only the animated fraction is
        // used.
        ValueAnimator animator = ObjectAnimator.ofInt(1, 100).setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Fades the digits' alpha channel down and back up again
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Maps the fraction to an alpha from 255 down to 0. For example, fraction 0.5
                // gives 127, so alpha is 128, which is hex 80 and the color #80f93930.
                int alpha = (int) (animation.getAnimatedFraction() * 255);
                alpha = 255 - alpha;
                String alphaHex = null;
                // Values under 10 are one digit in both decimal and hex, so they are padded to two
                // characters; Color.parseColor needs exactly eight hex digits for an ARGB color.
                if (alpha < 10) {
                    alphaHex = "0" + alpha;
                } else {
                    alphaHex = Integer.toHexString(alpha);
                    if (alphaHex.length() == 1) {
                        alphaHex = "0" + alphaHex;
                    }
                }
                String alphaColor = "#" + alphaHex + "f93930";
                if (timeText1 != null) {
                    timeText1.setTextColor(Color.parseColor(alphaColor));
                    timeText2.setTextColor(Color.parseColor(alphaColor));
                    timeText3.setTextColor(Color.parseColor(alphaColor));
                    timeText4.setTextColor(Color.parseColor(alphaColor));
                    timeText5.setTextColor(Color.parseColor(alphaColor));
                }
            }
        });
        // REVERSE runs the fraction back down on every other cycle, so the digits fade out and
        // then back in.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimatorSet.playTogether(animator);
        mAnimatorSet.start();
    }

    // Formats a number of seconds as mm:ss
    private String formatNamed(long time) {
        // Under a minute the result is 00: plus two-digit seconds, so 7 gives 00:07.
        if (time < 60) {
            return "00:" + (time < 10 ? "0" : "") + time;
        } else {
            if (time >= 60) {
                // For example, 125 gives mm 2 and ss 5, so 02:05, while 600 gives 10:00 through
                // the zero-seconds branch.
                long mm = time / 60;
                int ss = (int) (time % 60);

                if (ss != 0) {
                    if (mm < 10) {
                        return "0" + mm + ":" + ((ss < 10) ? "0" : "") + ss;
                    }
                    return mm + ":" + ((ss < 10) ? "0" : "") + ss;
                } else {
                    return (mm < 10) ? "0" + mm + ":00" : mm + ":00";
                }
            }
        }
        return null;
    }
}
