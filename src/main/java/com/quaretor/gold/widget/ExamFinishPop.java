/*
 * Asks whether to hand in an exam. The yes button calls onExamFinishClick and the no button calls
 * onExamDoneContinueClick on the registered listener, and both then dismiss the popup. The layout
 * is inflated into groupView by onCreatePopupView, bindEvent in the constructor attaches this
 * class to the two buttons, and initAnimaView picks the card view that the default scale animation
 * plays on.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class ExamFinishPop extends BasePopupWindow implements View.OnClickListener {

    public ExamFinishPop(Context context) {
        super(context);
        bindEvent();
    }

    /**
     * Does nothing if groupView is null; the field is set while super(context) runs
     * onCreatePopupView, and because it has no initializer it keeps that value afterwards.
     */
    private void bindEvent() {
        if (null != groupView) {
            View ok = groupView.findViewById(R.id.exam_finish_yes);
            View cancel = groupView.findViewById(R.id.exam_finish_no);
            ok.setOnClickListener(this);
            cancel.setOnClickListener(this);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    private View groupView;

    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_exam_finish, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    private OnExamFinishClickListener onExamFinishClickListener;

    public void setOnExamFinishClickListener(OnExamFinishClickListener onExamFinishClickListener) {
        this.onExamFinishClickListener = onExamFinishClickListener;
    }

    @Override
    public void onClick(View v) {//事件点击回调
        switch (v.getId()) {
            case R.id.exam_finish_yes:
                onExamFinishClickListener.onExamFinishClick();
                dismiss();
                break;
            case R.id.exam_finish_no:
                onExamFinishClickListener.onExamDoneContinueClick();
                dismiss();
                break;
        }
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    /**
     * 设置按钮监听
     */
    public interface OnExamFinishClickListener {
        void onExamFinishClick();
        void onExamDoneContinueClick();
    }
}
