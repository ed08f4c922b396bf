/*
 * Binds CouponFragment's RecyclerView and refresh layout to their views by id, requiring both to
 * be present, and nulls them in unbind, which throws IllegalStateException if called a second
 * time.
 */
package com.quaretor.gold.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class CouponFragment_ViewBinding<T extends CouponFragment> implements Unbinder {
  protected T target;

  public CouponFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup also checks the view's type, so a view of another class under this id fails
    // here.
    target.mycouponRecycler = Utils.findRequiredViewAsType(source, R.id.mycoupon_recycler, "field 'mycouponRecycler'", RecyclerView.class);
    target.mycouponRefresh = Utils.findRequiredViewAsType(source, R.id.mycoupon_refresh, "field 'mycouponRefresh'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycouponRecycler = null;
    target.mycouponRefresh = null;
  }
}
