/*
 * A dialog with a title, a message and either one button or a pair of buttons, shown as soon as it
 * is constructed. onCreate looks up the views and applies the bottom or content-sized layout.
 * setTitle, setMessage and setBtn then fill in those views after construction. Each button runs
 * the matching CustomClickListener callback and then dismisses the dialog. The back key is
 * consumed, and tapping outside cancels only when the constructor asks for it.
 */
package com.bokecc.sskt.base.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sskt.base.R;

/**
 * 自定义dialog
 *
 */

public class CustomTextViewDialog extends CustomDialog{
    /**
     * Passed to the PatchProxy.proxy call at the start of each overridable method; the anonymous
     * listeners declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView tvTitle;
    private TextView tv_content;
    private Button btn;
    private LinearLayout ll_double;
    private Button btn_left;
    private Button btn_right;
    private LinearLayout ll;
    /**
     * Read in onCreate to choose between bottom-anchored and content-sized layout, so it must be
     * set before show().
     */
    private boolean isBottom = false;
    /**
     * Passed to setCanceledOnTouchOutside in onCreate; it stays false unless the three-argument
     * constructor sets it.
     */
    private boolean isOnTouchOutsidCancel  = false;

    /**
     * Shows at once with the content-sized layout and no cancel on outside taps.
     */
    public CustomTextViewDialog(Context context) {
        super(context);
        show();
    }

    public CustomTextViewDialog(Context context, boolean isBottom) {
        super(context);
        this.isBottom = isBottom;
        show();
    }

    /**
     * Both flags are assigned before show() because the first show runs onCreate, which reads
     * them.
     */
    public CustomTextViewDialog(Context context, boolean isBottom,boolean isOnTouchOutsidCancel) {
        super(context);
        this.isBottom = isBottom;
        this.isOnTouchOutsidCancel = isOnTouchOutsidCancel;
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 669,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // The layout is set and views are looked up before the window helper runs, and that helper
        // calls Dialog.onCreate itself.
        this.setContentView(R.layout.cs_dialog_textview_layout);

        tvTitle = (TextView) findViewById(R.id.dialog_tv_title);

        tv_content = (TextView) findViewById(R.id.dialog_tv_content);
        // Lets long message text scroll inside the TextView instead of being cut off.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The layout has two button rows: ll_double holds the left and right buttons and ll holds
        // the single button. Each setBtn overload makes the matching row visible.
        ll_double = (LinearLayout) findViewById(R.id.dialog_tv_layout_btn_ll_double);
        btn_left = (Button) findViewById(R.id.dialog_tv_layout_btn_left);
        btn_right = (Button) findViewById(R.id.dialog_tv_layout_btn_right);

        ll = (LinearLayout) findViewById(R.id.dialog_tv_layout_btn_ll);
        btn = (Button) findViewById(R.id.dialog_tv_layout_btn);
        setCanceledOnTouchOutside(isOnTouchOutsidCancel);

        if(isBottom){
            super.onCreateToBottom(savedInstanceState);
        }else {
            super.onCreateWrapContent(savedInstanceState);
        }

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed, so it does not cancel the dialog; other keys fall
                // through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                } else {
                    return false; // 默认返回 false
                }
                return true;
            }
        });

    }

    /**
     * For a String argument this overload is chosen over Dialog.setTitle(CharSequence), so it sets
     * the text of the layout's title view, not the window title.
     */
    public void setTitle(String strTitle) {
        if (PatchProxy.proxy(new Object[]{strTitle}, this, changeQuickRedirect, false, 670, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The null check covers calls made before onCreate has looked up the views; the
        // constructors' show() has normally done that already.
        if(tvTitle != null) {
            this.tvTitle.setText(strTitle);
        }
    }

    public void setMessage(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 671, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if(tv_content != null) {
            this.tv_content.setText(content);
        }
    }

    /**
     * The int is a string resource id passed to TextView.setText(int), which looks it up; a value
     * that is not a valid string resource id throws there.
     */
    public void setMessage(int content) {
        if (PatchProxy.proxy(new Object[]{new Integer(content)}, this, changeQuickRedirect, false, 672,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if(tv_content != null) {
            this.tv_content.setText(content);
        }
    }

    /**
     * Single-button form: it sets the text, routes the click to onOneBtnClickListener and shows
     * the one-button row. The callback runs before dismiss, so it still sees the dialog showing.
     */
    public void setBtn(String msg, final CustomClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{msg, onClickListener}, this, changeQuickRedirect, false, 673,
                new Class[]{String.class, CustomClickListener.class}, void.class).isSupported) {
            return;
        }
        btn.setText(msg);
        btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 677,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                onClickListener.onOneBtnClickListener();
                dismiss();
            }
        });

        // Only this row is made visible and the two-button row is left as it was, so calling both
        // forms shows both rows.
        ll.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the String form, except that msg is a string resource id.
     */
    public void setBtn(int msg, final CustomClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{new Integer(msg), onClickListener}, this, changeQuickRedirect, false, 674,
                new Class[]{int.class, CustomClickListener.class}, void.class).isSupported) {
            return;
        }
        this.btn.setText(msg);
        btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 678,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                onClickListener.onOneBtnClickListener();
                CustomTextViewDialog.this.dismiss();
            }
        });

        ll.setVisibility(View.VISIBLE);
    }

    /**
     * Two-button form: the left button calls onLeftClickListener and the right one calls
     * onRightClickListener, and either then dismisses the dialog. The listener must still
     * implement all three callbacks.
     */
    public void setBtn(String msgLeft, String msgRight, final CustomClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{msgLeft, msgRight, onClickListener}, this, changeQuickRedirect, false, 675,
                new Class[]{String.class, String.class, CustomClickListener.class}, void.class).isSupported) {
            return;
        }
        btn_left.setText(msgLeft);
        btn_left.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 679,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                onClickListener.onLeftClickListener();
                CustomTextViewDialog.this.dismiss();
            }
        });

        btn_right.setText(msgRight);
        btn_right.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 680,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                onClickListener.onRightClickListener();
                dismiss();
            }
        });

        ll_double.setVisibility(View.VISIBLE);
    }

    /**
     * Resource-id version of the two-button form; each int is looked up as a string resource.
     */
    public void setBtn(int msgLeft, int msgRight, final CustomClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{new Integer(msgLeft), new Integer(msgRight), onClickListener}, this,
                changeQuickRedirect, false, 676, new Class[]{int.class, int.class, CustomClickListener.class},
                void.class).isSupported) {
            return;
        }
        btn_left.setText(msgLeft);
        btn_left.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 681,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                onClickListener.onLeftClickListener();
                CustomTextViewDialog.this.dismiss();
            }
        });

        btn_right.setText(msgRight);
        btn_right.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 682,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                onClickListener.onRightClickListener();
                CustomTextViewDialog.this.dismiss();
            }
        });

        ll_double.setVisibility(View.VISIBLE);
    }

    /**
     * One interface serves both layouts: single-button dialogs call only onOneBtnClickListener,
     * and two-button dialogs call only the left and right callbacks.
     */
    public interface CustomClickListener {

        void onOneBtnClickListener();

        void onLeftClickListener();

        void onRightClickListener();

    }

}
