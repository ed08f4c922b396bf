/*
 * Binds the views of a SearchCourseActivity layout into the activity's fields and sends clicks on
 * the cancel view and the clear-history view to its onViewClicked method. The constructor looks up
 * each view by id under the given root; the ButterKnife Utils helpers throw if a required view is
 * missing or has the wrong type. The two clickable views are kept in fields so that unbind can
 * detach their listeners. unbind sets every bound field to null, removes both listeners and clears
 * the target, so a second call throws.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchCourseActivity_ViewBinding<T extends SearchCourseActivity> implements Unbinder {
    protected T target;

    /**
     * Cancel view, kept so unbind can remove its click listener.
     */
    private View view2131299184;

    /**
     * Clear-history view, kept for the same reason; it has no field on the activity.
     */
    private View view2131296790;

    public SearchCourseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'searchRecyclerView'", RecyclerView.class);
        target.searchFlowlayout = Utils.findRequiredViewAsType(source, R.id.search_flowlayout, "field 'searchFlowlayout'", TagFlowLayout.class);
        target.searchHistoryRl = Utils.findRequiredViewAsType(source, R.id.search_history_rl, "field 'searchHistoryRl'", RelativeLayout.class);
        // The cancel view is both a field and a click target, so it is looked up once as a plain
        // View and then cast for the field.
        view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
        target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
        view2131299184 = view;
        // ButterKnife's debouncing listener suppresses rapid repeated clicks before forwarding the
        // click to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        // Only a click handler is bound here; the activity gets no field for this view.
        view = Utils.findRequiredView(source, R.id.clear_search_history, "method 'onViewClicked'");
        view2131296790 = view;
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
        // target is null only after an earlier unbind, so a repeated unbind fails at this point.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchRecyclerView = null;
        target.searchFlowlayout = null;
        target.searchHistoryRl = null;
        target.searchCancel = null;
        target.searchEdit = null;

        view2131299184.setOnClickListener(null);
        view2131299184 = null;
        view2131296790.setOnClickListener(null);
        view2131296790 = null;

        this.target = null;
    }
}
