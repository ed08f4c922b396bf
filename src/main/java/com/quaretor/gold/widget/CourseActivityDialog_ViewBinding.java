/*
 * Binds CourseActivityDialog's RecyclerView from the given root into its field and clears it again
 * on unbind. The constructor throws if the id is missing or is not a RecyclerView. unbind must be
 * called only once, because a second call finds target null and throws.
 */
package com.quaretor.gold.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class CourseActivityDialog_ViewBinding<T extends CourseActivityDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CourseActivityDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.courseActivityDialogListView = Utils.findRequiredViewAsType(source, R.id.courseActivityDialogListView, "field 'courseActivityDialogListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseActivityDialogListView = null;

    this.target = null;
  }
}
