/*
 * Connects an UpdateDialog's view fields to views in its layout and routes clicks on both buttons
 * to its onViewClicked. The constructor looks up each required view by id and fails with the
 * quoted field description if the id is missing. It keeps the clicked views so that unbind can
 * detach their listeners. unbind clears the dialog's fields and this binding, and a second call
 * throws.
 */
package com.quaretor.gold.widget;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class UpdateDialog_ViewBinding<T extends UpdateDialog> implements Unbinder {

  protected T target;

  private View cancelBtnView;

  private View confirmBtnView;

  public UpdateDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.updateInfo = Utils.findRequiredViewAsType(source, R.id.update_info, "field 'updateInfo'", TextView.class);
    // The cancel view is both the updateCancel field and a click source, so it is found once and
    // then cast.
    View view = Utils.findRequiredView(source, R.id.update_cancel, "field 'updateCancel' and method 'onViewClicked'");
    target.updateCancel = Utils.castView(view, R.id.update_cancel, "field 'updateCancel'", TextView.class);
    cancelBtnView = view;
    // DebouncingOnClickListener drops a click that arrives right after another bound click before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.updateTip = Utils.findRequiredViewAsType(source, R.id.update_tip, "field 'updateTip'", TextView.class);
    // The confirm view has no field on the dialog; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.update_confirm, "method 'onViewClicked'");
    confirmBtnView = view;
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
    // target is null only after unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.updateInfo = null;
    target.updateCancel = null;
    target.updateTip = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    this.target = null;
  }
}
