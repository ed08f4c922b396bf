/*
 * Connects an ActivityRecordActivity to its layout. The constructor looks up the pager and the two
 * tab views, stores them in the activity's fields, and sends clicks on both tabs and on iv_back to
 * onViewClicked. unbind reverses this by clearing those fields and detaching each listener, and it
 * may run only once per binding.
 */
package com.quaretor.gold.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;
import com.quaretor.gold.widget.SlideViewPager;

public class ActivityRecordActivity_ViewBinding<T extends ActivityRecordActivity> implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners.
   */
  private View tobeAssessedView;

  private View assessmentRecordView;

  /**
   * iv_back is held only here, because the activity has no field for it.
   */
  private View backView;

  /**
   * Must be called on the main thread. findRequiredView and castView throw IllegalStateException,
   * naming the quoted field or method, when an id is absent from source or has the wrong view
   * type.
   */
  @UiThread
  public ActivityRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.svg_list = Utils.findRequiredViewAsType(source, R.id.svg_list, "field 'svg_list'", SlideViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_tobe_assessed, "field 'tv_tobe_assessed' and method 'onViewClicked'");
    target.tv_tobe_assessed = Utils.castView(view, R.id.tv_tobe_assessed, "field 'tv_tobe_assessed'", TextView.class);
    tobeAssessedView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assessment_record, "field 'tv_assessment_record' and method 'onViewClicked'");
    target.tv_assessment_record = Utils.castView(view, R.id.tv_assessment_record, "field 'tv_assessment_record'", TextView.class);
    assessmentRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.svg_list = null;
    target.tv_tobe_assessed = null;
    target.tv_assessment_record = null;

    // Removing the listeners drops the views' references back to the activity through target.
    tobeAssessedView.setOnClickListener(null);
    tobeAssessedView = null;
    assessmentRecordView.setOnClickListener(null);
    assessmentRecordView = null;
    backView.setOnClickListener(null);
    backView = null;

    // target is cleared last, so the check above rejects any later call.
    this.target = null;
  }
}
