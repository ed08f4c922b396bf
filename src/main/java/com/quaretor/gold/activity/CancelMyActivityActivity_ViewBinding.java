/*
 * Binds three click targets of CancelMyActivityActivity (the back arrow, the back text and the
 * confirm-cancel text) so that each calls the activity's onViewClicked with the tapped view. The
 * constructor finds the views and attaches the listeners, and it keeps each view in a field.
 * unbind uses those fields to detach the listeners, so it must come after the constructor and can
 * run only once.
 */
package com.quaretor.gold.activity;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

/**
 * Joins the back buttons and the confirm button of CancelMyActivityActivity to its onViewClicked;
 * its view fields are looked up by the activity itself.
 */
public class CancelMyActivityActivity_ViewBinding<T extends CancelMyActivityActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the other two view fields serve the
   * same purpose.
   */
  private View view2131298067;

  private View view2131298800;

  private View view2131298810;

  public CancelMyActivityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a renamed or removed view fails at
    // bind time rather than on first tap.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131298067 = view;
    // The debouncing listener drops a second tap that arrives before the first one's click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131298800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_cancel, "method 'onViewClicked'");
    view2131298810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131298067.setOnClickListener(null);
    view2131298067 = null;
    view2131298800.setOnClickListener(null);
    view2131298800 = null;
    view2131298810.setOnClickListener(null);
    view2131298810 = null;

    this.target = null;
  }
}
