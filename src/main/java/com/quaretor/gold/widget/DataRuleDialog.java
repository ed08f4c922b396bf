/*
 * Shows the dialog_data_rule layout as a dialog fragment; its only wired control is the confirm
 * button, which closes the dialog through cancel().
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.view.View;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;

public class DataRuleDialog extends BaseDialogFragment {
    @Override
    protected int setContentView() {
        return R.layout.dialog_data_rule;
    }

    @Override
    protected void initComponent(View mRootView, Bundle savedInstanceState) {

        mRootView.findViewById(R.id.confirm).setOnClickListener(v -> cancel());
    }
}
