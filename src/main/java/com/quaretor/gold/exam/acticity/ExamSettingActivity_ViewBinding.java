/*
 * Finds the setting screen's back icon and answer check box, and routes back-icon clicks to
 * onViewClicked with debouncing. unbind clears both fields and removes the listener.
 */
package com.quaretor.gold.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ExamSettingActivity_ViewBinding<T extends ExamSettingActivity> implements Unbinder {
  protected T target;

  private View examSettingBackView;

  @UiThread
  public ExamSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both views are required; a missing id or wrong type throws while the binding is being built.
    view = Utils.findRequiredView(source, R.id.exam_setting_back, "field 'examSettingBack' and method 'onViewClicked'");
    target.examSettingBack = Utils.castView(view, R.id.exam_setting_back, "field 'examSettingBack'", ImageView.class);
    examSettingBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.examSetAnswerbox = Utils.findRequiredViewAsType(source, R.id.exam_set_answerbox, "field 'examSetAnswerbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examSettingBack = null;
    target.examSetAnswerbox = null;

    examSettingBackView.setOnClickListener(null);
    examSettingBackView = null;
  }
}
