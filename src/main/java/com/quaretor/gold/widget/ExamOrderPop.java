/*
 * Drops an ordering menu from the top of the screen and reports the tapped option to an
 * OnSortClickListener as an integer code, closing itself after each choice. The constructor looks
 * up three option views in the layout from onCreatePopupView and gives each one a handler with a
 * fixed code. The show and exit animations move the popup_anima view by 600dp over 250ms, and back
 * press or outside touches also dismiss it.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.quaretor.gold.R;
import com.quaretor.gold.util.DimensUtils;

import razerdp.basepopup.BasePopupWindow;

public class ExamOrderPop extends BasePopupWindow {
    /**
     * 自定义构造方法
     */
    public ExamOrderPop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        // Codes follow the view ids: tv_order_one sends 0, tv_order_two sends 1 and tv_order_four
        // sends 3, so a receiver cannot assume the codes are contiguous.
        findViewById(R.id.tv_order_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onSortClickListener has to be set before any option is tapped, because the
                // handlers call it without a null check.
                onSortClickListener.onSortClick(0);
                dismiss();
            }
        });

        findViewById(R.id.tv_order_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortClickListener.onSortClick(1);
                dismiss();
            }
        });

        findViewById(R.id.tv_order_four).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortClickListener.onSortClick(3);
                dismiss();
            }
        });
    }


    private OnSortClickListener onSortClickListener;

    public void setOnSortClickListener(OnSortClickListener onSortClickListener) {
        this.onSortClickListener = onSortClickListener;
    }

    /**
     * popupwindow显示的ui界面
     */
    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_exam_order_from_top);
    }

    @Override
    protected Animation initShowAnimation() {
        Animation animation = new TranslateAnimation(
                0,
                0,
                -DimensUtils.dipToPx(getContext(), 600),
                0

        );
        animation.setDuration(250);
        return animation;
    }

    /**
     * popupwindow的退出动画
     */
    @Override
    protected Animation initExitAnimation() {
        // Reverses the show slide and ends 600dp above the resting place; the overshoot
        // interpolator makes the view pass that end point briefly before it settles.
        Animation animation = new TranslateAnimation(
                0,
                0,
                0,
                -DimensUtils.dipToPx(getContext(), 600)
        );
        animation.setDuration(250);
        animation.setInterpolator(new OvershootInterpolator());
        return animation;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    public interface OnSortClickListener {
        void onSortClick(int type);
    }
}
