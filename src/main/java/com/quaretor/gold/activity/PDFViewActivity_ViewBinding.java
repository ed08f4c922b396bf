/*
 * Binds PDFViewActivity to its layout with ButterKnife. The constructor looks up each required
 * view in the source view and stores the display views in the activity's fields. It routes clicks
 * on the feedback, share and consulting buttons to the activity's onViewClicked. It keeps its own
 * references to those three clickable views so that unbind can detach their listeners, and unbind
 * can run only once per binding because it clears the target it checks.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.quaretor.gold.R;

public class PDFViewActivity_ViewBinding<T extends PDFViewActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the feedback button found in the constructor so unbind can remove its click listener;
     * the next two fields hold the share and consulting buttons for the same reason.
     */
    private View view2131230936;

    private View view2131230937;

    private View view2131231312;

    public PDFViewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the id is missing from
        // the layout or the view has another type, so the layout must contain all of these ids.
        target.changeUserTitleBack = Utils.findRequiredViewAsType(source, R.id.change_user_title_back, "field 'changeUserTitleBack'", ImageView.class);
        target.changeUserTitleTv = Utils.findRequiredViewAsType(source, R.id.change_user_title_tv, "field 'changeUserTitleTv'", TextView.class);
        target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
        target.creatTime = Utils.findRequiredViewAsType(source, R.id.creatTime, "field 'creatTime'", TextView.class);
        target.rg_tab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rg_tab'", RadioGroup.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
        target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "method 'onViewClicked'");
        view2131230936 = view;
        // The debouncing listener drops further clicks that arrive before the previous one has
        // been handled; all three buttons call the same onViewClicked with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "method 'onViewClicked'");
        view2131230937 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_consulting, "method 'onViewClicked'");
        view2131231312 = view;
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
        // The target is nulled only at the end of this method, so a second call lands here and
        // throws instead of touching the already cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.changeUserTitleBack = null;
    target.changeUserTitleTv = null;
    target.courseName = null;
    target.creatTime = null;
    target.rg_tab = null;
    target.pdfView = null;
    target.ll_time = null;

        // Removing the listeners releases the anonymous listeners, which keep the activity
        // reachable through the captured target.
        view2131230936.setOnClickListener(null);
        view2131230936 = null;
        view2131230937.setOnClickListener(null);
        view2131230937 = null;
        view2131231312.setOnClickListener(null);
        view2131231312 = null;

    this.target = null;
  }
}
