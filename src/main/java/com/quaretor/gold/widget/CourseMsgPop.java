/*
 * Finish-exam confirmation popup. The yes button forwards to OnExamFinishClickListener without
 * dismissing, and the no button only dismisses. The buttons are connected through groupView, which
 * onCreatePopupView must have set before the constructor body runs.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class CourseMsgPop extends BasePopupWindow implements View.OnClickListener {
    private View groupView;
    private OnExamFinishClickListener onExamFinishClickListener;

    public CourseMsgPop(Context context) {
        super(context);
        bindEvent();
    }


    /**
     * Wires the yes and no buttons only when groupView already holds the inflated layout.
     * Otherwise neither button responds.
     */
    private void bindEvent() {
        if (groupView != null) {
            groupView.findViewById(R.id.exam_finish_yes).setOnClickListener(this);
            groupView.findViewById(R.id.exam_finish_no).setOnClickListener(this);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View onCreatePopupView() {
        // Stored so that bindEvent and initAnimaView can look up the buttons and the animated card
        // view.
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_exam_finish, null);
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


    public interface OnExamFinishClickListener {
        void onExamFinishClick();
    }


    public void setOnExamFinishClickListener(OnExamFinishClickListener onExamFinishClickListener) {
        this.onExamFinishClickListener = onExamFinishClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_finish_no:
                dismiss();
                break;
            case R.id.exam_finish_yes:
                // Does not dismiss the popup. The listener must be set before the tap and decides
                // whether to close it.
                onExamFinishClickListener.onExamFinishClick();
                break;
        }
    }

}
