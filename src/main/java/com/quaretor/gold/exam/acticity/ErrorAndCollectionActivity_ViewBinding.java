/*
 * Binds ErrorAndCollectionActivity's tab row and pager from its layout in the constructor, and
 * clears them in unbind. findRequiredViewAsType fails when a view id is missing or its view has
 * the wrong type, so the layout must contain both ids. unbind may run once only: a second call
 * throws, because target is set to null after the fields are cleared.
 */
package com.quaretor.gold.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;

/**
 * Sets and clears the tab row and pager of ErrorAndCollectionActivity for its layout.
 */
public class ErrorAndCollectionActivity_ViewBinding<T extends ErrorAndCollectionActivity> implements Unbinder {
  protected T target;

  public ErrorAndCollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.error_collection_tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.error_collection_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
