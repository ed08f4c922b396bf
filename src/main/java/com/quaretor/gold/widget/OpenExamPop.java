/*
 * Builds a scale-in popup from R.layout.popup_open_exam. onCreatePopupView keeps the inflated
 * view, the constructor sets the exercise prompt and wires the confirm and cancel buttons, and
 * initAnimaView names the card to animate.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Offers the chapter's in-class exercise after a lesson; "开始练习" calls the listener (which opens the exam).
 */
public class OpenExamPop extends BasePopupWindow {
    private View popupView;
    private OnExamExitClickListener listener;

    public OpenExamPop(Context context) {
        super(context);
        // Back closes the popup but an outside touch does not; closing by back does not call the
        // listener.
        setBackPressEnable(true);
        setDismissWhenTouchOuside(false);
        if (popupView != null) {
            ((TextView) popupView.findViewById(R.id.popup_open_exam_message)).setText("本章节有随堂练习，是否现在开始？");
            TextView confirm = popupView.findViewById(R.id.popup_open_exam_confirm);
            confirm.setText("开始练习");
            // Only the confirm button reaches the listener, and only after the popup is dismissed.
            confirm.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onExamExitClick();
                }
            });
            // Cancel only dismisses, so the caller never hears that the exercise was declined.
            popupView.findViewById(R.id.popup_open_exam_cancel).setOnClickListener(v -> dismiss());
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_open_exam, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_open_exam_card_view);
    }

    public void setOnExamExitClickListener(OnExamExitClickListener listener) {
        this.listener = listener;
    }

    public interface OnExamExitClickListener {
        void onExamExitClick();
    }
}
