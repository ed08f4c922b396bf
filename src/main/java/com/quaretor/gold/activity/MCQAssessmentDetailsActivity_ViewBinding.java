/*
 * Connects the detail screen's widgets to the activity's fields and forwards its two taps to the
 * activity. The constructor looks up each required view in the source view and casts it to the
 * field's type. For the back and sign-up views, it keeps a reference and installs a debouncing
 * listener that calls onViewClicked. unbind clears every field, removes both listeners and then
 * drops the target, so a second unbind throws IllegalStateException.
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

public class MCQAssessmentDetailsActivity_ViewBinding<T extends MCQAssessmentDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners it installed on these two views.
     */
    private View backView;
    private View signUpDetailsView;

    public MCQAssessmentDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description text names the field and method that need this view, and Utils puts it
        // in the error raised when the id is absent from the source.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener filters rapid repeat taps before doClick forwards the view to
        // the activity's shared handler, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sign_up_details, "field 'btn_sign_up_details' and method 'onViewClicked'");
        target.btn_sign_up_details = Utils.castView(view, R.id.btn_sign_up_details, "field 'btn_sign_up_details'", Button.class);
        signUpDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_examination_title = Utils.findRequiredViewAsType(source, R.id.tv_examination_title, "field 'tv_examination_title'", TextView.class);
        target.tv_enrollable_students = Utils.findRequiredViewAsType(source, R.id.tv_enrollable_students, "field 'tv_enrollable_students'", TextView.class);
        target.tv_registration_date = Utils.findRequiredViewAsType(source, R.id.tv_registration_date, "field 'tv_registration_date'", TextView.class);
        target.tv_test_date = Utils.findRequiredViewAsType(source, R.id.tv_test_date, "field 'tv_test_date'", TextView.class);
        target.iv_item_tag = Utils.findRequiredViewAsType(source, R.id.iv_item_tag, "field 'iv_item_tag'", ImageView.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_test_tiem_title = Utils.findRequiredViewAsType(source, R.id.tv_test_tiem_title, "field 'tv_test_tiem_title'", TextView.class);
        target.ll_mcq_content = Utils.findRequiredViewAsType(source, R.id.ll_mcq_content, "field 'll_mcq_content'", LinearLayout.class);
        target.ll_activity_content = Utils.findRequiredViewAsType(source, R.id.ll_activity_content, "field 'll_activity_content'", LinearLayout.class);
        target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
        target.tv_activity_content = Utils.findRequiredViewAsType(source, R.id.tv_activity_content, "field 'tv_activity_content'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind fails here
        // instead of dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iv_back = null;
        target.btn_sign_up_details = null;
        target.tv_examination_title = null;
        target.tv_enrollable_students = null;
        target.tv_registration_date = null;
        target.tv_test_date = null;
        target.iv_item_tag = null;
        target.iv_image = null;
        target.tv_price = null;
        target.tv_title = null;
        target.tv_test_tiem_title = null;
        target.ll_mcq_content = null;
        target.ll_activity_content = null;
        target.tv_area = null;
        target.tv_activity_content = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into a target that has been released.
        backView.setOnClickListener(null);
        backView = null;
        signUpDetailsView.setOnClickListener(null);
        signUpDetailsView = null;

        this.target = null;
    }
}
