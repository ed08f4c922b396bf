/*
 * Shows a popup with three choice buttons and a cancel button, and reports each tap to
 * OnSexClickListener as an integer code. The codes are 1 for change_sex_boy, 2 for
 * change_sex_girl, 0 for change_sex_screat and 3 for cancel. None of the buttons dismisses the
 * popup itself, so the listener has to close it. Tapping the click_to_dismiss view from the layout
 * is what closes it without a choice.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class ChangeSexPop extends BasePopupWindow implements View.OnClickListener {
    private View sexView;
    private OnSexClickListener onSexClickListener;
    public ChangeSexPop(Context context) {
        super(context);
        bindEvent();
    }

    private void bindEvent() {
        // sexView is assigned in onCreatePopupView. If it has not been inflated yet, the buttons
        // get no listeners.
        if (sexView ==null){
            return;
        }
        sexView.findViewById(R.id.change_sex_boy).setOnClickListener(this);
        sexView.findViewById(R.id.change_sex_girl).setOnClickListener(this);
        sexView.findViewById(R.id.change_sex_screat).setOnClickListener(this);
        sexView.findViewById(R.id.change_sex_cancel).setOnClickListener(this);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View getClickToDismissView() {
        return sexView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View onCreatePopupView() {
        sexView =  LayoutInflater.from(getContext()).inflate(R.layout.popup_change_sex,null);
        return sexView;
    }

    @Override
    public View initAnimaView() {
        return sexView.findViewById(R.id.sex_pop_card_view);
    }

    public void setOnSexClickListener(OnSexClickListener onSexClickListener) {
        this.onSexClickListener = onSexClickListener;
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before any button is tapped. Cancel is sent as code 3 like the
        // other choices, so the receiver tells it apart by that value.
        switch (v.getId()){
            case R.id.change_sex_boy:
                onSexClickListener.onSexClick(1);
                break;
            case R.id.change_sex_girl:
                onSexClickListener.onSexClick(2);
                break;
            case R.id.change_sex_screat:
                onSexClickListener.onSexClick(0);
                break;
            case R.id.change_sex_cancel:
                onSexClickListener.onSexClick(3);
                break;
            default:
                break;
        }
    }
    public interface OnSexClickListener{
        void onSexClick(int index);
    }
}
