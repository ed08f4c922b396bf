/*
 * Draws a horizontal bar of up to four tabs, each with an icon and a title, inflated from
 * course_tab_layout. The selected tab shows its icon and main_color text, while the others hide
 * the icon and use col_555555. A tap moves a linked ViewPager, highlights the tab and notifies an
 * OnTabClickListener, and page changes on the ViewPager highlight the matching tab through
 * pageChangeListener. setupWithViewPager links the pager, onDetachedFromWindow unhooks the
 * listener again, and setTabTitle fills the titles and resets the selection to the first tab.
 */
package com.quaretor.gold.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaretor.gold.R;

public class CourseTabLayout extends LinearLayout implements View.OnClickListener {

    private ImageView tab1ItemIcon;
    private ImageView tab2ItemIcon;
    private ImageView tab3ItemIcon;
    private ImageView tab4ItemIcon;
    private TextView tab1ItemTitle;
    private TextView tab2ItemTitle;
    private TextView tab3ItemTitle;
    private TextView tab4ItemTitle;
    private LinearLayout tab1Item;
    private LinearLayout tab2Item;
    private LinearLayout tab3Item;
    private LinearLayout tab4Item;

    private ViewPager viewPager;

    public CourseTabLayout(Context context) {
        super(context);
        init();
    }

    public CourseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with attachToRoot false so the child views can be looked up in itemView before
        // it is added to this layout by hand below.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.course_tab_layout, this, false);
        tab1ItemIcon = itemView.findViewById(R.id.tab1ItemIcon);
        tab2ItemIcon = itemView.findViewById(R.id.tab2ItemIcon);
        tab3ItemIcon = itemView.findViewById(R.id.tab3ItemIcon);
        tab4ItemIcon = itemView.findViewById(R.id.tab4ItemIcon);
        tab1ItemTitle = itemView.findViewById(R.id.tab1ItemTitle);
        tab2ItemTitle = itemView.findViewById(R.id.tab2ItemTitle);
        tab3ItemTitle = itemView.findViewById(R.id.tab3ItemTitle);
        tab4ItemTitle = itemView.findViewById(R.id.tab4ItemTitle);
        tab1Item = itemView.findViewById(R.id.tab1Item);
        tab2Item = itemView.findViewById(R.id.tab2Item);
        tab3Item = itemView.findViewById(R.id.tab3Item);
        tab4Item = itemView.findViewById(R.id.tab4Item);
        this.addView(itemView);
        addClick();
    }

    private void addClick() {
        tab1Item.setOnClickListener(this);
        tab2Item.setOnClickListener(this);
        tab3Item.setOnClickListener(this);
        tab4Item.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case moves the pager first, which can also reach selectedTab through
        // onPageSelected. Calling selectedTab directly keeps the highlight right when no pager is
        // linked, and because it resets all tabs first, a second call for the same position
        // changes nothing.
        switch (v.getId()) {
            case R.id.tab1Item:
                if (null != viewPager) viewPager.setCurrentItem(0);
                selectedTab(0);
                if (null != onTabClickListener) onTabClickListener.onTabClick(0);
                break;
            case R.id.tab2Item:
                if (null != viewPager) viewPager.setCurrentItem(1);
                selectedTab(1);
                if (null != onTabClickListener) onTabClickListener.onTabClick(1);
                break;
            case R.id.tab3Item:
                if (null != viewPager) viewPager.setCurrentItem(2);
                selectedTab(2);
                if (null != onTabClickListener) onTabClickListener.onTabClick(2);
                break;
            case R.id.tab4Item:
                if (null != viewPager) viewPager.setCurrentItem(3);
                selectedTab(3);
                if (null != onTabClickListener) onTabClickListener.onTabClick(3);
                break;
            default:
                break;
        }
    }

    /**
     * Only counts of one to four are handled: for n titles, tabs 1 to n are made visible and given
     * the titles in order, so setTabTitle("A", "B") shows tabs 1 and 2 with tab 1 highlighted.
     * Tabs past n keep their current visibility, and zero or more than four titles change no text
     * or visibility, though the first tab is still selected.
     */
    public void setTabTitle(String... titles) {
        selectedTab(0);
        switch (titles.length) {
            case 1:
                tab1Item.setVisibility(VISIBLE);
                tab1ItemTitle.setText(titles[0]);
                break;
            case 2:
                tab1Item.setVisibility(VISIBLE);
                tab2Item.setVisibility(VISIBLE);
                tab1ItemTitle.setText(titles[0]);
                tab2ItemTitle.setText(titles[1]);
                break;
            case 3:
                tab1Item.setVisibility(VISIBLE);
                tab2Item.setVisibility(VISIBLE);
                tab3Item.setVisibility(VISIBLE);
                tab1ItemTitle.setText(titles[0]);
                tab2ItemTitle.setText(titles[1]);
                tab3ItemTitle.setText(titles[2]);
                break;
            case 4:
                tab1Item.setVisibility(VISIBLE);
                tab2Item.setVisibility(VISIBLE);
                tab3Item.setVisibility(VISIBLE);
                tab4Item.setVisibility(VISIBLE);
                tab1ItemTitle.setText(titles[0]);
                tab2ItemTitle.setText(titles[1]);
                tab3ItemTitle.setText(titles[2]);
                tab4ItemTitle.setText(titles[3]);
                break;
            default:
                break;
        }

    }

    /**
     * Only changes the highlight; it neither moves the linked ViewPager nor calls the tab click
     * listener.
     */
    public void setCurrentTab(int position) {
        selectedTab(position);
    }

    /**
     * The pager must not be null, because the listener is added to it without a check.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Kept in a field so the same instance can be removed in onDetachedFromWindow; only page
     * selection is acted on.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectedTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the listener so the pager no longer updates this view after it leaves the
        // window.
        if (null != viewPager) viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    /**
     * Clears every tab first, so exactly one tab is highlighted for positions 0 to 3; any other
     * position leaves all tabs in the plain style.
     */
    private void selectedTab(int position) {
        resetTab();
        switch (position) {
            case 0:
                tab1ItemIcon.setVisibility(VISIBLE);
                tab1ItemTitle.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 1:
                tab2ItemIcon.setVisibility(VISIBLE);
                tab2ItemTitle.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 2:
                tab3ItemIcon.setVisibility(VISIBLE);
                tab3ItemTitle.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 3:
                tab4ItemIcon.setVisibility(VISIBLE);
                tab4ItemTitle.setTextColor(getResources().getColor(R.color.main_color));
                break;
            default:
                break;
        }
    }

    /**
     * Hides all four icons and sets all four titles to col_555555, whether or not those tabs are
     * visible.
     */
    private void resetTab() {
        tab1ItemIcon.setVisibility(GONE);
        tab2ItemIcon.setVisibility(GONE);
        tab3ItemIcon.setVisibility(GONE);
        tab4ItemIcon.setVisibility(GONE);
        tab1ItemTitle.setTextColor(getResources().getColor(R.color.col_555555));
        tab2ItemTitle.setTextColor(getResources().getColor(R.color.col_555555));
        tab3ItemTitle.setTextColor(getResources().getColor(R.color.col_555555));
        tab4ItemTitle.setTextColor(getResources().getColor(R.color.col_555555));
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private OnTabClickListener onTabClickListener;

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }
}
