/*
 * ScrollView that never intercepts its children's touches, so a child such as the drawing view
 * keeps its gestures, while touches it gets itself still scroll it. It reports the scroll position
 * on every computeScroll, a touch down on itself, and an idle signal once computeScroll has not
 * run for 300 ms. The idle signal comes from a Handler bound to the looper of the thread that
 * builds the view.
 */
package com.bokecc.room.drag.view.drawboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

public class CCScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onScrolled(int scrollY);
        void onScrollTouchDown();
        void onScrollIdle();
    }

    private ScrollListener scrollListener;

    public CCScrollView(Context context) {
        super(context);
    }

    public CCScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Always false, so the scroll view never takes a gesture away from a child; it scrolls only
     * from touches that reach its own onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.computeScroll();
        if (scrollListener != null) {
            scrollListener.onScrolled(getScrollY());
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(1, 300);
    }

    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1244, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:     // 滑动停止一段时间后，通知外面滑动停止
                    if (scrollListener != null) {
                        scrollListener.onScrollIdle();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Cancels a pending idle message so the listener is not called after the view leaves the
        // window.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1242, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1243, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reported before the ScrollView handles the press, so a listener can react as soon as the
        // user touches the scroll area.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (scrollListener != null) {
                scrollListener.onScrollTouchDown();
            }
        }
        return super.onTouchEvent(ev);
    }
}
