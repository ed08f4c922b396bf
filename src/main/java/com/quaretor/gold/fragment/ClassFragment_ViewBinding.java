/*
 * Binds ClassFragment's tab strip, ViewPager and search row to their views by id, failing at bind
 * time if any of them is missing, and nulls those three fields in unbind. unbind can be used once:
 * target is cleared before the fields, so a repeat call hits the null check and throws
 * IllegalStateException.
 */
package com.quaretor.gold.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;

public class ClassFragment_ViewBinding<T extends ClassFragment> implements Unbinder {
  protected T target;

  public ClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.studyTablayout = Utils.findRequiredViewAsType(source, R.id.study_tablayout, "field 'studyTablayout'", SlidingTabLayout.class);
    target.studyViewpager = Utils.findRequiredViewAsType(source, R.id.study_viewpager, "field 'studyViewpager'", ViewPager.class);
    target.searchClass = Utils.findRequiredViewAsType(source, R.id.search_class, "field 'searchClass'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyTablayout = null;
    target.studyViewpager = null;
    target.searchClass = null;
  }
}
