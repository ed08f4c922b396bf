/*
 * Displays a confirmation popup with two buttons; it can also be closed with back or by touching
 * outside it. The "no" button only dismisses the popup, while "yes" calls the confirm listener and
 * then dismisses it. The layout is inflated in onCreatePopupView, and its buttons are wired from
 * the constructor.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class BindingPop extends BasePopupWindow implements View.OnClickListener {
    private View groupView;
    private OnConfirmClickListener onConfirmClickListener;
    public BindingPop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        bindEvent();
    }

    private void bindEvent() {
        // groupView is assigned in onCreatePopupView. If that has not run yet, no button gets a
        // listener.
        if (groupView==null){
            return;
        }
        groupView.findViewById(R.id.exit_no).setOnClickListener(this);
        groupView.findViewById(R.id.exit_yes).setOnClickListener(this);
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
        groupView =  LayoutInflater.from(getContext()).inflate(R.layout.popup_binding,null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exit_no:
                dismiss();
                break;
            case R.id.exit_yes:
                // A confirm listener must be set before "yes" is tapped. It is called before the
                // popup closes.
                onConfirmClickListener.onConfirmClick();
                dismiss();
                break;
        }
    }
    public interface OnConfirmClickListener{
        void onConfirmClick();
    }
}
