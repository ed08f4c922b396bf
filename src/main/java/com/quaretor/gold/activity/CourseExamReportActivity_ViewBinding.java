/*
 * Connects a CourseExamReportActivity to the views of its layout and later disconnects it. The
 * constructor looks up each required view by id inside source, casts it to the field's type and
 * stores it on target. The back, again and continue views also get a click listener that forwards
 * to target.onViewClicked. unbind reverses this: it nulls the fields, removes those three
 * listeners and clears target, so it may run only once per binding.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class CourseExamReportActivity_ViewBinding<T extends CourseExamReportActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view so unbind can remove its click listener; view2131296931 and view2131296932
   * do the same for the again and continue views.
   */
  private View view2131299497;

  private View view2131296931;

  private View view2131296932;

  public CourseExamReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text only names the
    // field and method in that error message. The view is then cast to ImageView, so a view of the
    // wrong type also fails here rather than later.
    view = Utils.findRequiredView(source, R.id.toolbar_public_back, "field 'toolbarPublicBack' and method 'onViewClicked'");
    target.toolbarPublicBack = Utils.castView(view, R.id.toolbar_public_back, "field 'toolbarPublicBack'", ImageView.class);
    view2131299497 = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been followed
    // by the next main-thread pass, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarPublicTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_public_title, "field 'toolbarPublicTitle'", TextView.class);
    target.courseExamReportScore = Utils.findRequiredViewAsType(source, R.id.course_exam_report_score, "field 'courseExamReportScore'", TextView.class);
    target.courseExamReportScoreDetail = Utils.findRequiredViewAsType(source, R.id.course_exam_report_score_detail, "field 'courseExamReportScoreDetail'", TextView.class);
    target.courseExamReportTime = Utils.findRequiredViewAsType(source, R.id.course_exam_report_time, "field 'courseExamReportTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_exam_report_again, "field 'courseExamReportAgain' and method 'onViewClicked'");
    target.courseExamReportAgain = Utils.castView(view, R.id.course_exam_report_again, "field 'courseExamReportAgain'", TextView.class);
    view2131296931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_exam_report_continue, "field 'courseExamReportContinue' and method 'onViewClicked'");
    target.courseExamReportContinue = Utils.castView(view, R.id.course_exam_report_continue, "field 'courseExamReportContinue'", TextView.class);
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.courseExamReportListView = Utils.findRequiredViewAsType(source, R.id.course_exam_report_list_view, "field 'courseExamReportListView'", RecyclerView.class);
    target.courseExamReportTest = Utils.findRequiredViewAsType(source, R.id.course_exam_report_test, "field 'courseExamReportTest'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the saved view fields below
    // would also be null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarPublicBack = null;
    target.toolbarPublicTitle = null;
    target.courseExamReportScore = null;
    target.courseExamReportScoreDetail = null;
    target.courseExamReportTime = null;
    target.courseExamReportAgain = null;
    target.courseExamReportContinue = null;
    target.courseExamReportListView = null;
    target.courseExamReportTest = null;

    // The listeners are removed as well as the fields, because each anonymous listener holds
    // target and would otherwise keep the activity reachable from these views.
    view2131299497.setOnClickListener(null);
    view2131299497 = null;
    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;

    this.target = null;
  }
}
