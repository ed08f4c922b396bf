/*
 * Connects ErrorCorrectionActivity to its layout: it fills the description, photo-grid and
 * user-number fields, and sends clicks on the back and submit views to onViewClicked. unbind
 * undoes this and can succeed only once per binding.
 */
package com.quaretor.gold.exam.acticity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quaretor.gold.R;

public class ErrorCorrectionActivity_ViewBinding<T extends ErrorCorrectionActivity> implements Unbinder{
  protected T target;

  private View viewPutQuestionBack;
  private View viewPutErrorQuestionBtn;

  public ErrorCorrectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail when a view is missing or has another type, so the layout must
    // contain all these ids.
    target.errorCorrectionDescribe = Utils.findRequiredViewAsType(source, R.id.error_correction_describe, "field 'errorCorrectionDescribe'", EditText.class);
    target.errorCorrectionImgSet = Utils.findRequiredViewAsType(source, R.id.error_correction_imgSet, "field 'errorCorrectionImgSet'", BGASortableNinePhotoLayout.class);
    target.errorCorrectionUserNum = Utils.findRequiredViewAsType(source, R.id.error_correction_userNum, "field 'errorCorrectionUserNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.put_question_back, "method 'onViewClicked'");
    viewPutQuestionBack = view;
    // The debouncing listener ignores a second click that arrives right after the first, which
    // keeps a double tap from starting two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.put_error_question_btn, "method 'onViewClicked'");
    viewPutErrorQuestionBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is null after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.errorCorrectionDescribe = null;
    target.errorCorrectionImgSet = null;
    target.errorCorrectionUserNum = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // target.
    viewPutQuestionBack.setOnClickListener(null);
    viewPutQuestionBack = null;
    viewPutErrorQuestionBtn.setOnClickListener(null);
    viewPutErrorQuestionBtn = null;

    this.target = null;
  }
}
