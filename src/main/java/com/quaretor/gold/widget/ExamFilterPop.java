/*
 * Drops a year filter panel from the top of the screen: the tags list an all-courses label
 * followed by years from 2014 onward, and the OK button hands the picked year to an
 * OnFilterOKClickListener and closes the panel. The constructor builds the year list, binds it to
 * the TagFlowLayout through TagFlowLayoutAdapter and wires the OK and clear buttons, relying on
 * the layout from onCreatePopupView being in place once super(context) returns. The show and exit
 * animations slide the view named by initAnimaView by 600dp, and back press or outside touches
 * dismiss it.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.util.DimensUtils;
import com.quaretor.gold.util.TimeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import razerdp.basepopup.BasePopupWindow;

public class ExamFilterPop extends BasePopupWindow {

    private final TagFlowLayout yearFlowlayout;

    /**
     * 自定义构造方法
     */
    public ExamFilterPop(Context context) {
        super(context);
        setBackPressEnable(true);
        setDismissWhenTouchOuside(true);
        // The loop bound is exclusive, so for a system year Y the tags run from 2014 to Y + 2.
        // Index 0 of yearDatas holds the all-courses string, and tag positions equal list indexes.
        // parseInt throws if getSysYear returns anything but digits.
        int year = Integer.parseInt(TimeUtils.getSysYear()) + 3;
        final List<String> yearDatas = new ArrayList<>();
        yearDatas.add(context.getResources().getString(R.string.all_course));
        for (int i = 2014; i < year; i++) {
            yearDatas.add(String.valueOf(i));
        }
        //考试年份选择
        yearFlowlayout = (TagFlowLayout) findViewById(R.id.filter_year_flowlayout);
        yearFlowlayout.setAdapter(new TagFlowLayoutAdapter(yearDatas, yearFlowlayout));
        //flowlayout的点击监听
        yearFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });

        //确定按钮的点击监听
        ((TextView) findViewById(R.id.filter_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // button点击值赋值
                String year = "";
                // Each selected position is mapped back through yearDatas, and the loop keeps only
                // the last one the set yields. With no selection the listener gets an empty
                // string, and picking the first tag sends the all-courses label instead of a year.
                Set<Integer> selectedList = yearFlowlayout.getSelectedList();
                for (Integer integer : selectedList) {
                    year = yearDatas.get(integer);
                }
                // onFilterOKClickListener must be set before OK is tapped, because it is called
                // without a null check.
                onFilterOKClickListener.onFilterOKClick(year);
                dismiss();
            }
        });
        //清除按钮的点击监听
        ((TextView) findViewById(R.id.filter_clean)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the layout's onChanged callback rather than editing the
                // selection directly.
                yearFlowlayout.onChanged();
            }
        });
    }

    public void setOnFilterOKClickListener(OnFilterOKClickListener onFilterOKClickListener) {
        this.onFilterOKClickListener = onFilterOKClickListener;
    }

    private ExamFilterPop.OnFilterOKClickListener onFilterOKClickListener;

    /**
     * popupwindow显示的ui界面
     */
    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_exam_filter_from_top);
    }

    /**
     * popupwindow的显示动画
     */
    @Override
    protected Animation initShowAnimation() {
        // Starts 600dp above the resting place and slides down to it in 250ms; the exit animation
        // reverses this with an overshoot interpolator.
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

    /**
     * 内部类
     */
    public class TagFlowLayoutAdapter extends TagAdapter<String> {

        private final TagFlowLayout flowLayout;

        public TagFlowLayoutAdapter(List<String> datas, TagFlowLayout flowLayout) {
            super(datas);
            this.flowLayout = flowLayout;
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Inflates with flowLayout as the parent for layout params but with attachToRoot
            // false, so the tag layout can add the returned view itself.
            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_course_list_tv, flowLayout, false);
            tv.setText(s);
            return tv;
        }
    }

    public interface OnFilterOKClickListener {
        void onFilterOKClick(String year);
    }
}
