/*
 * Ties CollectionFragment's refresh layout and list fields to views found by id in the inflated
 * layout, and clears them again. The constructor fails when either id is missing or is not of the
 * declared type. unbind nulls both fields and then the stored target.
 */
package com.quaretor.gold.exam.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class CollectionFragment_ViewBinding<T extends CollectionFragment> implements Unbinder {
  protected T target;

  public CollectionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.collectionTypeRefresh = Utils.findRequiredViewAsType(source, R.id.collection_type_refresh, "field 'collectionTypeRefresh'", SwipeRefreshLayout.class);
    target.collectionTypeListView = Utils.findRequiredViewAsType(source, R.id.collection_type_list_view, "field 'collectionTypeListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the target is nulled at the end, a second unbind finds null and throws, so each
    // binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collectionTypeRefresh = null;
    target.collectionTypeListView = null;

    this.target = null;
  }
}
