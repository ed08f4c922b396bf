/*
 * Shows a two-page pager holding the to-be-assessed and completed fragments, with two tab labels
 * above it kept in step with the visible page. A tap on a label restyles both labels and moves the
 * pager. A swipe reaches onPageSelected, which applies the same styling, so the labels match the
 * page whichever way it changed. initData builds the pager, and the view binding class must have
 * filled the view fields first.
 */
package com.quaretor.gold.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaretor.gold.R;
import com.quaretor.gold.adapter.ShowingsFragmentPagerAdapter;
import com.quaretor.gold.base.BaseActivity;
import com.quaretor.gold.contract.AnalogRecordingContract;
import com.quaretor.gold.entity.PatientExamListBean;
import com.quaretor.gold.fragment.AnalogCompletedFragment;
import com.quaretor.gold.fragment.AnalogTobeAssessedFragment;
import com.quaretor.gold.presenter.AnalogRecordingPresenter;
import com.quaretor.gold.widget.SlideViewPager;

import java.util.ArrayList;

public class AnalogRecordingActivity extends BaseActivity<AnalogRecordingPresenter,PatientExamListBean> implements AnalogRecordingContract.View {

    /**
     * These view fields are package-private so the view binding class can assign them.
     */
    ImageView iv_back;
    TextView tv_tobe_assessed;
    TextView tv_assessment_record;
    SlideViewPager svg_list;

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_analog_recording;
    }

    /**
     * Receives the clicked view from the binding class and branches on its id. The selected label
     * gets the filled background and white text, while the other gets the unselected background
     * and the blue text.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tobe_assessed:
                tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_s);
                tv_tobe_assessed.setTextColor(Color.parseColor("#ffffffff"));
                tv_assessment_record.setBackgroundResource(R.drawable.shape_assessment_right_n);
                tv_assessment_record.setTextColor(Color.parseColor("#5087F8"));
                svg_list.setCurrentItem(0);
                break;
            case R.id.tv_assessment_record:
                tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_n);
                tv_tobe_assessed.setTextColor(Color.parseColor("#5087F8"));
                tv_assessment_record.setBackgroundResource(R.drawable.shape_assessment_right_s);
                tv_assessment_record.setTextColor(Color.parseColor("#ffffffff"));
                svg_list.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void initData() {
        initViewPager();
    }

    private void initViewPager() {
        // Enables swiping between pages, so onPageSelected as well as the label taps can change
        // the page.
        svg_list.setScroll(true);
        ArrayList<Fragment> fragmentlist = new ArrayList<>();
        // The list order sets the page indexes: index 0 holds the to-be-assessed fragment and
        // index 1 the completed fragment, matching the 0 and 1 used in onViewClicked and
        // onPageSelected.
        fragmentlist.add(new AnalogTobeAssessedFragment());
        fragmentlist.add(new AnalogCompletedFragment());
        ShowingsFragmentPagerAdapter mBaomingFragmentPageAdapter = new ShowingsFragmentPagerAdapter(getSupportFragmentManager());
        mBaomingFragmentPageAdapter.setFragments(fragmentlist);
        svg_list.setAdapter(mBaomingFragmentPageAdapter);
        svg_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 0 styles the to-be-assessed label as selected, and every other index
                // styles the record label, which is enough because the pager holds only two pages.
                if (i == 0) {
                    tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_s);
                    tv_tobe_assessed.setTextColor(Color.parseColor("#ffffffff"));
                    tv_assessment_record.setBackgroundResource(R.drawable.shape_assessment_right_n);
                    tv_assessment_record.setTextColor(Color.parseColor("#5087F8"));
                    svg_list.setCurrentItem(0);
                } else {
                    tv_tobe_assessed.setBackgroundResource(R.drawable.shape_assessment_top_n);
                    tv_tobe_assessed.setTextColor(Color.parseColor("#5087F8"));
                    tv_assessment_record.setBackgroundResource(R.drawable.shape_assessment_right_s);
                    tv_assessment_record.setTextColor(Color.parseColor("#ffffffff"));
                    svg_list.setCurrentItem(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
