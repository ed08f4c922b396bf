/*
 * Copies the back arrow, the tab row and the view pager of CourseDetailActivity into its fields.
 * It attaches no click listeners. unbind nulls the three fields and clears the target, so a second
 * unbind throws.
 */
package com.quaretor.gold.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;

/**
 * Binds the back arrow, tab row and pager of the course detail screen; the activity sets the back
 * click itself in initTablayout.
 */
public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> implements Unbinder {
  protected T target;

  public CourseDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.back = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back'", ImageView.class);
    target.courseDetailTablayout = Utils.findRequiredViewAsType(source, R.id.course_detail_tablayout, "field 'courseDetailTablayout'", SlidingTabLayout.class);
    target.courseDetailViewpager = Utils.findRequiredViewAsType(source, R.id.course_detail_viewpager, "field 'courseDetailViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: target becomes null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared, so the activity must not touch these views after unbind.
    target.back = null;
    target.courseDetailTablayout = null;
    target.courseDetailViewpager = null;

    this.target = null;
  }
}
