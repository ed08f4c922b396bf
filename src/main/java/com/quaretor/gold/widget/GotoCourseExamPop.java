/*
 * Shows a scaled-in confirmation popup with a cancel button that dismisses it and a go button that
 * hands off to a listener the caller supplies. The layout is inflated in onCreatePopupView and
 * kept in groupView, which bindEvent and initAnimaView then read.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class GotoCourseExamPop extends BasePopupWindow implements View.OnClickListener {
    private OnGotoCourseExamClickListener listener;
    /**
     * It has no initializer, so a value assigned while the base constructor runs is not reset
     * afterwards.
     */
    private View groupView;

    public GotoCourseExamPop(Context context) {
        super(context);
        bindEvent();
    }


    private void bindEvent() {
        // The buttons are wired only if the layout already exists when the constructor reaches
        // this call; otherwise neither button gets this click listener.
        if (groupView != null) {
            groupView.findViewById(R.id.course_exam_cancel).setOnClickListener(this);
            groupView.findViewById(R.id.course_exam_goto).setOnClickListener(this);
        }
    }





    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }



    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_goto_course_exam, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    public void setOnGotoCourseExamClickListener(OnGotoCourseExamClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_exam_cancel:
                dismiss();
                break;
            case R.id.course_exam_goto:
                // setOnGotoCourseExamClickListener must have been called first; the popup is not
                // dismissed here, which leaves that to the listener.
                listener.onGotoCourseExamClick();
                break;
        }
    }

    public interface OnGotoCourseExamClickListener {
        void onGotoCourseExamClick();
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }
}
