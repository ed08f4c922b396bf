/*
 * Hooks a debounced click listener onto iv_back that forwards to TeacherActivity.onViewClicked,
 * and removes it on unbind. No activity fields are assigned; only the clicked view is kept so its
 * listener can be cleared.
 */
package com.quaretor.gold.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class TeacherActivity_ViewBinding<T extends TeacherActivity> implements Unbinder {
    protected T target;

    private View ivBackView;

    public TeacherActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means this binding was already unbound, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        this.target = null;
    }
}
