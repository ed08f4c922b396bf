/*
 * Connects a LearningActivity to the views of its inflated layout. The constructor looks up each
 * required view under the given source and stores it in the activity's fields. Clicks on the two
 * add buttons, the back button and the close button all go to the activity's single
 * onViewClicked(View), which tells them apart by the clicked view. The four clickable views are
 * also kept here so that unbind can detach their listeners. After unbind the activity's view
 * fields are null.
 */
package com.quaretor.gold.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

/**
 * Holds the target only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class LearningActivity_ViewBinding<T extends LearningActivity> implements Unbinder {
  protected T target;

  /**
   * These four views are kept only so unbind can remove their listeners.
   */
  private View viewLearningTitleBack;

  private View viewAddSubject;

  private View viewAddChildsubject;

  private View viewTitleClose;

  public LearningActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleMsgLayout = Utils.findRequiredViewAsType(source, R.id.title_msg_layout, "field 'titleMsgLayout'", RelativeLayout.class);
    target.subjectMsg = Utils.findRequiredViewAsType(source, R.id.subject_msg, "field 'subjectMsg'", TextView.class);
    // The add_subject view is fetched untyped once, so the same reference can be cast into the
    // field and also kept for unbinding; a missing id throws with the field and method named in
    // the message.
    view = Utils.findRequiredView(source, R.id.add_subject, "field 'addSubject' and method 'onViewClicked'");
    target.addSubject = Utils.castView(view, R.id.add_subject, "field 'addSubject'", LinearLayout.class);
    viewAddSubject = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.learningRecyclerView = Utils.findRequiredViewAsType(source, R.id.learning_recyclerView, "field 'learningRecyclerView'", RecyclerView.class);
    target.subjectChildMsg = Utils.findRequiredViewAsType(source, R.id.subject_child_msg, "field 'subjectChildMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_childsubject, "field 'addChildsubject' and method 'onViewClicked'");
    target.addChildsubject = Utils.castView(view, R.id.add_childsubject, "field 'addChildsubject'", TextView.class);
    viewAddChildsubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.learningChildRecyclerView = Utils.findRequiredViewAsType(source, R.id.learning_child_recyclerView, "field 'learningChildRecyclerView'", RecyclerView.class);
    target.nodata_lin = Utils.findRequiredViewAsType(source, R.id.nodata_lin, "field 'nodata_lin'", LinearLayout.class);
    target.empty_message = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'empty_message'", TextView.class);
    // The back and close views have no field on the activity; only their click listener is bound.
    view = Utils.findRequiredView(source, R.id.learning_title_back, "method 'onViewClicked'");
    viewLearningTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_close, "method 'onViewClicked'");
    viewTitleClose = view;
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
    // Because target was nulled by the first call, a second unbind fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMsgLayout = null;
    target.subjectMsg = null;
    target.addSubject = null;
    target.learningRecyclerView = null;
    target.subjectChildMsg = null;
    target.addChildsubject = null;
    target.learningChildRecyclerView = null;
    target.nodata_lin = null;
    target.empty_message = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer reach the activity.
    viewAddSubject.setOnClickListener(null);
    viewAddSubject = null;
    viewAddChildsubject.setOnClickListener(null);
    viewAddChildsubject = null;
    viewLearningTitleBack.setOnClickListener(null);
    viewLearningTitleBack = null;
    viewTitleClose.setOnClickListener(null);
    viewTitleClose = null;
  }
}
