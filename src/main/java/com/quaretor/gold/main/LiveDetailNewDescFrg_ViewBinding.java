/*
 * Connects the fragment to its inflated layout through ButterKnife helpers. The constructor looks
 * up fifteen views and writes them into the fragment's package-private fields, then routes clicks
 * on six more views to onViewClicked through debouncing listeners. unbind reverses all of this by
 * clearing every field and listener, and it may run only once per binding.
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

public class LiveDetailNewDescFrg_ViewBinding<T extends LiveDetailNewDescFrg> implements Unbinder {
  /**
   * The fragment being bound. It is set to null at the end of unbind, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewLlApply;

  private View viewLlConsult;

  private View viewRbFeedback;

  private View viewRbShare;

  private View viewRbConsult;

  private View viewTakeCoupon;

  public LiveDetailNewDescFrg_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.liveDetailTeacherListView = Utils.findRequiredViewAsType(source, R.id.live_detail_teacher_list_view, "field 'liveDetailTeacherListView'", RecyclerView.class);
    target.liveDetailActivityListView = Utils.findRequiredViewAsType(source, R.id.live_detail_activity_list_view, "field 'liveDetailActivityListView'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RadioGroup.class);
    target.llBelow = Utils.findRequiredViewAsType(source, R.id.ll_below, "field 'llBelow'", LinearLayout.class);
    target.tvApplyPrice = Utils.findRequiredViewAsType(source, R.id.tv_apply_price, "field 'tvApplyPrice'", TextView.class);
    target.tvRMBIcon = Utils.findRequiredViewAsType(source, R.id.tv_RMB_icon, "field 'tvRMBIcon'", TextView.class);
    target.tvApplyNow = Utils.findRequiredViewAsType(source, R.id.tv_apply_now, "field 'tvApplyNow'", TextView.class);
    target.liveDetailName = Utils.findRequiredViewAsType(source, R.id.live_detail_name, "field 'liveDetailName'", TextView.class);
    target.liveDetailTeachers = Utils.findRequiredViewAsType(source, R.id.live_detail_teachers, "field 'liveDetailTeachers'", TextView.class);
    target.validType1Tv = Utils.findRequiredViewAsType(source, R.id.validType1Tv, "field 'validType1Tv'", TextView.class);
    target.validType2Tv = Utils.findRequiredViewAsType(source, R.id.validType2Tv, "field 'validType2Tv'", TextView.class);
    target.liveDetailUpdateTo = Utils.findRequiredViewAsType(source, R.id.live_detail_update_to, "field 'liveDetailUpdateTo'", TextView.class);
    target.liveAllStudyNum = Utils.findRequiredViewAsType(source, R.id.live_all_study_num, "field 'liveAllStudyNum'", TextView.class);
    target.liveDetailService = Utils.findRequiredViewAsType(source, R.id.live_detail_service, "field 'liveDetailService'", TextView.class);
    target.liveDetailContent = Utils.findRequiredViewAsType(source, R.id.live_detail_content, "field 'liveDetailContent'", TextView.class);
    // Each clickable view gets its own DebouncingOnClickListener, which drops clicks that follow
    // too quickly. Every listener passes the clicked view on, so onViewClicked can switch on its
    // id.
    view = Utils.findRequiredView(source, R.id.ll_apply, "method 'onViewClicked'");
    viewLlApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consult, "method 'onViewClicked'");
    viewLlConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    viewRbFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    viewRbShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    viewRbConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_coupon, "method 'onViewClicked'");
    viewTakeCoupon = view;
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
    // Calling unbind twice fails here instead of dereferencing cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from holding on to views after unbinding; isBuy
    // checks two of them for null.
    target.liveDetailTeacherListView = null;
    target.liveDetailActivityListView = null;
    target.llTop = null;
    target.llBelow = null;
    target.tvApplyPrice = null;
    target.tvRMBIcon = null;
    target.tvApplyNow = null;
    target.liveDetailName = null;
    target.liveDetailTeachers = null;
    target.validType1Tv = null;
    target.validType2Tv = null;
    target.liveDetailUpdateTo = null;
    target.liveAllStudyNum = null;
    target.liveDetailService = null;
    target.liveDetailContent = null;

    // The listeners capture target, so they are detached before the view references are dropped.
    viewLlApply.setOnClickListener(null);
    viewLlApply = null;
    viewLlConsult.setOnClickListener(null);
    viewLlConsult = null;
    viewRbFeedback.setOnClickListener(null);
    viewRbFeedback = null;
    viewRbShare.setOnClickListener(null);
    viewRbShare = null;
    viewRbConsult.setOnClickListener(null);
    viewRbConsult = null;
    viewTakeCoupon.setOnClickListener(null);
    viewTakeCoupon = null;

    // Marks this binding as used, so the check at the start of unbind rejects a second call.
    this.target = null;
  }
}
