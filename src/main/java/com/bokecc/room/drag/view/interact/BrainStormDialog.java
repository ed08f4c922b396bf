/*
 * Shows a modal brainstorm dialog with a theme and content from a BrainStom bean, and an input box
 * capped at 1000 characters with a live counter. The constructor stores the bean and listener and
 * then calls show(), which runs onCreate and then initView to wire the views. A text watcher
 * enables the commit button only while the input is non-empty. Commit rejects blank or
 * whitespace-only text with a toast; otherwise it passes the untrimmed text to OnSubmitListener
 * and dismisses. lockInput freezes input from outside, and canScroll decides whether touches
 * inside the input should scroll the text.
 */
package com.bokecc.room.drag.view.interact;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.common.dialog.CustomDialog;

public class BrainStormDialog extends CustomDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BrainStom brain;
    private static final int maxLength = 1000;
    private EditText inputView;
    private Button commitButton;
    private TextView countView;
    private TextView tipView;
    private TextView contentView;
    private OnSubmitListener listener;

    /**
     * brain and listener are assigned before show() because Dialog.show() runs onCreate on first
     * show, and initView reads brain right away.
     */
    public BrainStormDialog(Context context, BrainStom brain, OnSubmitListener listener) {
        super(context);
        this.brain = brain;
        this.listener = listener;
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the normal body is skipped; every method
        // and listener in these files starts with this same check.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1383, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        this.setContentView(R.layout.cc_dialog_brain_stom_layout);
        this.setCanceledOnTouchOutside(false);
        super.onCreateWrapContent(savedInstanceState, false);
        this.setOnKeyListener(new OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Swallow the back key so the dialog stays open
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        this.initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1384, new Class[0], Void.TYPE).isSupported) return;
        this.findViewById(R.id.id_brain_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Closing only dismisses; the submit listener is never told.
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1387, new Class[]{View.class}, Void.TYPE).isSupported) return;
                BrainStormDialog.this.dismiss();
            }
        });
        this.tipView = (TextView)this.findViewById(R.id.id_brain_tip);
        this.contentView = (TextView)this.findViewById(R.id.id_brain_content);
        this.inputView = (EditText)this.findViewById(R.id.text_info);
        this.countView = (TextView)this.findViewById(R.id.tv_right_num);
        this.inputView.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Changing the Editable here re-enters this method. After a 1005-character paste, the
            // delete trims the text to 1000, and the nested call then sees 1000 and does not
            // delete again.
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1388, new Class[]{Editable.class}, Void.TYPE).isSupported) return;
                if (s.length() != 0) {
                    BrainStormDialog.this.commitButton.setEnabled(true);
                } else {
                    BrainStormDialog.this.commitButton.setEnabled(false);
                }

                if (s.length() > 1000) {
                    s.delete(1000, s.length());
                }

                // editEnd is the characters left, so 1000 - editEnd is just the current length:
                // 1000 characters left after trimming shows "1000/1000", and 37 typed shows
                // "37/1000".
                int editEnd = 1000 - s.length();
                BrainStormDialog.this.countView.setText(String.valueOf(1000 - editEnd) + "/1000");
            }
        });
        this.inputView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 1389, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) return (Boolean) proxyResult.result;
                // While the EditText itself can still scroll, the parent is told not to steal the
                // drag so the text scrolls instead of the container; ACTION_UP hands
                // interception back.
                if (v.getId() == R.id.text_info && BrainStormDialog.this.canScroll(BrainStormDialog.this.inputView)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for caret
                // placement and scrolling.
                return false;
            }
        });
        // commitButton must be assigned before the setText("") below, because that call fires
        // afterTextChanged, which dereferences commitButton.
        this.commitButton = (Button)this.findViewById(R.id.id_brain_commit);
        this.commitButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1390, new Class[]{View.class}, Void.TYPE).isSupported) return;
                // Whitespace-only input counts as empty, but the text that is sent keeps its
                // original spacing.
                if (TextUtils.isEmpty(BrainStormDialog.this.inputView.getText()) || BrainStormDialog.this.inputView.getText().toString().trim().isEmpty()) {
                    RoomUtils.showToast(Tools.getString(R.string.cc_saas_chat_send_empty));
                    return;
                }
                BrainStormDialog.this.listener.onSubmit(BrainStormDialog.this.inputView.getText().toString());
                BrainStormDialog.this.dismiss();
            }
        });
        this.tipView.setText(Tools.getString(R.string.cc_saas_theme) +  "：" + this.brain.getTileName());
        this.contentView.setText(this.brain.getContent());
        if (this.inputView.getText() != null) {
            this.inputView.setText("");
        }

        this.commitButton.setEnabled(false);
    }

    /**
     * Lets the caller stop further editing and submitting while the dialog stays open; the close
     * button still works.
     */
    public void lockInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1385, new Class[0], Void.TYPE).isSupported) return;
        this.inputView.setEnabled(false);
        this.commitButton.setClickable(false);
    }

    // Whether the text of the EditText can be scrolled vertically
    private boolean canScroll(EditText editText) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 1386, new Class[]{EditText.class}, Boolean.TYPE);
        if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        int scrollY = editText.getScrollY();
        // scrollRange is the laid-out text height minus the visible content height. For a 500px
        // layout in a 300px view with 10px top and bottom padding, 280px is visible, so the range
        // is 220.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        // With range 220, scrollY 0 returns true (0 < 219). Text shorter than the box gives a
        // negative range, so scrollY 0 returns false.
        return scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1);
    }

    public interface OnSubmitListener {
        void onSubmit(String text);
    }
}
