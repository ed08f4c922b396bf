/*
 * Abstract countdown that drives onTick and onFinish from a Handler message loop timed against
 * SystemClock.elapsedRealtime, so wall-clock changes do not affect it. start fixes an absolute
 * deadline and posts the first tick at once; each tick reports the time left and reschedules
 * itself for the next interval boundary, or for the deadline when less than one interval remains.
 * cancel calls onFinish, sets the cancelled flag and drops pending ticks. start, cancel and tick
 * handling all synchronize on the instance, so the flag and deadline are read and written under
 * one lock.
 */
package com.bokecc.room.drag.common.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * 倒计时计时器工具类
 */
public abstract class CountDown {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MSG_TICK = 1;

    private final long millisInFuture;
    private final long countDownInterval;
    /**
     * Absolute deadline on the elapsedRealtime clock, set by start and compared against on every
     * tick.
     */
    private long targetTimeMillis;
    /**
     * Checked at the top of every tick, so a tick message already in flight when cancel runs does
     * nothing.
     */
    private boolean cancelled = false;

    public abstract void onTick(long millisUntilFinished);
    public abstract void onFinish();

    /**
     * @param millisInFuture 倒计时持续的时间，单位毫秒
     * @param countDownInterval 间隔，单位毫秒
     */
    public CountDown(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    // 取消计时
    public final synchronized void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onFinish runs on cancel too, even when the countdown was never started, and before the
        // pending ticks are removed.
        onFinish();
        cancelled = true;
        mHandler.removeMessages(MSG_TICK);
    }

    // 开始计时
    public final synchronized CountDown start() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69, new Class[0], CountDown.class);
        if (result.isSupported) {
            return (CountDown) result.result;
        }
        cancelled = false;
        // A zero or negative duration finishes at once without posting any tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        targetTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs the CountDown, and onTick and onFinish run on that thread.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 70, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            synchronized (CountDown.this) {
                if (cancelled) {
                    return;
                }
                final long millisLeft = targetTimeMillis - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    long delay;
                    // 剩余时间小于间隔，则延迟到结束;否则延迟到下一间隔
                    if (millisLeft < countDownInterval) {
                        // Time spent inside onTick is subtracted so the finish lands on the
                        // deadline: 300 ms left, 20 ms in onTick gives a delay of 280.
                        delay = millisLeft - (SystemClock.elapsedRealtime() - lastTickStart);
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        // Aims at the next interval boundary measured from this tick's start; if
                        // onTick overran, whole intervals are added until the delay is
                        // non-negative, skipping missed ticks, e.g. interval 1000 and onTick
                        // taking 1500 gives -500 then 500.
                        delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                        while (delay < 0) {
                            delay += countDownInterval;
                        }
                    }
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
