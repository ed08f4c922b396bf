/*
 * A popup with a left and a right button that passes each tap to an OnClickListener. The base
 * popup window inflates the layout through onCreatePopupView, which also keeps the root in
 * groupView. bindEvent then wires both buttons from that root, and initAnimaView picks the card
 * inside it. Back press and outside touches both dismiss the popup.
 */
package com.quaretor.gold.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * @description: 左右按钮选择弹窗
 */
public class SelectUpdataPop extends BasePopupWindow implements View.OnClickListener {

    private View groupView;

    /**
     * Must be set before either button is tapped, since onClick calls it without a null check.
     */
    private OnClickListener clickListener;

    public SelectUpdataPop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        bindEvent();
    }

    private void bindEvent() {
        // Buttons are wired only when onCreatePopupView has already stored the root; otherwise
        // taps reach no handler.
        if (groupView != null) {
            groupView.findViewById(R.id.tv_left).setOnClickListener(this);
            groupView.findViewById(R.id.tv_right).setOnClickListener(this);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        //关联内置默认动画
        return getDefaultScaleAnimation();
    }

    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_updata_select, null);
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

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Ids other than the two buttons are ignored.
        switch (v.getId()) {
            case R.id.tv_left:
                clickListener.onClickLeft();
                break;
            case R.id.tv_right:
                clickListener.onClickRight();
                break;
            default:
                break;
        }
    }

    public interface OnClickListener {
        void onClickLeft();

        void onClickRight();
    }
}
