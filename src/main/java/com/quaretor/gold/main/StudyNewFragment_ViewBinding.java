/*
 * Connects a StudyNewFragment to its layout. The constructor looks up each required view under
 * source, stores most of them in the fragment's fields, and attaches a debounced click listener to
 * eleven of them, each one forwarding to onViewClicked with the clicked view. unbind reverses this
 * work: it nulls each fragment field, detaches each listener and drops the target, so the fragment
 * stops holding views once its layout is gone. The constructor must run before unbind, and unbind
 * may run only once per instance; a second call throws IllegalStateException.
 */
package com.quaretor.gold.main;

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
import com.quaretor.gold.widget.MarqueeText;
import com.quaretor.gold.widget.VerticalTextview;
import com.youth.banner.Banner;

public class StudyNewFragment_ViewBinding<T extends StudyNewFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value marks this binding as
   * already released, which unbind checks first.
   */
  protected T target;

  /**
   * Each of these eleven fields keeps one clicked view so unbind can remove its listener. Five of
   * those views are also stored on the fragment, but the views for dailyHome, messageHome,
   * searchHome, homeHistoryToStudy, homeHistoryClose and to_class_live_list_icon are held only
   * here.
   */
  private View view2131299490;

  private View view2131296489;

  private View view2131296942;

  private View view2131296938;

  private View view2131299487;

  private View view2131298220;

  private View view2131296973;

  private View view2131298538;

  private View view2131299175;

  private View view2131297496;

  private View view2131297492;

  /**
   * target is final because the anonymous listeners below capture it. source is the root searched
   * for every id, and a missing id or a view of the wrong class makes the lookup throw, with the
   * quoted description naming the field or method in the message.
   */
  public StudyNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clicked view: it holds the raw lookup long enough to cast it into a fragment
    // field, remember it in this binding and attach the listener.
    View view;
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.homeBanner, "field 'homeBanner'", Banner.class);
    target.recType = Utils.findRequiredViewAsType(source, R.id.rec_type, "field 'recType'", RecyclerView.class);
    target.hotLiveTv = Utils.findRequiredViewAsType(source, R.id.hot_live_tv, "field 'hotLiveTv'", TextView.class);
    target.recLive = Utils.findRequiredViewAsType(source, R.id.rec_live, "field 'recLive'", RecyclerView.class);
    target.classLiveListView = Utils.findRequiredViewAsType(source, R.id.class_live_list_view, "field 'classLiveListView'", RecyclerView.class);
    target.recCourseFree = Utils.findRequiredViewAsType(source, R.id.rec_course_free, "field 'recCourseFree'", RecyclerView.class);
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.homeRefresh, "field 'homeRefresh'", SwipeRefreshLayout.class);
    target.courseTvSelect = Utils.findRequiredViewAsType(source, R.id.course_tv_select, "field 'courseTvSelect'", TextView.class);
    target.recCourseSelected = Utils.findRequiredViewAsType(source, R.id.rec_course_selected, "field 'recCourseSelected'", RecyclerView.class);
    target.courseTvHot = Utils.findRequiredViewAsType(source, R.id.course_tv_hot, "field 'courseTvHot'", TextView.class);
    target.recCourseHot = Utils.findRequiredViewAsType(source, R.id.rec_course_hot, "field 'recCourseHot'", RecyclerView.class);
    // A view that is both a field and a click source is found once and then cast, so the field and
    // the listener refer to the same object; here it must be a LinearLayout.
    view = Utils.findRequiredView(source, R.id.to_live_list_icon, "field 'toLiveListIcon' and method 'onViewClicked'");
    target.toLiveListIcon = Utils.castView(view, R.id.to_live_list_icon, "field 'toLiveListIcon'", LinearLayout.class);
    view2131299490 = view;
    // DebouncingOnClickListener drops a second click that lands before the main thread has handled
    // the first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v is what lets the fragment's single handler tell the eleven sources apart,
        // since every listener in this class makes this same call.
        target.onViewClicked(v);
      }
    });
    target.classLiveLayout = Utils.findRequiredViewAsType(source, R.id.class_live_layout, "field 'classLiveLayout'", LinearLayout.class);
    // The class argument must match the declared field type; VerticalTextview here and MarqueeText
    // below are the app's own widgets and are checked the same way as platform views.
    target.broadcast_tv = Utils.findRequiredViewAsType(source, R.id.broadcast_tv, "field 'broadcast_tv'", VerticalTextview.class);
    view = Utils.findRequiredView(source, R.id.broad_more, "field 'broad_more' and method 'onViewClicked'");
    target.broad_more = Utils.castView(view, R.id.broad_more, "field 'broad_more'", TextView.class);
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // messageHomeNum is only displayed; clicks go to the separate messageHome view bound further
    // down, which gets no fragment field.
    target.messageHomeNum = Utils.findRequiredViewAsType(source, R.id.messageHomeNum, "field 'messageHomeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_more, "field 'course_more' and method 'onViewClicked'");
    target.course_more = Utils.castView(view, R.id.course_more, "field 'course_more'", LinearLayout.class);
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_hot_more, "field 'course_hot_more' and method 'onViewClicked'");
    target.course_hot_more = Utils.castView(view, R.id.course_hot_more, "field 'course_hot_more'", LinearLayout.class);
    view2131296938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_free_more, "field 'live_free_more' and method 'onViewClicked'");
    target.live_free_more = Utils.castView(view, R.id.live_free_more, "field 'live_free_more'", LinearLayout.class);
    view2131298220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These no-data layouts and section containers get no listener, so unbind only nulls them on
    // the fragment and this binding keeps no reference to them.
    target.nodata_liveHot = Utils.findRequiredViewAsType(source, R.id.nodata_liveHot, "field 'nodata_liveHot'", LinearLayout.class);
    target.nodata_courseSelected = Utils.findRequiredViewAsType(source, R.id.nodata_courseSelected, "field 'nodata_courseSelected'", LinearLayout.class);
    target.nodata_courseHot = Utils.findRequiredViewAsType(source, R.id.nodata_courseHot, "field 'nodata_courseHot'", LinearLayout.class);
    target.nodata_free = Utils.findRequiredViewAsType(source, R.id.nodata_free, "field 'nodata_free'", LinearLayout.class);
    target.freeLayout = Utils.findRequiredViewAsType(source, R.id.free_live_layout, "field 'freeLayout'", LinearLayout.class);
    target.hotLiveLayout = Utils.findRequiredViewAsType(source, R.id.hot_live_layout, "field 'hotLiveLayout'", LinearLayout.class);
    target.homeHistoryImage = Utils.findRequiredViewAsType(source, R.id.homeHistoryImage, "field 'homeHistoryImage'", ImageView.class);
    target.homeHistoryTitle = Utils.findRequiredViewAsType(source, R.id.homeHistoryTitle, "field 'homeHistoryTitle'", TextView.class);
    target.homeHistorySubtitle = Utils.findRequiredViewAsType(source, R.id.homeHistorySubtitle, "field 'homeHistorySubtitle'", TextView.class);
    target.homeHistory = Utils.findRequiredViewAsType(source, R.id.homeHistory, "field 'homeHistory'", LinearLayout.class);
    target.nodataClassLive = Utils.findRequiredViewAsType(source, R.id.nodata_class_live, "field 'nodataClassLive'", LinearLayout.class);
    target.tv_broadcast = Utils.findRequiredViewAsType(source, R.id.tv_broadcast, "field 'tv_broadcast'", MarqueeText.class);
    target.rec_navigation = Utils.findRequiredViewAsType(source, R.id.rec_navigation, "field 'rec_navigation'", RecyclerView.class);
    // From here on the click sources get no fragment field: the lookup carries only the method
    // description, and the view survives only in this binding's own field.
    view = Utils.findRequiredView(source, R.id.dailyHome, "method 'onViewClicked'");
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageHome, "method 'onViewClicked'");
    view2131298538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchHome, "method 'onViewClicked'");
    view2131299175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeHistoryToStudy, "method 'onViewClicked'");
    view2131297496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeHistoryClose, "method 'onViewClicked'");
    view2131297492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Attachment order does not matter to unbind, which clears the listener fields in declaration
    // order; it needs only that each field is set, and any failed lookup aborts construction
    // before unbind could exist.
    view = Utils.findRequiredView(source, R.id.to_class_live_list_icon, "method 'onViewClicked'");
    view2131299487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying into a local lets one null check guard the whole method, so a second unbind throws
    // instead of quietly repeating the work.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fragment fields lets its views be collected even if the fragment outlives its
    // layout; any code reading these fields after unbind sees null.
    target.homeBanner = null;
    target.recType = null;
    target.hotLiveTv = null;
    target.recLive = null;
    target.classLiveListView = null;
    target.recCourseFree = null;
    target.homeRefresh = null;
    target.courseTvSelect = null;
    target.recCourseSelected = null;
    target.courseTvHot = null;
    target.recCourseHot = null;
    target.toLiveListIcon = null;
    target.classLiveLayout = null;
    target.broadcast_tv = null;
    target.broad_more = null;
    target.messageHomeNum = null;
    target.course_more = null;
    target.course_hot_more = null;
    target.live_free_more = null;
    target.nodata_liveHot = null;
    target.nodata_courseSelected = null;
    target.nodata_courseHot = null;
    target.nodata_free = null;
    target.freeLayout = null;
    target.hotLiveLayout = null;
    target.homeHistoryImage = null;
    target.homeHistoryTitle = null;
    target.homeHistorySubtitle = null;
    target.homeHistory = null;
    target.nodataClassLive = null;
    target.tv_broadcast = null;
    target.rec_navigation = null;

    // Each listener is an anonymous class that captured target, so detaching it breaks the link
    // from view to fragment; the field is then nulled so this binding no longer holds the view
    // either.
    view2131299490.setOnClickListener(null);
    view2131299490 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
    view2131296938.setOnClickListener(null);
    view2131296938 = null;
    view2131299487.setOnClickListener(null);
    view2131299487 = null;
    view2131298220.setOnClickListener(null);
    view2131298220 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131298538.setOnClickListener(null);
    view2131298538 = null;
    view2131299175.setOnClickListener(null);
    view2131299175 = null;
    view2131297496.setOnClickListener(null);
    view2131297496 = null;
    view2131297492.setOnClickListener(null);
    view2131297492 = null;

    // Cleared last, so the check at the top fails on any later call.
    this.target = null;
  }
}
