/*
 * Connects the detail screen's back arrow to MyActivityDetailActivity.onViewClicked through Butter
 * Knife's debouncing click listener. The arrow view is kept so that unbind can detach the listener
 * again.
 */
package com.quaretor.gold.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class MyActivityDetailActivity_ViewBinding<T extends MyActivityDetailActivity> implements Unbinder {
  protected T target;

  private View view2131298067;

  public MyActivityDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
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
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131298067.setOnClickListener(null);
    view2131298067 = null;

    this.target = null;
  }
}
