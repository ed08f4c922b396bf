/*
 * Attaches debouncing click listeners to four views of the error-practice screen, all calling the
 * target's onViewClicked. No view is stored on the target. unbind removes each listener and
 * releases the target, once only.
 */
package com.quaretor.gold.exam.acticity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ExamErrorTestActivity_ViewBinding<T extends ExamErrorTestActivity> implements Unbinder {
  protected T target;

  private View view2131297188;

  private View view2131297142;

  private View view2131297141;

  private View view2131297140;

  /**
   * Each lookup is required, so a layout missing any of the four ids throws here.
   */
  public ExamErrorTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.exam_error_test_back, "method 'onViewClicked'");
    view2131297188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_sort, "method 'onViewClicked'");
    view2131297142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_random, "method 'onViewClicked'");
    view2131297141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_high_frequency, "method 'onViewClicked'");
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * There are no target fields to clear, but the null check still makes a second call throw.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listeners releases the target that each one captured.
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131297141.setOnClickListener(null);
    view2131297141 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;

    this.target = null;
  }
}
