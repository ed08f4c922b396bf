/*
 * Binds the views of a SearchResultsActivity layout into the activity's fields and routes clicks
 * on the back view and the clear-records view to its onViewClicked method. The constructor finds
 * each of the fourteen fields by id under the given root; the ButterKnife Utils helpers throw if a
 * required view is missing or has the wrong type. That means the layout must contain every id
 * listed here. The two click-only views are kept in fields because unbind needs them to remove
 * their listeners. unbind sets all bound fields to null, detaches both listeners and clears the
 * target. A second unbind therefore throws IllegalStateException instead of running twice.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class SearchResultsActivity_ViewBinding<T extends SearchResultsActivity> implements Unbinder {
    protected T target;

    /**
     * Back view, kept so unbind can detach its click listener; the activity has no field for it.
     */
    private View view2131299177;

    /**
     * Clear-records view, kept for the same reason; onViewClicked answers it with a confirmation
     * dialog.
     */
    private View view2131298968;

    public SearchResultsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.searchResultsEdit = Utils.findRequiredViewAsType(source, R.id.searchResultsEdit, "field 'searchResultsEdit'", EditText.class);
        target.recordListView = Utils.findRequiredViewAsType(source, R.id.recordListView, "field 'recordListView'", RecyclerView.class);
        target.courseListView = Utils.findRequiredViewAsType(source, R.id.courseListView, "field 'courseListView'", RecyclerView.class);
        target.searchCourseContent = Utils.findRequiredViewAsType(source, R.id.searchCourseContent, "field 'searchCourseContent'", LinearLayout.class);
        target.courseResultsNum = Utils.findRequiredViewAsType(source, R.id.courseResultsNum, "field 'courseResultsNum'", TextView.class);
        target.teacherResultsNum = Utils.findRequiredViewAsType(source, R.id.teacherResultsNum, "field 'teacherResultsNum'", TextView.class);
        target.teacherListView = Utils.findRequiredViewAsType(source, R.id.teacherListView, "field 'teacherListView'", RecyclerView.class);
        target.searchTeacherContent = Utils.findRequiredViewAsType(source, R.id.searchTeacherContent, "field 'searchTeacherContent'", LinearLayout.class);
        target.examResultsNum = Utils.findRequiredViewAsType(source, R.id.examResultsNum, "field 'examResultsNum'", TextView.class);
        target.examListView = Utils.findRequiredViewAsType(source, R.id.examListView, "field 'examListView'", RecyclerView.class);
        target.searchExamContent = Utils.findRequiredViewAsType(source, R.id.searchExamContent, "field 'searchExamContent'", LinearLayout.class);
        target.newsResultsNum = Utils.findRequiredViewAsType(source, R.id.newsResultsNum, "field 'newsResultsNum'", TextView.class);
        target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", RecyclerView.class);
        target.searchNewsContent = Utils.findRequiredViewAsType(source, R.id.searchNewsContent, "field 'searchNewsContent'", LinearLayout.class);
        // Only click handlers are bound for the back and clear-records views, and onViewClicked
        // tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.searchResultsBack, "method 'onViewClicked'");
        view2131299177 = view;
        // ButterKnife's debouncing listener suppresses rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.recordRemove, "method 'onViewClicked'");
        view2131298968 = view;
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
        // target is null only after an earlier unbind, so calling unbind again fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchResultsEdit = null;
        target.recordListView = null;
        target.courseListView = null;
        target.searchCourseContent = null;
        target.courseResultsNum = null;
        target.teacherResultsNum = null;
        target.teacherListView = null;
        target.searchTeacherContent = null;
        target.examResultsNum = null;
        target.examListView = null;
        target.searchExamContent = null;
        target.newsResultsNum = null;
        target.newsListView = null;
        target.searchNewsContent = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // point back to the activity through them.
        view2131299177.setOnClickListener(null);
        view2131299177 = null;
        view2131298968.setOnClickListener(null);
        view2131298968 = null;

        this.target = null;
    }
}
