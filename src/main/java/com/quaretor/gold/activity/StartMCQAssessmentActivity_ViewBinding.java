/*
 * Binds StartMCQAssessmentActivity's views with ButterKnife. The constructor looks up each view by
 * ID in source, casts it, and stores it straight into the activity's non-private fields. It also
 * wires the five clickable views to the activity's onViewClicked. unbind undoes this by nulling
 * those fields, removing the listeners and dropping the target, and may be called only once.
 */
package com.quaretor.gold.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;
import com.youth.banner.Banner;

public class StartMCQAssessmentActivity_ViewBinding<T extends StartMCQAssessmentActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null value here is what makes a second unbind throw.
   */
  protected T target;

  /**
   * The clickable views are kept here so that unbind can still remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View allClickView;

  private View backClickView;

  private View endClickView;

  private View progressClickView;

  private View signUpClickView;

  public StartMCQAssessmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is missing from source, using the description string in
    // its message. castView fails the same way when the view is not of the expected type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous one is still pending, so
    // a fast double tap calls onViewClicked once. Each listener passes the clicked view on, so
    // onViewClicked can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.homeBanner, "field 'homeBanner'", Banner.class);
    target.rv_assessment = Utils.findRequiredViewAsType(source, R.id.rv_assessment, "field 'rv_assessment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tv_sign_up' and method 'onViewClicked'");
    target.tv_sign_up = Utils.castView(view, R.id.tv_sign_up, "field 'tv_sign_up'", TextView.class);
    signUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tv_end' and method 'onViewClicked'");
    target.tv_end = Utils.castView(view, R.id.tv_end, "field 'tv_end'", TextView.class);
    endClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onViewClicked'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    allClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.homeRefresh, "field 'homeRefresh'", SwipeRefreshLayout.class);
    target.ll_no_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_no_data, "field 'll_no_no_data'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_process = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'll_process'", LinearLayout.class);
    target.ll_process_title = Utils.findRequiredViewAsType(source, R.id.ll_process_title, "field 'll_process_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_progress, "field 'll_progress' and method 'onViewClicked'");
    target.ll_progress = Utils.castView(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    progressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ic_progress_n = Utils.findRequiredViewAsType(source, R.id.ic_progress_n, "field 'ic_progress_n'", ImageView.class);
    target.ic_progress_s = Utils.findRequiredViewAsType(source, R.id.ic_progress_s, "field 'ic_progress_s'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since this.target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.homeBanner = null;
    target.rv_assessment = null;
    target.tv_sign_up = null;
    target.tv_end = null;
    target.tv_all = null;
    target.homeRefresh = null;
    target.ll_no_no_data = null;
    target.tv_title = null;
    target.ll_process = null;
    target.ll_process_title = null;
    target.ll_progress = null;
    target.ic_progress_n = null;
    target.ic_progress_s = null;

    // Listeners are removed through the saved views, because the activity's matching fields are
    // already null at this point.
    backClickView.setOnClickListener(null);
    backClickView = null;
    signUpClickView.setOnClickListener(null);
    signUpClickView = null;
    endClickView.setOnClickListener(null);
    endClickView = null;
    allClickView.setOnClickListener(null);
    allClickView = null;
    progressClickView.setOnClickListener(null);
    progressClickView = null;

    this.target = null;
  }
}
