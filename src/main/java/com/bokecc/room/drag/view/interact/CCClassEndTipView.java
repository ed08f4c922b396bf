/*
 * Shows a class-over tip with an mm:ss countdown to the class end time. show sets the tip text. If
 * the end time is still ahead, it stores the remaining whole seconds and posts countdownTask on
 * the main-thread Handler. Each tick lowers remainingSeconds by one and redraws countText until
 * the count reaches zero. The close button calls hide, which makes the view invisible, clears the
 * counting flag and removes the pending tick, so starting and stopping share counting and
 * mHandler.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;

public class CCClassEndTipView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main Looper, so countdownTask runs on the UI thread and may update the
     * TextViews.
     */
    private Handler mHandler;
    /**
     * -1 until show computes a value; clamped to 0 when the countdown ends.
     */
    private long remainingSeconds;
    /**
     * Set by startCountdown and cleared by stopCountdown; a tick that fires while it is false does
     * nothing.
     */
    private boolean counting;
    private CCCountClassOverInfo classOverInfo;
    private TextView countText;
    private TextView tipText;

    public CCClassEndTipView(Context context) {
        super(context);
        this.mHandler = new Handler(Looper.getMainLooper());
        this.remainingSeconds = -1L;
        this.counting = false;
        this.init(context);
    }

    public CCClassEndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mHandler = new Handler(Looper.getMainLooper());
        this.remainingSeconds = -1L;
        this.counting = false;
        this.init(context);
    }

    public CCClassEndTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mHandler = new Handler(Looper.getMainLooper());
        this.remainingSeconds = -1L;
        this.counting = false;
        this.init(context);
    }
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1391, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.cc_class_end_tip_layout, this, true);
        this.findViewById(R.id.cc_class_end_tip_close).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1398, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CCClassEndTipView.this.hide();
            }
        });
        this.countText = (TextView) this.findViewById(R.id.cc_class_end_tip_count);
        this.tipText = (TextView) this.findViewById(R.id.cc_class_end_tip);
    }

    /** Same as show. */
    public void showTip(CCCountClassOverInfo classOverInfo) {
        show(classOverInfo);
    }

    /** Same as show. */
    public void showClassOverInfo(CCCountClassOverInfo classOverInfo) {
        show(classOverInfo);
    }

    public synchronized void show(CCCountClassOverInfo classOverInfo) {
        if (PatchProxy.proxy(new Object[]{classOverInfo}, this, changeQuickRedirect, false, 1392, new Class[]{CCCountClassOverInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Acts only while the view is GONE and the room is live, so calls made while the tip is
        // already showing do not restart the countdown.
        if (this.getVisibility() == View.GONE && CCAtlasClient.getInstance().isRoomLive()) {
            this.setVisibility(View.VISIBLE);
            this.classOverInfo = classOverInfo;
            this.tipText.setText(classOverInfo.getClassover_tips());
            // Both times are truncated from milliseconds to whole seconds; for example, an end of
            // 1,000,090,000 ms and a current time of 1,000,000,500 ms give 1,000,090 - 1,000,000 =
            // 90 s.
            long endTime = classOverInfo.getEnd_time() / 1000L;
            long curTime = Tools.getCurrentTimeMillis() / 1000L;
            if (endTime > curTime) {
                this.remainingSeconds = endTime - curTime;
                // countText is not set here: the first tick runs one second later and shows 01:29
                // for the 90 s example.
                this.startCountdown();
            } else {
                // The end time has already been reached, so no countdown is started.
                this.countText.setText("00:00");
            }
        }
    }

    private void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.counting = true;
        this.mHandler.postDelayed(this.countdownTask, 1000L);
    }

    private void stopCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.counting = false;
        // Removes any pending tick; clearing counting also makes a tick that still fires return
        // without changing anything.
        this.mHandler.removeCallbacks(this.countdownTask);
    }

    private void updateCountText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.countText.setText(this.formatNamed(this.remainingSeconds));
    }

    /**
     * Formats as minutes:seconds with at least two digits each, and minutes are not folded into
     * hours: 5 gives 00:05, 125 gives 02:05, 600 gives 10:00 and 3725 gives 62:05.
     */
    private String formatNamed(long seconds) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{seconds}, this, changeQuickRedirect, false, 1396, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String named = null;
            long minute;
            int second;
            if (seconds < 60L) {
                named = "00:" + (seconds < 10L ? "0" : "") + seconds;
            } else if (seconds >= 60L) {
                minute = seconds / 60L;
                second = (int)(seconds % 60L);
                if (second != 0) {
                    if (minute < 10L) {
                        named = "0" + minute + ":" + (second < 10 ? "0" : "") + second;
                    } else {
                        named = minute + ":" + (second < 10 ? "0" : "") + second;
                    }
                } else if (minute < 10L) {
                    named = "0" + minute + ":00";
                } else {
                    named = minute + ":00";
                }
            }

            return named;
        }
    }


    private void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE keeps the view's layout space, unlike GONE.
        this.setVisibility(View.INVISIBLE);
        this.stopCountdown();
    }

    // Ticks once per second until the remaining time reaches zero
    private Runnable countdownTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1399, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (counting) {
                --CCClassEndTipView.this.remainingSeconds;
                // At zero the value is clamped, 00:00 is shown and no further tick is posted;
                // counting stays true until stopCountdown runs.
                if (CCClassEndTipView.this.remainingSeconds <= 0L) {
                    CCClassEndTipView.this.remainingSeconds = 0L;
                    CCClassEndTipView.this.updateCountText();
                    CCClassEndTipView.this.mHandler.removeCallbacks(CCClassEndTipView.this.countdownTask);
                } else {
                    CCClassEndTipView.this.updateCountText();
                    // Reposts itself, so ticks continue one second apart until the count reaches
                    // zero or stopCountdown removes the callback.
                    CCClassEndTipView.this.mHandler.postDelayed(this, 1000L);
                }

            }
        }
    };

}
