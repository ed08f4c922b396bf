/*
 * Builds a white, rounded message dialog in code, with a hint line, a message that takes the spare
 * height and two equal-width buttons. Callers set the texts by resource id and may set a listener
 * and a window size. The size is applied only in onCreate, so it has to be set before the dialog
 * is first shown. Without a listener either button just dismisses the dialog. With a listener,
 * closing the dialog is left to the listener.
 */
package com.ixdetia.educationroom.weiget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A two-button message dialog: title (hint), message, left and right buttons. The left button
 * reports onCancelClick and the right one onCommitClick (the classroom's exit dialog puts
 * "confirm" on the left).
 */
public class MessageDialog extends Dialog {

    /**
     * Receives the button taps. Once a listener is set, the dialog no longer dismisses itself, so
     * implementations close it through the dialog they are passed.
     */
    public interface MessageDialogListener {
        void onCancelClick(MessageDialog dialog);

        void onCommitClick(MessageDialog dialog);
    }

    private final TextView hintView;
    private final TextView contentView;
    private final Button leftButton;
    private final Button rightButton;
    private MessageDialogListener listener;
    /**
     * Window size applied in onCreate. It stays WRAP_CONTENT unless setWidth or setHeight is
     * called before the first show.
     */
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;

    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp in pixels, for example 32 px at density 2. It is used for all padding, and half of
        // it becomes the corner radius.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);
        hintView = new TextView(context);
        hintView.setTextSize(18);
        hintView.setTextColor(Color.BLACK);
        root.addView(hintView);
        contentView = new TextView(context);
        contentView.setPadding(0, pad, 0, pad);
        contentView.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 lets the message take whatever height the window leaves after the
        // hint and the buttons.
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(context);
        leftButton = new Button(context);
        rightButton = new Button(context);
        // Width 0 with weight 1 on both buttons splits the row into equal halves.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(MessageDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommitClick(MessageDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        // The layout is set in the constructor, so the text setters work on the views before the
        // dialog is shown.
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the rounded corners of the root's white
            // background show through.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(width, height);
        }
    }

    /**
     * Read only in onCreate, which runs when the dialog is first created, so a later change does
     * not resize an already created dialog.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Takes a string resource id, not literal text; the other text setters work the same way.
     */
    public void setHint(int resId) {
        hintView.setText(resId);
    }

    public void setContent(int resId) {
        contentView.setText(resId);
    }

    public void setLeftButton(int resId) {
        leftButton.setText(resId);
    }

    public void setRightButton(int resId) {
        rightButton.setText(resId);
    }

    public void setMessageDialogListener(MessageDialogListener listener) {
        this.listener = listener;
    }
}
