/*
 * Gives the same two-button exit choice as the order popup, on its own recharge layout but with
 * the same button ids, and reports type 1 or 2 to one listener. Back press closes it; touches
 * outside do not. Each tap notifies the listener first and then dismisses, so the listener runs
 * while the popup is still showing. groupView, set in onCreatePopupView, is used for the button
 * lookups and for the card that the scale animation animates.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class ExitRechargePop extends BasePopupWindow implements View.OnClickListener {

    private View groupView;
    private OnRechargeExitClickListener onRechargeExitClickListener;

    public ExitRechargePop(Context ctx) {
        super(ctx);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(false);
        // Wiring happens only if groupView was already set by onCreatePopupView during the
        // superclass constructor.
        bindEvent();
    }
    private void bindEvent() {
        if (groupView != null) {
            groupView.findViewById(R.id.order_still_exit).setOnClickListener(this);
            groupView.findViewById(R.id.goon_pay).setOnClickListener(this);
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
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_recharge_exit, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }


    public void setOnExamExitClickListener(OnRechargeExitClickListener onRechargeExitClickListener) {
        this.onRechargeExitClickListener = onRechargeExitClickListener;
    }

    public interface OnRechargeExitClickListener {
        void onRechargeExitClick(int type);
    }

    @Override
    public void onClick(View v) {
        // order_still_exit gives 1 and goon_pay gives 2. The listener must be set before a tap,
        // because it is called directly.
        switch (v.getId()){
            case R.id.order_still_exit:
                onRechargeExitClickListener.onRechargeExitClick(1);
                dismiss();
                break;
            case R.id.goon_pay:
                onRechargeExitClickListener.onRechargeExitClick(2);
                dismiss();
                break;
        }
    }
}
