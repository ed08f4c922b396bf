/*
 * Shows a message popup from the popup_real_msg layout whose real_msg_img view scales in. The
 * popup closes on back press, on an outside touch, on a tap on click_to_dismiss, or on a tap on
 * the image itself. onCreatePopupView stores the inflated layout in msgView, and every later view
 * lookup depends on it.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class RealMsgPop extends BasePopupWindow implements View.OnClickListener {
    private View msgView;

    public RealMsgPop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        bindEvent();
    }

    /**
     * The image gets its tap-to-close handler only if msgView is already set when this runs;
     * otherwise tapping the image does nothing.
     */
    private void bindEvent() {
        if (msgView != null) {
            msgView.findViewById(R.id.real_msg_img).setOnClickListener(this);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return msgView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View onCreatePopupView() {
        Log.i("yeyeye","真题测验show");
        msgView = LayoutInflater.from(getContext()).inflate(R.layout.popup_real_msg, null);
        return msgView;
    }

    @Override
    public View initAnimaView() {
        return msgView.findViewById(R.id.real_msg_img);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
