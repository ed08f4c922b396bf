/*
 * Connects AssessmentDetailsActivity's annotated fields and click handler to the views under
 * source. The constructor finds and type-checks each required id and writes it straight into the
 * target's fields, which therefore must not be private. The back icon and the sign-up button also
 * get a DebouncingOnClickListener that calls target.onViewClicked, which drops rapid repeated
 * clicks. unbind clears every field, removes both listeners and releases the target, and a second
 * call throws.
 */
package com.quaretor.gold.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class AssessmentDetailsActivity_ViewBinding<T extends AssessmentDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept here because unbind needs them after the target's fields are
   * nulled.
   */
  private View ivBackView;

  private View btnSignUpDetailsView;

  public AssessmentDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException with a message naming the field and method. A view
    // of another type makes castView throw.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both registered views share this handler, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up_details, "field 'btn_sign_up_details' and method 'onViewClicked'");
    target.btn_sign_up_details = Utils.castView(view, R.id.btn_sign_up_details, "field 'btn_sign_up_details'", Button.class);
    btnSignUpDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in a single call each.
    target.tv_examination_title = Utils.findRequiredViewAsType(source, R.id.tv_examination_title, "field 'tv_examination_title'", TextView.class);
    target.tv_applicants = Utils.findRequiredViewAsType(source, R.id.tv_applicants, "field 'tv_applicants'", TextView.class);
    target.tv_enrollable_students = Utils.findRequiredViewAsType(source, R.id.tv_enrollable_students, "field 'tv_enrollable_students'", TextView.class);
    target.tv_registration_date = Utils.findRequiredViewAsType(source, R.id.tv_registration_date, "field 'tv_registration_date'", TextView.class);
    target.tv_test_date = Utils.findRequiredViewAsType(source, R.id.tv_test_date, "field 'tv_test_date'", TextView.class);
    target.tv_examination_duration = Utils.findRequiredViewAsType(source, R.id.tv_examination_duration, "field 'tv_examination_duration'", TextView.class);
    target.tv_assessment_objectives = Utils.findRequiredViewAsType(source, R.id.tv_assessment_objectives, "field 'tv_assessment_objectives'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_item_tag = Utils.findRequiredViewAsType(source, R.id.iv_item_tag, "field 'iv_item_tag'", ImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.ll_price_symbol = Utils.findRequiredViewAsType(source, R.id.ll_price_symbol, "field 'll_price_symbol'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.btn_sign_up_details = null;
    target.tv_examination_title = null;
    target.tv_applicants = null;
    target.tv_enrollable_students = null;
    target.tv_registration_date = null;
    target.tv_test_date = null;
    target.tv_examination_duration = null;
    target.tv_assessment_objectives = null;
    target.tv_price = null;
    target.iv_item_tag = null;
    target.iv_image = null;
    target.ll_price_symbol = null;

    // Each listener is detached before its reference is dropped, so the view keeps no callback
    // into the finished activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSignUpDetailsView.setOnClickListener(null);
    btnSignUpDetailsView = null;

    this.target = null;
  }
}
