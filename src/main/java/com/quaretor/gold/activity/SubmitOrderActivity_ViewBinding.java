/*
 * Finds each view the order-submission screen needs under a root view and stores it in the
 * matching field of the activity. It also wires nine clickable views so that a tap calls the
 * activity's onViewClicked with the tapped view. The constructor does all lookups and listener
 * setup in one pass, and unbind reverses it by clearing the activity's fields and detaching every
 * listener. Each view that gets a listener is also kept in a private field, so unbind can still
 * reach it after the activity's references are gone. The order of calls is: construct, then unbind
 * once, since a second unbind throws.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

/**
 * Implements Butter Knife's Unbinder. The type parameter lets one binding serve the activity or
 * any subclass of it, writing straight into its package-visible fields.
 */
public class SubmitOrderActivity_ViewBinding<T extends SubmitOrderActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks that the bindings have already been
   * cleared.
   */
  protected T target;

  /**
   * Holds the back control so unbind can detach its click listener; the eight view fields below
   * play the same role for the other clickable views.
   */
  private View view2131689676;

  private View view2131690151;

  private View view2131690157;

  private View view2131690162;

  private View view2131690167;

  private View view2131690186;

  private View view2131689908;

  private View view2131690171;

  private View view2131690176;

  /**
   * Each required lookup throws if the id is missing under source or the view has the wrong class,
   * and the field's description goes into the message. A layout lacking any of these views
   * therefore fails here, not later through a null field.
   */
  public SubmitOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each view that gets both a field and a listener, so the
    // instance that is cast and stored is the same one that gets wired.
    View view;
    target.commodityName = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodityName'", TextView.class);
    target.commodityPrice = Utils.findRequiredViewAsType(source, R.id.commodity_price, "field 'commodityPrice'", TextView.class);
    target.commodityPrice1 = Utils.findRequiredViewAsType(source, R.id.commodity_price_1, "field 'commodityPrice1'", TextView.class);
    target.commodityPrice2 = Utils.findRequiredViewAsType(source, R.id.commodity_price_2, "field 'commodityPrice2'", TextView.class);
    target.payAlipayCkb = Utils.findRequiredViewAsType(source, R.id.pay_alipay_ckb, "field 'payAlipayCkb'", CheckBox.class);
    target.payWechatCkb = Utils.findRequiredViewAsType(source, R.id.pay_wechat_ckb, "field 'payWechatCkb'", CheckBox.class);
    target.payAccountBanlance = Utils.findRequiredViewAsType(source, R.id.pay_account_banlance, "field 'payAccountBanlance'", TextView.class);
    target.payAccountCkb = Utils.findRequiredViewAsType(source, R.id.pay_account_ckb, "field 'payAccountCkb'", CheckBox.class);
    target.commodityPrice3 = Utils.findRequiredViewAsType(source, R.id.commodity_price_3, "field 'commodityPrice3'", TextView.class);
    target.activitySubmitOrder = Utils.findRequiredViewAsType(source, R.id.activity_submit_order, "field 'activitySubmitOrder'", LinearLayout.class);
    // The description names both the field and the handler because this view feeds both. The view
    // is found untyped first and cast afterwards, so the listener attaches to exactly the stored
    // instance.
    view = Utils.findRequiredView(source, R.id.pay_account_recharge_btn, "field 'payAccountRechargeBtn' and method 'onViewClicked'");
    target.payAccountRechargeBtn = Utils.castView(view, R.id.pay_account_recharge_btn, "field 'payAccountRechargeBtn'", LinearLayout.class);
    view2131690171 = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // fully handled, so a quick double tap does not run the handler twice. The tapped view is
    // passed on so a single onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hasCoupon = Utils.findRequiredViewAsType(source, R.id.has_coupon, "field 'hasCoupon'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.memberPrice = Utils.findRequiredViewAsType(source, R.id.member_price, "field 'memberPrice'", TextView.class);
    // Bound as a plain View with no cast, so any view class with this id satisfies the lookup.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.orderToolbar = Utils.findRequiredViewAsType(source, R.id.order_toolbar, "field 'orderToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.pay_coupon_btn, "field 'payCouponBtn' and method 'onViewClicked'");
    target.payCouponBtn = Utils.castView(view, R.id.pay_coupon_btn, "field 'payCouponBtn'", RelativeLayout.class);
    view2131690151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hasActivity = Utils.findRequiredViewAsType(source, R.id.has_activity, "field 'hasActivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_activity_btn, "field 'payActivityBtn' and method 'onViewClicked'");
    target.payActivityBtn = Utils.castView(view, R.id.pay_activity_btn, "field 'payActivityBtn'", RelativeLayout.class);
    view2131690157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.againPayRecyclerView = Utils.findRequiredViewAsType(source, R.id.again_pay_recyclerView, "field 'againPayRecyclerView'", RecyclerView.class);
    target.singleRl = Utils.findRequiredViewAsType(source, R.id.single_rl, "field 'singleRl'", RelativeLayout.class);
    target.submitOrderTitle = Utils.findRequiredViewAsType(source, R.id.submit_order_title, "field 'submitOrderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_alipay_btn, "field 'payAlipayBtn' and method 'onViewClicked'");
    target.payAlipayBtn = Utils.castView(view, R.id.pay_alipay_btn, "field 'payAlipayBtn'", LinearLayout.class);
    view2131690162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechat_btn, "field 'payWechatBtn' and method 'onViewClicked'");
    target.payWechatBtn = Utils.castView(view, R.id.pay_wechat_btn, "field 'payWechatBtn'", LinearLayout.class);
    view2131690167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", LinearLayout.class);
    target.ckbUptodata = Utils.findRequiredViewAsType(source, R.id.ckb_uptodata, "field 'ckbUptodata'", CheckBox.class);
    target.tvTagUpdata = Utils.findRequiredViewAsType(source, R.id.tv_tag_updata, "field 'tvTagUpdata'", TextView.class);
    target.tvRlUptodata = Utils.findRequiredViewAsType(source, R.id.tv_rl_uptodata, "field 'tvRlUptodata'", TextView.class);
    target.tvUptodataPrice = Utils.findRequiredViewAsType(source, R.id.tv_uptodata_price, "field 'tvUptodataPrice'", TextView.class);
    target.rlUptodata = Utils.findRequiredViewAsType(source, R.id.rl_uptodata, "field 'rlUptodata'", RelativeLayout.class);
    target.llUptodateFlag = Utils.findRequiredViewAsType(source, R.id.ll_uptodate_flag, "field 'llUptodateFlag'", LinearLayout.class);
    target.tvUptodateHint = Utils.findRequiredViewAsType(source, R.id.tv_uptodate_hint, "field 'tvUptodateHint'", TextView.class);
    // The back controls, the account-pay button and the pay-now button have no field on the
    // activity. They are looked up only to attach a listener, so the description mentions just the
    // method.
    view = Utils.findRequiredView(source, R.id.order_back, "method 'onViewClicked'");
    view2131689676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_info, "method 'onViewClicked'");
    view2131689908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_account_btn, "method 'onViewClicked'");
    view2131690176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_now_btn, "method 'onViewClicked'");
    view2131690186 = view;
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
    // Guards against a second call: after the first one, this.target is null, so repeating unbind
    // is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding itself stops referencing the activity even
    // if a later line throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. Code that touches one
    // of them after unbind gets a NullPointerException instead of a stale view.
    target.commodityName = null;
    target.commodityPrice = null;
    target.commodityPrice1 = null;
    target.commodityPrice2 = null;
    target.payAlipayCkb = null;
    target.payWechatCkb = null;
    target.payAccountBanlance = null;
    target.payAccountCkb = null;
    target.commodityPrice3 = null;
    target.activitySubmitOrder = null;
    target.payAccountRechargeBtn = null;
    target.hasCoupon = null;
    target.tv2 = null;
    target.tv1 = null;
    target.memberPrice = null;
    target.line = null;
    target.orderToolbar = null;
    target.payCouponBtn = null;
    target.hasActivity = null;
    target.payActivityBtn = null;
    target.againPayRecyclerView = null;
    target.singleRl = null;
    target.submitOrderTitle = null;
    target.payAlipayBtn = null;
    target.payWechatBtn = null;
    target.memberLayout = null;
    target.ckbUptodata = null;
    target.tvTagUpdata = null;
    target.tvRlUptodata = null;
    target.tvUptodataPrice = null;
    target.rlUptodata = null;
    target.llUptodateFlag = null;
    target.tvUptodateHint = null;

    // Each anonymous listener captures target, so any view that outlives the activity would
    // otherwise keep it reachable. After the listener is removed, the view field is nulled so the
    // binding holds no views either.
    view2131690171.setOnClickListener(null);
    view2131690171 = null;
    view2131690151.setOnClickListener(null);
    view2131690151 = null;
    view2131690157.setOnClickListener(null);
    view2131690157 = null;
    view2131690162.setOnClickListener(null);
    view2131690162 = null;
    view2131690167.setOnClickListener(null);
    view2131690167 = null;
    view2131689676.setOnClickListener(null);
    view2131689676 = null;
    view2131689908.setOnClickListener(null);
    view2131689908 = null;
    view2131690176.setOnClickListener(null);
    view2131690176 = null;
    view2131690186.setOnClickListener(null);
    view2131690186 = null;
  }
}
