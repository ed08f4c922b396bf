/*
 * Binds ExamSubjectActivity's list and title fields to views found under the given source view. It
 * also wires the back view so that a click calls onViewClicked, which finishes the activity.
 * unbind undoes all of this and can succeed only once.
 */
package com.quaretor.gold.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ExamSubjectActivity_ViewBinding<T extends ExamSubjectActivity> implements Unbinder {
  protected T target;

  private View view2131297269;

  @UiThread
  public ExamSubjectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type, so the layout must contain all three ids.
    target.examSitesRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_sites_recyclerView, "field 'examSitesRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exam_sites_back, "method 'onViewClicked'");
    view2131297269 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.examSitesRecyclerView = null;
    target.tvTitle = null;

    view2131297269.setOnClickListener(null);
    view2131297269 = null;

    this.target = null;
  }
}
