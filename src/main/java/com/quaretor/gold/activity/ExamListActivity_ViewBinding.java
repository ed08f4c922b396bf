/*
 * Binds ExamListActivity's tab bar and pager fields by id and routes clicks on the back button to
 * onViewClicked, keeping that view so unbind can clear its listener. unbind nulls the activity's
 * fields and the listener, and throws if called a second time.
 */
package com.quaretor.gold.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;

public class ExamListActivity_ViewBinding<T extends ExamListActivity> implements Unbinder {
    protected T target;

    private View myQaBackView;

    public ExamListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.qaTablayout = Utils.findRequiredViewAsType(source, R.id.qa_tablayout, "field 'qaTablayout'", SlidingTabLayout.class);
        target.qaViewpager = Utils.findRequiredViewAsType(source, R.id.qa_viewpager, "field 'qaViewpager'", ViewPager.class);
        View view;
        // The back button is looked up only to attach the click handler, so the activity has no
        // field for it.
        view = Utils.findRequiredView(source, R.id.my_qa_back, "method 'onViewClicked'");
        myQaBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.qaTablayout = null;
        target.qaViewpager = null;

        // Removing the listener means the view no longer references the activity through the
        // anonymous handler.
        myQaBackView.setOnClickListener(null);
        myQaBackView = null;

        this.target = null;
    }
}
