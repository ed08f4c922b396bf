/*
 * Popup with a message line and one active button. A tap on exam_goon_exam calls
 * OnExamExitClickListener and then dismisses the popup. setInfo fills the message after the view
 * has been created, and bindEvent wires the buttons only if groupView already exists.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class CourseExamSuccessPop extends BasePopupWindow implements View.OnClickListener {
    private View groupView;
    private TextView info;
    private OnExamExitClickListener onExamExitClickListener;

    public CourseExamSuccessPop(Context context) {
        super(context);
        bindEvent();
    }


    /**
     * Also attaches a listener to exam_still_exit, but onClick has no branch for that id.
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
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_course_success_exam, null);
        // Cached for setInfo, which dereferences it without a check.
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

    public void setInfo(String str) {
        info.setText(str);
    }


    public void setOnExamExitClickListener(OnExamExitClickListener onExamExitClickListener) {
        this.onExamExitClickListener = onExamExitClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only the continue id has a branch, so taps on exam_still_exit reach this method and do
        // nothing.
        switch (v.getId()) {
            case R.id.exam_goon_exam:   //继续考试
                // The listener runs before dismiss, so it still sees the popup showing. It must be
                // set before the tap.
                onExamExitClickListener.onExamExitClick();
                dismiss();
                break;
        }
    }

}
