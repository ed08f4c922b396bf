/*
 * Wires the evaluation button in SelfEvaluationActivity's layout so that a click calls
 * onViewClicked, which starts loading the exam questions. unbind detaches that listener and can
 * succeed only once.
 */
package com.quaretor.gold.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class SelfEvaluationActivity_ViewBinding<T extends SelfEvaluationActivity> implements Unbinder {
  protected T target;

  private View view2131297197;

  @UiThread
  public SelfEvaluationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout has no exam_goto_eval view.
    view = Utils.findRequiredView(source, R.id.exam_goto_eval, "method 'onViewClicked'");
    view2131297197 = view;
    // A second tap is ignored until the main thread has handled the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131297197.setOnClickListener(null);
    view2131297197 = null;

    this.target = null;
  }
}
