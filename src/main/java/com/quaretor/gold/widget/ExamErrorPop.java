/*
 * Shows a modal error message with a single confirm button: the caller sets the text through
 * setErrorTitle and registers a listener, and tapping the button reports the click and then closes
 * the popup. The layout is inflated into groupView by onCreatePopupView, and bindEvent in the
 * constructor looks up the button and the message view from it. Back press and outside touches are
 * both turned off, so the button is the only way to close it.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class ExamErrorPop extends BasePopupWindow implements View.OnClickListener {

    private TextView errorTitle;

    public ExamErrorPop(Context context) {
        super(context);
        setBackPressEnable(false);//设置为不可用返回键dismiss popup
        setDismissWhenTouchOuside(false);//设置为点击外部不dismiss popup
        bindEvent();
    }

    /**
     * Runs its lookups only once groupView is set, which happens when onCreatePopupView runs
     * inside super(context); groupView has no initializer, so Java keeps that value after the
     * super call.
     */
    private void bindEvent() {
        if (null != groupView) {
            View errOk = groupView.findViewById(R.id.exam_error_ok);
            errOk.setOnClickListener(this);
            errorTitle = groupView.findViewById(R.id.exam_error_msg);
        }
    }

    /**
     * Depends on bindEvent having found the message view; if it was skipped, errorTitle is still
     * null here.
     */
    public void setErrorTitle(String errorSubmitTxt) {
        errorTitle.setText(errorSubmitTxt);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    private View groupView;

    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_exam_error, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    private OnExamErrorClickListener onExamErrorClickListener;

    public void setOnExamErrorClickListener(OnExamErrorClickListener onExamErrorClickListener) {
        this.onExamErrorClickListener = onExamErrorClickListener;
    }

    @Override
    public void onClick(View v) {//事件点击回调
        switch (v.getId()) {
            case R.id.exam_error_ok:
                //确定按钮监听
                onExamErrorClickListener.onExamErrorClick();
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
    public interface OnExamErrorClickListener {
        void onExamErrorClick();
    }
}
