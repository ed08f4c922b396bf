/*
 * Connects an AssessmentSwitchActivity to its layout. The constructor finds the OSCE and MCQ label
 * views, assigns them to tvOsceRecording and tvMcqRecording, and routes clicks on them and on
 * iv_back to onClick. unbind clears the two fields, detaches all three listeners, and throws if
 * called again.
 */
package com.quaretor.gold.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class AssessmentSwitchActivity_ViewBinding<T extends AssessmentSwitchActivity> implements Unbinder {
  /**
   * This is the bound activity. unbind nulls it, so a second unbind can be recognised.
   */
  protected T target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners; iv_back is not
   * stored on the activity at all.
   */
  private View osceRecordingView;

  private View mcqRecordingView;

  private View backView;

  /**
   * Must be called on the main thread. A missing or wrongly typed id makes the lookup throw
   * IllegalStateException that names the quoted field or method.
   */
  @UiThread
  public AssessmentSwitchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_osce_recording, "field 'tvOsceRecording' and method 'onClick'");
    target.tvOsceRecording = Utils.castView(view, R.id.tv_osce_recording, "field 'tvOsceRecording'", TextView.class);
    osceRecordingView = view;
    // DebouncingOnClickListener ignores clicks received before it re-enables itself on the main
    // thread, so a double tap does not launch the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mcq_recording, "field 'tvMcqRecording' and method 'onClick'");
    target.tvMcqRecording = Utils.castView(view, R.id.tv_mcq_recording, "field 'tvMcqRecording'", TextView.class);
    mcqRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check stops a repeated unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOsceRecording = null;
    target.tvMcqRecording = null;

    // Detaching the listeners removes each view's reference back to the activity.
    osceRecordingView.setOnClickListener(null);
    osceRecordingView = null;
    mcqRecordingView.setOnClickListener(null);
    mcqRecordingView = null;
    backView.setOnClickListener(null);
    backView = null;

    // target is cleared last, so the guard above rejects every later call.
    this.target = null;
  }
}
