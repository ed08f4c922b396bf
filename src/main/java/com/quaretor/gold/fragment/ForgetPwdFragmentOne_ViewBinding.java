/*
 * Attaches ForgetPwdFragmentOne to its layout. It looks up both input fields and the two clickable
 * text views, and gives each clickable view a debouncing listener that passes the tapped view to
 * onViewClicked, which tells them apart by id. unbind releases the fields and listeners and may be
 * called only once.
 */
package com.quaretor.gold.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ForgetPwdFragmentOne_ViewBinding<T extends ForgetPwdFragmentOne> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the get-code view; the next field does the same
   * for the next button.
   */
  private View view2131297390;

  private View view2131297362;

  public ForgetPwdFragmentOne_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.findAccountEdt = Utils.findRequiredViewAsType(source, R.id.find_account_edt, "field 'findAccountEdt'", EditText.class);
    target.findVerificationCodeEdt = Utils.findRequiredViewAsType(source, R.id.find_verification_code_edt, "field 'findVerificationCodeEdt'", EditText.class);
    // The same view backs the field and the click listener; castView fails if it is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.forget_pwd_fragment_getVerfication, "field 'forgetPwdFragmentGetVerfication' and method 'onViewClicked'");
    target.forgetPwdFragmentGetVerfication = Utils.castView(view, R.id.forget_pwd_fragment_getVerfication, "field 'forgetPwdFragmentGetVerfication'", TextView.class);
    view2131297390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_next, "field 'findNext' and method 'onViewClicked'");
    target.findNext = Utils.castView(view, R.id.find_next, "field 'findNext'", TextView.class);
    view2131297362 = view;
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
    // A null target marks bindings already released, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findAccountEdt = null;
    target.findVerificationCodeEdt = null;
    target.forgetPwdFragmentGetVerfication = null;
    target.findNext = null;

    view2131297390.setOnClickListener(null);
    view2131297390 = null;
    view2131297362.setOnClickListener(null);
    view2131297362 = null;
  }
}
