/*
 * Binds the class list's RecyclerView and its refresh layout from the fragment's inflated view
 * into the fragment's fields, throwing if either id is missing or has the wrong type. unbind nulls
 * both fields and throws if it is called a second time.
 */
package com.quaretor.gold.community.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class ClassAllListFragment_ViewBinding<T extends ClassAllListFragment> implements Unbinder {
  protected T target;

  public ClassAllListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.classAllListView = Utils.findRequiredViewAsType(source, R.id.class_all_list, "field 'classAllListView'", RecyclerView.class);
    target.classAllRefresh = Utils.findRequiredViewAsType(source, R.id.class_all_refresh, "field 'classAllRefresh'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The cleared target marks the binding as used, so calling unbind twice fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classAllListView = null;
    target.classAllRefresh = null;
  }
}
