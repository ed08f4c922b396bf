/*
 * Asks whether to leave an exam, offering to exit anyway or to keep going, and passes the choice
 * to an OnExamExitClickListener. The layout is inflated into groupView by onCreatePopupView, and
 * bindEvent in the constructor makes this class the click handler of both buttons. Back press and
 * outside-touch dismissal are left at the base class settings.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class ExamExitPop extends BasePopupWindow implements View.OnClickListener{

    public ExamExitPop(Context context) {
        super(context);
        bindEvent();
    }

    /**
     * Skipped while groupView is null; onCreatePopupView fills it during super(context), and
     * because the field has no initializer the value survives the super call.
     */
    private void bindEvent() {
        if(null != groupView) {
            View stExit = groupView.findViewById(R.id.exam_still_exit);
            View conExam = groupView.findViewById(R.id.exam_goon_exam);
            stExit.setOnClickListener(this);
            conExam.setOnClickListener(this);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    private View groupView;
    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_exam_exit, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    private OnExamExitClickListener onExamExitClickListener;
    public void setOnExamExitClickListener(OnExamExitClickListener onExamExitClickListener) {
        this.onExamExitClickListener = onExamExitClickListener;
    }

    @Override
    public void onClick(View v) {//事件点击回调
        switch (v.getId()) {
            case R.id.exam_still_exit://仍然退出（退出考试界面）
                // Unlike the continue branch, this branch does not call dismiss, so the popup
                // stays shown after the callback.
                onExamExitClickListener.onExamExitClick();
                break;
            case R.id.exam_goon_exam://继续考试（关闭弹窗）
                onExamExitClickListener.onExamExitContinueClick();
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
    public interface OnExamExitClickListener {
        void onExamExitClick();
        void onExamExitContinueClick();
    }
}
