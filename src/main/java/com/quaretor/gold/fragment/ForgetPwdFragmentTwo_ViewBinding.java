/*
 * Butter Knife binding for ForgetPwdFragmentTwo. The constructor finds the next button and the two
 * password fields in the inflated view, assigns them to the fragment's package-private fields, and
 * wires a debounced click on the button to onViewClicked. unbind clears those fields and removes
 * the listener; a second call finds target null and throws IllegalStateException.
 */
package com.quaretor.gold.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ForgetPwdFragmentTwo_ViewBinding<T extends ForgetPwdFragmentTwo> implements Unbinder {
  protected T target;

  private View view2131297362;

  public ForgetPwdFragmentTwo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no find_next view, and the message names both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.find_next, "field 'findNext' and method 'onViewClicked'");
    target.findNext = Utils.castView(view, R.id.find_next, "field 'findNext'", TextView.class);
    // Kept so unbind can remove the click listener from this same view.
    view2131297362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.findAccountOnceEdt = Utils.findRequiredViewAsType(source, R.id.find_account_once_edt, "field 'findAccountOnceEdt'", EditText.class);
    target.findAccountAgainEdt = Utils.findRequiredViewAsType(source, R.id.find_account_again_edt, "field 'findAccountAgainEdt'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.findNext = null;
    target.findAccountOnceEdt = null;
    target.findAccountAgainEdt = null;

    view2131297362.setOnClickListener(null);
    view2131297362 = null;

    this.target = null;
  }
}
