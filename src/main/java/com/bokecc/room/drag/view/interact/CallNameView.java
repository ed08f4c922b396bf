/*
 * Shows a roll-call prompt that counts down in whole seconds on the main thread and hides itself
 * when time runs out, when the close button is pressed or when the confirm button is pressed. show
 * stores the context, the seconds and the listener, then starts the countdown. countdownTask
 * reschedules itself each second and refreshes the time tip until the count reaches zero.
 * Confirming also notifies the OnAnswerListener after hiding. show never changes visibility
 * itself, and release drops any pending ticks.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bokecc.common.utils.TimeUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;

/**
 * 点名提示 view
 */
public class CallNameView extends FrameLayout {

    private Context mContext;
    private ImageButton closeButton;
    private TextView timeTipView;
    private Button confirmButton;

    // 点名确认监听器
    private OnAnswerListener answerListener;

    /**
     * Bound to the main looper, so every tick runs on the UI thread and may touch views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()); // 计时用的handler
    private int remainingSeconds = -1; // 剩余点名时间(秒)
    private boolean countingDown = false; // 是否在计时中

    /**
     * One countdown tick. Example: with 3 seconds left the tip shows 2, then 1, and the tick that
     * reaches 0 stops the countdown and hides the view, so zero itself is never displayed.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Skips a tick that runs after stopCountdown cleared the flag, so a stopped countdown
            // does not keep rescheduling itself.
            if (!countingDown) {
                return;
            }

            remainingSeconds--;
            if (remainingSeconds <= 0){
                try{
                    stopCountdown();
                    setVisibility(GONE);
                }catch (Exception e){
                    Tools.handleException(e);
                }
            }else{
                updateTimeTip();

                // 将下一次任务安排到下一个整秒
                final long now = SystemClock.uptimeMillis();
                // Aligns the next run to the next whole second of uptime. At now = 12345 ms, 12345
                // % 1000 = 345, so next = 13000. At exactly 13000 the next run is 14000, never the
                // same instant.
                final long next = now + (1000 - now % 1000);
                mHandler.postAtTime(countdownTask, next);
            }
        }
    };

    public CallNameView(Context context) {
        super(context);
        init(context);
    }

    public CallNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CallNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * time is in seconds. A value of 1 or less hides the view on the first tick, one second after
     * this call, without ever updating the tip.
     */
    public void show(Context context, int time, OnAnswerListener answerListener) {
        this.mContext = context;
        this.remainingSeconds = time;
        this.answerListener = answerListener;

        startCountdown();
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.cc_dialog_call_name_layout, null);

        addView(view);

        bindViews(view);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the view and stops the countdown before notifying, so the listener sees
                // the prompt already closed.
                close();
                if (answerListener != null) {
                    answerListener.onAnswer();
                }
            }
        });
    }

    public void disableConfirmButton() {
        confirmButton.setEnabled(false);
    }

    private void close() {
        setVisibility(GONE);
        stopCountdown();
    }

    private void bindViews(View view) {
        closeButton = (android.widget.ImageButton) view
                .findViewById(R.id.id_named_close);

        timeTipView = (TextView) view.findViewById(R.id.id_named_time_tip);

        confirmButton = (Button) view.findViewById(R.id.id_cc_named_ok);
    }

    private void startCountdown() {
        countingDown = true;
        // 首次延时执行为1s
        mHandler.postDelayed(countdownTask, 1000);
    }

    private void stopCountdown() {
        countingDown = false;
        mHandler.removeCallbacks(countdownTask);
    }

    /**
     * Relies on mContext, which only show sets. Ticks start only from show, so it is set by the
     * time this runs.
     */
    private void updateTimeTip() {
        String timeTip = "" + TimeUtil.formatNamed(remainingSeconds);

        SpannableString spannableString = new SpannableString(timeTip);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                mContext.getResources().getColor(R.color.white));
        spannableString.setSpan(foregroundColorSpan, 0, timeTip.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        timeTipView.setText(spannableString);
    }

    /**
     * Clears every pending callback and message on this handler, not only countdownTask.
     */
    public void release() {
        stopCountdown();
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface OnAnswerListener {
        public void onAnswer();
    }

}
