/*
 * Shows a confirm popup with a title and two buttons, inflated from popup_course_pay: the no
 * button only dismisses, while the yes button calls the pay listener and then dismisses.
 * onCreatePopupView stores the inflated root in groupView, and bindEvent, called from the
 * constructor, looks up both buttons and the title in it. Back press and touches outside the popup
 * also close it.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class CoursePayPop extends BasePopupWindow implements View.OnClickListener {

    private View groupView;
    private OnPayClickListener onPayClickListener;
    private TextView title;

    public CoursePayPop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        bindEvent();
    }

    /**
     * Returns early while groupView is still null, in which case neither button gets a click
     * handler and title stays null, so setTitle would then have nothing to write to.
     */
    private void bindEvent() {
        if (groupView == null) {
            return;
        }
        TextView exit_no = groupView.findViewById(R.id.exit_no);
        TextView exit_yes = groupView.findViewById(R.id.exit_yes);
        title = groupView.findViewById(R.id.title);
        exit_no.setOnClickListener(this);
        exit_yes.setOnClickListener(this);
    }

    public void setTitle(String msg){
        title.setText(msg);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_course_pay, null);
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

    public void  setOnPayClickListener(OnPayClickListener listener) {
        this.onPayClickListener = listener;
    }

    /**
     * The yes branch calls onPayClickListener without a null check, so setOnPayClickListener must
     * be called before that button can be tapped; the listener runs before the popup is dismissed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.exit_no) {
            dismiss();
        } else if (id == R.id.exit_yes) {
            onPayClickListener.onPayClick();
            dismiss();
        }
    }

    public interface OnPayClickListener {
        void onPayClick();
    }
}
