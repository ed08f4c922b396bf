/*
 * Displays a teacher information string in a dialog that uses TeacherInfoDialogTheme and closes on
 * an outside touch. setInfo only stores the text, and initComponent copies it into the TextView
 * when the view is built, so a later setInfo call does not change a dialog that is already
 * showing.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;

/**
 * 老师信息
 */

public class TeacherInfoDialog extends BaseDialogFragment {
    private String info;

    @Override
    protected void initComponent(View  view, Bundle savedInstanceState) {
        TextView tv = view.findViewById(R.id.teacher_info);
        tv.setText(info);
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_dialog_teacher_info;
    }

    @Override
    protected int setStyle() {
        return R.style.TeacherInfoDialogTheme;
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return true;
    }
}
