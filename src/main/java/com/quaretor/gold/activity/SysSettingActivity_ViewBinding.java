/*
 * Connects SysSettingActivity's views for ButterKnife. The constructor finds each required view in
 * source, casts it and assigns the six fields the activity reads. It gives nine views a
 * DebouncingOnClickListener that forwards to target.onViewClicked, where the activity switches on
 * the view id. Each clickable view is kept in a field so that unbind can detach its listener.
 * unbind then nulls the activity's fields and target, so a second call throws.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class SysSettingActivity_ViewBinding<T extends SysSettingActivity> implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  protected T target;

  private View sysOnlyWifiSwitchView;

  private View outLoginView;

  private View sysSettingBackView;

  private View sysClearCacheBtnView;

  private View sysAboutBtnView;

  private View sysApkUpdateView;

  private View userPolicyBtnView;

  private View userPrivacyBtnView;

  private View loginoutAccountView;

  public SysSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, for the error findRequiredView raises if the id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.sys_only_wifi_switch, "field 'sysOnlyWifiSwitch' and method 'onViewClicked'");
    // castView fails with the field name if the view is not a CheckBox.
    target.sysOnlyWifiSwitch = Utils.castView(view, R.id.sys_only_wifi_switch, "field 'sysOnlyWifiSwitch'", CheckBox.class);
    sysOnlyWifiSwitchView = view;
    // The debouncing listener drops repeat clicks arriving in quick succession before forwarding
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sysSdcardSpace = Utils.findRequiredViewAsType(source, R.id.sys_sdcard_space, "field 'sysSdcardSpace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sys_out_login_btn, "field 'outLogin' and method 'onViewClicked'");
    target.outLogin = Utils.castView(view, R.id.sys_out_login_btn, "field 'outLogin'", TextView.class);
    outLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionDis = Utils.findRequiredViewAsType(source, R.id.version_dis, "field 'versionDis'", TextView.class);
    target.localVersionNum = Utils.findRequiredViewAsType(source, R.id.local_versionNum, "field 'localVersionNum'", TextView.class);
    target.hasNewApk = Utils.findRequiredViewAsType(source, R.id.has_new_apk, "field 'hasNewApk'", ImageView.class);
    // Views that only take clicks are kept here alone, not in the activity, just so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.sys_setting_back, "method 'onViewClicked'");
    sysSettingBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_clear_cache_btn, "method 'onViewClicked'");
    sysClearCacheBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_about_btn, "method 'onViewClicked'");
    sysAboutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_apk_update, "method 'onViewClicked'");
    sysApkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_policy_btn, "method 'onViewClicked'");
    userPolicyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_privacy_btn, "method 'onViewClicked'");
    userPrivacyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginout_account, "method 'onViewClicked'");
    loginoutAccountView = view;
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
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sysOnlyWifiSwitch = null;
    target.sysSdcardSpace = null;
    target.outLogin = null;
    target.versionDis = null;
    target.localVersionNum = null;
    target.hasNewApk = null;

    // Removing each listener releases the anonymous classes that hold target, so the views no
    // longer keep the activity reachable.
    sysOnlyWifiSwitchView.setOnClickListener(null);
    sysOnlyWifiSwitchView = null;
    outLoginView.setOnClickListener(null);
    outLoginView = null;
    sysSettingBackView.setOnClickListener(null);
    sysSettingBackView = null;
    sysClearCacheBtnView.setOnClickListener(null);
    sysClearCacheBtnView = null;
    sysAboutBtnView.setOnClickListener(null);
    sysAboutBtnView = null;
    sysApkUpdateView.setOnClickListener(null);
    sysApkUpdateView = null;
    userPolicyBtnView.setOnClickListener(null);
    userPolicyBtnView = null;
    userPrivacyBtnView.setOnClickListener(null);
    userPrivacyBtnView = null;
    loginoutAccountView.setOnClickListener(null);
    loginoutAccountView = null;

    this.target = null;
  }
}
