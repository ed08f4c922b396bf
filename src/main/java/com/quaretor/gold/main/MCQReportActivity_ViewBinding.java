/*
 * Binds three text views of an MCQReportActivity and sends clicks on the back control to its
 * onClick method. unbind undoes both and may run only once, since a second call finds target null
 * and throws.
 */
package com.quaretor.gold.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class MCQReportActivity_ViewBinding<T extends MCQReportActivity> implements Unbinder {
  protected T target;

  private View view2131298067;

  public MCQReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tvAssessmentTime = Utils.findRequiredViewAsType(source, R.id.tv_assessment_time, "field 'tvAssessmentTime'", TextView.class);
    target.tvAssessmentScore = Utils.findRequiredViewAsType(source, R.id.tv_assessment_score, "field 'tvAssessmentScore'", TextView.class);
    // The back control has no field on the activity, so this binding keeps it only so the listener
    // can be detached later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131298067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_name = null;
    target.tvAssessmentTime = null;
    target.tvAssessmentScore = null;

    // The listener captured target, so detaching it stops the view from keeping the activity
    // reachable.
    view2131298067.setOnClickListener(null);
    view2131298067 = null;

    this.target = null;
  }
}
