/*
 * Binds the record screen's pager and three header views, plus its back button, onto the target
 * activity's fields. The four clickable views also get debounced listeners that forward to
 * target.onViewClicked, where a switch on the view id picks the action. unbind nulls the
 * activity's fields, detaches the listeners, and clears target; a second call throws.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;
import com.quaretor.gold.widget.SlideViewPager;

public class AssessmentRecordActivity_ViewBinding<T extends AssessmentRecordActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131299785;

  private View view2131299571;

  private View view2131299577;

  private View view2131298067;

  public AssessmentRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The pager gets a field but no listener; if the view is not a SlideViewPager the bind fails.
    target.svg_list = Utils.findRequiredViewAsType(source, R.id.svg_list, "field 'svg_list'", SlideViewPager.class);
    // The untyped lookup is stored for unbind, while the cast copy goes to the activity's field.
    view = Utils.findRequiredView(source, R.id.tv_tobe_assessed, "field 'tv_tobe_assessed' and method 'onViewClicked'");
    target.tv_tobe_assessed = Utils.castView(view, R.id.tv_tobe_assessed, "field 'tv_tobe_assessed'", TextView.class);
    view2131299785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assessment_record, "field 'tv_assessment_record' and method 'onViewClicked'");
    target.tv_assessment_record = Utils.castView(view, R.id.tv_assessment_record, "field 'tv_assessment_record'", TextView.class);
    view2131299571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assessment_whole, "field 'tv_assessment_whole' and method 'onViewClicked'");
    target.tv_assessment_whole = Utils.castView(view, R.id.tv_assessment_whole, "field 'tv_assessment_whole'", TextView.class);
    view2131299577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131298067 = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.svg_list = null;
    target.tv_tobe_assessed = null;
    target.tv_assessment_record = null;
    target.tv_assessment_whole = null;
    target.iv_back = null;

    // Detaching each listener drops the captured target, so the views no longer keep the activity
    // reachable.
    view2131299785.setOnClickListener(null);
    view2131299785 = null;
    view2131299571.setOnClickListener(null);
    view2131299571 = null;
    view2131299577.setOnClickListener(null);
    view2131299577 = null;
    view2131298067.setOnClickListener(null);
    view2131298067 = null;

    this.target = null;
  }
}
