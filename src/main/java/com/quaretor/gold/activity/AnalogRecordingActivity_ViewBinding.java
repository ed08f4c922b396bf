/*
 * Binds the pager and the three clickable views of the layout onto an AnalogRecordingActivity.
 * Each click, filtered against rapid repeats, goes to the activity's onViewClicked, which receives
 * the tapped view and branches on its id. unbind clears the four fields, removes the three
 * listeners and throws if the bindings have already been cleared.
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

public class AnalogRecordingActivity_ViewBinding<T extends AnalogRecordingActivity> implements Unbinder {
  protected T target;

  /**
   * One reference per click target, kept so unbind can remove each listener.
   */
  private View view2131298067;

  private View view2131299785;

  private View view2131299571;

  public AnalogRecordingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.svg_list = Utils.findRequiredViewAsType(source, R.id.svg_list, "field 'svg_list'", SlideViewPager.class);
    // The same view fills the field and gets the listener, and its id is checked by castView for
    // the expected type.
    view = Utils.findRequiredView(source, R.id.tv_tobe_assessed, "field 'tv_tobe_assessed' and method 'onViewClicked'");
    target.tv_tobe_assessed = Utils.castView(view, R.id.tv_tobe_assessed, "field 'tv_tobe_assessed'", TextView.class);
    view2131299785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view along so onViewClicked can pick the branch by id.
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
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.svg_list = null;
    target.tv_tobe_assessed = null;
    target.tv_assessment_record = null;
    target.iv_back = null;

    // Removing each listener drops its hold on the activity, because the listeners capture target.
    view2131299785.setOnClickListener(null);
    view2131299785 = null;
    view2131299571.setOnClickListener(null);
    view2131299571 = null;
    view2131298067.setOnClickListener(null);
    view2131298067 = null;

    this.target = null;
  }
}
