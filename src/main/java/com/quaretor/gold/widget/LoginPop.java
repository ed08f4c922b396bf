/*
 * Builds a scale-in popup from R.layout.popup_login. onCreatePopupView inflates the view and keeps
 * it in popupView, initAnimaView picks the card inside it to animate, and bindEvent wires the
 * confirm button to onClick. The listener is set after construction and is read only when the
 * button is tapped.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Tells the user the login has expired (BaseActivity.showLogoutDialog). It cannot be closed by back
 * or a touch outside; "re-login" calls the listener and closes the popup.
 */
public class LoginPop extends BasePopupWindow implements View.OnClickListener {

    private View popupView;
    private OnExitClickListener onExitClickListener;

    public LoginPop(Context context) {
        super(context);
        // Back and outside touches are both disabled, leaving the confirm button to close the
        // popup.
        setBackPressEnable(false);
        setDismissWhenTouchOuside(false);
        bindEvent();
    }

    private void bindEvent() {
        if (popupView != null) {
            popupView.findViewById(R.id.login_pop_confirm).setOnClickListener(this);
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
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_login, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.login_pop_card_view);
    }

    public void setOnExitClickListener(OnExitClickListener onExitClickListener) {
        this.onExitClickListener = onExitClickListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_pop_confirm) {
            // The popup is dismissed before the listener runs, and it is dismissed even when no
            // listener is set.
            dismiss();
            if (onExitClickListener != null) {
                onExitClickListener.onExitClick();
            }
        }
    }

    public interface OnExitClickListener {
        void onExitClick();
    }
}
