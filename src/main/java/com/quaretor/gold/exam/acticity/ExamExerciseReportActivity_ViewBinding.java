/*
 * Connects the report activity's fields and clicks to its layout: the constructor finds each
 * required view in source, casts it into the target's fields, and routes four clickable views to
 * onViewClicked through debouncing listeners. unbind undoes this by nulling the fields, removing
 * the listeners and clearing target. A second unbind call throws IllegalStateException.
 */
package com.quaretor.gold.exam.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;
import com.quaretor.gold.exam.view.CompletedView;

public class ExamExerciseReportActivity_ViewBinding<T extends ExamExerciseReportActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners: view6194 is the
   * record layout, view6193 back, view6196 again and view6195 the restart button.
   */
  private View view6194;

  private View view6193;

  private View view6196;

  private View view6195;

  @UiThread
  public ExamExerciseReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tasksView = Utils.findRequiredViewAsType(source, R.id.tasks_view, "field 'tasksView'", CompletedView.class);
    target.examReportPercent = Utils.findRequiredViewAsType(source, R.id.exam_report_percent, "field 'examReportPercent'", TextView.class);
    target.examReportTime = Utils.findRequiredViewAsType(source, R.id.exam_report_time, "field 'examReportTime'", TextView.class);
    target.examReportRightCount = Utils.findRequiredViewAsType(source, R.id.exam_report_right_count, "field 'examReportRightCount'", TextView.class);
    target.examReportRecyclerView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'examReportRecyclerView'", RecyclerView.class);
    target.examReportSites = Utils.findRequiredViewAsType(source, R.id.exam_report_sites, "field 'examReportSites'", TextView.class);
    target.examReportAgainTv = Utils.findRequiredViewAsType(source, R.id.exam_report_again_tv, "field 'examReportAgainTv'", TextView.class);
    // The record layout is both a bound field and a click target, so it is first found untyped,
    // then cast to LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.exam_report_record, "field 'exam_report_record' and method 'onViewClicked'");
    target.exam_report_record = Utils.castView(view, R.id.exam_report_record, "field 'exam_report_record'", LinearLayout.class);
    view6194 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.examReportTitleName = Utils.findRequiredViewAsType(source, R.id.exam_report_titleName, "field 'examReportTitleName'", TextView.class);
    target.examExamFlag = Utils.findRequiredViewAsType(source, R.id.exam_exam_flag, "field 'examExamFlag'", TextView.class);
    target.examPercentFlag = Utils.findRequiredViewAsType(source, R.id.exam_percent_flag, "field 'examPercentFlag'", TextView.class);
    target.examReportUserScore = Utils.findRequiredViewAsType(source, R.id.exam_report_user_score, "field 'examReportUserScore'", TextView.class);
    target.examReportUserScoreLayout = Utils.findRequiredViewAsType(source, R.id.exam_report_user_score_layout, "field 'examReportUserScoreLayout'", LinearLayout.class);
    // Back, again and restart exist only as click targets, so no field on target receives them.
    view = Utils.findRequiredView(source, R.id.exam_report_back, "method 'onViewClicked'");
    view6193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_report_again, "method 'onViewClicked'");
    view6196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_report_fifteen, "method 'onViewClicked'");
    view6195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tasksView = null;
    target.examReportPercent = null;
    target.examReportTime = null;
    target.examReportRightCount = null;
    target.examReportRecyclerView = null;
    target.examReportSites = null;
    target.examReportAgainTv = null;
    target.exam_report_record = null;
    target.examReportTitleName = null;
    target.examExamFlag = null;
    target.examPercentFlag = null;
    target.examReportUserScore = null;
    target.examReportUserScoreLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view6194.setOnClickListener(null);
    view6194 = null;
    view6193.setOnClickListener(null);
    view6193 = null;
    view6196.setOnClickListener(null);
    view6196 = null;
    view6195.setOnClickListener(null);
    view6195 = null;

    // Cleared last, so a later unbind call hits the guard above.
    this.target = null;
  }
}
