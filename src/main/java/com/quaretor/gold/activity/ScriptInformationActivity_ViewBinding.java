/*
 * Wires ScriptInformationActivity's views from a source view. Each of the three tab TextViews and
 * the back ImageView is looked up by id, cast, stored in the activity's field and given a
 * debouncing click listener that forwards to onViewClicked; svg_list is only looked up and stored.
 * unbind reverses this once: it nulls the activity's fields, removes the four listeners and drops
 * its own references.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;
import com.quaretor.gold.widget.SlideViewPager;

public class ScriptInformationActivity_ViewBinding<T extends ScriptInformationActivity> implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View informationView;

  private View problemView;

  private View scriptView;

  private View backView;

  public ScriptInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.tv_information, "field 'tv_information' and method 'onViewClicked'");
    target.tv_information = Utils.castView(view, R.id.tv_information, "field 'tv_information'", TextView.class);
    informationView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a rapid double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_problem, "field 'tv_problem' and method 'onViewClicked'");
    target.tv_problem = Utils.castView(view, R.id.tv_problem, "field 'tv_problem'", TextView.class);
    problemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_script, "field 'tv_script' and method 'onViewClicked'");
    target.tv_script = Utils.castView(view, R.id.tv_script, "field 'tv_script'", TextView.class);
    scriptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // svg_list is bound without a click listener, so unbind has no listener to remove for it.
    target.svg_list = Utils.findRequiredViewAsType(source, R.id.svg_list, "field 'svg_list'", SlideViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_information = null;
    target.tv_problem = null;
    target.tv_script = null;
    target.iv_back = null;
    target.svg_list = null;

    informationView.setOnClickListener(null);
    informationView = null;
    problemView.setOnClickListener(null);
    problemView = null;
    scriptView.setOnClickListener(null);
    scriptView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
