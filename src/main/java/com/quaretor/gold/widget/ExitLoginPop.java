/*
 * Confirms an exit through a popup with a no button and a yes button. Back press or a touch
 * outside closes it. "No" closes it too, while "yes" only calls onExitClick and leaves closing to
 * the caller. groupView, filled by onCreatePopupView, is used for the button lookups and for the
 * card that the default scale animation animates.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class ExitLoginPop extends BasePopupWindow implements View.OnClickListener {

    private View groupView;
    private OnExitClickListener onExitClickListener;

    public ExitLoginPop(Context ctx) {
        super(ctx);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        // Listeners are attached only if groupView is already set here, that is, only if the
        // superclass constructor called onCreatePopupView.
        bindEvent();
    }
    private void bindEvent() {
        if (groupView != null) {
            groupView.findViewById(R.id.exit_no).setOnClickListener(this);
            groupView.findViewById(R.id.exit_yes).setOnClickListener(this);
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
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_exit_login, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }


    public void setOnExitClickListener(OnExitClickListener onExitClickListener) {
        this.onExitClickListener = onExitClickListener;
    }

    public interface OnExitClickListener {
        void onExitClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exit_no:
                dismiss();
                break;
            case R.id.exit_yes:
                // Set a listener before showing the popup, since this branch calls it directly and
                // does not dismiss.
                onExitClickListener.onExitClick();
                break;
        }
    }
}
