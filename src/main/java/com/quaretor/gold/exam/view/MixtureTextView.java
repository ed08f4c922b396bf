/*
 * Multi-line exam-name text that sets the same line spacing in each constructor that passes
 * attributes.
 */
package com.quaretor.gold.exam.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Exam name text of the history list: the name wraps around the type icon placed before it
 * (a plain multi-line text here, with the line spacing the mixed layout used).
 */
public class MixtureTextView extends AppCompatTextView {

    public MixtureTextView(Context context) {
        this(context, null);
    }

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLineSpacing(0, 1.2f);
    }

    public MixtureTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLineSpacing(0, 1.2f);
    }
}
