/*
 * Binds the exam history screen's views from a root view into the target activity's fields and
 * attaches three click handlers, and unbind() undoes both. The constructor looks up each id
 * through Utils, which throws if a required view is missing or has the wrong type. The back button
 * calls the no-argument onViewClicked(). The type and order layouts both call onViewClicked(View),
 * so the activity tells them apart by the view passed in. The three clicked views are kept in
 * fields only so unbind() can detach their listeners.
 */
package com.quaretor.gold.exam.acticity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class ExamMyHistoryActivity_ViewBinding<T extends com.quaretor.gold.exam.acticity.ExamMyHistoryActivity> implements Unbinder {
    protected T target;

    /**
     * Views that received click listeners, held until unbind() clears their listeners.
     */
    private View view7f0903b1;
    private View view7f0903c0;
    private View view7f0903b8;

    public ExamMyHistoryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.examHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_history_recyclerView, "field 'examHistoryRecyclerView'", RecyclerView.class);
        target.examHistoryRefresh = Utils.findRequiredViewAsType(source, R.id.exam_history_refresh, "field 'examHistoryRefresh'", BGARefreshLayout.class);
        target.examHistoryTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_history_type_tv, "field 'examHistoryTypeTv'", TextView.class);
        target.examHistoryTypeImg = Utils.findRequiredViewAsType(source, R.id.exam_history_type_img, "field 'examHistoryTypeImg'", ImageView.class);
        target.examHistoryOrderTv = Utils.findRequiredViewAsType(source, R.id.exam_history_order_tv, "field 'examHistoryOrderTv'", TextView.class);
        target.examHistoryOrderArrow = Utils.findRequiredViewAsType(source, R.id.exam_history_order_arrow, "field 'examHistoryOrderArrow'", ImageView.class);
        target.examHistoryTitleBottomLine = Utils.findRequiredView(source, R.id.exam_history_title_bottom_line, "field 'examHistoryTitleBottomLine'");
        view = Utils.findRequiredView(source, R.id.exam_history_back, "method 'onViewClicked'");
        view7f0903b1 = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the first one
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The back button uses the overload without a view argument.
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.exam_history_type_layout, "method 'onViewClicked'");
        view7f0903c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so the activity can branch on its id; the order layout
                // below goes to the same method.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exam_history_order_layout, "method 'onViewClicked'");
        view7f0903b8 = view;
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
        // A binding can be cleared only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.examHistoryRecyclerView = null;
        target.examHistoryRefresh = null;
        target.examHistoryTypeTv = null;
        target.examHistoryTypeImg = null;
        target.examHistoryOrderTv = null;
        target.examHistoryOrderArrow = null;
        target.examHistoryTitleBottomLine = null;

        // Each listener is removed before its view reference is dropped, because the anonymous
        // listener captures target and would otherwise keep the activity reachable from the view.
        view7f0903b1.setOnClickListener(null);
        view7f0903b1 = null;
        view7f0903c0.setOnClickListener(null);
        view7f0903c0 = null;
        view7f0903b8.setOnClickListener(null);
        view7f0903b8 = null;

        this.target = null;
    }
}
