/*
 * Uses ButterKnife to bind the two feedback EditTexts into SysFeedBackActivity and to send clicks
 * on the back view and the submit button to onViewClicked. The clickable views are kept in fields
 * so that unbind can remove their listeners. unbind then clears everything and may run only once.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class SysFeedBackActivity_ViewBinding<T extends SysFeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * Stored only so unbind can remove its listener.
   */
  private View sysFeedBackView;

  private View sysFeedBackBtnView;

  public SysFeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not an EditText throws, naming the quoted field.
    target.sysFeedbackEdit = Utils.findRequiredViewAsType(source, R.id.sys_feedback_edit, "field 'sysFeedbackEdit'", EditText.class);
    target.sysFeedbackUserNum = Utils.findRequiredViewAsType(source, R.id.sys_feedback_userNum, "field 'sysFeedbackUserNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sys_feed_back, "method 'onViewClicked'");
    sysFeedBackView = view;
    // Debouncing drops a quick second tap, so one double tap on submit sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_feed_back_btn, "method 'onViewClicked'");
    sysFeedBackBtnView = view;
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
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sysFeedbackEdit = null;
    target.sysFeedbackUserNum = null;

    sysFeedBackView.setOnClickListener(null);
    sysFeedBackView = null;
    sysFeedBackBtnView.setOnClickListener(null);
    sysFeedBackBtnView = null;

    this.target = null;
  }
}
