/*
 * Connects RechargeActivity's annotated fields and click handler to the inflated layout: the
 * constructor looks up each view by id, assigns it to the matching field and, for six clickable
 * ids, installs a listener that forwards to onViewClicked. The clickable views are also kept in
 * private fields so unbind can remove their listeners and drop every reference. The constructor
 * must run with a layout holding every listed id, and unbind may run only once afterwards.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  protected T target;

  /**
   * Each of the six view fields below is held only so unbind can detach its listener.
   */
  private View payCouponBtnView;

  private View orderBackView;

  private View rechargeChangePriceView;

  private View payAlipayBtnView;

  private View payWechatBtnView;

  private View payNowBtnView;

  /**
   * Throws if any required id is missing from source or has the wrong type; the description string
   * names the field or method in that error message.
   */
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup before its listener is attached.
    View view;
    target.commodityName = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodityName'", TextView.class);
    target.commodityPrice = Utils.findRequiredViewAsType(source, R.id.commodity_price, "field 'commodityPrice'", TextView.class);
    target.commodityPrice1 = Utils.findRequiredViewAsType(source, R.id.commodity_price_1, "field 'commodityPrice1'", TextView.class);
    target.commodityPrice2 = Utils.findRequiredViewAsType(source, R.id.commodity_price_2, "field 'commodityPrice2'", TextView.class);
    target.payAlipayCkb = Utils.findRequiredViewAsType(source, R.id.pay_alipay_ckb, "field 'payAlipayCkb'", CheckBox.class);
    target.payWechatCkb = Utils.findRequiredViewAsType(source, R.id.pay_wechat_ckb, "field 'payWechatCkb'", CheckBox.class);
    target.commodityPrice3 = Utils.findRequiredViewAsType(source, R.id.commodity_price_3, "field 'commodityPrice3'", TextView.class);
    target.hasCoupon = Utils.findRequiredViewAsType(source, R.id.has_coupon, "field 'hasCoupon'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    // Bound as a plain View because RechargeActivity only uses it as the anchor for the recharge
    // popup.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // pay_coupon_btn is both a field and a click target, so it is looked up once, cast to
    // RelativeLayout for the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.pay_coupon_btn, "field 'payCouponBtn' and method 'onViewClicked'");
    target.payCouponBtn = Utils.castView(view, R.id.pay_coupon_btn, "field 'payCouponBtn'", RelativeLayout.class);
    payCouponBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five ids are listener-only: no field in the activity holds them.
    view = Utils.findRequiredView(source, R.id.order_back, "method 'onViewClicked'");
    orderBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_change_price, "method 'onViewClicked'");
    rechargeChangePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_alipay_btn, "method 'onViewClicked'");
    payAlipayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechat_btn, "method 'onViewClicked'");
    payWechatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_now_btn, "method 'onViewClicked'");
    payNowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local first lets the null check reject a second unbind with an exception
    // instead of failing on already cleared listeners.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commodityName = null;
    target.commodityPrice = null;
    target.commodityPrice1 = null;
    target.commodityPrice2 = null;
    target.payAlipayCkb = null;
    target.payWechatCkb = null;
    target.commodityPrice3 = null;
    target.hasCoupon = null;
    target.tv2 = null;
    target.tv1 = null;
    target.line = null;
    target.payCouponBtn = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // callbacks into the activity.
    payCouponBtnView.setOnClickListener(null);
    payCouponBtnView = null;
    orderBackView.setOnClickListener(null);
    orderBackView = null;
    rechargeChangePriceView.setOnClickListener(null);
    rechargeChangePriceView = null;
    payAlipayBtnView.setOnClickListener(null);
    payAlipayBtnView = null;
    payWechatBtnView.setOnClickListener(null);
    payWechatBtnView = null;
    payNowBtnView.setOnClickListener(null);
    payNowBtnView = null;

    // Clearing target last makes any later unbind hit the exception above.
    this.target = null;
  }
}
