/*
 * Binds ExamSubjectNewAct's list and title fields. It routes clicks on both the back view and the
 * tips view to the single onViewClicked(View), passing the clicked view so the activity can switch
 * on its id. unbind clears the fields, detaches both listeners and drops the target; it fails if
 * called again.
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

public class ExamSubjectNewAct_ViewBinding<T extends ExamSubjectNewAct> implements Unbinder {
  protected T target;

  private View view2131297269;

  private View view2131297278;

  @UiThread
  public ExamSubjectNewAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted member when its id is missing
    // from the layout, so all four ids are required.
    target.examSitesRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_sites_recyclerView, "field 'examSitesRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exam_sites_back, "method 'onViewClicked'");
    view2131297269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0, the clicked view, lets onViewClicked tell the back view apart from the tips
        // view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_tips, "method 'onViewClicked'");
    view2131297278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.examSitesRecyclerView = null;
    target.tvTitle = null;

    // Removing the listeners releases the anonymous listener objects, which hold a reference to
    // the target.
    view2131297269.setOnClickListener(null);
    view2131297269 = null;
    view2131297278.setOnClickListener(null);
    view2131297278 = null;

    this.target = null;
  }
}
