/*
 * Shows three swipeable pages for one ScriptInfoListBean.EntityBean taken from the launching
 * intent (patient information, script problems and script information) under a three-tab header.
 * initData reads the bean and builds the pager. The tabs and the pager keep each other in step: a
 * tab click moves the pager, and a page change restyles the tabs, both using the index order 0, 1,
 * 2 of the fragment list. The presenter is created in getPresenter and attached in initData.
 * showDataSuccess and reloadActivity do nothing here.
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
import com.quaretor.gold.contract.PatientInformationContract;
import com.quaretor.gold.entity.ScriptInfoListBean;
import com.quaretor.gold.fragment.script.PatientInformationFragment;
import com.quaretor.gold.fragment.script.ScriptInformationFragment;
import com.quaretor.gold.fragment.script.ScriptProblemFragment;
import com.quaretor.gold.presenter.PatientInformationPresenter;
import com.quaretor.gold.widget.SlideViewPager;

import java.util.ArrayList;

/**
 * 患者信息、脚本问题、脚本信息
 */
public class ScriptInformationActivity extends BaseActivity<PatientInformationPresenter, ScriptInfoListBean> implements PatientInformationContract.View {


    /**
     * These views are package-visible rather than private because
     * ScriptInformationActivity_ViewBinding assigns them directly. They stay null until that
     * binding has run.
     */
    TextView tv_information;
    TextView tv_problem;
    TextView tv_script;
    ImageView iv_back;
    SlideViewPager svg_list;
    private PatientInformationPresenter patientInformationPresenter;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.ll_content);
    }

    /**
     * Builds a new presenter on each call and keeps it in patientInformationPresenter. initData
     * dereferences that field without a null check, so this method must have run before initData.
     */
    @Override
    public PatientInformationPresenter getPresenter() {
        patientInformationPresenter = new PatientInformationPresenter(this);
        return patientInformationPresenter;
    }

    private String examineProjectId;
    private ScriptInfoListBean.EntityBean entityBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scriptinformation;
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        patientInformationPresenter.attachView(this, this);
        // The bean is null when the extra is absent, and it is handed unchanged to all three
        // fragments.
        entityBean = (ScriptInfoListBean.EntityBean) getIntent().getSerializableExtra("entityBean");
        initViewPager(entityBean);
    }

    @Override
    public void showDataSuccess(ScriptInfoListBean entity) {

    }

    /**
     * Handles the three tabs and the back arrow. Each tab branch gives the chosen tab its filled
     * background and white text, and gives the other two the outline drawable with #5087F8 text.
     * It then moves the pager to that tab's index, where onPageSelected applies the same styling
     * again.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_information:
                tv_information.setBackgroundResource(R.drawable.shape_assessment_top_s);
                tv_information.setTextColor(Color.parseColor("#FFFFFF"));
                tv_problem.setBackgroundResource(R.drawable.shape_analog_middle);
                tv_problem.setTextColor(Color.parseColor("#5087F8"));
                tv_script.setBackgroundResource(R.drawable.shape_assessment_right_n);
                tv_script.setTextColor(Color.parseColor("#5087F8"));
                svg_list.setCurrentItem(0);
                break;
            case R.id.tv_problem:
                tv_information.setBackgroundResource(R.drawable.shape_assessment_top_n);
                tv_information.setTextColor(Color.parseColor("#5087F8"));
                tv_problem.setBackgroundResource(R.drawable.shape_assessment_center_s);
                tv_problem.setTextColor(Color.parseColor("#FFFFFF"));
                tv_script.setBackgroundResource(R.drawable.shape_assessment_right_n);
                tv_script.setTextColor(Color.parseColor("#5087F8"));
                svg_list.setCurrentItem(1);
                break;
            case R.id.tv_script:
                tv_information.setBackgroundResource(R.drawable.shape_assessment_top_n);
                tv_information.setTextColor(Color.parseColor("#5087F8"));
                tv_problem.setBackgroundResource(R.drawable.shape_analog_middle);
                tv_problem.setTextColor(Color.parseColor("#5087F8"));
                tv_script.setBackgroundResource(R.drawable.shape_assessment_right_s);
                tv_script.setTextColor(Color.parseColor("#FFFFFF"));
                svg_list.setCurrentItem(2);
                break;
        }
    }

    /**
     * 加载滑动界面
     */
    private void initViewPager(ScriptInfoListBean.EntityBean entity) {
        svg_list.setScroll(true);
        // The order of this list fixes the page index: 0 is patient information, 1 is script
        // problems and 2 is script information. These indices must match those used in
        // onViewClicked and onPageSelected.
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(PatientInformationFragment.newInstance(entity));
        fragmentList.add(ScriptProblemFragment.newInstance(entity));
        fragmentList.add(ScriptInformationFragment.newInstance(entity));
        ShowingsFragmentPagerAdapter adapter = new ShowingsFragmentPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragmentList);
        svg_list.setAdapter(adapter);
        // Keeps the tab header in step when the page changes by swiping as well as by a tab click.
        svg_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 falls to the else branch and styles the third
                // tab. This holds because the adapter has exactly three fragments.
                if (position == 0) {
                    tv_information.setBackgroundResource(R.drawable.shape_assessment_top_s);
                    tv_information.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_problem.setBackgroundResource(R.drawable.shape_analog_middle);
                    tv_problem.setTextColor(Color.parseColor("#5087F8"));
                    tv_script.setBackgroundResource(R.drawable.shape_assessment_right_n);
                    tv_script.setTextColor(Color.parseColor("#5087F8"));
                    // The pager is already on this page here, so setting it again does not trigger
                    // another selection.
                    svg_list.setCurrentItem(0);
                } else if (position == 1) {
                    tv_information.setBackgroundResource(R.drawable.shape_assessment_top_n);
                    tv_information.setTextColor(Color.parseColor("#5087F8"));
                    tv_problem.setBackgroundResource(R.drawable.shape_assessment_center_s);
                    tv_problem.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_script.setBackgroundResource(R.drawable.shape_assessment_right_n);
                    tv_script.setTextColor(Color.parseColor("#5087F8"));
                    svg_list.setCurrentItem(1);
                } else {
                    tv_information.setBackgroundResource(R.drawable.shape_assessment_top_n);
                    tv_information.setTextColor(Color.parseColor("#5087F8"));
                    tv_problem.setBackgroundResource(R.drawable.shape_analog_middle);
                    tv_problem.setTextColor(Color.parseColor("#5087F8"));
                    tv_script.setBackgroundResource(R.drawable.shape_assessment_right_s);
                    tv_script.setTextColor(Color.parseColor("#FFFFFF"));
                    svg_list.setCurrentItem(2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
