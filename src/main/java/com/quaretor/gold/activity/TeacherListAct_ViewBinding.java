/*
 * Binds a TeacherListAct to the views found under a root view. The constructor looks up each
 * required view by id, stores it in the matching field of the target, and attaches a debounced
 * click listener to the toolbar back view that calls the target's no-argument onViewClicked.
 * unbind reverses this: it nulls the view fields, detaches that listener and drops the target.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class TeacherListAct_ViewBinding<T extends TeacherListAct> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131299497;

  public TeacherListAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.chexperRec = Utils.findRequiredViewAsType(source, R.id.chexper_rec, "field 'chexperRec'", RecyclerView.class);
    target.title_lin = Utils.findRequiredViewAsType(source, R.id.title_lin, "field 'title_lin'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_public_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_public_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_public_back, "field 'back'", ImageView.class);
    view2131299497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.chooselessonExperRefresh = Utils.findRequiredViewAsType(source, R.id.chooselesson_exper_refresh, "field 'chooselessonExperRefresh'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // the listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chexperRec = null;
    target.title_lin = null;
    target.title = null;
    target.back = null;
    target.chooselessonExperRefresh = null;

    view2131299497.setOnClickListener(null);
    view2131299497 = null;

    this.target = null;
  }
}
