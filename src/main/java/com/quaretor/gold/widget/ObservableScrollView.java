/*
 * Forwards every scroll change of a plain ScrollView to one optional listener, passing itself and
 * the new and old offsets.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to its listener (the exam tab fades its title bar
 * in with it).
 */
public class ObservableScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The ScrollView handles the change first, so the listener sees the updated position.
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollListener != null) {
            // y minus oldy gives the step: scrolling from 120 to 150 reports y 150 and oldy 120, a
            // 30 px move down.
            onScrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface OnScrollListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
