/*
 * A drop-down sort menu: the constructor wires four option views, and tapping one passes a sort
 * code from 1 to 4 to the registered OnSortClickListener, then dismisses the popup. Back press and
 * touches outside the popup also close it. The panel slides in from above and back out, taking 250
 * ms each way, and the exit uses an overshoot curve.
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

public class SortPop extends BasePopupWindow {

    /**
     * Set through setOnSortClickListener. The click handlers call it without a null check, so it
     * must be set before any option can be tapped.
     */
    private OnSortClickListener onSortClickListener;

    public SortPop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);

        //低→高
        findViewById(R.id.sort_time_low_to_high).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The codes follow the view ids: 1 is time low-to-high, 2 is time high-to-low, 3
                // is price high-to-low and 4 is price low-to-high.
                onSortClickListener.onSortClick(1);
                dismiss();
            }
        });

        //高→低
        findViewById(R.id.sort_time_high_to_low).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortClickListener.onSortClick(2);
                dismiss();
            }
        });

        //高→低
        findViewById(R.id.sort_price_high_to_low).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSortClickListener.onSortClick(3);
                dismiss();
            }
        });

        //低→高
        findViewById(R.id.sort_price_low_to_high).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSortClickListener.onSortClick(4);
                dismiss();
            }
        });
    }

    public void setOnSortClickListener(OnSortClickListener onSortClickListener) {
        this.onSortClickListener = onSortClickListener;
    }

    @Override
    protected Animation initShowAnimation() {
        // Starts the content shifted up by the pixel value that DimensUtils.dipToPx returns for
        // 600, then moves it down to its laid-out position, so it drops in from the top.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -DimensUtils.dipToPx(getContext(), 600), 0);
        translateAnimation.setDuration(250);
        return translateAnimation;
    }

    @Override
    protected Animation initExitAnimation() {
        // Mirrors the show animation: it moves from rest back up by the same offset.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                -DimensUtils.dipToPx(getContext(), 600));
        animation.setDuration(250);
        animation.setInterpolator(new OvershootInterpolator());
        return animation;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_sort_from_top);
    }

    @Override
    public View initAnimaView() {
        // This is the view that the show and exit animations are applied to.
        return findViewById(R.id.popup_anima);
    }

    public interface OnSortClickListener {
        void onSortClick(int sort);
    }
}
