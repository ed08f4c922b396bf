/*
 * Binds the login-again text view of ForgetPwdFragmentThree and forwards its debounced clicks to
 * onViewClicked; unbind detaches both and throws on a second call.
 */
package com.quaretor.gold.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ForgetPwdFragmentThree_ViewBinding<T extends ForgetPwdFragmentThree> implements Unbinder {
  protected T target;

  private View view2131296354;

  public ForgetPwdFragmentThree_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup supplies both the againLogin field and the click target; castView fails if the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.again_login, "field 'againLogin' and method 'onViewClicked'");
    target.againLogin = Utils.castView(view, R.id.again_login, "field 'againLogin'", TextView.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.againLogin = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
