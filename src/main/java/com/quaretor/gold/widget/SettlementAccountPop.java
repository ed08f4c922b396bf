/*
 * Shows a settlement notice with a cycle label and an amount; its acknowledge button calls an
 * OnKnowClickListener. The base popup inflates the layout through onCreatePopupView and keeps the
 * root in groupView. bindEvent then looks up the two text views and the button from that root.
 * Call setPopContent after construction to fill the text, and set the listener before the button
 * can be tapped.
 */
package com.quaretor.gold.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * @description: 结算提示弹窗
 */
public class SettlementAccountPop extends BasePopupWindow implements View.OnClickListener {

    private TextView cycleNumTv, settlementPriceTv;
    private View groupView;

    private OnKnowClickListener listener;


    public SettlementAccountPop(Context context) {
        super(context);
        // Back press and outside touches are both disabled, so the acknowledge button is the only
        // way the listener hears of the popup being handled.
        setBackPressEnable(false);
        setDismissWhenTouchOuside(false);
        bindEvent();
    }

    private void bindEvent() {
        // Views are looked up only when onCreatePopupView has already stored the root; otherwise
        // the text fields stay null and setPopContent cannot use them.
        if (groupView != null) {
            cycleNumTv = groupView.findViewById(R.id.cycle_num);
            settlementPriceTv = groupView.findViewById(R.id.settlement_price);
            groupView.findViewById(R.id.i_know).setOnClickListener(this);
        }
    }

    public void setPopContent(String cycleNum, String settlementPrice) {
        // The cycle number is wrapped into a label, for example 第3期结算 for a cycle of 3; the price
        // is shown exactly as given.
        cycleNumTv.setText("第" + cycleNum + "期结算");
        settlementPriceTv.setText(settlementPrice);
    }

    @Override
    protected Animation initShowAnimation() {
        //关联内置默认动画
        return getDefaultScaleAnimation();
    }

    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_settlement_account, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }


    public void setOnOnKnowClickListener(OnKnowClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_know:
                // Called without a null check, and nothing here dismisses the popup, so closing it
                // is left to the listener.
                listener.onKnowClick();
                break;
            default:
                break;
        }
    }

    public interface OnKnowClickListener {
        void onKnowClick();
    }

}
