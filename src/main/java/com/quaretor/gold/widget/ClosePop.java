/*
 * A one-button notice popup. The constructor wires the confirm button to dismiss, and the base
 * window adds closing on back press and on outside touch. There is no listener, so the owner gets
 * no callback when it closes.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Tells the user a feature is closed for now (the promotion centre while the agent switch is
 * off). "我知道了", back or a touch outside closes it.
 */
public class ClosePop extends BasePopupWindow {
    private View popupView;

    public ClosePop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        // popupView is null until onCreatePopupView has run; in that case the confirm button gets
        // no handler.
        if (popupView != null) {
            popupView.findViewById(R.id.close_pop_confirm).setOnClickListener(v -> dismiss());
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        // The whole inflated view is given as the click-to-dismiss view.
        return popupView;
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_close, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.close_pop_card_view);
    }
}
