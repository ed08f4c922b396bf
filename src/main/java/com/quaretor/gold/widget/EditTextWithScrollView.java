/*
 * Overrides only onTouchEvent. When the text can scroll in either direction, it asks its parent
 * not to intercept during the gesture and releases that request on up or cancel. The event then
 * goes on to the normal EditText handling.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText inside a ScrollView that scrolls its own text first: while its content can scroll,
 * the parent is asked not to take the drag.
 */
public class EditTextWithScrollView extends AppCompatEditText {

    public EditTextWithScrollView(Context context) {
        super(context);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Text that fits needs no scrolling, so the parent keeps its drags as usual.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            boolean release = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
            if (getParent() != null) {
                // true on down and move keeps the parent from taking the drag; false on up or
                // cancel hands it back.
                getParent().requestDisallowInterceptTouchEvent(!release);
            }
        }
        return super.onTouchEvent(event);
    }
}
