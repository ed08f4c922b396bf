/*
 * Connects AssessmentActivity's annotated fields and its click handler to the views under source.
 * The constructor looks up each required id, checks its type and writes the view straight into the
 * target's fields. Four views (back, both tabs and the progress filter) get a
 * DebouncingOnClickListener that forwards to target.onViewClicked, so rapid repeated clicks are
 * dropped. unbind reverses all of this and may run only once.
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

public class AssessmentActivity_ViewBinding<T extends AssessmentActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here because unbind must remove their listeners after the
   * target's fields have been nulled.
   */
  private View backView;

  private View signUpView;

  private View endView;

  private View progressView;

  public AssessmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, if the id is
    // missing under source. castView throws if the view found has another type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every registered view forwards to the same handler, which switches on the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.homeBanner, "field 'homeBanner'", Banner.class);
    target.rv_assessment = Utils.findRequiredViewAsType(source, R.id.rv_assessment, "field 'rv_assessment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tv_sign_up' and method 'onViewClicked'");
    target.tv_sign_up = Utils.castView(view, R.id.tv_sign_up, "field 'tv_sign_up'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tv_end' and method 'onViewClicked'");
    target.tv_end = Utils.castView(view, R.id.tv_end, "field 'tv_end'", TextView.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_progress, "field 'll_progress' and method 'onViewClicked'");
    target.ll_progress = Utils.castView(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    progressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.homeRefresh, "field 'homeRefresh'", SwipeRefreshLayout.class);
    target.ic_progress_n = Utils.findRequiredViewAsType(source, R.id.ic_progress_n, "field 'ic_progress_n'", ImageView.class);
    target.ic_progress_s = Utils.findRequiredViewAsType(source, R.id.ic_progress_s, "field 'ic_progress_s'", ImageView.class);
    target.ll_no_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_no_data, "field 'll_no_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, instead of touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.homeBanner = null;
    target.rv_assessment = null;
    target.tv_sign_up = null;
    target.tv_end = null;
    target.ll_progress = null;
    target.homeRefresh = null;
    target.ic_progress_n = null;
    target.ic_progress_s = null;
    target.ll_no_no_data = null;

    // Each listener is detached before its reference is dropped, so the view keeps no callback
    // into the released activity.
    backView.setOnClickListener(null);
    backView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    endView.setOnClickListener(null);
    endView = null;
    progressView.setOnClickListener(null);
    progressView = null;

    // Releasing the target is what makes any later unbind call throw.
    this.target = null;
  }
}
