/*
 * Connects the policy dialog's four TextView fields to its layout and forwards clicks on the
 * disagree and agree views to its onViewClicked. Each required view is looked up by id and fails
 * with the quoted description when it is absent. The two button views are kept so that unbind can
 * remove their listeners. unbind nulls all the dialog fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.quaretor.gold.widget;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class UserPolicyAndPrivacyDialog_ViewBinding<T extends UserPolicyAndPrivacyDialog> implements Unbinder {

  protected T target;

  private View disagreeBtnView;

  private View agreeBtnView;

  public UserPolicyAndPrivacyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.userPolicyInfo = Utils.findRequiredViewAsType(source, R.id.user_policy_info, "field 'userPolicyInfo'", TextView.class);
    target.userRead = Utils.findRequiredViewAsType(source, R.id.user_read, "field 'userRead'", TextView.class);
    // The disagree view is both a field and a click source, so one lookup feeds both the cast and
    // the listener.
    View view = Utils.findRequiredView(source, R.id.user_disagree, "field 'userDisagree' and method 'onViewClicked'");
    target.userDisagree = Utils.castView(view, R.id.user_disagree, "field 'userDisagree'", TextView.class);
    disagreeBtnView = view;
    // DebouncingOnClickListener drops a click that arrives right after another bound click, so the
    // consent flow sees only the first of two near-simultaneous taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agree, "field 'userAgree' and method 'onViewClicked'");
    target.userAgree = Utils.castView(view, R.id.user_agree, "field 'userAgree'", TextView.class);
    agreeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userPolicyInfo = null;
    target.userRead = null;
    target.userDisagree = null;
    target.userAgree = null;

    // The listeners are removed before the view references are dropped.
    disagreeBtnView.setOnClickListener(null);
    disagreeBtnView = null;
    agreeBtnView.setOnClickListener(null);
    agreeBtnView = null;

    this.target = null;
  }
}
