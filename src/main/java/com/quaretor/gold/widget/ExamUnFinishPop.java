/*
 * Shows a popup with two buttons for an unfinished exam and forwards each tap to one listener. The
 * view inflated in onCreatePopupView is kept in groupView. bindEvent uses groupView to find the
 * buttons, and initAnimaView uses it to find the card that the default scale animation animates.
 * The continue button closes the popup itself, while the other button leaves closing to the
 * listener.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class ExamUnFinishPop extends BasePopupWindow implements View.OnClickListener {

    private View groupView;
    private OnExamUnFinishClickListener onExamUnFinishClickListener;

    public ExamUnFinishPop(Context ctx) {
        super(ctx);
        // bindEvent wires the buttons only if groupView is already set, which happens only if
        // onCreatePopupView ran inside the superclass constructor; the field has no initializer,
        // so that assignment is kept.
        bindEvent();
    }
    private void bindEvent() {
        if (groupView != null) {
            groupView.findViewById(R.id.exam_still_put).setOnClickListener(this);
            groupView.findViewById(R.id.exam_goon_exam).setOnClickListener(this);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        // Returning null hands back no view for tap-to-dismiss handling.
        return null;
    }

    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_exam_un_finish, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }


    public void setOnExamUnFinishClickListener(OnExamUnFinishClickListener onExamUnFinishClickListener) {
        this.onExamUnFinishClickListener = onExamUnFinishClickListener;
    }

    public interface OnExamUnFinishClickListener {
        void onExamUnFinishClick();
        void onExamContinueClick();
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before a button is tapped, because both branches call it
        // directly. Continue dismisses first and then notifies; exam_still_put only notifies.
        switch (v.getId()){
            case R.id.exam_goon_exam:
                dismiss();
                onExamUnFinishClickListener.onExamContinueClick();
                break;
            case R.id.exam_still_put:
                onExamUnFinishClickListener.onExamUnFinishClick();
                break;
        }
    }
}
