/*
 * Connects the fragment's annotated fields and click handler to views in its inflated layout. The
 * constructor looks up each required view by id and casts it into its field, and for eight ids it
 * installs a DebouncingOnClickListener that forwards to onViewClicked. unbind undoes this by
 * clearing the fields and listeners, and it may only be called once.
 */
package com.quaretor.gold.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quaretor.gold.R;

public class ClassroomLiveFeedbackFragment_ViewBinding<T extends ClassroomLiveFeedbackFragment> implements Unbinder {
  /**
   * Kept until unbind. It is null afterwards, which is how unbind detects a second call.
   */
  protected T target;

  /**
   * This and the following View fields exist only so that unbind can remove their click listeners.
   */
  private View downloadRbtView;

  private View feedbackRbtView;

  private View shareRbtView;

  private View rbFeedbackView;

  private View rbShareView;

  private View rbConsultView;

  private View advisoryView;

  private View questionRbtView;

  public ClassroomLiveFeedbackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.llBelow = Utils.findRequiredViewAsType(source, R.id.include_ll_below, "field 'llBelow'", LinearLayout.class);
    target.allFeedbackRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_feedback_recyclerView, "field 'allFeedbackRecyclerView'", RecyclerView.class);
    // Reused for each clickable view: it is found, cast into a field where there is one, saved for
    // unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryDownloadRbt = Utils.castView(view, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt'", RadioButton.class);
    downloadRbtView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryFeedbackRbt = Utils.castView(view, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt'", RadioButton.class);
    feedbackRbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryShareRbt = Utils.castView(view, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt'", RadioButton.class);
    shareRbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.courseDeailFeedbackRefresh = Utils.findRequiredViewAsType(source, R.id.course_deail_feedback_refresh, "field 'courseDeailFeedbackRefresh'", BGARefreshLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'radioGroup'", RadioGroup.class);
    // rb_feedback, rb_share, rb_consult, the advisory view and the question view have no fields;
    // only their listener is bound.
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    rbFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    rbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    rbConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "method 'onViewClicked'");
    advisoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_question_rbt, "method 'onViewClicked'");
    questionRbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the fragment holding no views from the discarded layout.
    target.llBelow = null;
    target.allFeedbackRecyclerView = null;
    target.courseDetailDirectoryDownloadRbt = null;
    target.courseDetailDirectoryFeedbackRbt = null;
    target.courseDetailDirectoryShareRbt = null;
    target.courseDeailFeedbackRefresh = null;
    target.radioGroup = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener.
    downloadRbtView.setOnClickListener(null);
    downloadRbtView = null;
    feedbackRbtView.setOnClickListener(null);
    feedbackRbtView = null;
    shareRbtView.setOnClickListener(null);
    shareRbtView = null;
    rbFeedbackView.setOnClickListener(null);
    rbFeedbackView = null;
    rbShareView.setOnClickListener(null);
    rbShareView = null;
    rbConsultView.setOnClickListener(null);
    rbConsultView = null;
    advisoryView.setOnClickListener(null);
    advisoryView = null;
    questionRbtView.setOnClickListener(null);
    questionRbtView = null;

    this.target = null;
  }
}
