/*
 * Binds MyCourseActivity's back button, refresh layout, course list and title fields by view id
 * through Butter Knife. Clicks on the back button go to onViewClicked through a debouncing
 * listener. Each lookup is required, so a layout lacking one of these ids fails during
 * construction instead of leaving a null field. unbind reverses this work: it nulls the four
 * fields, detaches the back button's listener and drops the target.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class MyCourseActivity_ViewBinding<T extends MyCourseActivity> implements Unbinder {
  protected T target;

  private View view2131299497;

  public MyCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_public_back, "field 'toolbar_public_back' and method 'onViewClicked'");
    // The back button is stored in the activity field and also kept here, so that unbind can
    // remove its click listener.
    target.toolbar_public_back = Utils.castView(view, R.id.toolbar_public_back, "field 'toolbar_public_back'", ImageView.class);
    view2131299497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseListRefresh = Utils.findRequiredViewAsType(source, R.id.courseList_refresh, "field 'courseListRefresh'", BGARefreshLayout.class);
    target.rec_live = Utils.findRequiredViewAsType(source, R.id.rec_live, "field 'rec_live'", RecyclerView.class);
    target.toolbar_public_title = Utils.findRequiredViewAsType(source, R.id.toolbar_public_title, "field 'toolbar_public_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_public_back = null;
    target.courseListRefresh = null;
    target.rec_live = null;
    target.toolbar_public_title = null;

    view2131299497.setOnClickListener(null);
    view2131299497 = null;

    this.target = null;
  }
}
