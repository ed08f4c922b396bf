/*
 * Shows one equal-width text tab per title in a horizontal scroll view and keeps the coloured
 * title and a drawn indicator bar in step with a ViewPager. Taps go through setCurrentTab, which
 * moves the pager; page changes come back through onPageSelected, and both end in updateTabs,
 * which recolours the titles and redraws. currentTab is the one state shared by the tap path, the
 * pager path and onDraw. Taps only move a page after setViewPager has bound one.
 */
package com.bokecc.room.drag.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tab titles bound to a ViewPager: tapping a title shows its page, and a line (the
 * indicator) marks the current tab at the top or bottom edge.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = Color.parseColor("#F78F17");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    private int indicatorGravity = Gravity.BOTTOM;
    private int marginLeft, marginTop, marginRight, marginBottom;
    private int indicatorPadding;
    private final int indicatorHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // Without this the scroll view skips onDraw, and the indicator would never appear.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The bar is fixed at 2 dp, for example 4 px at density 2.
        indicatorHeight = Math.round(2 * context.getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setIndicatorMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        invalidate();
    }

    /**
     * Gravity.TOP or Gravity.BOTTOM.
     */
    public void setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        invalidate();
    }

    /**
     * The space left and right of the indicator inside its tab, in pixels.
     */
    public void setSlidingTabLayoutIndicationPadding(int padding) {
        indicatorPadding = padding;
        invalidate();
    }

    /**
     * Binds the pager and shows one tab per title (titles in page order).
     */
    public void setViewPager(ViewPager pager, List<String> titles) {
        // The listener is swapped only when the pager changes, so calling again with the same
        // pager rebuilds the tabs without registering twice.
        if (viewPager != pager) {
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(this);
            }
            viewPager = pager;
            viewPager.addOnPageChangeListener(this);
        }
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            // Width 0 with weight 1 splits the row equally between the tabs, and fillViewport
            // makes the row as wide as the view.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Clamped to the tabs: a pager on item 5 with 3 titles gives 2; with no titles min gives
        // -1 and max makes it 0, and onDraw then finds no tab and draws nothing.
        currentTab = Math.max(0, Math.min(pager.getCurrentItem(), titles.size() - 1));
        updateTabs();
    }

    public void setCurrentTab(int tab) {
        currentTab = tab;
        // The pager is moved only to a page its adapter has, but the tabs are recoloured either
        // way; when the page does change, onPageSelected repeats the update.
        if (viewPager != null && viewPager.getAdapter() != null && tab < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(tab);
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentTab ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft() + indicatorPadding + marginLeft;
        float right = tab.getRight() - indicatorPadding - marginRight;
        // Any gravity but TOP puts the bar at the bottom. Example: a tab from 100 to 300 with
        // padding 10 and side margins 5 gives 115 to 285; a view 48 high with a bar of 4 and no
        // bottom margin puts the top at 44.
        float top = indicatorGravity == Gravity.TOP ? marginTop : getHeight() - indicatorHeight - marginBottom;
        canvas.drawRect(left, top, right, top + indicatorHeight, indicatorPaint);
    }

    /**
     * Left empty, so the bar jumps to the new tab when a page is selected instead of following the
     * swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
