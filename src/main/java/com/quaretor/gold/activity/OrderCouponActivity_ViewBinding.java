/*
 * Binds OrderCouponActivity to its layout by looking up the coupon list by id into the activity's
 * field. Clicks on the back view go to the no-argument onViewClicked, which closes the page.
 * unbind clears the field and the listener and throws if called again.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class OrderCouponActivity_ViewBinding<T extends OrderCouponActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View orderCouponBackView;

  public OrderCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mycouponRecycler = Utils.findRequiredViewAsType(source, R.id.mycoupon_recycler, "field 'mycouponRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.order_coupon_back, "method 'onViewClicked'");
    orderCouponBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mycouponRecycler = null;

    orderCouponBackView.setOnClickListener(null);
    orderCouponBackView = null;

    this.target = null;
  }
}
