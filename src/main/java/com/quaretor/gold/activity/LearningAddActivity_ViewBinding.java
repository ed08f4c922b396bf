/*
 * Binds a LearningAddActivity to its layout. The constructor stores the required fragment
 * container in the activity's field and routes debounced clicks on the close view to
 * onViewClicked(). unbind nulls that field and removes the close listener, so the view no longer
 * holds the activity.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class LearningAddActivity_ViewBinding<T extends LearningAddActivity> implements Unbinder {
  protected T target;

  private View viewGuideChooseLessonClose;

  public LearningAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.guideChooseLessonFragment = Utils.findRequiredViewAsType(source, R.id.guide_choose_lesson_fragment, "field 'guideChooseLessonFragment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.guide_choose_lesson_close, "method 'onViewClicked'");
    viewGuideChooseLessonClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideChooseLessonFragment = null;

    viewGuideChooseLessonClose.setOnClickListener(null);
    viewGuideChooseLessonClose = null;
  }
}
