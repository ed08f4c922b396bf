/*
 * Builds a scale-in popup from R.layout.popup_offline_course. onCreatePopupView keeps the inflated
 * view, and the constructor fills it with the off-shelf message, a "返回" button and a hidden cancel
 * button. initAnimaView names the card to animate.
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
 * Tells the user the course is off the shelf; "返回" calls the listener (the detail screens finish).
 */
public class OffLineCoursePop extends BasePopupWindow {
    private View popupView;
    private OnFinishClickListener listener;

    public OffLineCoursePop(Context context) {
        super(context);
        // Back closes the popup but an outside touch does not; closing by back calls no listener.
        setBackPressEnable(true);
        setDismissWhenTouchOuside(false);
        if (popupView != null) {
            ((TextView) popupView.findViewById(R.id.popup_offline_course_message)).setText("该课程已下架");
            TextView confirm = popupView.findViewById(R.id.popup_offline_course_confirm);
            confirm.setText("返回");
            confirm.setOnClickListener(v -> {
                // The popup is dismissed first and the listener told afterwards, so a screen that
                // finishes on it does so with the popup already closing.
                dismiss();
                if (listener != null) {
                    listener.onFinishClick();
                }
            });
            // Nothing to do on an off-shelf course but leave.
            popupView.findViewById(R.id.popup_offline_course_cancel).setVisibility(View.GONE);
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
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_offline_course, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        // The scale animation runs on this card, not on the whole popup view.
        return popupView.findViewById(R.id.popup_offline_course_card_view);
    }

    public void setOnFinishClickListener(OnFinishClickListener listener) {
        this.listener = listener;
    }

    public interface OnFinishClickListener {
        void onFinishClick();
    }
}
