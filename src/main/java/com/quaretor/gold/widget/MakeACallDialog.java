/*
 * Shows the phone number kept in its arguments in the call dialog layout and reports the user's
 * choice through OnAgreeListener. The number travels in the arguments Bundle under KEY_PHONE,
 * while the listener is a plain field that the caller sets before showing.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;

/**
 * Offers to dial the consultation phone number: "呼叫" reports true, "取消" reports false; both close
 * the dialog.
 */
public class MakeACallDialog extends BaseDialogFragment {
    private static final String KEY_PHONE = "phone";
    private OnAgreeListener onAgreeListener;

    /**
     * Android recreates fragments through the public no-argument constructor, so this one must
     * stay; the phone number then comes back from the saved arguments.
     */
    public MakeACallDialog() {
    }

    public MakeACallDialog(Context context, String phone) {
        Bundle args = new Bundle();
        args.putString(KEY_PHONE, phone);
        setArguments(args);
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_make_a_call;
    }

    @Override
    protected void initComponent(View view, @Nullable Bundle savedInstanceState) {
        // With no arguments or no "phone" key, the message shows an empty string.
        String phone = getArguments() == null ? "" : getArguments().getString(KEY_PHONE, "");
        ((TextView) view.findViewById(R.id.make_call_phone)).setText(phone);
        // Both buttons report before cancelling, so the listener learns the choice even though the
        // dialog closes right after.
        view.findViewById(R.id.make_call_cancel).setOnClickListener(v -> {
            if (onAgreeListener != null) {
                onAgreeListener.onAgree(false);
            }
            cancel();
        });
        view.findViewById(R.id.make_call_confirm).setOnClickListener(v -> {
            if (onAgreeListener != null) {
                onAgreeListener.onAgree(true);
            }
            cancel();
        });
    }

    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    public interface OnAgreeListener {
        void onAgree(boolean isAgree);
    }
}
