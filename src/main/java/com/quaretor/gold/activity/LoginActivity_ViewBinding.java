/*
 * Wires LoginActivity's views and click handling from an inflated view tree. The constructor looks
 * up each required view under source and stores the typed views in the activity's fields. It gives
 * eight clickable views debounced listeners that all forward to the single target.onViewClicked,
 * which has to tell them apart by the clicked view. Each clickable view is also kept in a private
 * field here so unbind can detach its listener later; unbind works once, nulling the activity's
 * fields, removing the listeners and clearing target, and a second call throws.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

/**
 * Keeping the target lets unbind reach the activity's fields after construction, and its null
 * value afterwards marks the bindings as cleared.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the eight private View fields holds one view that received a listener, so unbind can
   * remove that listener again.
   */
  private View view2131231040;

  private View view2131231118;

  private View view2131231119;

  private View view2131230986;

  private View view2131231125;

  private View view2131231126;

  private View view2131231139;

  private View view2131231140;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing under source or the view has a
    // different type; the quoted text names the field in that error message.
    target.loginAccountEdt = Utils.findRequiredViewAsType(source, R.id.login_account_edt, "field 'loginAccountEdt'", EditText.class);
    target.loginPwdEdt = Utils.findRequiredViewAsType(source, R.id.login_pwd_edt, "field 'loginPwdEdt'", EditText.class);
    // For views that are both a field and a click target, the view is fetched once untyped, cast
    // for the field, then reused for the listener and for the private reference.
    view = Utils.findRequiredView(source, R.id.login_qq_tv, "field 'mLoginQQTv' and method 'onViewClicked'");
    target.mLoginQQTv = Utils.castView(view, R.id.login_qq_tv, "field 'mLoginQQTv'", ImageView.class);
    view2131231040 = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick; the anonymous
    // class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat_tv, "field 'mLoginWechatTv' and method 'onViewClicked'");
    target.mLoginWechatTv = Utils.castView(view, R.id.login_wechat_tv, "field 'mLoginWechatTv'", ImageView.class);
    view2131231126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoginOrTv = Utils.findRequiredViewAsType(source, R.id.login_or_tv, "field 'mLoginOrTv'", TextView.class);
    // marginView is stored as a plain View because no type is requested for it.
    target.marginView = Utils.findRequiredView(source, R.id.margin_view, "field 'marginView'");
    view = Utils.findRequiredView(source, R.id.ll_remember, "field 'll_remember' and method 'onViewClicked'");
    target.ll_remember = Utils.castView(view, R.id.ll_remember, "field 'll_remember'", LinearLayout.class);
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cb_remember = Utils.findRequiredViewAsType(source, R.id.cb_remember, "field 'cb_remember'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.code_login_agreement, "field 'agreementText' and method 'onViewClicked'");
    target.agreementText = Utils.castView(view, R.id.code_login_agreement, "field 'agreementText'", TextView.class);
    view2131231125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreementCheck = Utils.findRequiredViewAsType(source, R.id.code_login_agreement_check, "field 'agreementCheck'", CheckBox.class);
    // The forgot-password, register, login and back views are bound only for clicks; the activity
    // has no field for them, so the private reference here is the only one kept.
    view = Utils.findRequiredView(source, R.id.login_forget_pwd_tv, "method 'onViewClicked'");
    view2131231139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_tv, "method 'onViewClicked'");
    view2131231140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onViewClicked'");
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_title_back, "method 'onViewClicked'");
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading into a local first lets the null check act as the guard against a second unbind,
    // which throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginAccountEdt = null;
    target.loginPwdEdt = null;
    target.mLoginQQTv = null;
    target.mLoginWechatTv = null;
    target.mLoginOrTv = null;
    target.marginView = null;
    target.ll_remember = null;
    target.cb_remember = null;
    target.agreementText = null;
    target.agreementCheck = null;

    // Removing each listener breaks the chain from view to listener to activity, so a view that
    // outlives the activity no longer keeps it reachable.
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231126.setOnClickListener(null);
    view2131231126 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231125.setOnClickListener(null);
    view2131231125 = null;
    view2131231139.setOnClickListener(null);
    view2131231139 = null;
    view2131231140.setOnClickListener(null);
    view2131231140 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;

    // Clearing target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
