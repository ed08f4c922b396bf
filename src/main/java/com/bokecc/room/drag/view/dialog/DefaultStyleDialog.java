/*
 * Dialog built on CustomDialog; the one-argument constructor applies the cc_dialog_default_style
 * theme, and the two-argument constructor takes any theme instead.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;

import com.bokecc.room.drag.R;
import com.bokecc.sskt.base.common.dialog.CustomDialog;

/**
 * 默认样式的dialog
 */
public class DefaultStyleDialog extends CustomDialog {

    public DefaultStyleDialog(Context context) {
        super(context, R.style.cc_dialog_default_style);
    }

    public DefaultStyleDialog(Context context, int theme) {
        super(context, theme);
    }

}
