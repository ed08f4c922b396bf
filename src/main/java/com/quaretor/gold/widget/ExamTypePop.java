/*
 * Drops a practice-type menu from the top of the screen, marks the tapped option as selected, and
 * sends a numeric type plus the option's text to an OnTypeClickListener before closing. The
 * constructor collects three option views into list, selects the first one and gives each a
 * MyOnClickListener. cancelAllSelect clears the selected state across list before each new pick.
 * The show and exit animations slide popup_anima by 600dp in 250ms, and back press or outside
 * touches also dismiss it.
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

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ExamTypePop extends BasePopupWindow {
    private List<TextView> list;

    /**
     * 自定义构造方法
     */
    public ExamTypePop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        // list must be filled before cancelAllSelect can clear anything, because that method
        // returns early on a null list. Index 0 (tv_type_one) starts selected each time the popup
        // is built.
        list = new ArrayList<>();
        list.add((TextView) findViewById(R.id.tv_type_one));
        list.add((TextView) findViewById(R.id.tv_type_three));
        list.add((TextView) findViewById(R.id.tv_type_four));
        cancelAllSelect();
        list.get(0).setSelected(true);
        for(int i = 0;i<list.size();i++){
            list.get(i).setOnClickListener(new MyOnClickListener(i));
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        private int position;
        public MyOnClickListener(int position) {
            this.position = position;
        }

        /**
         * The type code comes from the visible text, not from position: "错题练习" gives 4, "考点练习"
         * gives 2 and any other text gives 0, so changing the layout strings changes the codes
         * that are sent.
         */
        public void onClick(View v) {
            cancelAllSelect();
            TextView tv = (TextView) v;
            tv.setSelected(true);
            // Selection and dismissal still happen when no listener is set; only the callback is
            // skipped.
            if (onTypeClickListener != null) {
                if(tv.getText().toString().equals("错题练习")){
                    onTypeClickListener.onTypeClick(4,tv.getText().toString());
                }else if(tv.getText().toString().equals("考点练习")){
                    onTypeClickListener.onTypeClick(2,tv.getText().toString());
                }else{
                    onTypeClickListener.onTypeClick(0,tv.getText().toString());
                }
            }
            dismiss();
        }
    }

    /**
     * Returns early while list is still null; otherwise it clears the selected flag on each view
     * in it.
     */
    private void cancelAllSelect() {
        if (list == null) {
            return;
        }
        for (TextView item : list) {
            item.setSelected(false);
        }
    }

    private OnTypeClickListener onTypeClickListener;

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    public OnTypeClickListener getOnTypeClickListener() {
        return onTypeClickListener;
    }

    /**
     * popupwindow显示的ui界面
     */
    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_exam_type_from_top);
    }

    /**
     * popupwindow的显示动画
     */
    @Override
    protected Animation initShowAnimation() {
        // Starts 600dp above the resting place and slides down in 250ms.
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
        // Ends 600dp above; with the overshoot interpolator the view passes that point briefly
        // before stopping, over 250ms.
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

    public interface OnTypeClickListener {
        void onTypeClick(int type,String typeText);
    }

}
