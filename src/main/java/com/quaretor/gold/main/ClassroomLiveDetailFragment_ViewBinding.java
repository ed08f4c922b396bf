/*
 * Connects ClassroomLiveDetailFragment to its inflated view. The constructor looks up each
 * required view by id and assigns it to the matching fragment field. It then wires seven clickable
 * views to the fragment's onViewClicked through debounced listeners. The fragment and those seven
 * views are kept so unbind can detach the listeners and null every field again. unbind may run
 * only once per instance; a second call throws because the target is already cleared.
 */
package com.quaretor.gold.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ClassroomLiveDetailFragment_ViewBinding<T extends ClassroomLiveDetailFragment> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View llApplyView;

  private View llConsultView;

  private View rbFeedbackView;

  private View rbShareView;

  private View rbConsultView;

  private View takeCouponView;

  private View classPlayView;

  /**
   * source must contain every listed id with the expected type; findRequiredViewAsType throws when
   * an id is missing or has another type, naming the quoted field in the message.
   */
  public ClassroomLiveDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.liveDetailActivityListView = Utils.findRequiredViewAsType(source, R.id.live_detail_activity_list_view, "field 'liveDetailActivityListView'", RecyclerView.class);
    target.teacherListView = Utils.findRequiredViewAsType(source, R.id.classroom_teacher_list_view, "field 'teacherListView'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RadioGroup.class);
    target.llBelow = Utils.findRequiredViewAsType(source, R.id.ll_below, "field 'llBelow'", LinearLayout.class);
    target.teacherListLayout = Utils.findRequiredViewAsType(source, R.id.teacher_list_layout, "field 'teacherListLayout'", LinearLayout.class);
    target.tvApplyPrice = Utils.findRequiredViewAsType(source, R.id.tv_apply_price, "field 'tvApplyPrice'", TextView.class);
    target.tvRMBIcon = Utils.findRequiredViewAsType(source, R.id.tv_RMB_icon, "field 'tvRMBIcon'", TextView.class);
    target.tvApplyNow = Utils.findRequiredViewAsType(source, R.id.tv_apply_now, "field 'tvApplyNow'", TextView.class);
    target.liveDetailName = Utils.findRequiredViewAsType(source, R.id.live_detail_name, "field 'liveDetailName'", TextView.class);
    target.liveDetailValidDay = Utils.findRequiredViewAsType(source, R.id.live_detail_validDay, "field 'liveDetailValidDay'", TextView.class);
    target.liveDetailUpdateTo = Utils.findRequiredViewAsType(source, R.id.live_detail_update_to, "field 'liveDetailUpdateTo'", TextView.class);
    target.liveDetailService = Utils.findRequiredViewAsType(source, R.id.live_detail_service, "field 'liveDetailService'", TextView.class);
    target.livePosition = Utils.findRequiredViewAsType(source, R.id.live_position, "field 'livePosition'", TextView.class);
    target.liveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'liveTime'", TextView.class);
    target.liveClassNum = Utils.findRequiredViewAsType(source, R.id.live_class_num, "field 'liveClassNum'", TextView.class);
    target.liveStopDay = Utils.findRequiredViewAsType(source, R.id.live_stop_day, "field 'liveStopDay'", TextView.class);
    target.priceNow = Utils.findRequiredViewAsType(source, R.id.price_now, "field 'priceNow'", TextView.class);
    target.priceOld = Utils.findRequiredViewAsType(source, R.id.price_old, "field 'priceOld'", TextView.class);
    target.priceFree = Utils.findRequiredViewAsType(source, R.id.price_free, "field 'priceFree'", TextView.class);
    target.liveDetailContent = Utils.findRequiredViewAsType(source, R.id.live_detail_content, "field 'liveDetailContent'", TextView.class);
    // One local is reused for each clickable view, and each view is stored in its own field before
    // its listener is set.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_apply, "method 'onViewClicked'");
    llApplyView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; each listener passes the clicked view
    // so the fragment's switch can tell the seven ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView
      ) {
        target.onViewClicked(clickedView);
      }

    });
    view = Utils.findRequiredView(source, R.id.ll_consult, "method 'onViewClicked'");
    llConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView
      ) {
        target.onViewClicked(clickedView);
      }

    });
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    rbFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView
      ) {
        target.onViewClicked(clickedView);
      }

    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    rbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView
      ) {
        target.onViewClicked(clickedView);
      }

    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    rbConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView
      ) {
        target.onViewClicked(clickedView);
      }

    });
    view = Utils.findRequiredView(source, R.id.take_coupon, "method 'onViewClicked'");
    takeCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView
      ) {
        target.onViewClicked(clickedView);
      }

    });
    view = Utils.findRequiredView(source, R.id.class_play, "method 'onViewClicked'");
    classPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView
      ) {
        target.onViewClicked(clickedView);
      }

    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the fragment's view fields are null, which is the case isBuy's null checks
    // cover.
    target.liveDetailActivityListView = null;
    target.teacherListView = null;
    target.llTop = null;
    target.llBelow = null;
    target.teacherListLayout = null;
    target.tvApplyPrice = null;
    target.tvRMBIcon = null;
    target.tvApplyNow = null;
    target.liveDetailName = null;
    target.liveDetailValidDay = null;
    target.liveDetailUpdateTo = null;
    target.liveDetailService = null;
    target.livePosition = null;
    target.liveTime = null;
    target.liveClassNum = null;
    target.liveStopDay = null;
    target.priceNow = null;
    target.priceOld = null;
    target.priceFree = null;
    target.liveDetailContent = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // back into the fragment.
    llApplyView.setOnClickListener(null);
    llApplyView = null;
    llConsultView.setOnClickListener(null);
    llConsultView = null;
    rbFeedbackView.setOnClickListener(null);
    rbFeedbackView = null;
    rbShareView.setOnClickListener(null);
    rbShareView = null;
    rbConsultView.setOnClickListener(null);
    rbConsultView = null;
    takeCouponView.setOnClickListener(null);
    takeCouponView = null;
    classPlayView.setOnClickListener(null);
    classPlayView = null;

    // Clearing target last marks this binding as used up for the guard above.
    this.target = null;
  }
}
