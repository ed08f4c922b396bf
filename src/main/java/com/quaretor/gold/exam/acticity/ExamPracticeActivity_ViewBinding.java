/*
 * Binds the knowledge-point screen's list, back icon and tips text into the target activity and
 * routes back clicks to onViewClicked(). unbind() nulls the three fields, detaches the single
 * listener and refuses a second call.
 */
package com.quaretor.gold.exam.acticity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ExamPracticeActivity_ViewBinding<T extends com.quaretor.gold.exam.acticity.ExamPracticeActivity> implements Unbinder {
    protected T target;

    private View view7f0903f5;

    public ExamPracticeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.examSitesRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_sites_recyclerView, "field 'examSitesRecyclerView'", RecyclerView.class);
        // One lookup feeds both the examSitesBack field and the click handler, and castView checks
        // that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.exam_sites_back, "field 'examSitesBack' and method 'onViewClicked'");
        target.examSitesBack = Utils.castView(view, R.id.exam_sites_back, "field 'examSitesBack'", ImageView.class);
        view7f0903f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The tips text is bound after the listener; the order has no effect because each lookup
        // is independent.
        target.examTips = Utils.findRequiredViewAsType(source, R.id.exam_tips, "field 'examTips'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws if unbind() already ran for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.examSitesRecyclerView = null;
        target.examSitesBack = null;
        target.examTips = null;

        // Cleared before the reference is dropped, because the listener captures target.
        view7f0903f5.setOnClickListener(null);
        view7f0903f5 = null;

        this.target = null;
    }
}
