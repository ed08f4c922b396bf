/*
 * Shows a scaled-in yes/no popup for an exam record: yes forwards to an OnRecordClickListener and
 * no dismisses the popup. The inflated layout is kept in groupView, which supplies the buttons,
 * the animated card and the click_to_dismiss area.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class GroupExamRecordPop extends BasePopupWindow implements View.OnClickListener {

    private OnRecordClickListener onRecordClickListener;
    private View groupView;
    public GroupExamRecordPop(Context context) {
        super(context);
        bindEvent();
    }


    private void bindEvent() {
        // This only takes effect if onCreatePopupView has already run by the time the constructor
        // calls it; otherwise the buttons stay unwired.
        if (groupView != null) {
            groupView.findViewById(R.id.group_yes).setOnClickListener(this);
            groupView.findViewById(R.id.group_no).setOnClickListener(this);
        }
    }





    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        // Unlike the other popups here, this one returns a specific view from its layout as the
        // area for dismissing by click.
        return groupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_group_exam_record, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    public void setOnRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_yes:
                // This throws if setOnRecordClickListener was never called, and the popup stays
                // open after the callback.
                onRecordClickListener.onRecordClick();
                break;
            case R.id.group_no:
                dismiss();
                break;
        }
    }

    public interface OnRecordClickListener {
        void onRecordClick();
    }
}
