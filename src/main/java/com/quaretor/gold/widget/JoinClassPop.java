/*
 * Shows a scaled-in popup asking whether to sign up for a class, and it can be closed with the
 * back key or a touch outside. The label on the confirm button depends on the isFree flag passed
 * to the constructor. Confirming calls the OnJoinClickListener and then dismisses the popup.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class JoinClassPop extends BasePopupWindow implements View.OnClickListener {

    private OnJoinClickListener onExitClickListener;
    private View groupView;
    private boolean isFree;

    public JoinClassPop(Context context, boolean isFree) {
        super(context);
        // It is stored before bindEvent so that the label choice reads the caller's value rather
        // than the default false.
        this.isFree = isFree;
        setBackPressEnable(true); // 设置是否点击返回键消失
        setDismissWhenTouchOuside(true);// 设置点击弹窗以外区域时是否消失
        bindEvent();
    }


    private void bindEvent() {
        if (groupView != null) {
            TextView tvNo = groupView.findViewById(R.id.exit_no);
            TextView tvYes = groupView.findViewById(R.id.exit_yes);
            // For example, isFree true gives the 免费报名 (free sign-up) label and false gives 立即报名
            // (sign up now).
            if (isFree){
                tvYes.setText("免费报名");
            }else{
                tvYes.setText("立即报名");
            }
            tvNo.setOnClickListener(this);
            tvYes.setOnClickListener(this);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }



    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_join_class, null);
        return groupView;
    }


    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    public void setOnJoinClickListener(OnJoinClickListener onExitClickListener) {
        this.onExitClickListener = onExitClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_no:
                dismiss();
                break;
            case R.id.exit_yes:
                // The listener must be set beforehand; dismiss runs only after the callback
                // returns, so the callback still sees the popup open.
                onExitClickListener.onJoinClassClick();
                dismiss();
                break;
        }
    }

    public interface OnJoinClickListener {
        void onJoinClassClick();
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }
}
