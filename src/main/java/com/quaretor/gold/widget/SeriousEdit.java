/*
 * Lets a scrollable EditText keep vertical drags away from its parent through
 * requestDisallowInterceptTouchEvent, and hands touch control back when the gesture ends.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Multi-line comment input. While the user drags inside it and it can still scroll, it keeps the
 * touch from the scrolling parent, so long text scrolls in the box rather than the page.
 */
public class SeriousEdit extends AppCompatEditText {

    public SeriousEdit(Context context) {
        super(context);
    }

    public SeriousEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeriousEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Applies only when the text is taller than the box and can scroll one way or the other;
        // otherwise the parent may take the drag as usual.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            boolean release = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
            if (getParent() != null) {
                // Down and move set the flag so the parent stops intercepting; up or cancel clears
                // it, so the next gesture starts free.
                getParent().requestDisallowInterceptTouchEvent(!release);
            }
        }
        return super.onTouchEvent(event);
    }
}
