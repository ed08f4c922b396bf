/*
 * Shows two AssessmentMCQFragment pages in a SlideViewPager beneath two tab TextViews, and keeps
 * the tab highlight matched to the visible page. initData calls initViewPager, which builds the
 * pager and attaches a page listener. Tab taps restyle the tabs and move the pager, while swipes
 * restyle them through onPageSelected. The highlighted tab uses white text, and the other uses
 * #5087F8. AssessmentMCQActivity_ViewBinding fills the fields and routes clicks to onViewClicked.
 */
package com.quaretor.gold.main;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.ShowingsFragmentPagerAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.fragment.script.AssessmentMCQFragment;
import com.quaretor.gold.widget.SlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 考核记录
 */
public class AssessmentMCQActivity extends BaseActivity {

    /**
     * Page 0 belongs to tv_tobe_assessed and page 1 to tv_assessment_record; the click and page
     * handlers both assume this order.
     */
    @BindView(R.id.svg_list)
    SlideViewPager svg_list;
    @BindView(R.id.tv_tobe_assessed)
    TextView tv_tobe_assessed;
    @BindView(R.id.tv_assessment_record)
    TextView tv_assessment_record;

    /**
     * Handles the back view and both tabs, chosen by view id. Ids not listed here do nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_tobe_assessed, R.id.tv_assessment_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // First tab: it is highlighted and page 0 is requested. When the page really changes,
            // the listener in initViewPager restyles both tabs afterwards.
            case R.id.tv_tobe_assessed:
                tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_s);
                tv_tobe_assessed.setTextColor(Color.parseColor("#FFFFFF"));
                tv_assessment_record.setBackgroundResource(R.drawable.shape_analog_middle);
                tv_assessment_record.setTextColor(Color.parseColor("#5087F8"));
                // Moving the pager keeps the content and the tab highlight in agreement. Tapping
                // the current tab leaves the page unchanged.
                svg_list.setCurrentItem(0);
                break;

            // Second tab: the same steps with the roles reversed, ending on page 1.
            case R.id.tv_assessment_record:
                tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_n);
                tv_tobe_assessed.setTextColor(Color.parseColor("#5087F8"));
                tv_assessment_record.setBackgroundResource(R.drawable.shape_assessment_right_n);
                tv_assessment_record.setTextColor(Color.parseColor("#FFFFFF"));
                svg_list.setCurrentItem(1);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must provide svg_list, tv_tobe_assessed, tv_assessment_record and iv_back,
        // all of which the binding class requires.
        return R.layout.activity_assessment_mcq;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    /**
     * This screen performs no action when BaseActivity asks it to reload.
     */
    @Override
    protected void reloadActivity() {

    }

    /**
     * svg_list and both tabs must already be bound, because initViewPager uses them right away.
     */
    @Override
    protected void initData() {
        //初始化视图
        initViewPager();
    }

    /**
     * 初始化视图
     */
    private void initViewPager() {
        svg_list.setScroll(true);
        // Fragment集合
        List<Fragment> mfragmentList = new ArrayList<>();
        // The values 1 and 2 become pages 0 and 1. Each AssessmentMCQFragment receives its list
        // position plus one.
        mfragmentList.add(AssessmentMCQFragment.getInstance(1));
        mfragmentList.add(AssessmentMCQFragment.getInstance(2));

        ShowingsFragmentPagerAdapter mAdapter = new ShowingsFragmentPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragments(mfragmentList);
        svg_list.setAdapter(mAdapter);
        // This listener keeps the tabs correct after a swipe. Taps that change the page are also
        // handled here.
        svg_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 selects the first tab and position 1 the second. Any other position
                // changes nothing.
                if (position == 0) {
                    tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_s);
                    tv_tobe_assessed.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_assessment_record.setBackgroundResource(R.drawable.shape_assessment_right_n);
                    tv_assessment_record.setTextColor(Color.parseColor("#5087F8"));
                    svg_list.setCurrentItem(0);
                } else if (position == 1) {
                    tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_n);
                    tv_tobe_assessed.setTextColor(Color.parseColor("#5087F8"));
                    tv_assessment_record.setBackgroundResource(R.drawable.shape_assessment_right_s);
                    tv_assessment_record.setTextColor(Color.parseColor("#FFFFFF"));
                    svg_list.setCurrentItem(1);
                }
            }

            // Scroll offsets and scroll-state transitions are not used; only the settled selection
            // matters.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
