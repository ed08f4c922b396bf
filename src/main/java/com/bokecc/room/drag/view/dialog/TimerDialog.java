/*
 * Shows a countdown as five text cells in mm:ss form, ticking once a second on the main thread
 * until zero, then turning the digits red, pulsing their alpha and playing a sound from assets.
 * startCountdown stores the seconds, shows the dialog and queues the first tick; each run of
 * countdownTask lowers remainingSeconds, redraws the digits and reposts itself only while time
 * remains. The running flag, the pending Handler callback, the AnimatorSet and the MediaPlayer are
 * the shared state, and close tears all of them down. Every method first lets PatchProxy take the
 * call and returns early if it does.
 */
package com.bokecc.room.drag.view.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.widget.CCDialogView;

import java.io.IOException;

public class TimerDialog extends CCDialogView {

    public TimerDialog(Context context) throws IOException {
        super(context);
    }

    public TimerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bound to the main looper so ticks, and the view updates they make, run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds -1 until startCountdown sets it; ticks only lower it and clamp it at 0.
     */
    private long remainingSeconds = -1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by startTicking and cleared by stopTicking; a tick that fires after it is cleared
     * returns without changing anything.
     */
    private boolean running = false;
    private RelativeLayout rootLayout;
    private TextView timeDigit1;
    private TextView timeDigit2;
    private TextView timeDigit3;
    private TextView timeDigit4;
    private TextView timeDigit5;
    private ImageButton closeButton;
    private MediaPlayer mediaPlayer;
    /**
     * Runs the warning pulse; resetColors and close cancel it.
     */
    private AnimatorSet mAnimatorSet = new AnimatorSet();
    public static final String COUNT_END_FILE = "count_end.wav";
    /**
     * Reposts itself only while time remains, so the chain ends at zero without a separate stop.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1152, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (!running) {
                return;
            }
            remainingSeconds--;
            // With 3 seconds the display goes 00:02, 00:01 and then 00:00, and on that last tick
            // the alarm starts instead of another tick being queued.
            if (remainingSeconds <= 0) {
                remainingSeconds = 0;
                updateDigits();
                startWarningAnimation();
                try {
                    playCountEndSound();
                } catch (IOException e) {
                    Tools.loge("TimeDialog", " Count end music play is error !");
                }
            } else {
                updateDigits();
                // 继续计时
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Sets the time before startTicking draws it, so the first frame already shows the full
     * duration; for example 90 shows 01:30.
     */
    public void startCountdown(long durationSeconds) {
        if (PatchProxy.proxy(new Object[]{new Long(durationSeconds)}, this, changeQuickRedirect, false, 1139, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        remainingSeconds = durationSeconds;
        show();
        startTicking();
    }

    /**
     * Drops any queued tick and zeroes the time before hiding, then stopTicking clears running and
     * turns the digits white again.
     */
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHandler.removeCallbacks(countdownTask);
        remainingSeconds = 0;
        mAnimatorSet.cancel();
        dismiss();
        stopTicking();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Attaches the layout to this view so the digit and close views can be found below.
        LayoutInflater.from(mContext).inflate(R.layout.cc_dialog_timer_layout, this, true);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        closeButton = (ImageButton) findViewById(R.id.id_named_close);
        timeDigit1 = (TextView) findViewById(R.id.id_named_time_1);
        timeDigit2 = (TextView) findViewById(R.id.id_named_time_2);
        timeDigit3 = (TextView) findViewById(R.id.id_named_time_3);
        timeDigit4 = (TextView) findViewById(R.id.id_named_time_4);
        timeDigit5 = (TextView) findViewById(R.id.id_named_time_5);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1151, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The close button runs the full close sequence, not just dismiss.
                close();
            }
        });
    }

    /**
     * 开始计时显示
     */
    private void startTicking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Draws the starting value at once, since the first tick only fires after a second.
        updateDigits();
        // Clears any red colour or pulse left from a previous countdown that reached zero.
        resetColors();
        running = true;
        // Only one tick is queued here; any pending tick is removed first so calling
        // startCountdown again while running keeps a single chain.
        mHandler.removeCallbacks(countdownTask);
        mHandler.postDelayed(countdownTask, 1000);
    }

    /**
     * 停止计时显示
     */
    private void stopTicking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Queued ticks are not removed here; the running check in countdownTask stops them
        // instead.
        running = false;
        resetColors();
    }

    /**
     * 读取assets下的倒计时提示音
     */
    private void playCountEndSound() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Releases the previous player, if any, before a new one is built for this play.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // The asset lives inside the app package, so the start offset and length from the
            // descriptor mark out the sound within that file.
            AssetFileDescriptor afd = mContext.getAssets().openFd(COUNT_END_FILE);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // A failure to load or prepare the sound is only logged here, so the alarm animation
            // still runs.
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        // Stops playback and frees the player so a countdown ending later builds a new one.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
    }

    /**
     * 更新显示
     */
    private void updateDigits() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Exactly five characters are read, matching the mm:ss form formatNamed gives for values
        // below 6000 seconds.
        String mNamedTime = formatNamed(remainingSeconds);
        char[] nameds = mNamedTime.toCharArray();
        timeDigit1.setText(String.valueOf(nameds[0]));
        timeDigit2.setText(String.valueOf(nameds[1]));
        timeDigit3.setText(String.valueOf(nameds[2]));
        timeDigit4.setText(String.valueOf(nameds[3]));
        timeDigit5.setText(String.valueOf(nameds[4]));
    }

    /**
     * 开始告警
     */
    private void startWarningAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets a solid red first, which the pulse below then fades in and out.
        timeDigit1.setTextColor(Color.parseColor("#fff81f1f"));
        timeDigit2.setTextColor(Color.parseColor("#fff81f1f"));
        timeDigit3.setTextColor(Color.parseColor("#fff81f1f"));
        timeDigit4.setTextColor(Color.parseColor("#fff81f1f"));
        timeDigit5.setTextColor(Color.parseColor("#fff81f1f"));
        // The animated fraction drives the colour; the int values 1 to 100 are not read.
        ValueAnimator animator = ObjectAnimator.ofInt(1, 100).setDuration(1000);
        // Repeats forever in reverse mode, so the digits fade out over one second and back in over
        // the next until the set is cancelled.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1153, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                float fraction = animation.getAnimatedFraction();
                // The fraction maps to an alpha from 255 down to 0; for example 0.5 gives 255 -
                // 127 = 128, hex "80", colour "#80f93930".
                int alpha = 255 - (int) (255 * fraction);
                String alphaStr = null;
                // Values 0 to 9 read the same in decimal and hex, so a leading zero gives a
                // two-digit alpha such as "07".
                if (alpha < 10) {
                    alphaStr = "0" + alpha;
                } else {
                    alphaStr = Integer.toHexString(alpha);
                    if (alphaStr.length() == 1) {
                        alphaStr = "0" + alphaStr;
                    }
                }

                // Builds an #AARRGGBB string for Color.parseColor from the two-digit alpha and a
                // fixed red.
                String timeColorLimit = "#" + alphaStr + "f93930";
                if (timeDigit1 != null) {
                    timeDigit1.setTextColor(Color.parseColor(timeColorLimit));
                    timeDigit2.setTextColor(Color.parseColor(timeColorLimit));
                    timeDigit3.setTextColor(Color.parseColor(timeColorLimit));
                    timeDigit4.setTextColor(Color.parseColor(timeColorLimit));
                    timeDigit5.setTextColor(Color.parseColor(timeColorLimit));
                }
            }
        });
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        // The animator is added to the shared set, so close and resetColors can stop it through
        // mAnimatorSet.
        mAnimatorSet.playTogether(animator);
        mAnimatorSet.start();
    }

    /**
     * 重置为白色
     */
    private void resetColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        timeDigit1.setTextColor(Color.parseColor("#ffffff"));
        timeDigit2.setTextColor(Color.parseColor("#ffffff"));
        timeDigit3.setTextColor(Color.parseColor("#ffffff"));
        timeDigit4.setTextColor(Color.parseColor("#ffffff"));
        timeDigit5.setTextColor(Color.parseColor("#ffffff"));
        // Cancelling here also ends an alarm pulse still running when a new countdown starts.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    /**
     * Formats seconds as minutes and seconds with two digits each for values under 6000; for
     * example 9 gives "00:09", 75 gives "01:15" and 600 gives "10:00".
     */
    private String formatNamed(long remainingSeconds) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(remainingSeconds)}, this, changeQuickRedirect, false, 1150, new Class[]{long.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (remainingSeconds < 60) {
            return "00:" + (remainingSeconds < 10 ? "0" : "") + remainingSeconds;
        } else if (remainingSeconds >= 60) {
            // Splits into whole minutes and the remaining seconds; 125 gives 2 and 5, shown as
            // "02:05".
            long minutes = remainingSeconds / 60;
            int seconds = (int) (remainingSeconds % 60);
            if (seconds != 0) {
                if (minutes < 10) {
                    return "0" + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
                } else {
                    return "" + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
                }
            } else {
                // An exact number of minutes shows ":00" without formatting the seconds.
                return "" + ((minutes < 10) ? "0" : "") + minutes + ":00";
            }
        }
        // The two branches above cover every value, so this return is not reached.
        return null;
    }

}
