/*
 * Binds StudyFragment to its layout: the constructor looks up each required view by id, stores it
 * in the fragment's fields, and routes clicks on both header views to onViewClicked, while unbind
 * reverses every step.
 */
package com.quaretor.gold.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

import noman.weekcalendar.WeekCalendar;

public class StudyFragment_ViewBinding<T extends StudyFragment> implements Unbinder {
  protected T target;

  private View publicTitleCheckInView;

  private View publicTitleRightView;

  public StudyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // naming the field in the message.
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.weekCalendar, "field 'weekCalendar'", WeekCalendar.class);
    target.weekRl = Utils.findRequiredViewAsType(source, R.id.week_rl, "field 'weekRl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.public_title_checkIn, "field 'public_title_checkIn' and method 'onViewClicked'");
    target.public_title_checkIn = Utils.castView(view, R.id.public_title_checkIn, "field 'public_title_checkIn'", LinearLayout.class);
    publicTitleCheckInView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread clears its
    // shared flag; this happens before the fragment's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.studyViewpager = Utils.findRequiredViewAsType(source, R.id.study_viewpager, "field 'studyViewpager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // public_title_right has no field on the fragment; only the view is kept so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.public_title_right, "method 'onViewClicked'");
    publicTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weekCalendar = null;
    target.weekRl = null;
    target.public_title_checkIn = null;
    target.studyViewpager = null;
    target.toolbar = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    publicTitleCheckInView.setOnClickListener(null);
    publicTitleCheckInView = null;
    publicTitleRightView.setOnClickListener(null);
    publicTitleRightView = null;

    this.target = null;
  }
}
