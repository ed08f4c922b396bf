/*
 * Binds ExamVideoActivity's views and click handlers from a source view and undoes it in unbind.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the target. Six views also get a debouncing listener that forwards to onViewClicked, and they
 * are kept in fields so unbind can detach them. unbind nulls every bound field, removes the
 * listeners and drops the target, so a second call throws.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;
import com.peldetec.videomodule.player.PlayerView;

public class ExamVideoActivity_ViewBinding<T extends ExamVideoActivity> implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * These click views are kept only so unbind can remove their listeners.
   */
  private View ivBackClickView;

  private View tvInformationClickView;

  private View tvProblemClickView;

  private View tvScriptClickView;

  private View tvTwoOneClickView;

  private View tvTwoTwoClickView;

  public ExamVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops repeated taps that arrive before the first one is handled,
    // then calls the activity's single click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_information, "field 'tv_information' and method 'onViewClicked'");
    target.tv_information = Utils.castView(view, R.id.tv_information, "field 'tv_information'", TextView.class);
    tvInformationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_problem, "field 'tv_problem' and method 'onViewClicked'");
    target.tv_problem = Utils.castView(view, R.id.tv_problem, "field 'tv_problem'", TextView.class);
    tvProblemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_script, "field 'tv_script' and method 'onViewClicked'");
    target.tv_script = Utils.castView(view, R.id.tv_script, "field 'tv_script'", TextView.class);
    tvScriptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Bound to the platform content id rather than a layout id, so it is the window's content
    // frame.
    target.rootView = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'rootView'", FrameLayout.class);
    target.playerFrame = Utils.findRequiredViewAsType(source, R.id.player_frame, "field 'playerFrame'", FrameLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'playerView'", PlayerView.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.ll_three = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_two_one, "field 'tv_two_one' and method 'onViewClicked'");
    target.tv_two_one = Utils.castView(view, R.id.tv_two_one, "field 'tv_two_one'", TextView.class);
    tvTwoOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two_two, "field 'tv_two_two' and method 'onViewClicked'");
    target.tv_two_two = Utils.castView(view, R.id.tv_two_two, "field 'tv_two_two'", TextView.class);
    tvTwoTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rv_case = Utils.findRequiredViewAsType(source, R.id.rv_case, "field 'rv_case'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after unbind.
    target.iv_back = null;
    target.tv_information = null;
    target.tv_problem = null;
    target.tv_script = null;
    target.tv_name = null;
    target.tv_time = null;
    target.rootView = null;
    target.playerFrame = null;
    target.playerView = null;
    target.ll_two = null;
    target.ll_three = null;
    target.tv_two_one = null;
    target.tv_two_two = null;
    target.ll_title = null;
    target.recyclerView = null;
    target.rv_case = null;

    // Each listener captures the target, so it is removed from its view before the view reference
    // is dropped.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvInformationClickView.setOnClickListener(null);
    tvInformationClickView = null;
    tvProblemClickView.setOnClickListener(null);
    tvProblemClickView = null;
    tvScriptClickView.setOnClickListener(null);
    tvScriptClickView = null;
    tvTwoOneClickView.setOnClickListener(null);
    tvTwoOneClickView = null;
    tvTwoTwoClickView.setOnClickListener(null);
    tvTwoTwoClickView = null;

    this.target = null;
  }
}
