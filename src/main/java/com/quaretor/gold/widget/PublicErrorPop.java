/*
 * Shows a modal error popup with a message and an OK button; neither a back press nor an outside
 * touch closes it. onCreatePopupView inflates the layout into groupView, and bindEvent looks up
 * the button and the message view inside it. initAnimaView picks the card that receives the scale
 * show animation. Tapping OK calls the registered listener and then dismisses the popup.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class PublicErrorPop extends BasePopupWindow implements View.OnClickListener {

    private   View groupView;
    private TextView errorTitle ;

    private OnExamErrorClickListener onExamErrorClickListener ;

    public PublicErrorPop(Context context) {
        super(context);
        setBackPressEnable(false);
        setDismissWhenTouchOuside(false);
        bindEvent();
    }

    /**
     * Runs from the constructor and binds views only if groupView has already been filled by
     * onCreatePopupView; otherwise errorTitle stays null.
     */
    private void bindEvent() {
        if(groupView != null){
            groupView.findViewById(R.id.exam_error_ok).setOnClickListener(this);
            errorTitle = groupView.findViewById(R.id.exam_error_msg) ;
        }
    }

    /**
     * Relies on errorTitle having been bound by bindEvent.
     */
    public void setErrorTitle(String message){
        errorTitle.setText(message);
    }


    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_exam_error, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    public void setOnExamErrorClickListener(OnExamErrorClickListener listener){
        this.onExamErrorClickListener = listener ;
    }

    /**
     * A listener must be registered before OK is tapped, because it is called here without a null
     * check.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.exam_error_ok){
            onExamErrorClickListener.onExamErrorClick();
            dismiss();
        }
    }

    public interface  OnExamErrorClickListener{
        void onExamErrorClick();
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }
}
