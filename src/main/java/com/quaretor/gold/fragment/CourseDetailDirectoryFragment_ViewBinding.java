/*
 * Binds views of the course directory layout into fields of a CourseDetailDirectoryFragment and
 * sends clicks from nine of those views to the fragment's single onViewClicked(View) handler. The
 * constructor does all lookups from the given source view and keeps its own reference to each
 * clickable view. unbind() later clears the fragment's fields and detaches the listeners through
 * those references. The constructor must run first, and unbind() may run only once.
 */
package com.quaretor.gold.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class CourseDetailDirectoryFragment_ViewBinding<T extends CourseDetailDirectoryFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind(); a null value here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each of the nine view references below is kept only so unbind() can remove the click listener
   * that the constructor set on it.
   */
  private View downloadRbtView;

  private View feedbackRbtView;

  private View questionRbtView;

  private View shareRbtView;

  /**
   * The four title arrow views and the advisory view get a click handler but no field in the
   * fragment, so this reference is the only one kept.
   */
  private View dirTitleLastView;

  private View dirTitleLastTvView;

  private View dirTitleNextView;

  private View dirTitleNextTvView;

  private View advisoryView;

  public CourseDetailDirectoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception when the id is absent from source; the quoted
    // description is used only in that error message.
    target.courseDetailDirectoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_detail_directory_recyclerView, "field 'courseDetailDirectoryRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt' and method 'onViewClicked'");
    // castView checks the found view against RadioButton before it is stored in the fragment
    // field.
    target.courseDetailDirectoryDownloadRbt = Utils.castView(view, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt'", RadioButton.class);
    downloadRbtView = view;
    // The debouncing listener filters rapid repeated taps before it forwards the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same handler, which tells the views apart by
        // view.getId().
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
    view = Utils.findRequiredView(source, R.id.course_detail_directory_question_rbt, "field 'course_detail_directory_question_rbt' and method 'onViewClicked'");
    target.course_detail_directory_question_rbt = Utils.castView(view, R.id.course_detail_directory_question_rbt, "field 'course_detail_directory_question_rbt'", RadioButton.class);
    questionRbtView = view;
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
    // These two views are field-only bindings: no click handler is attached to them.
    target.dirCourseName = Utils.findRequiredViewAsType(source, R.id.dir_courseName, "field 'dirCourseName'", TextView.class);
    target.directoryTitle = Utils.findRequiredViewAsType(source, R.id.directory_title, "field 'directoryTitle'", RelativeLayout.class);
    // Only a click handler is bound here, so nothing is cast or stored in the fragment.
    view = Utils.findRequiredView(source, R.id.dir_title_last, "method 'onViewClicked'");
    dirTitleLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dir_title_last_tv, "method 'onViewClicked'");
    dirTitleLastTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dir_title_next, "method 'onViewClicked'");
    dirTitleNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dir_title_next_tv, "method 'onViewClicked'");
    dirTitleNextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last of the nine click bindings; the fragment routes clicks on the advisory view
    // through the same switch.
    view = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "method 'onViewClicked'");
    advisoryView = view;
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
    // A second unbind() call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment fields drops its references to views that belong to a destroyed view
    // hierarchy.
    target.courseDetailDirectoryRecyclerView = null;
    target.courseDetailDirectoryDownloadRbt = null;
    target.courseDetailDirectoryFeedbackRbt = null;
    target.course_detail_directory_question_rbt = null;
    target.courseDetailDirectoryShareRbt = null;
    target.dirCourseName = null;
    target.directoryTitle = null;

    // The listeners are removed before the references are dropped, because each anonymous listener
    // captures the fragment as target.
    downloadRbtView.setOnClickListener(null);
    downloadRbtView = null;
    feedbackRbtView.setOnClickListener(null);
    feedbackRbtView = null;
    questionRbtView.setOnClickListener(null);
    questionRbtView = null;
    shareRbtView.setOnClickListener(null);
    shareRbtView = null;
    dirTitleLastView.setOnClickListener(null);
    dirTitleLastView = null;
    dirTitleLastTvView.setOnClickListener(null);
    dirTitleLastTvView = null;
    dirTitleNextView.setOnClickListener(null);
    dirTitleNextView = null;
    dirTitleNextTvView.setOnClickListener(null);
    dirTitleNextTvView = null;
    advisoryView.setOnClickListener(null);
    advisoryView = null;

    // Clearing target last is what makes the guard at the top of this method reject later calls.
    this.target = null;
  }
}
