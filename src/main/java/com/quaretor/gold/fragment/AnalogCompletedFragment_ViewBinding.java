/*
 * Connects AnalogCompletedFragment's three bound view fields to the views in its layout and
 * releases them again. The constructor looks up each field by id in the source view, and unbind
 * sets them back to null.
 */
package com.quaretor.gold.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class AnalogCompletedFragment_ViewBinding<T extends AnalogCompletedFragment> implements Unbinder {
  protected T target;

  public AnalogCompletedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_no_data, "field 'll_no_no_data'", LinearLayout.class);
    target.courseListRefresh = Utils.findRequiredViewAsType(source, R.id.courseList_refresh, "field 'courseListRefresh'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ll_no_no_data = null;
    target.courseListRefresh = null;

    // Dropping the reference makes any later unbind hit the check above.
    this.target = null;
  }
}
