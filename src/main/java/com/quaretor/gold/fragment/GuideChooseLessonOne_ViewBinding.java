/*
 * Butter Knife binding for GuideChooseLessonOne. The constructor finds the RecyclerView and the
 * next button in the inflated view and assigns them to the fragment's fields, wiring a debounced
 * click on the button to onViewClicked. unbind clears both fields and the listener; it throws
 * IllegalStateException if called again after the bindings are cleared.
 */
package com.quaretor.gold.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class GuideChooseLessonOne_ViewBinding<T extends GuideChooseLessonOne> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the next button.
   */
  private View view2131297468;

  public GuideChooseLessonOne_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.guideChooseLessonOneRecyclerView = Utils.findRequiredViewAsType(source, R.id.guide_choose_lesson_one_recyclerView, "field 'guideChooseLessonOneRecyclerView'", RecyclerView.class);
    // guideNext is both a field and the click source; what onViewClicked does depends on the
    // fragment's LEARNING_FLAG argument.
    view = Utils.findRequiredView(source, R.id.guide_next, "field 'guideNext' and method 'onViewClicked'");
    target.guideNext = Utils.castView(view, R.id.guide_next, "field 'guideNext'", TextView.class);
    view2131297468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guideChooseLessonOneRecyclerView = null;
    target.guideNext = null;

    view2131297468.setOnClickListener(null);
    view2131297468 = null;

    this.target = null;
  }
}
