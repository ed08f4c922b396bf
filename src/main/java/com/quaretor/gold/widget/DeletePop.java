/*
 * Confirm popup built from popup_delete, with a no button that only dismisses and a yes button
 * that calls the OnConfirmClickListener, if set, and then dismisses. onCreatePopupView stores the
 * inflated root in groupView, which bindEvent uses from the constructor to wire both buttons to
 * onClick. Back press and outside touches also close it.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class DeletePop extends BasePopupWindow implements View.OnClickListener {

    private View groupView;
    private OnConfirmClickListener onConfirmClickListener;

    public DeletePop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        bindEvent();
    }

    /**
     * Skips wiring when groupView has not been set yet, leaving both buttons without click
     * handlers.
     */
    private void bindEvent() {
        if (groupView == null) {
            return;
        }
        View exit_no = groupView.findViewById(R.id.exit_no);
        View exit_yes = groupView.findViewById(R.id.exit_yes);
        exit_no.setOnClickListener(this);
        exit_yes.setOnClickListener(this);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_delete, null);
        return groupView;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.exit_no) {
            dismiss();
        } else if (id == R.id.exit_yes) {
            // The listener is optional here: without one the yes button just dismisses, and with
            // one it runs before dismiss.
            if (null != onConfirmClickListener) {
                onConfirmClickListener.onConfirmClick();
            }
            dismiss();
        }
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
