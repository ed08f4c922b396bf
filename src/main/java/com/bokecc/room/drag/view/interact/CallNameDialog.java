/*
 * Shows a modal roll-call prompt that counts down once per second on the main thread and closes
 * itself when the count reaches zero. The constructor stores the seconds and listener and calls
 * show(), so onCreate builds the view, wires the close and OK buttons and starts the countdown
 * straight away. countdownTask reschedules itself through mHandler while the counting flag is set.
 * stopCountdown clears that flag and removes the pending post, and close(), the zero case and
 * release() each go through it. Pressing OK closes the dialog and then notifies the
 * AnswerListener.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bokecc.common.utils.TimeUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.dialog.DefaultStyleDialog;

public class CallNameDialog extends DefaultStyleDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    private TextView timeTipView;
    private ImageButton closeButton;
    private Button  okButton;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Seconds left. The constructor overwrites the -1 start value, and each tick decrements it
     * before checking for zero.
     */
    private int remainingSeconds = -1;

    private AnswerListener answerListener;
    /**
     * Guards countdownTask: a tick that runs while this is false does nothing and does not
     * reschedule itself.
     */
    private boolean counting = false;

    public interface AnswerListener {
        public void onAnswer();
    }

    private Runnable countdownTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
            // The body runs only when PatchProxy does not report the call as supported and the
            // countdown is still active.
            if (!(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1478, new Class[0], Void.TYPE).isSupported) && counting) {
                remainingSeconds--;
                // Example: starting from 3, the first two ticks leave 2 and then 1 on screen. The
                // third tick reaches 0, stops and dismisses without updating the text.
                if (remainingSeconds <= 0) {
                    // Stopping clears counting so the task stays inactive. Any exception from
                    // either call goes to Tools.handleException instead of escaping the handler.
                    try {
                        stopCountdown();
                        dismiss();
                    } catch (Exception e) {
                        Tools.handleException(e);
                    }
                    return;
                }
                updateTimeTip(); // 更新显示时间
                long uptimeMillis = SystemClock.uptimeMillis();
                // Aligns the next tick to the next whole second of uptime rather than adding 1000
                // to now. At uptime 12345 ms the next run is at 13000 ms, and at exactly 13000 it
                // is at 14000, so the delay is never zero.
                long nextTick = uptimeMillis + (1000- uptimeMillis % 1000);// 计算下一次更新的时间点
                mHandler.postAtTime(countdownTask, nextTick);  //发送下次更新的消息
            }
        }
    };

    public CallNameDialog(Context context, int seconds, AnswerListener lis) {
        super(context);
        this.mContext = context;
        this.remainingSeconds = seconds;
        this.answerListener = lis;
        // Dialog.show() runs onCreate on first display, so the views and the countdown are set up
        // before the constructor returns.
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1468, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.cc_dialog_call_name_layout);

        // Together with the back-key listener below, this leaves the user only the buttons or the
        // countdown as ways out of the dialog.
        setCanceledOnTouchOutside(false);

        super.onCreateWrapContent(savedInstanceState, true);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes BACK so it neither cancels nor dismisses the dialog; other keys are
                // passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Must run before the listeners are attached, since it fills closeButton and okButton.
        initView();

        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1476, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                close();
            }
        });

        // 响应
        okButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1477, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 关闭
                close();

                // The dialog is already closed and its countdown stopped when the listener runs.
                if (answerListener != null) {
                    answerListener.onAnswer();
                }
            }
        });

        // 开始倒计时
        startCountdown();
    }

    public void disableOkButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        okButton.setEnabled(false);
    }

    private void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1470, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //close dialog...
        dismiss();

        stopCountdown();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1471, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        closeButton = (ImageButton) findViewById(R.id.id_named_close);
        timeTipView = (TextView) findViewById(R.id.id_named_time_tip);
        okButton = (Button) findViewById(R.id.id_cc_named_ok);
    }

    private void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        counting = true;
        // The first tick comes one second after start, and later ticks snap to whole seconds, so
        // the second interval can be shorter than a second. timeTipView is not written until that
        // first tick.
        mHandler.postDelayed(countdownTask, 1000);
    }

    private void stopCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        counting = false;
        mHandler.removeCallbacks(countdownTask);
    }

    private void updateTimeTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1474, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // TimeUtil.formatNamed formats the remaining seconds, and one span colours the whole
        // string white.
        String hint = "" + TimeUtil.formatNamed(remainingSeconds);

        SpannableString ss = new SpannableString(hint);
        int textColor = mContext.getResources().getColor(R.color.white);
        ss.setSpan(new ForegroundColorSpan(textColor), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeTipView.setText(ss);
    }

    /**
     * release resources
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopCountdown();
        // Passing null removes every callback and message posted to mHandler, not only
        // countdownTask.
        mHandler.removeCallbacksAndMessages(null);
    }

}
