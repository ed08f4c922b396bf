/*
 * Connects AnalogTobeAssessedFragment's three bound view fields to views in its layout and
 * releases them. The constructor looks up each view by id in the source view, and unbind sets the
 * fields back to null.
 */
package com.quaretor.gold.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class AnalogTobeAssessedFragment_ViewBinding<T extends AnalogTobeAssessedFragment> implements Unbinder {
  protected T target;

  public AnalogTobeAssessedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type; the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_no_data, "field 'll_no_no_data'", LinearLayout.class);
    target.courseListRefresh = Utils.findRequiredViewAsType(source, R.id.courseList_refresh, "field 'courseListRefresh'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice by throwing instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ll_no_no_data = null;
    target.courseListRefresh = null;

    // Clearing the reference is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
