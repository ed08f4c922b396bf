/*
 * Popup with a title and a single confirm button. The constructor stores type and msg before
 * calling bindEvent, because bindEvent reads them to choose the title once the view from
 * onCreatePopupView exists. Pressing confirm closes the popup and then notifies the listener.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class AssessmentPop extends BasePopupWindow implements View.OnClickListener {
    private View groupView;
    private OnAssessmentClickListener onAssessmentClickListener;
    private int type;
    private String msg;
    private TextView tv_pop_title;

    public AssessmentPop(Context context, int type, String msg) {
        super(context);
        this.type = type;
        this.msg = msg;
        bindEvent();
    }

    private void bindEvent() {
        if (groupView != null) {
            tv_pop_title = groupView.findViewById(R.id.tv_pop_title);
            groupView.findViewById(R.id.btn_determine).setOnClickListener(this);
            // Type 1 shows a fixed title, type 2 shows msg, and any other type keeps the title
            // from the layout; for example, type 2 with msg "X" sets the title to "X".
            if (type == 1) {
                tv_pop_title.setText("名额已满");
            } else if (type == 2) {
                tv_pop_title.setText(msg);
            }
        }
    }


    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }



    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_assessment, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    public void setOnAssessmentClickListener(OnAssessmentClickListener onAssessmentClickListener) {
        this.onAssessmentClickListener = onAssessmentClickListener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_determine:
                // The popup is dismissed before the callback runs, and a listener must already be
                // set when confirm is pressed.
                dismiss();
                onAssessmentClickListener.onAssessmentClick();
                break;
        }
    }

    public interface OnAssessmentClickListener {
        void onAssessmentClick();
    }
}
