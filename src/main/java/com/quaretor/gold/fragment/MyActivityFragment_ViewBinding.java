/*
 * Finds the four views that MyActivityFragment uses for its list and empty state and stores them
 * in its fields, without any click listeners. unbind nulls those fields and throws if it is called
 * a second time.
 */
package com.quaretor.gold.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class MyActivityFragment_ViewBinding<T extends MyActivityFragment> implements Unbinder {
  protected T target;

  public MyActivityFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or if the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_no_data, "field 'll_no_no_data'", LinearLayout.class);
    target.tv_no_data_tip = Utils.findRequiredViewAsType(source, R.id.tv_no_data_tip, "field 'tv_no_data_tip'", TextView.class);
    target.courseListRefresh = Utils.findRequiredViewAsType(source, R.id.courseList_refresh, "field 'courseListRefresh'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing this.target below is what turns a repeat call into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ll_no_no_data = null;
    target.tv_no_data_tip = null;
    target.courseListRefresh = null;

    this.target = null;
  }
}
