/*
 * Stores the dialog's webRoot LinearLayout found in source, and fails at once if the id is missing
 * or has another type. unbind clears the field and the target, and throws if it is called a second
 * time.
 */
package com.quaretor.gold.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class CourseInfoDialog_ViewBinding<T extends CourseInfoDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CourseInfoDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.webRoot = Utils.findRequiredViewAsType(source, R.id.webRoot, "field 'webRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webRoot = null;

    this.target = null;
  }
}
