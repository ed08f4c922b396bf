/*
 * Binds the dialog's five view fields to views in the inflated layout by id. Binding fails when a
 * required view is missing or has the wrong type, and the error message names the field. unbind
 * clears the fields and the target reference, so a second call throws IllegalStateException.
 */
package com.quaretor.gold.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaretor.gold.R;

public class StudyCenterFilterDialog_ViewBinding<T extends StudyCenterFilterDialog> implements Unbinder {
    /**
     * Set to null by unbind; the double-unbind check reads this field.
     */
    protected T target;

    public StudyCenterFilterDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.lv1ListView = Utils.findRequiredViewAsType(source, R.id.dialog_filter_lv1, "field 'lv1ListView'", RecyclerView.class);
        target.lv2ListView = Utils.findRequiredViewAsType(source, R.id.dialog_filter_lv2, "field 'lv2ListView'", RecyclerView.class);
        target.validOnly = Utils.findRequiredViewAsType(source, R.id.dialog_valid_only, "field 'validOnly'",CheckBox.class);
        target.input = Utils.findRequiredViewAsType(source, R.id.dialog_input, "field 'input'",EditText .class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.dialog_confirm, "field 'confirm'",TextView .class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv1ListView = null;
        target.lv2ListView = null;
        target.validOnly = null;
        target.input = null;
        target.confirm = null;

        this.target = null;
    }
}
