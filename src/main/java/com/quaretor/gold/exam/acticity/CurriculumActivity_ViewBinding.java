/*
 * Binds the recycler view and title of a CurriculumActivity layout into the activity's fields.
 * Clicks on exam_sites_back and exam_tips both go to the one onViewClicked method, which tells
 * them apart by view id. unbind clears those fields and listeners and may be called only once.
 */
package com.quaretor.gold.exam.acticity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class CurriculumActivity_ViewBinding<T extends CurriculumActivity> implements Unbinder {
    protected T target;
    private View examSitesBackView;
    private View examTipsView;

    public CurriculumActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. A mismatched layout therefore fails when binding happens, not later as a
        // NullPointerException.
        target.examSitesRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_sites_recyclerView, "field 'examSitesRecyclerView'", RecyclerView.class);

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        // exam_sites_back
        view = Utils.findRequiredView(source, R.id.exam_sites_back, "method 'onViewClicked'");
        examSitesBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on, so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });

        // exam_tips
        view = Utils.findRequiredView(source, R.id.exam_tips, "method 'onViewClicked'");
        examTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the same method as the back button, and the view id passed along selects
                // the tips branch.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting the activity's fields to null drops its references to the views once the binding
        // is released.
        target.examSitesRecyclerView = null;

        target.tvTitle = null;

        examSitesBackView.setOnClickListener(null);
        examSitesBackView = null;

        examTipsView.setOnClickListener(null);
        examTipsView = null;

        this.target = null;
    }
}
