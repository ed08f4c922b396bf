/*
 * Popup that collects a card number and password for activation. onCreatePopupView inflates the
 * layout into activationView. bindEvent, run from the constructor, wires the close and activate
 * buttons and finds the two input fields, but only if that view already exists. Pressing activate
 * passes the trimmed inputs to the registered listener and then closes the popup.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class ActivationCardPop extends BasePopupWindow implements View.OnClickListener {
    private View activationView;
    private OnActivationClickListener onActivationClickListener;
    private EditText accountEdit, pwdEdit;

    public ActivationCardPop(Context context) {
        super(context);
        bindEvent();
    }

    /**
     * Every lookup depends on activationView; if it is still null here, nothing is wired and both
     * fields stay null.
     */
    private void bindEvent() {
        if (activationView != null) {
            activationView.findViewById(R.id.dialog_close_btn).setOnClickListener(this);
            accountEdit = activationView.findViewById(R.id.edit_account_num);
            pwdEdit = activationView.findViewById(R.id.edit_account_pwd);
            activationView.findViewById(R.id.now_activation).setOnClickListener(this);
            // Turns off the automatic keyboard even though getInputView reports the account field
            // as the popup's input view.
            setAutoShowInputMethod(false);
        }
    }


    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return activationView.findViewById(R.id.click_to_dismiss);
    }

    /**
     * Reports the account field as the popup's input view; it stays null until bindEvent has found
     * it.
     */
    @Override
    public EditText getInputView() {
        return accountEdit;
    }



    @Override
    public View onCreatePopupView() {
        activationView = LayoutInflater.from(getContext()).inflate(R.layout.popup_activation, null);
        return activationView;
    }

    @Override
    public View initAnimaView() {
        return activationView.findViewById(R.id.activation_pop_view);
    }

    public void setOnActivationClickListener(OnActivationClickListener onActivationClickListener) {
        this.onActivationClickListener = onActivationClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close_btn:
                dismiss();
                break;
            case R.id.now_activation:
                // Both values are trimmed, so input such as " 1234 " reaches the listener as
                // "1234", and a blank field arrives as an empty string.
                String accountStr = accountEdit.getText().toString().trim();
                String pwdStr = pwdEdit.getText().toString().trim();
                // A listener must be set before the activate button is pressed; the popup is
                // dismissed only after the callback returns.
                onActivationClickListener.onActivationClick(accountStr, pwdStr);
                dismiss();
                break;
        }
    }

    public interface OnActivationClickListener {
        /**
         * 确认激活
         *
         * @param accountStr    卡号
         * @param pwdStr        密码
         */
        void onActivationClick(String accountStr, String pwdStr);
    }
}
