/*
 * Shows a confirm-style dialog with a message and up to two text buttons, positive and negative.
 * Callers set the message, button texts, listeners and optional colour resources through the
 * setters. initComponent later reads those fields to decide which buttons, divider views and
 * colours to apply, so the setters must be called before the dialog's view is built.
 */
package com.quaretor.gold.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.base.BaseDialogFragment;

public class UsualDialog extends BaseDialogFragment {

    private OnPositiveClickListener mOnPositiveClickListener;
    private OnNegativeClickListener mOnNegativeClickListener;
    private String positiveText;
    private String negativeText;
    private String message;
    private int positiveColorId;
    private int negativeColorId;

    public interface OnPositiveClickListener {
        void onPositiveClick();
    }

    public interface OnNegativeClickListener {
        void onNegativeClick();
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        TextView tvMessage = view.findViewById(R.id.usual_dialog_message);
        TextView tvNegative = view.findViewById(R.id.usual_dialog_negative);
        TextView tvPositive = view.findViewById(R.id.usual_dialog_positive);
        View neutralView = view.findViewById(R.id.usual_dialog_neutral_view);
        View lineView = view.findViewById(R.id.usual_dialog_line_view);
        // A button is made visible only when its text is non-empty; with null or empty text
        // nothing here changes its visibility, so it keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(positiveText)) {
            tvPositive.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            tvNegative.setVisibility(View.VISIBLE);
        }
        // The view between the buttons appears only when both texts are set, while the line view
        // appears when at least one is. For example, positive "OK" with a null negative text shows
        // the line but not the middle view.
        if (!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)) {
            neutralView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(positiveText) || !TextUtils.isEmpty(negativeText)) {
            lineView.setVisibility(View.VISIBLE);
        }

        // Zero means no colour was set, so the layout's text colour is kept; any other value is
        // resolved as a colour resource id.
        if (positiveColorId != 0) {
            tvPositive.setTextColor(getResources().getColor(positiveColorId));
        }
        if (negativeColorId != 0) {
            tvNegative.setTextColor(getResources().getColor(negativeColorId));
        }
        tvMessage.setText(message);
        tvPositive.setText(positiveText);
        tvNegative.setText(negativeText);
        // The callback runs before cancel(), and a null listener still lets the click close the
        // dialog.
        tvPositive.setOnClickListener(v -> {
            if (mOnPositiveClickListener != null) {
                mOnPositiveClickListener.onPositiveClick();
            }
            cancel();
        });
        tvNegative.setOnClickListener(v -> {
            if (mOnNegativeClickListener != null) {
                mOnNegativeClickListener.onNegativeClick();
            }
            cancel();
        });
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public void setPositiveColor(int  positiveColor) {
        this.positiveColorId = positiveColor;
    }
    public void setNegativeColor(int negativeColor) {
        this.negativeColorId = negativeColor;
    }

    /**
     * Text and listener are stored together, but only the text decides whether the button is
     * shown, and the listener may be null.
     */
    public void setOnPositiveClickListener(String positiveText,OnPositiveClickListener onPositiveClickListener) {
        this.positiveText = positiveText;
        this.mOnPositiveClickListener = onPositiveClickListener;
    }

    public void setOnNegativeClickListener(String negativeText,OnNegativeClickListener onNegativeClickListener) {
        this.negativeText = negativeText;
        this.mOnNegativeClickListener = onNegativeClickListener;
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int setContentView() {
        return R.layout.layout_dialog_usual;
    }

    @Override
    protected int setStyle() {
        return 0;
    }
}
