/*
 * Reuses the call dialog layout, overwriting its message and confirm text to ask about cancelling
 * the account, and recolours the confirm button red (0xFFF94536). The listener is a plain field
 * that the caller sets.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;

/**
 * Last confirmation before the account is cancelled (deleted): "确认注销" calls the listener,
 * "取消" only closes.
 */
public class LogoutAccountDialog extends BaseDialogFragment {
    private OnConfirmListener onConfirmListener;

    @Override
    protected int setContentView() {
        return R.layout.dialog_make_a_call;
    }

    @Override
    protected void initComponent(View view, @Nullable Bundle savedInstanceState) {
        TextView title = view.findViewById(R.id.make_call_phone);
        title.setText("注销后账号的全部信息将被清除且无法恢复，确定注销吗？");
        TextView confirm = view.findViewById(R.id.make_call_confirm);
        confirm.setText("确认注销");
        confirm.setTextColor(0xFFF94536);
        // The listener runs first and the dialog is cancelled afterwards, whether or not a
        // listener was set.
        confirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
            cancel();
        });
        // Cancelling calls no listener, so the caller hears nothing when the user backs out.
        view.findViewById(R.id.make_call_cancel).setOnClickListener(v -> cancel());
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
