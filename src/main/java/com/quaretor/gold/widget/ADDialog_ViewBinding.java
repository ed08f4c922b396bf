/*
 * Wires the ADDialog layout to the dialog. ADImage is stored in the dialog's field, and clicks on
 * it and on the ADClose view both go to onViewClicked. unbind clears the field and both listeners,
 * and it may run only once.
 */
package com.quaretor.gold.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ADDialog_ViewBinding<T extends ADDialog> implements Unbinder {
  protected T target;

  private View adImageView;

  private View adCloseView;

  public ADDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description names both uses of this view, so a failed lookup reports the field
    // and the click method together.
    view = Utils.findRequiredView(source, R.id.ADImage, "field 'ADImage' and method 'onViewClicked'");
    target.ADImage = Utils.castView(view, R.id.ADImage, "field 'ADImage'", ImageView.class);
    adImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ADClose is needed only as a click target, so it is neither cast nor stored on the dialog; a
    // missing view still throws.
    view = Utils.findRequiredView(source, R.id.ADClose, "method 'onViewClicked'");
    adCloseView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ADImage = null;

    // Both listeners are cleared so neither view can call onViewClicked on a dialog whose bindings
    // have been released.
    adImageView.setOnClickListener(null);
    adImageView = null;
    adCloseView.setOnClickListener(null);
    adCloseView = null;

    this.target = null;
  }
}
