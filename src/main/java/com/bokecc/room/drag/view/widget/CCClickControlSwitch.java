/*
 * Switch whose own touch handling can be turned off. While canTouch is false, onTouchEvent
 * swallows every event and reports a short, nearly stationary tap to a ClickCallback, so the
 * switch does not change state itself. While canTouch is true, touches go to the normal Switch
 * handling. The press fields set on DOWN are compared against on UP.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Switch;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * 带监听过滤的switch
 */
public class CCClickControlSwitch extends Switch {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False by default, so a new switch starts in the filtered mode.
     */
    private boolean canTouch;
    private int downX;
    private int downY;
    private long downTime;
    private ClickCallback clickListener;

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setOnClickListener(ClickCallback listener) {
        this.clickListener = listener;
    }

    public CCClickControlSwitch(Context context) {
        super(context);
    }

    public CCClickControlSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCClickControlSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface ClickCallback {
        void onClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the patch redirect reports the call as handled, its result is returned and nothing
        // below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2302, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (!canTouch) {
            boolean isClick = false;
            final int x = (int)event.getX();
            final int y = (int)event.getY();
            switch (event.getAction()) {
            // DOWN falls through to the MOVE case's break after recording the press.
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downTime = SystemClock.uptimeMillis();
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A tap counts only if the finger stayed within the touch slop on both axes and
                // was lifted within 300 ms. For example, with an 8 px slop, a press at (10,10)
                // lifted at (15,12) after 200 ms fires onClick, but the same press lifted after
                // 400 ms does not.
                final boolean inX = Math.abs(event.getX() - downX) <= slop ;
                final boolean inY = Math.abs(event.getY() - downY) <= slop;
                if (inX && inY) {
                    isClick = true;
                }
                isClick = isClick && (SystemClock.uptimeMillis() - downTime) < 300L;
                if (isClick && clickListener != null) {
                    clickListener.onClick();
                }
            }
            // Returning true for every action keeps later events coming here and never hands them
            // to Switch.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
