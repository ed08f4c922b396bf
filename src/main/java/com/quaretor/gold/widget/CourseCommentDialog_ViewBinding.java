/*
 * Connects CourseCommentDialog to its layout. The constructor looks up the required list view and
 * close button and fails if either id is missing. unbind releases both views.
 */
package com.quaretor.gold.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class CourseCommentDialog_ViewBinding<T extends CourseCommentDialog> implements Unbinder {
  protected T target;

  private View courseCommentDialogCloseView;

  @UiThread
  public CourseCommentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from the
    // layout or has the wrong type.
    target.courseCommentDialogListView = Utils.findRequiredViewAsType(source, R.id.courseCommentDialogListView, "field 'courseCommentDialogListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.courseCommentDialogClose, "method 'onViewClicked'");
    courseCommentDialogCloseView = view;
    // The listener is debounced, so rapid repeated taps do not call onViewClicked several times in
    // a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseCommentDialogListView = null;

    // Detaching the listener drops the click closure's reference to the dialog.
    courseCommentDialogCloseView.setOnClickListener(null);
    courseCommentDialogCloseView = null;

    this.target = null;
  }
}
