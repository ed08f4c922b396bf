/*
 * Drops a sort menu from the top of the screen with time and price orderings, sends an integer
 * code from 1 to 4 to an OnSortClickListener, and then closes. The constructor finds the four
 * option views in the layout from onCreatePopupView and gives each one an anonymous handler that
 * holds its code. The show and exit animations slide popup_anima by 600dp in 250ms, and back press
 * or outside touches also dismiss it.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.util.DimensUtils;

import razerdp.basepopup.BasePopupWindow;

public class ExamSortPop extends BasePopupWindow {

    /**
     * 自定义构造方法
     */
    public ExamSortPop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        // Codes follow the view ids, not the local variable names: sort_time_low_to_high sends 1,
        // sort_time_high_to_low sends 2, sort_price_high_to_low sends 3 and sort_price_low_to_high
        // sends 4.
        TextView timeSortUp = (TextView) findViewById(R.id.sort_time_low_to_high);
        TextView timeSortDown = (TextView) findViewById(R.id.sort_time_high_to_low);
        TextView priceSortUp = (TextView) findViewById(R.id.sort_price_high_to_low);
        TextView priceSortDown = (TextView) findViewById(R.id.sort_price_low_to_high);
        timeSortUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is invoked without a null check, so setOnSortClickListener must be
                // called before any option is tapped.
                onSortClickListener.onSortClick(1);
                dismiss();
            }
        });
        timeSortDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortClickListener.onSortClick(2);
                dismiss();
            }
        });
        priceSortUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortClickListener.onSortClick(3);
                dismiss();
            }
        });
        priceSortDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortClickListener.onSortClick(4);
                dismiss();
            }
        });
    }

    public void setOnSortClickListener(OnSortClickListener onSortClickListener) {
        this.onSortClickListener = onSortClickListener;
    }

    private OnSortClickListener onSortClickListener;

    /**
     * popupwindow显示的ui界面
     */
    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_exam_sort_from_top);
    }

    /**
     * popupwindow的显示动画
     */
    @Override
    protected Animation initShowAnimation() {
        // Starts 600dp above the resting place and slides down in 250ms with the default
        // interpolator.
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
        // Ends 600dp above the resting place; the overshoot interpolator makes the slide pass that
        // end briefly before it settles, over 250ms.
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
        void onSortClick(int sortType);
    }
}
