/*
 * Pauses an exam with a dialog that shows a time string and offers to hand in or continue; the
 * choice goes to an OnIsContinueClickListener as a boolean, and the dialog then dismisses itself.
 * The caller passes the first time to the constructor and can update it later through
 * setPauseTime. Both write to timeTv, which bindEvent finds in the examPauseView inflated by
 * onCreatePopupView.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class ExamPausePop extends BasePopupWindow implements View.OnClickListener {

    private TextView timeTv;

    public ExamPausePop(Context context, String time) {
        super(context);
        bindEvent(time);
    }

    /**
     * Does its lookups only when onCreatePopupView has set examPauseView inside super(context);
     * the field has no initializer, so that value is not reset after the super call. If this is
     * skipped, timeTv stays null.
     */
    private void bindEvent(String time) {
        if (null != examPauseView) {
            timeTv = examPauseView.findViewById(R.id.pause_time_tv);
            timeTv.setText(time);
            View endTest = examPauseView.findViewById(R.id.exam_end_test);
            View goonTest = examPauseView.findViewById(R.id.exam_goon_test);
            endTest.setOnClickListener(this);
            goonTest.setOnClickListener(this);
        }
    }

    /**
     * Relies on bindEvent having found timeTv; the string is shown exactly as passed in.
     */
    public void setPauseTime(String time){
        timeTv.setText(time);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    private View examPauseView;

    @Override
    public View onCreatePopupView() {
        examPauseView = LayoutInflater.from(getContext()).inflate(R.layout.popup_exam_pause, null);
        return examPauseView;
    }

    @Override
    public View initAnimaView() {
        return examPauseView.findViewById(R.id.activation_pop_view);
    }

    private OnIsContinueClickListener onIsContinueClickListener;

    public void setOnIsContinueClickListener(OnIsContinueClickListener onIsContinueClickListener) {
        this.onIsContinueClickListener = onIsContinueClickListener;
    }

    @Override
    public void onClick(View v) {//事件点击回调
        switch (v.getId()) {
            case R.id.exam_end_test://交卷
                // false means hand in and true means keep answering. The listener is called
                // without a null check, so it must be set before the dialog can be tapped.
                onIsContinueClickListener.onIsContinueClick(false);
                dismiss();
                break;
            case R.id.exam_goon_test://继续答题
                onIsContinueClickListener.onIsContinueClick(true);
                dismiss();
                break;
        }
    }

    /**
     * 设置按钮监听
     */
    public interface OnIsContinueClickListener {
        void onIsContinueClick(boolean isContinue);
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }
}
