/*
 * Binds the study-centre fragment's view fields to views found by id in the given root, and routes
 * clicks from ten views to the fragment's onViewClicked. Each click listener is a debouncing
 * listener, so a rapid second tap is dropped. The binder keeps its own reference to each clickable
 * view so that unbind can detach their listeners. unbind then nulls the fragment's fields and
 * these references, and a second call throws.
 */
package com.quaretor.gold.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quaretor.gold.R;

public class StudyCenterFragment_ViewBinding<T extends StudyCenterFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners. The service and back views are also stored
   * in fragment fields, but those are cleared separately.
   */
  private View serviceView;
  private View backView;
  private View searchView;
  private View sortView;
  private View dataRuleView;
  private View openRankView;
  private View trendView;
  private View liveView;
  private View taskView;
  private View courseView;

  public StudyCenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at bind time, and the quoted text names the
    // field in the error.
    target.detailListView = Utils.findRequiredViewAsType(source, R.id.study_center_detail_list_view, "field 'detailListView'", RecyclerView.class);
    target.courseListView = Utils.findRequiredViewAsType(source, R.id.study_center_course_list_view, "field 'courseListView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.study_center_course_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.study_center_avatar, "field 'avatar'", SimpleDraweeView.class);
    // The service and back views are both fields and click targets. Each is looked up once, cast
    // to ImageView for the field, remembered for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.study_center_service, "field 'service' and method 'onViewClicked'");
    target.service = Utils.castView(view, R.id.study_center_service, "field 'service'", ImageView.class);
    serviceView = view;
    // The listener captures the target, so the view holds a reference to the fragment until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liveTag = Utils.findRequiredViewAsType(source, R.id.study_center_live_tag, "field 'liveTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.study_center_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.study_center_back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rankImage = Utils.findRequiredViewAsType(source, R.id.study_center_rank_image, "field 'rankImage'", ImageView.class);
    target.sortImage = Utils.findRequiredViewAsType(source, R.id.study_center_sort_image, "field 'sortImage'", ImageView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.study_center_rank, "field 'rankTv'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.study_center_user_name, "field 'userName'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.study_center_hour, "field 'hour'", TextView.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.study_center_min, "field 'min'", TextView.class);
    target.sec = Utils.findRequiredViewAsType(source, R.id.study_center_sec, "field 'sec'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.study_center_appbar, "field 'appbar'", AppBarLayout.class);
    // From here on, views are click targets only: the fragment has no field for them, so only the
    // binder's own reference is kept.
    view = Utils.findRequiredView(source, R.id.study_center_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_center_sort, "method 'onViewClicked'");
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_center_data_rule, "method 'onViewClicked'");
    dataRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_center_open_rank, "method 'onViewClicked'");
    openRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_center_trend, "method 'onViewClicked'");
    trendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_center_live, "method 'onViewClicked'");
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_center_task, "method 'onViewClicked'");
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_center_course, "method 'onViewClicked'");
    courseView = view;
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
    // Calling unbind a second time throws because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.detailListView = null;
    target.courseListView = null;
    target.refreshLayout = null;
    target.avatar = null;
    target.service = null;
    target.liveTag = null;
    target.back = null;
    target.rankImage = null;
    target.sortImage = null;
    target.rankTv = null;
    target.userName = null;
    target.hour = null;
    target.min = null;
    target.sec = null;
    target.appbar = null;

    // Each listener captured the target. Removing it before dropping the reference keeps views
    // that outlive the binding from keeping the fragment reachable.
    serviceView.setOnClickListener(null);
    serviceView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    dataRuleView.setOnClickListener(null);
    dataRuleView = null;
    openRankView.setOnClickListener(null);
    openRankView = null;
    trendView.setOnClickListener(null);
    trendView = null;
    liveView.setOnClickListener(null);
    liveView = null;
    taskView.setOnClickListener(null);
    taskView = null;
    courseView.setOnClickListener(null);
    courseView = null;

    this.target = null;
  }
}
