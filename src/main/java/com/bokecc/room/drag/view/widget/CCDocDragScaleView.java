package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

/**
 * 文档缩放layout
 */
public class CCDocDragScaleView extends CCDragScaleView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The id of the document shown in the window; none here.
     */
    public String getDocId() {
        return null;
    }

    private long pusherSendTime;
    private long domTime;

    /**
     * The send time of the last pusher message applied to the window.
     */
    public void setPusherSendTime(long pusherSendTime) {
        this.pusherSendTime = pusherSendTime;
    }

    public long getPusherSendTime() {
        return pusherSendTime;
    }

    /**
     * The window's left edge as a ratio of its zone; 0 here.
     */
    public double getLeftRate() {
        return 0;
    }

    public double getTopRate() {
        return 0;
    }

    public double getWidthRate() {
        return 0;
    }

    public double getHeightRate() {
        return 0;
    }

    /**
     * The time of the last DOM message applied to the window.
     */
    public long getDomTime() {
        return domTime;
    }

    public void setDomTime(long domTime) {
        this.domTime = domTime;
    }

    /**
     * Wall-clock time of the most recent touch down anywhere in this view, including over
     * children.
     */
    public long getLastClickTime() {
        return lastClickTime;
    }

    private long lastClickTime;

    public CCDocDragScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CCDocDragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCDocDragScaleView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2307, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Only records the time; interception is still decided by the parent class, so children
        // keep receiving the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastClickTime = System.currentTimeMillis();
        }
        return super.onInterceptTouchEvent(ev);
    }

}
