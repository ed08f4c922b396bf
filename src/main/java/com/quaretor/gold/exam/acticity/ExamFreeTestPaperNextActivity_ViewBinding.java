/*
 * Connects ExamFreeTestPaperNextActivity to its layout in ButterKnife style. The constructor finds
 * the four required views and assigns them to the activity's fields. It also attaches debouncing
 * click listeners to the back and begin-exam views, and both listeners call onViewClicked. unbind
 * reverses all of this and may run only once.
 */
package com.quaretor.gold.exam.acticity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class ExamFreeTestPaperNextActivity_ViewBinding<T extends ExamFreeTestPaperNextActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener afterward.
   */
  private View viewFreedomBack;

  private View viewFreedomBeginExam;

  public ExamFreeTestPaperNextActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.freeExamRecyclerView = Utils.findRequiredViewAsType(source, R.id.free_exam_RecyclerView, "field 'freeExamRecyclerView'", RecyclerView.class);
    target.examTotalNum = Utils.findRequiredViewAsType(source, R.id.exam_totalNum, "field 'examTotalNum'", TextView.class);
    target.examTotalNumSeek = Utils.findRequiredViewAsType(source, R.id.exam_totalNum_seek, "field 'examTotalNumSeek'", SeekBar.class);
    target.freeCardView = Utils.findRequiredViewAsType(source, R.id.free_card_view, "field 'freeCardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.freedom_back, "method 'onViewClicked'");
    viewFreedomBack = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so the exam cannot be started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.freedom_begin_exam, "method 'onViewClicked'");
    viewFreedomBeginExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.freeExamRecyclerView = null;
    target.examTotalNum = null;
    target.examTotalNumSeek = null;
    target.freeCardView = null;

    viewFreedomBack.setOnClickListener(null);
    viewFreedomBack = null;
    viewFreedomBeginExam.setOnClickListener(null);
    viewFreedomBeginExam = null;

    // Clearing target is what marks the binding as already cleared.
    this.target = null;
  }
}
