/*
 * A progress dialog that shows itself when constructed, with an optional message and an optional
 * close button. onCreate applies the full-width, content-height layout. It then hides the message
 * view when the text is empty, and hides the close button unless a listener is given and
 * cancelable is true. A key listener consumes the back key.
 */
package com.bokecc.sskt.base.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.R;

public class CustomProgressDialog extends CustomDialog{
    public static ChangeQuickRedirect changeQuickRedirect;
    private String message = null;
    private boolean cancelable = false;
    private View.OnClickListener onClickListener = null;

    public CustomProgressDialog(Context context, String message, boolean cancelable, View.OnClickListener onClickListener) {
        super(context);
        this.message = message;
        this.cancelable = cancelable;
        this.onClickListener = onClickListener;
        // Fields are set before show() because the first show runs onCreate, which reads message,
        // cancelable and onClickListener.
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 668,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // The window layout is applied first, and the content view is set after it.
        super.onCreateToBottomWrapParent(savedInstanceState);

        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        this.setContentView(R.layout.cs_dialog_progress_layout);
        TextView messageView = (TextView) findViewById(R.id.dialog_progress_layout_tv_message);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        ImageButton ibCancel = (ImageButton) findViewById(R.id.dialog_progress_layout_ib_close);
        if (onClickListener != null && cancelable) {
            // The button runs only the caller's listener; it does not dismiss the dialog by
            // itself.
            ibCancel.setOnClickListener(onClickListener);
        } else {
            ibCancel.setVisibility(View.GONE);
        }

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it before Dialog's own handling, so
                // back does not cancel this dialog even when cancelable is true; any other key
                // returns false and is handled as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                } else {
                    return false; // 默认返回 false
                }
                return true;
            }
        });

    }

}
