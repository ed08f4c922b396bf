/*
 * Shows a two-button tip dialog from layout_dialog_exam_tips: the left button only dismisses,
 * while the right one calls the optional OnSettingClickListener and then dismisses.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;

public class ExamSubjectTipsDialog extends BaseDialogFragment {
    private OnSettingClickListener listener;
    @Override
    protected void initComponent(View parentView, Bundle savedInstanceState) {
        TextView left = parentView.findViewById(R.id.dialog_left);
        TextView right = parentView.findViewById(R.id.dialog_right);
        left.setOnClickListener(view -> dismiss());
        // The null check lets the dialog be shown without a listener; dismiss runs either way,
        // after the callback.
        right.setOnClickListener(view -> {
            if (listener != null) {
                listener.onSettingClick();
            }
            dismiss();
        });
    }
    public void setOnSettingClickListener(OnSettingClickListener listener) {
        this.listener = listener;
    }
    @Override
    protected int setContentView() {
        return R.layout.layout_dialog_exam_tips;
    }



    public interface OnSettingClickListener {
        void onSettingClick();
    }
}
