/*
 * Connects BeginExamDialog's nine view fields to the views in its layout by resource id, and
 * clears them on unbind. The constructor uses findRequiredViewAsType, which fails with an error
 * naming the field when a view is missing or has another type. unbind must be called at most once
 * per binding.
 */
package com.quaretor.gold.exam.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class BeginExamDialog_ViewBinding<T extends BeginExamDialog> implements Unbinder {

    protected T target;

    /**
     * Assigns directly into the dialog's package-access fields; source is the inflated dialog
     * layout.
     */
    public BeginExamDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.examModeClose = Utils.findRequiredViewAsType(source, R.id.exam_mode_close, "field 'examModeClose'", TextView.class);

        target.examModeBegin = Utils.findRequiredViewAsType(source, R.id.exam_mode_begin, "field 'examModeBegin'", TextView.class);

        target.examModeTips = Utils.findRequiredViewAsType(source, R.id.exam_mode_tips, "field 'examModeTips'", TextView.class);

        target.examNumber = Utils.findRequiredViewAsType(source, R.id.exam_number, "field 'examNumber'", TextView.class);

        target.examModeCheck = Utils.findRequiredViewAsType(source, R.id.exam_mode_check, "field 'examModeCheck'", CheckBox.class);

        target.examModeListView = Utils.findRequiredViewAsType(source, R.id.exam_mode_list_view, "field 'examModeListView'", RecyclerView.class);

        target.selectGroup = Utils.findRequiredViewAsType(source, R.id.exam_select_group, "field 'selectGroup'", RadioGroup.class);

        target.with30 = Utils.findRequiredViewAsType(source, R.id.exam_with_30, "field 'with30'", RadioButton.class);

        target.with60 = Utils.findRequiredViewAsType(source, R.id.exam_with_60, "field 'with60'", RadioButton.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.examModeClose = null;

        target.examModeBegin = null;

        target.examModeTips = null;

        target.examNumber = null;

        target.examModeCheck = null;

        target.examModeListView = null;

        target.selectGroup = null;

        target.with30 = null;

        target.with60 = null;

        // Dropping the reference lets the dialog be released and marks this binding as cleared.
        this.target = null;
    }

}
