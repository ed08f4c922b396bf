/*
 * Shows an informational dialog from its layout; it closes either by its close button or by a tap
 * outside it.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.view.View;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;

public class QaGainsInfoDialog extends BaseDialogFragment {
    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.info_close).setOnClickListener(v -> {
            cancel();
        });
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_qa_gains_dialog;
    }


    @Override
    protected int setStyle() {
        return 0;
    }
}
