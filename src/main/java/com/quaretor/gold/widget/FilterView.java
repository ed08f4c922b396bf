/*
 * A self-contained filter header. The constructor inflates view_filter into itself, binds the
 * views into its package-visible fields, and attaches one click handler to the three tabs and the
 * mask. openTab is the only state: show and hide set it and restyle every tab, so at most one tab
 * is marked open. The owner fills lvLeft and lvRight and can call show, hide and isShowing from
 * outside.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaretor.gold.R;

/**
 * List filter bar with three tabs (分类, 排序, 筛选). Tapping a tab drops its panel (two lists side
 * by side) over a dimmed mask; tapping the tab again or the mask closes it. The owner fills lvLeft
 * and lvRight. Views are bound by FilterView_ViewBinding.
 */
public class FilterView extends LinearLayout implements View.OnClickListener {
    TextView tvCategoryTitle;
    ImageView ivCategoryArrow;
    TextView tvSortTitle;
    ImageView ivSortArrow;
    TextView tvFilterTitle;
    ImageView ivFilterArrow;
    LinearLayout llCategory;
    LinearLayout llSort;
    LinearLayout llFilter;
    ListView lvLeft;
    ListView lvRight;
    LinearLayout llHeadLayout;
    LinearLayout llContentListView;
    View viewMaskBg;

    /** 0 closed, 1 category, 2 sort, 3 filter. */
    private int openTab;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_filter, this);
        // Binding must come before the listener setup below, which uses the bound views.
        ButterKnife.bind(this);
        llCategory.setOnClickListener(this);
        llSort.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
        // Starts closed, with every tab reset to its normal look.
        hide();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_mask_bg) {
            hide();
        } else {
            // Any id other than category or sort counts as the filter tab, so only these three
            // views and the mask should use this listener.
            int tab = id == R.id.ll_category ? 1 : id == R.id.ll_sort ? 2 : 3;
            // Tapping the open tab closes it; tapping another tab switches straight to that one.
            if (openTab == tab) {
                hide();
            } else {
                show(tab);
            }
        }
    }

    public void show(int tab) {
        openTab = tab;
        llContentListView.setVisibility(VISIBLE);
        viewMaskBg.setVisibility(VISIBLE);
        // Only the category tab uses the right list; sort and filter show just lvLeft.
        lvRight.setVisibility(tab == 1 ? VISIBLE : GONE);
        tvCategoryTitle.setSelected(tab == 1);
        tvSortTitle.setSelected(tab == 2);
        tvFilterTitle.setSelected(tab == 3);
        // The open tab's arrow is turned to 180 and the others go back to 0.
        ivCategoryArrow.setRotation(tab == 1 ? 180 : 0);
        ivSortArrow.setRotation(tab == 2 ? 180 : 0);
        ivFilterArrow.setRotation(tab == 3 ? 180 : 0);
    }

    public void hide() {
        openTab = 0;
        llContentListView.setVisibility(GONE);
        viewMaskBg.setVisibility(GONE);
        tvCategoryTitle.setSelected(false);
        tvSortTitle.setSelected(false);
        tvFilterTitle.setSelected(false);
        ivCategoryArrow.setRotation(0);
        ivSortArrow.setRotation(0);
        ivFilterArrow.setRotation(0);
    }

    public boolean isShowing() {
        return openTab != 0;
    }
}
