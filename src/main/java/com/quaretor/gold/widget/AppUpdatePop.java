/*
 * Popup that shows an update message with confirm, decline and close buttons. The constructor
 * passes the message to bindEvent, which fills the text view and wires all three buttons if
 * onCreatePopupView has already inflated appUpView. Confirm and decline report true or false to
 * the listener before closing. Close only dismisses, with no callback.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class AppUpdatePop extends BasePopupWindow implements View.OnClickListener {

    private View appUpView;
    private TextView updateMsgTv;
    private OnUpdateClickListener onUpdateClickListener;

    public AppUpdatePop(Context context, String updateMsg) {
        super(context);
        bindEvent(updateMsg);
    }

    private void bindEvent(String updateMsg) {
        if (appUpView != null) {
            updateMsgTv = appUpView.findViewById(R.id.app_update_msg);
            updateMsgTv.setText(updateMsg);
            appUpView.findViewById(R.id.update_yes).setOnClickListener(this);
            appUpView.findViewById(R.id.update_no).setOnClickListener(this);
            appUpView.findViewById(R.id.update_close).setOnClickListener(this);
        }
    }

    /**
     * Relies on bindEvent having found the text view, and replaces whatever message was set at
     * construction.
     */
    public void setUpdateMsg(String updateMsg) {
        updateMsgTv.setText(updateMsg);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    /**
     * Returning null registers no view for tap-to-dismiss.
     */
    @Override
    public View getClickToDismissView() {
        return null;
    }


    @Override
    public View onCreatePopupView() {
        appUpView = LayoutInflater.from(getContext()).inflate(R.layout.popup_app_update, null);
        return appUpView;
    }

    @Override
    public View initAnimaView() {
        // The animated view is looked up by the id activation_pop_view, so that id must also exist
        // in popup_app_update.
        return appUpView.findViewById(R.id.activation_pop_view);
    }

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_close:
                dismiss();
                break;
            case R.id.update_no:
                // The listener must be set before either answer button is used; each answer is
                // reported before dismiss runs.
                onUpdateClickListener.onUpdateClick(false);
                dismiss();
                break;
            case R.id.update_yes:
                onUpdateClickListener.onUpdateClick(true);
                dismiss();
                break;
        }
    }

    public interface OnUpdateClickListener {
        /**
         * 确认更新
         *
         * @param isConfirm 是否确认
         */
        void onUpdateClick(boolean isConfirm);
    }
}
