/*
 * Connects SignUpResultActivity's twenty view fields to views found by id under the source view,
 * and sends taps on six of them to onViewClicked. Each of those six views is also kept in a
 * view2131… field so unbind can detach its listener. unbind nulls every view field, removes the
 * six listeners and clears target, and a second call throws.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class SignUpResultActivity_ViewBinding<T extends SignUpResultActivity> implements Unbinder {
  /**
   * Stays non-null until unbind; unbind uses this to detect a repeated call.
   */
  protected T target;

  /**
   * Holds btn_other_assessment so unbind can remove its click listener.
   */
  private View view2131296511;

  /**
   * Holds btn_registration_record for listener removal in unbind.
   */
  private View view2131296515;

  /**
   * Holds iv_back for listener removal in unbind.
   */
  private View view2131298067;

  /**
   * Holds btn_go_pay for listener removal in unbind.
   */
  private View view2131296509;

  /**
   * Holds btn_other_activity for listener removal in unbind.
   */
  private View view2131296510;

  /**
   * Holds btn_activity_record for listener removal in unbind.
   */
  private View view2131296499;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public SignUpResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, and it appears in the
    // exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_other_assessment, "field 'btn_other_assessment' and method 'onViewClicked'");
    // castView checks the found view against Button and throws on a mismatch.
    target.btn_other_assessment = Utils.castView(view, R.id.btn_other_assessment, "field 'btn_other_assessment'", Button.class);
    view2131296511 = view;
    // The debouncing listener drops a rapid repeat click before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along, so onViewClicked can tell the six buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_registration_record, "field 'btn_registration_record' and method 'onViewClicked'");
    target.btn_registration_record = Utils.castView(view, R.id.btn_registration_record, "field 'btn_registration_record'", Button.class);
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131298067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain display fields get no listener, so they need no stored view.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_succeeded = Utils.findRequiredViewAsType(source, R.id.tv_succeeded, "field 'tv_succeeded'", TextView.class);
    target.tv_failed = Utils.findRequiredViewAsType(source, R.id.tv_failed, "field 'tv_failed'", TextView.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.ll_failure_reason = Utils.findRequiredViewAsType(source, R.id.ll_failure_reason, "field 'll_failure_reason'", LinearLayout.class);
    // The pay button is bound with the same find, cast, store and listen steps as the buttons
    // above.
    view = Utils.findRequiredView(source, R.id.btn_go_pay, "field 'btn_go_pay' and method 'onViewClicked'");
    target.btn_go_pay = Utils.castView(view, R.id.btn_go_pay, "field 'btn_go_pay'", Button.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_test_time_title = Utils.findRequiredViewAsType(source, R.id.tv_test_time_title, "field 'tv_test_time_title'", TextView.class);
    target.tv_date_title = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tv_date_title'", TextView.class);
    target.tv_name_title = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tv_name_title'", TextView.class);
    target.ll_other = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'll_other'", LinearLayout.class);
    // btn_other_activity is bound the same way, and its taps also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_other_activity, "field 'btn_other_activity' and method 'onViewClicked'");
    target.btn_other_activity = Utils.castView(view, R.id.btn_other_activity, "field 'btn_other_activity'", Button.class);
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_activity_record is the last of the six clickable views.
    view = Utils.findRequiredView(source, R.id.btn_activity_record, "field 'btn_activity_record' and method 'onViewClicked'");
    target.btn_activity_record = Utils.castView(view, R.id.btn_activity_record, "field 'btn_activity_record'", Button.class);
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_other_assessment = null;
    target.btn_registration_record = null;
    target.iv_back = null;
    target.tv_name = null;
    target.tv_date = null;
    target.tv_time = null;
    target.tv_succeeded = null;
    target.tv_failed = null;
    target.ll_name = null;
    target.ll_date = null;
    target.ll_time = null;
    target.tv_tips = null;
    target.ll_failure_reason = null;
    target.btn_go_pay = null;
    target.tv_test_time_title = null;
    target.tv_date_title = null;
    target.tv_name_title = null;
    target.ll_other = null;
    target.btn_other_activity = null;
    target.btn_activity_record = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener; the stored view is then nulled.
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131298067.setOnClickListener(null);
    view2131298067 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;

    // Clearing target last makes any later unbind call throw.
    this.target = null;
  }
}
