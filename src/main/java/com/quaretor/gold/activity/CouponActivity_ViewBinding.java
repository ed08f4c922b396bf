/*
 * Connects CouponActivity to its layout. The back button, tab layout and view pager fill the
 * activity's fields. Both the back button and the take-coupon view forward debounced clicks to
 * onViewClicked. The take-coupon view has no field in the activity, so only this class keeps a
 * reference to it. unbind clears the fields and both listeners, and it may run only once.
 */
package com.quaretor.gold.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  protected T target;

  private View myCouponBackView;
  private View myTakeCouponView;

  public CouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my_coupon_back, "field 'myCouponBack' and method 'onViewClicked'");
    target.myCouponBack = Utils.castView(view, R.id.my_coupon_back, "field 'myCouponBack'", ImageView.class);
    myCouponBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.couponTablayout = Utils.findRequiredViewAsType(source, R.id.coupon_tablayout, "field 'couponTablayout'", SlidingTabLayout.class);
    target.couponViewpager = Utils.findRequiredViewAsType(source, R.id.coupon_viewpager, "field 'couponViewpager'", ViewPager.class);
    // Looked up only for its click; onViewClicked tells it apart by the id my_take_coupon.
    view = Utils.findRequiredView(source, R.id.my_take_coupon, "method 'onViewClicked'");
    myTakeCouponView = view;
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
    // Throws on a second call, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myCouponBack = null;
    target.couponTablayout = null;
    target.couponViewpager = null;

    myCouponBackView.setOnClickListener(null);
    myCouponBackView = null;
    myTakeCouponView.setOnClickListener(null);
    myTakeCouponView = null;

    this.target = null;
  }
}
