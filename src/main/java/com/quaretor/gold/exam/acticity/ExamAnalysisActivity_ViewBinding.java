/*
 * Binds the exam analysis screen's views to fields of its target activity and sends their clicks
 * to it. The constructor looks up each required view in the source hierarchy, casts it to the
 * field's type and stores it on the target. For the six clickable views it attaches a debouncing
 * listener that calls the target's single onViewClicked, and keeps the view in a private field.
 * unbind reverses this: it nulls every target field, detaches each listener and then drops the
 * target, and it may run only once.
 */
package com.quaretor.gold.exam.acticity;

import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

/**
 * The type parameter lets this binding assign directly to the non-private view fields of any
 * ExamAnalysisActivity subtype.
 */
public class ExamAnalysisActivity_ViewBinding<T extends ExamAnalysisActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null as its "already unbound"
   * marker.
   */
  protected T target;

  /**
   * This and the five view fields below keep each clicked view only so unbind can remove its
   * listener.
   */
  private View view2131296398;

  private View view2131297177;

  private View view2131296390;

  private View view2131296394;

  private View view2131296387;

  private View view2131296391;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type throws during
   * construction and leaves the fields already assigned on the target in place.
   */
  public ExamAnalysisActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.analysisViewpager = Utils.findRequiredViewAsType(source, R.id.analysis_viewpager, "field 'analysisViewpager'", ViewPager.class);
    target.analysisToReportTv = Utils.findRequiredViewAsType(source, R.id.analysis_to_report_tv, "field 'analysisToReportTv'", TextView.class);
    // The view is found once and used both as a target field and as a click source, so the message
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.analysis_to_report, "field 'analysisToReport' and method 'onViewClicked'");
    target.analysisToReport = Utils.castView(view, R.id.analysis_to_report, "field 'analysisToReport'", LinearLayout.class);
    view2131296398 = view;
    // All six listeners forward to the same onViewClicked, and the clicked view p0 is all the
    // target has to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.examTitleName = Utils.findRequiredViewAsType(source, R.id.exam_titleName, "field 'examTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exam_bottom_eval, "field 'examBottomEval' and method 'onViewClicked'");
    target.examBottomEval = Utils.castView(view, R.id.exam_bottom_eval, "field 'examBottomEval'", Button.class);
    view2131297177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.examBottomBtn = Utils.findRequiredViewAsType(source, R.id.exam_bottom_btn, "field 'examBottomBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.analysis_question_card, "field 'questionCard' and method 'onViewClicked'");
    target.questionCard = Utils.castView(view, R.id.analysis_question_card, "field 'questionCard'", LinearLayout.class);
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis_question_correction, "field 'questionCorrection' and method 'onViewClicked'");
    target.questionCorrection = Utils.castView(view, R.id.analysis_question_correction, "field 'questionCorrection'", LinearLayout.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.examSurfaceView = Utils.findRequiredViewAsType(source, R.id.examSurfaceView, "field 'examSurfaceView'", SurfaceView.class);
    target.examVideoPlay = Utils.findRequiredViewAsType(source, R.id.examVideoPlay, "field 'examVideoPlay'", ImageView.class);
    target.collectionIcon = Utils.findRequiredViewAsType(source, R.id.analysis_question_collection_icon, "field 'collectionIcon'", ImageView.class);
    target.examVideoPosition = Utils.findRequiredViewAsType(source, R.id.examVideoPosition, "field 'examVideoPosition'", TextView.class);
    target.examVideoDuration = Utils.findRequiredViewAsType(source, R.id.examVideoDuration, "field 'examVideoDuration'", TextView.class);
    target.examVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.examVideoSeekBar, "field 'examVideoSeekBar'", SeekBar.class);
    target.examVideoFull = Utils.findRequiredViewAsType(source, R.id.examVideoFull, "field 'examVideoFull'", ImageView.class);
    target.examVideoContent = Utils.findRequiredViewAsType(source, R.id.examVideoContent, "field 'examVideoContent'", FrameLayout.class);
    target.examVideoProgress = Utils.findRequiredViewAsType(source, R.id.examVideoProgress, "field 'examVideoProgress'", ProgressBar.class);
    target.controllerContent = Utils.findRequiredViewAsType(source, R.id.controllerContent, "field 'controllerContent'", LinearLayout.class);
    // The back and collection views get a listener but no target field, so unbind only detaches
    // them.
    view = Utils.findRequiredView(source, R.id.analysis_back, "method 'onViewClicked'");
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis_question_collection, "method 'onViewClicked'");
    view2131296391 = view;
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
    // A second unbind fails here instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these references means the activity holds no views after unbind.
    target.analysisViewpager = null;
    target.analysisToReportTv = null;
    target.analysisToReport = null;
    target.examTitleName = null;
    target.examBottomEval = null;
    target.examBottomBtn = null;
    target.questionCard = null;
    target.questionCorrection = null;
    target.examSurfaceView = null;
    target.examVideoPlay = null;
    target.collectionIcon = null;
    target.examVideoPosition = null;
    target.examVideoDuration = null;
    target.examVideoSeekBar = null;
    target.examVideoFull = null;
    target.examVideoContent = null;
    target.examVideoProgress = null;
    target.controllerContent = null;

    // Each listener captures the final target, so removing it cuts the path from the still-living
    // views back to the activity.
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;

    // Cleared last so the null check above only trips once all the work is done.
    this.target = null;
  }
}
