/*
 * Tells the user that the exam time is over, with one confirm button that calls
 * onExamTimeFinishClick on the registered listener and then closes the popup. The layout is
 * inflated into groupView by onCreatePopupView, and the constructor's bindEvent attaches this
 * class to the confirm button. The popup uses the default scale animation on the card view.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class ExamTimeFinishPop extends BasePopupWindow implements View.OnClickListener {

    public ExamTimeFinishPop(Context context) {
        super(context);
        bindEvent();
    }

    /**
     * Skipped when groupView is null; onCreatePopupView fills it during super(context), and
     * because the field has no initializer it keeps that value. Only exam_finish_ok is given this
     * class as its listener.
     */
    private void bindEvent() {
        if (null != groupView) {
            View ok = groupView.findViewById(R.id.exam_finish_ok);
            ok.setOnClickListener(this);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    private View groupView;

    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_exam_time_finish, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    private OnExamTimeFinishClickListener onExamTimeFinishClickListener;

    public void setOnExamTimeFinishClickListener(OnExamTimeFinishClickListener onExamTimeFinishClickListener) {
        this.onExamTimeFinishClickListener = onExamTimeFinishClickListener;
    }

    @Override
    public void onClick(View v) {//事件点击回调
        switch (v.getId()) {
            case R.id.exam_finish_ok:
                onExamTimeFinishClickListener.onExamTimeFinishClick();
                dismiss();
                break;
            case R.id.exam_finish_no:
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
    public interface OnExamTimeFinishClickListener {
        void onExamTimeFinishClick();
    }
}
