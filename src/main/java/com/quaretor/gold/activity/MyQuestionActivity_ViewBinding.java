/*
 * Binds MyQuestionActivity to its layout. The tab strip, pager, title and create-question icon are
 * looked up by id into the activity's fields. The create icon, the back view and the more-gains
 * view all forward clicks to onViewClicked(View), which switches on the clicked id. unbind clears
 * those fields and detaches the three listeners, and it may run only once.
 */
package com.quaretor.gold.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quaretor.gold.R;

public class MyQuestionActivity_ViewBinding<T extends MyQuestionActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are held only so unbind can remove their listeners.
   */
  private View createQuestionView;

  private View myQaBackView;

  private View qusMoreGainsView;

  public MyQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.qaTablayout = Utils.findRequiredViewAsType(source, R.id.qa_tablayout, "field 'qaTablayout'", SlidingTabLayout.class);
    target.qaViewpager = Utils.findRequiredViewAsType(source, R.id.qa_viewpager, "field 'qaViewpager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.qus_title, "field 'title'", TextView.class);
    // The create icon is both a field and a click source, so it is found once as a plain View,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_create_question, "field 'createQus' and method 'onViewClicked'");
    target.createQus = Utils.castView(view, R.id.iv_create_question, "field 'createQus'", ImageView.class);
    createQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_qa_back, "method 'onViewClicked'");
    myQaBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qus_more_gains, "method 'onViewClicked'");
    qusMoreGainsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qaTablayout = null;
    target.qaViewpager = null;
    target.title = null;
    target.createQus = null;

    createQuestionView.setOnClickListener(null);
    createQuestionView = null;
    myQaBackView.setOnClickListener(null);
    myQaBackView = null;
    qusMoreGainsView.setOnClickListener(null);
    qusMoreGainsView = null;

    this.target = null;
  }
}
