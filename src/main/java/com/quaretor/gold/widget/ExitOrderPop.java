/*
 * Offers a choice between exiting and continuing to pay, and reports the choice as a numeric type
 * to one listener. Back press closes the popup, but touches outside do not. Neither button
 * dismisses it, so the listener decides whether it closes. groupView, set in onCreatePopupView, is
 * used for the button lookups and for the card that the default scale animation animates.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class ExitOrderPop extends BasePopupWindow implements View.OnClickListener {

    private View groupView;
    private OnOrderExitClickListener onOrderExitClickListener;

    public ExitOrderPop(Context ctx) {
        super(ctx);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(false);
        // The buttons get listeners only if onCreatePopupView already ran during the superclass
        // constructor and set groupView.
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
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_order_exit, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }


    /**
     * Takes the listener that receives the type code; onClick calls it directly, so set it before
     * the popup can be tapped.
     */
    public void setOnExamExitClickListener(OnOrderExitClickListener onOrderExitClickListener) {
        this.onOrderExitClickListener = onOrderExitClickListener;
    }

    public interface OnOrderExitClickListener {
        void onOrderExitClick(int type);
    }

    @Override
    public void onClick(View v) {
        // Type 1 comes from order_still_exit and type 2 from goon_pay; any other id is ignored.
        switch (v.getId()){
            case R.id.order_still_exit:
                onOrderExitClickListener.onOrderExitClick(1);
                break;
            case R.id.goon_pay:
                onOrderExitClickListener.onOrderExitClick(2);
                break;
        }
    }
}
