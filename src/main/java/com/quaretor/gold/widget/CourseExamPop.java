/*
 * Exam prompt popup with a settable message line and two buttons. The exit button forwards to
 * OnExamExitClickListener without dismissing. The continue button only dismisses. The buttons are
 * wired only when the view already exists as the constructor body runs.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class CourseExamPop extends BasePopupWindow implements View.OnClickListener {
    private View groupView;
    private TextView info;
    private OnExamExitClickListener onExamExitClickListener;

    public CourseExamPop(Context context) {
        super(context);
        bindEvent();
    }


    /**
     * Does nothing unless onCreatePopupView has already filled groupView, so both buttons stay
     * unwired in that case.
     */
    private void bindEvent() {
        if (groupView != null) {
            groupView.findViewById(R.id.exam_still_exit).setOnClickListener(this);
            groupView.findViewById(R.id.exam_goon_exam).setOnClickListener(this);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_course_exam, null);
        // info is cached here, and setInfo depends on it.
        info = (TextView) groupView.findViewById(R.id.info);
        return groupView;
    }


    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }


    public interface OnExamExitClickListener {
        void onExamExitClick();
    }

    /**
     * Writes straight into the cached TextView, so it works only after onCreatePopupView has
     * created the view. Before that, info is null.
     */
    public void setInfo(String str) {
        info.setText(str);
    }


    public void setOnExamExitClickListener(OnExamExitClickListener onExamExitClickListener) {
        this.onExamExitClickListener = onExamExitClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_still_exit:  //退出
                // Does not dismiss the popup. The listener must be set before this tap.
                onExamExitClickListener.onExamExitClick();
                break;
            case R.id.exam_goon_exam:   //继续考试
                dismiss();
                break;
        }
    }

}
