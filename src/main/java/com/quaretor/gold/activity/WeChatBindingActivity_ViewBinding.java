/*
 * Binds a WeChatBindingActivity to the views under a root view. The constructor stores the two
 * text views and two input fields in the target's fields and gives the confirm and back views
 * debounced click listeners that forward the clicked view to onViewClicked(View). unbind nulls
 * those fields, removes both listeners and drops the target.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class WeChatBindingActivity_ViewBinding<T extends WeChatBindingActivity> implements Unbinder {
  protected T target;

  /**
   * The confirm and back views are kept only so unbind can detach their listeners; the activity
   * has no field for them.
   */
  private View view2131296472;

  private View view2131296470;

  public WeChatBindingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.accountTypeName = Utils.findRequiredViewAsType(source, R.id.accountType_name, "field 'accountTypeName'", TextView.class);
    target.bindingTitle = Utils.findRequiredViewAsType(source, R.id.binding_title, "field 'bindingTitle'", TextView.class);
    target.bindingOtherNum = Utils.findRequiredViewAsType(source, R.id.binding_other_num, "field 'bindingOtherNum'", EditText.class);
    target.bindingMobileNum = Utils.findRequiredViewAsType(source, R.id.binding_mobile_num, "field 'bindingMobileNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.binding_ok, "method 'onViewClicked'");
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.binding_back, "method 'onViewClicked'");
    view2131296470 = view;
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
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountTypeName = null;
    target.bindingTitle = null;
    target.bindingOtherNum = null;
    target.bindingMobileNum = null;

    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;

    this.target = null;
  }
}
