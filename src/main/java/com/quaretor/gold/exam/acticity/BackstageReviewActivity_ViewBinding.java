/*
 * Connects the exam_i_know view in a BackstageReviewActivity layout to the activity's
 * onViewClicked method, and removes that connection on unbind.
 */
package com.quaretor.gold.exam.acticity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class BackstageReviewActivity_ViewBinding<T extends BackstageReviewActivity> implements Unbinder {
    protected T target;
    private View examIKnowView;

    public BackstageReviewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // exam_i_know
        view = Utils.findRequiredView(source, R.id.exam_i_know, "method 'onViewClicked'");
        examIKnowView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        examIKnowView.setOnClickListener(null);
        examIKnowView = null;

        this.target = null;
    }
}
