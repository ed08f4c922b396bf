/*
 * Binds MCQCancelActivity's ten @BindView fields and its onClick handler to the views under a
 * layout root. Each field's view is found by id and cast to the declared type. The four clickable
 * controls (iv_back, tv_back, tv_confirm_cancel, tv_back_list) have no field on the activity; they
 * are kept here so each can get a DebouncingOnClickListener that forwards to onClick and have it
 * removed on unbind. unbind can run only once, and a second call throws IllegalStateException.
 */
package com.quaretor.gold.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class MCQCancelActivity_ViewBinding<T extends MCQCancelActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the iv_back view so unbind can remove its listener.
   */
  private View view2131298067;

  /**
   * Holds the tv_back view so unbind can remove its listener.
   */
  private View view2131299578;

  /**
   * Holds the tv_confirm_cancel view so unbind can remove its listener.
   */
  private View view2131299609;

  /**
   * Holds the tv_back_list view so unbind can remove its listener.
   */
  private View view2131299579;

  @UiThread
  public MCQCancelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all ten views.
    target.tvRegistrationFee = Utils.findRequiredViewAsType(source, R.id.tv_registration_fee, "field 'tvRegistrationFee'", TextView.class);
    target.tvPayFee = Utils.findRequiredViewAsType(source, R.id.tv_pay_fee, "field 'tvPayFee'", TextView.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
    target.tvRefundFee = Utils.findRequiredViewAsType(source, R.id.tv_refund_fee, "field 'tvRefundFee'", TextView.class);
    target.llFeeDetail = Utils.findRequiredViewAsType(source, R.id.ll_fee_detail, "field 'llFeeDetail'", LinearLayout.class);
    target.llMemu = Utils.findRequiredViewAsType(source, R.id.ll_memu, "field 'llMemu'", LinearLayout.class);
    target.llCancelSuccess = Utils.findRequiredViewAsType(source, R.id.ll_cancel_success, "field 'llCancelSuccess'", LinearLayout.class);
    target.llFeeTip = Utils.findRequiredViewAsType(source, R.id.ll_fee_tip, "field 'llFeeTip'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The error text names only the method, because this view has no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131298067 = view;
    // The debouncing listener ignores clicks that follow each other too quickly, so a double tap
    // on confirm does not send two refund requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view2131299578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_cancel, "method 'onClick'");
    view2131299609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_list, "method 'onClick'");
    view2131299579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is null after the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared so the activity no longer holds views after unbinding.
    target.tvRegistrationFee = null;
    target.tvPayFee = null;
    target.tvServiceFee = null;
    target.tvRefundFee = null;
    target.llFeeDetail = null;
    target.llMemu = null;
    target.llCancelSuccess = null;
    target.llFeeTip = null;
    target.tvName = null;
    target.tvTime = null;

    // Each listener is removed before the stored view reference is dropped.
    view2131298067.setOnClickListener(null);
    view2131298067 = null;
    view2131299578.setOnClickListener(null);
    view2131299578 = null;
    view2131299609.setOnClickListener(null);
    view2131299609 = null;
    view2131299579.setOnClickListener(null);
    view2131299579 = null;

    this.target = null;
  }
}
