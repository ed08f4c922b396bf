/*
 * Confirmation popup with exit and continue buttons. The exit button forwards to
 * OnExamExitClickListener and leaves closing to it. The continue button only dismisses the popup.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class CourseExamExitPop extends BasePopupWindow implements View.OnClickListener {
    private View groupView;
    private OnExamExitClickListener onExamExitClickListener;

    public CourseExamExitPop(Context context) {
        super(context);
        bindEvent();
    }


    /**
     * Buttons are wired only if groupView was already set by onCreatePopupView during the super
     * constructor. Otherwise neither button responds.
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
        // Kept in groupView so that bindEvent and initAnimaView can find the buttons and the card
        // view.
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_course_exam_exit, null);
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


    public void setOnExamExitClickListener(OnExamExitClickListener onExamExitClickListener) {
        this.onExamExitClickListener = onExamExitClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_still_exit:  //退出
                // This branch does not dismiss the popup. The listener, which must be set before
                // the tap, decides what happens next.
                onExamExitClickListener.onExamExitClick();
                break;
            case R.id.exam_goon_exam:   //继续考试
                dismiss();
                break;
        }
    }

}
