/*
 * Popup that shows a title and closes from its tv_left button, the back key or a touch outside.
 * onCreatePopupView inflates popup_uptodate into groupView, which initAnimaView and bindEvent
 * read. bindEvent runs from the constructor and finds the title and wires tv_left only if
 * groupView is already set at that point. setTitle writes into the title view that bindEvent
 * found.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.quaretor.gold.R;

import razerdp.basepopup.BasePopupWindow;

public class UptodatePop extends BasePopupWindow implements View.OnClickListener {


    private View groupView;
    private TextView title;

    public UptodatePop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        bindEvent();
    }

    private void bindEvent() {
        if (groupView != null) {
            TextView tvLeft = groupView.findViewById(R.id.tv_left);
            title = groupView.findViewById(R.id.title);
            tvLeft.setOnClickListener(this);

        }
    }

    public void setTitle(String data){
        title.setText(data);
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }


    @Override
    public View onCreatePopupView() {
        groupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_uptodate, null);

        return groupView;
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View initAnimaView() {
        return groupView.findViewById(R.id.group_pop_card_view);
    }


    private OnPayClickListener onPayClickListener;

    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    @Override
    public void onClick(View view) {
        // tv_left is the only view wired to this handler, and a tap on it dismisses the popup.
        switch (view.getId()) {
            case R.id.tv_left:
                dismiss();
                break;
        }
    }


    public interface OnPayClickListener {
        public void onPayClick();
    }
}
