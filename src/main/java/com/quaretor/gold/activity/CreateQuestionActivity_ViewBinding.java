/*
 * Connects CreateQuestionActivity's four annotated fields to views in the given source and routes
 * clicks on the commit and back views to onViewClicked. unbind reverses this, and calling it a
 * second time throws.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quaretor.gold.R;

public class CreateQuestionActivity_ViewBinding<T extends CreateQuestionActivity> implements Unbinder {
  protected T target;

  private View btCommitView;

  private View titleBackView;

  public CreateQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout change shows up here at bind time.
    target.etQuestion = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'etQuestion'", EditText.class);
    target.putQuestionImgSet = Utils.findRequiredViewAsType(source, R.id.snpl_question_imgSet, "field 'putQuestionImgSet'", BGASortableNinePhotoLayout.class);
    target.sprScaleType = Utils.findRequiredViewAsType(source, R.id.spr_scale_type, "field 'sprScaleType'", Spinner.class);
    target.ckbSecrecy = Utils.findRequiredViewAsType(source, R.id.ckb_secrecy, "field 'ckbSecrecy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
    btCommitView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, which
    // keeps a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here stops listeners from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etQuestion = null;
    target.putQuestionImgSet = null;
    target.sprScaleType = null;
    target.ckbSecrecy = null;

    // Listeners are detached before the stored views are released so the views no longer reference
    // the activity.
    btCommitView.setOnClickListener(null);
    btCommitView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
