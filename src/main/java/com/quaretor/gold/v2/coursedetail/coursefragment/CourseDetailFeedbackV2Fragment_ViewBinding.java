/*
 * Binds the feedback fragment's comment list and open-all button into its fields, and clears them
 * on unbind. After the first unbind the target is null, so a second unbind throws.
 */
package com.quaretor.gold.v2.coursedetail.coursefragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class CourseDetailFeedbackV2Fragment_ViewBinding<T extends CourseDetailFeedbackV2Fragment> implements Unbinder {
    protected T target;

    public CourseDetailFeedbackV2Fragment_ViewBinding(T target, View source) {
        this.target = target;

        // The field allFeedbackRecyclerView is bound to the layout id courseFeedbackListView; the
        // lookup fails if that id is missing or is not a RecyclerView.
        target.allFeedbackRecyclerView = Utils.findRequiredViewAsType(source, R.id.courseFeedbackListView, "field 'allFeedbackRecyclerView'", RecyclerView.class);
        target.courseFeedbackOpenAll = Utils.findRequiredViewAsType(source, R.id.courseFeedbackOpenAll, "field 'courseFeedbackOpenAll'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.allFeedbackRecyclerView = null;
        target.courseFeedbackOpenAll = null;

        // Nulled last, so that any further unbind call hits the guard.
        this.target = null;
    }
}
