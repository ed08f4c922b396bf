/*
 * Ties ErrorFragment's refresh layout and list fields to views found by id in the inflated layout,
 * and clears them again. Construction fails if either id is missing or has another view type.
 * unbind nulls both fields and finally the stored target.
 */
package com.quaretor.gold.exam.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ErrorFragment_ViewBinding<T extends ErrorFragment> implements Unbinder {
  protected T target;

  public ErrorFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.errorTypeRefresh = Utils.findRequiredViewAsType(source, R.id.error_type_refresh, "field 'errorTypeRefresh'", SwipeRefreshLayout.class);
    target.errorTypeListView = Utils.findRequiredViewAsType(source, R.id.error_type_list_view, "field 'errorTypeListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.errorTypeRefresh = null;
    target.errorTypeListView = null;

    this.target = null;
  }
}
