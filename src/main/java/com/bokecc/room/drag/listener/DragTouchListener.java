/*
 * Lets a user drag a view by changing its top and left margins while a finger moves, and reports a
 * short, nearly stationary touch as a click through ClickCallback. onTouch keeps the down position
 * and time between events, and the first unlocked ACTION_DOWN fixes the view and the
 * MarginLayoutParams that later drags move. The view's layout params must be MarginLayoutParams,
 * or the cast on down fails. Margins are clamped so the view stays within the screen size given by
 * DensityUtil.
 */
package com.bokecc.room.drag.listener;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.bokecc.common.utils.DensityUtil;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class DragTouchListener implements View.OnTouchListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    private int downX;
    private int downY;
    private long downTime;
    private ClickCallback clickListener;
    /**
     * When true, moves leave the margins unchanged; clicks are still reported.
     */
    private boolean locked;
    /**
     * Captured once and changed in place, then reapplied with setLayoutParams on each move.
     */
    private ViewGroup.MarginLayoutParams layoutParams;
    private View targetView;

    public DragTouchListener(Context context) {
        mContext = context;
    }

    public DragTouchListener(Context context, ClickCallback listener) {
        mContext = context;
        clickListener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setClickListener(ClickCallback listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 151, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // getX and getY are relative to the touched view, which itself moves as its margins
        // change, so the offset from the down point measures how far the finger has drifted from
        // where it grabbed the view.
        int rawX = (int) event.getX();
        int rawY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = rawX;
                downY = rawY;
                downTime = SystemClock.uptimeMillis();
                if (!this.locked && targetView == null) {
                    targetView = view;
                    layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = rawX - downX;
                int offsetY = rawY - downY;
                if (!this.locked) {
                    // A finger 10 px below the down point adds 10 to topMargin for this event.
                    layoutParams.topMargin += offsetY;
                    layoutParams.leftMargin += offsetX;

                    // Negative margins are reset to 0 so the view cannot pass the top or left
                    // edge.
                    if (layoutParams.topMargin < 0) {
                        layoutParams.topMargin = 0;
                    }
                    if (layoutParams.leftMargin < 0) {
                        layoutParams.leftMargin = 0;
                    }

                    // 限制在屏幕范围内
                    if (layoutParams.topMargin >
                            DensityUtil.getHeight(mContext) - targetView.getHeight()) {
                        // With a 1920 px screen height and a 300 px tall view, topMargin is capped
                        // at 1620 so the bottom edge stays on screen.
                        layoutParams.topMargin =
                                DensityUtil.getHeight(mContext) - targetView.getHeight();
                    }
                    if (layoutParams.leftMargin >
                            DensityUtil.getWidth(mContext) - targetView.getWidth()) {
                        layoutParams.leftMargin =
                                DensityUtil.getWidth(mContext) - targetView.getWidth();
                    }

                    targetView.setLayoutParams(layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click needs the finger to end within the system touch slop of the down point
                // on both axes and the touch to last under 300 ms; longer or moved touches count
                // only as drags.
                ViewConfiguration f = ViewConfiguration.get(mContext);

                if ((Math.abs(event.getX() - downX) <= f.getScaledTouchSlop()) &&
                        (Math.abs(event.getY() - downY) <= f.getScaledTouchSlop())
                        && (SystemClock.uptimeMillis() - downTime < 300)) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for each action consumes the gesture, which keeps the move and up events
        // coming after the down.
        return true;
    }

    public interface ClickCallback {
        void onClick();
    }
}
